/*
 * A labelled BaseItemList of DayWeatherEntry items whose own Keyed id is always 0.
 */
package unnamed;

public class DayWeatherList extends BaseItemList<DayWeatherEntry> implements Keyed {
    private String label;

    @Override
    public int getId() {
        return 0;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
