// Stands in for Firebase Auth's com.google.firebase.auth.AuthResult: the result of a sign-in of the FirebaseAuth
// stand-in.
package com.google.firebase.auth;

public class AuthResult {

	AuthResult() {
	}
}
