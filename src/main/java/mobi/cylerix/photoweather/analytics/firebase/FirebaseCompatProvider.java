/*
 * Supplies the FirebaseCompat instance to code that holds the provider.
 */
package mobi.cylerix.photoweather.analytics.firebase;

public interface FirebaseCompatProvider {

    FirebaseCompat getFirebase();

}
