package atreides.lib.appwidget.widgetall;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the widget library's paging list, which is not part of this build: a horizontal
 * RecyclerView that shows one page at a time and tells its listener which page it has
 * settled on.
 */
public class PageRecyclerView extends RecyclerView {

    public interface OnScrollToPositionListener {
        void onScrollToPosition(int position);

        void onPageScrolled(int position, float positionOffset);
    }

    private final LinearLayoutManager layoutManager;
    private OnScrollToPositionListener listener;
    private int currentPosition;

    public PageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new LinearLayoutManager(context, HORIZONTAL, false);
        setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (newState == SCROLL_STATE_IDLE && position != NO_POSITION && position != currentPosition) {
                    currentPosition = position;
                    refresh();
                }
            }
        });
    }

    public void setOnScrollToPositionListener(OnScrollToPositionListener listener) {
        this.listener = listener;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void scrollToPage(int position) {
        currentPosition = position;
        smoothScrollToPosition(position);
        refresh();
    }

    /**
     * Tells the listener the current page again.
     */
    public void refresh() {
        if (listener != null) {
            listener.onScrollToPosition(currentPosition);
        }
    }
}
