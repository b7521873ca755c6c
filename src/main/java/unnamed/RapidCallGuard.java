/*
 * Reports whether each call comes within 1000 ms of the previous one, using one shared static
 * timestamp.
 */
package unnamed;

public class RapidCallGuard {
    private static long lastCallTime;

    public static synchronized boolean isRapidCall(){
        long currentTime = System.currentTimeMillis();
        boolean rapidCall = (currentTime -lastCallTime)<=1000;
        lastCallTime = currentTime;
        return rapidCall;
    }

}
