package net.fenvaro.weather.worldweather_v3.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * One mark per page of a ViewPager, centred; the current page's mark is opaque, the others
 * faint. In mode 1 the current mark is also drawn as a bar twice as wide.
 */
public class TabIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mark = new RectF();
    private final float density;
    private ViewPager viewPager;
    private int mode;
    private float margin;

    private final DataSetObserver pagesObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidate();
        }
    };

    private final ViewPager.SimpleOnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            invalidate();
        }
    };

    private final ViewPager.OnAdapterChangeListener adapterListener = new ViewPager.OnAdapterChangeListener() {
        @Override
        public void onAdapterChanged(ViewPager pager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
            watch(oldAdapter, newAdapter);
            invalidate();
        }
    };

    public TabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        margin = 8 * density;
        paint.setColor(Color.WHITE);
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    /**
     * The gap between marks, in dp.
     */
    public void setMargin(int marginDp) {
        this.margin = marginDp * density;
        invalidate();
    }

    public void setupWithViewpager(ViewPager pager) {
        if (viewPager != pager) {
            if (viewPager != null) {
                viewPager.removeOnPageChangeListener(pageListener);
                viewPager.removeOnAdapterChangeListener(adapterListener);
                watch(viewPager.getAdapter(), null);
            }
            viewPager = pager;
            pager.addOnPageChangeListener(pageListener);
            pager.addOnAdapterChangeListener(adapterListener);
            watch(null, pager.getAdapter());
        }
        invalidate();
    }

    private void watch(PagerAdapter oldAdapter, PagerAdapter newAdapter) {
        if (oldAdapter != null) {
            oldAdapter.unregisterDataSetObserver(pagesObserver);
        }
        if (newAdapter != null) {
            newAdapter.registerDataSetObserver(pagesObserver);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        if (count < 2) {
            return;
        }
        int current = viewPager.getCurrentItem();
        float size = Math.min(getHeight(), 6 * density);
        float currentWidth = mode == 1 ? 2 * size : size;
        float total = (count - 1) * (size + margin) + currentWidth;
        float x = (getWidth() - total) / 2;
        float top = (getHeight() - size) / 2;
        for (int i = 0; i < count; i++) {
            float width = i == current ? currentWidth : size;
            paint.setAlpha(i == current ? 255 : 96);
            mark.set(x, top, x + width, top + size);
            canvas.drawRoundRect(mark, size / 2, size / 2, paint);
            x += width + margin;
        }
    }
}
