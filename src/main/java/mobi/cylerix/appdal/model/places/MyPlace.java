/*
 * Pairs a name with an address, both final and set once in the constructor; null is stored as
 * given.
 */
package mobi.cylerix.appdal.model.places;

/**
 * A named place with its address.
 */
public class MyPlace {
    private final String name;
    private final String address;

    public MyPlace(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }
}
