/*
 * Widget provider type with no members of its own; everything comes from AutoWidgetProvider.
 */
package unnamed;

public class WeatherCardFragment extends AutoWidgetProvider {
}
