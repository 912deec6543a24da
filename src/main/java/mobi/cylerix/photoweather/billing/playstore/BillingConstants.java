/*
 * Holds the purchasable item IDs as string constants and gathers them into one array. Eleven of
 * the twelve IDs are built by appending a suffix to a shared prefix, and one is a complete ID on
 * its own.
 */
package mobi.cylerix.photoweather.billing.playstore;

public final class BillingConstants {
    private final static String PREFIX = "mobi.cylerix.instaweatherfree.";

    public final static String INAPP_0 = PREFIX + "colorful";
    public final static String INAPP_1 = PREFIX + "spring";
    public final static String INAPP_2 = PREFIX + "summer";
    public final static String INAPP_3 = PREFIX + "fragile";
    public final static String INAPP_4 = PREFIX + "goodmorning";
    public final static String INAPP_5 = PREFIX + "weatherwars";
    public final static String INAPP_6 = PREFIX + "winter";
    public final static String INAPP_7 = PREFIX + "friends";
    public final static String INAPP_8 = PREFIX + "hipster";
    /**
     * Unlike the other entries, this ID is not built from PREFIX, so changing PREFIX leaves it as
     * it is.
     */
    public final static String INAPP_9 = "air.byss.mobi.instaweatherfree.history100";
    public final static String INAPP_10 = PREFIX + "forecast";
    public final static String INAPP_11 = PREFIX + "professional";

    /**
     * Lists all twelve IDs in the order of their numbers, with INAPP_0 first and INAPP_11 last.
     */
    public final static String[] OLD_INAPP = new String[] {
            INAPP_0,
            INAPP_1,
            INAPP_2,
            INAPP_3,
            INAPP_4,
            INAPP_5,
            INAPP_6,
            INAPP_7,
            INAPP_8,
            INAPP_9,
            INAPP_10,
            INAPP_11,
    };

    private BillingConstants() {}
}
