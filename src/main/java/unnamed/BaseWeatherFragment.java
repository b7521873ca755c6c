package unnamed;

import androidx.fragment.app.Fragment;

/**
 * A page of weather.
 */
public abstract class BaseWeatherFragment extends Fragment {

    /**
     * True while the page has its view on screen.
     */
    public boolean isPageVisible() {
        return isAdded() && getView() != null;
    }
}
