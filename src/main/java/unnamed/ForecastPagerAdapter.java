/*
 * Supplies one weather page per city to a ViewPager and forwards lifecycle and load events to the
 * pages. The page count is copied from WeatherUtils.cities only when notifyDataSetChanged runs on
 * the main thread, and calls from other threads are reposted there. Pages are built lazily by
 * PageFactory and cached in fragments by index. The broadcast methods cast cached pages to
 * PageCallback to activate, deactivate, refresh them or report load results.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import net.fenvaro.weather.worldweather_v3.MainActivity;

import weather.forecast.barometer.temperature.pro.R;

public class ForecastPagerAdapter extends FragmentStatePagerAdapter {

    private List<BaseWeatherFragment> fragments;

    /**
     * Posted to the main handler when notifyDataSetChanged is called off the main thread. It calls
     * notifyDataSetChanged again, this time on the main looper.
     */
    private Runnable refreshTask;

    private Handler mainHandler;

    /**
     * Set from WeatherUtils.cities.size() on each main-thread notify and returned by getCount. It
     * starts at 0, so no pages show until the first notify.
     */
    private int pageCount;

    private Activity activity;

    public ForecastPagerAdapter(FragmentManager fm, MainActivity activity) {
        super(fm);
        fragments = null;
        refreshTask = new Runnable() {
            @Override
            public void run() {
                ForecastPagerAdapter.this.notifyDataSetChanged();
            }
        };

        mainHandler = new Handler(Looper.getMainLooper());
        pageCount = 0;
        fragments = new ArrayList<BaseWeatherFragment>();
        this.activity = activity;
    }

    /**
     * As a result, each notify makes the pager destroy every page and request it again through
     * instantiateItem and getItem.
     */
    @Override
    public int getItemPosition(Object object) {
        // Every page counts as changed on each data change.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    /**
     * Grows the cache until pos is a valid index, building each new page for its own index, and
     * rebuilds a null slot. Example: with 2 cached pages, getItem(4) adds pages 2, 3 and 4 and
     * returns page 4. Returns null while the count is 0.
     */
    @Override
    public BaseWeatherFragment getItem(int pos) {
        if (getCount() == 0) {
            return null;
        } else {
            for (; pos >= fragments.size(); fragments.add(PageFactory.newPage(fragments.size()))) ;
            if (fragments.get(pos) == null) {
                fragments.set(pos, PageFactory.newPage(pos));
            }
            return fragments.get(pos);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);

    }

    @Override
    public int getCount() {
        return this.pageCount;
    }

    @Override
    public void notifyDataSetChanged() {
        // Comparing loopers tells whether this call is already on the main thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            this.pageCount = WeatherUtils.cities.size();
            super.notifyDataSetChanged();
        } else {
            // Removing before posting collapses a burst of off-thread calls into one pending
            // refresh.
            mainHandler.removeCallbacks(refreshTask);
            mainHandler.post(refreshTask);
        }
    }

    /**
     * Only pages that report themselves visible are refreshed, and null slots are skipped.
     */
    public void refreshPages() {
        if (fragments == null) {
            return;
        }
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) != null && fragments.get(i).isPageVisible()) {
                PageCallback f = (PageCallback) fragments.get(i);
                f.refreshContent();
            }
        }
    }

    /**
     * Activates the page at position and deactivates every other cached page. A position beyond
     * the cache activates nothing.
     */
    public void setCurrentPage(int position) {
        if (fragments == null) {
            return;
        }
        for (int i = 0; i < fragments.size(); i++) {
            PageCallback f = (PageCallback) fragments.get(i);
            if (i == position) {
                if (f != null)
                    f.activate();
            } else {
                if (f != null)
                    f.deactivate();
            }
        }
    }

    /**
     * With a null list a short network-error toast is shown. Otherwise each visible page handles
     * the error itself. In both cases the activity's refreshing state is turned off, which needs
     * the MainActivity passed to the constructor.
     */
    public void notifyLoadError() {
        if (fragments == null) {
            Toast.makeText(activity, activity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
        } else {
            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.get(i) != null && fragments.get(i).isPageVisible()) {
                    PageCallback f = (PageCallback) fragments.get(i);
                    f.onLoadError();
                }
            }
        }
        ((MainActivity) activity).setRefreshingState(false);
    }

    public void notifyLoadDone() {
        if (fragments == null) {
            return;
        }
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) != null && fragments.get(i).isPageVisible()) {
                PageCallback f = (PageCallback) fragments.get(i);
                f.onLoadDone();
            }
        }
    }

    /**
     * Every cached page is deactivated, visible or not.
     */
    public void deactivateAll() {
        if (fragments == null) {
            return;
        }
        for (BaseWeatherFragment fragment : fragments) {
            PageCallback f = (PageCallback) fragment;
            f.deactivate();
        }
    }

    public void activateAll() {
        if (fragments == null) {
            return;
        }
        for (BaseWeatherFragment fragment : fragments) {
            PageCallback f = (PageCallback) fragment;
            f.activate();
        }
    }

    /**
     * Activates page 0 only if it is cached, and leaves the other pages as they are.
     */
    public void activateFirst() {
        if (fragments == null || fragments.size() < 1) return;
        PageCallback f = (PageCallback) fragments.get(0);
        if (f != null)
            f.activate();
    }
}
