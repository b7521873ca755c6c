/*
 * Hooks ForecastPagerAdapter calls on pages: refresh, activate, deactivate, load results.
 */
package unnamed;

public interface PageCallback {
    void refreshContent();

    void activate();

    void deactivate();

    void onLoadDone();

    void onLoadError();
}
