/*
 * Pairs a place with a likelihood, both final; the constructor stores the likelihood as given,
 * without checking its range.
 */
package mobi.cylerix.appdal.model.places;

/**
 * A place with how likely (0 to 1) it is the one where the device is.
 */
public class MyPlaceLikelihood {
    private final MyPlace myPlace;
    private final float likelihood;

    public MyPlaceLikelihood(MyPlace myPlace, float likelihood) {
        this.myPlace = myPlace;
        this.likelihood = likelihood;
    }

    public MyPlace getMyPlace() {
        return myPlace;
    }
}
