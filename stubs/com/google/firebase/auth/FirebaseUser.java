// Stands in for Firebase Auth's com.google.firebase.auth.FirebaseUser: the signed-in user of the FirebaseAuth
// stand-in.
package com.google.firebase.auth;

public class FirebaseUser {

	FirebaseUser() {
	}
}
