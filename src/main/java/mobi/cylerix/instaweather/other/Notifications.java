/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package mobi.cylerix.instaweather.other;

public class Notifications {

}
