/*
 * Holds two private ad unit id strings and a static instance slot that reset sets back to null.
 */
package unnamed;

public class AdUnitIds {
    private static String adUnitId1="YOUR_AD_UNIT_ID_1";
    private static String adUnitId2="YOUR_AD_UNIT_ID_2";
    private static AdUnitIds instance;

    public static void reset(){
        instance = null;
    }
}
