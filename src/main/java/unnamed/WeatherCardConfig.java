package unnamed;

/**
 * Binds the style picker to this widget's style and auto provider classes. Both casts are
 * unchecked.
 */
public class WeatherCardConfig extends WidgetStylePickerFragment {
    @Override
    protected <T extends StyleWidgetProviderBase> Class<T> getStyleWidgetClass() {
        return (Class<T>) WeatherCardViewModel.class;
    }

    @Override
    protected <T extends WidgetProviderBase> Class<T> getAutoWidgetClass() {
        return (Class<T>) WeatherCardFragment.class;
    }
}
