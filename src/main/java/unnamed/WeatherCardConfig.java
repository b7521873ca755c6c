/*
 * Style picker that names WeatherCardViewModel as its style config class and WeatherCardFragment
 * as its widget provider class, through unchecked casts.
 */
package unnamed;

public class WeatherCardConfig extends WidgetStylePickerFragment {
    @Override
    protected <T extends StyleWidgetConfig> Class<T> getStyleWidgetClass() {
        return (Class<T>) WeatherCardViewModel.class;
    }

    @Override
    protected <T extends AutoWidgetProvider> Class<T> getAutoWidgetClass() {
        return (Class<T>) WeatherCardFragment.class;
    }
}
