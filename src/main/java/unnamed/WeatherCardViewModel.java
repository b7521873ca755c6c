/*
 * Style config type with no members of its own; everything comes from StyleWidgetConfig.
 */
package unnamed;

public class WeatherCardViewModel extends StyleWidgetConfig {
}
