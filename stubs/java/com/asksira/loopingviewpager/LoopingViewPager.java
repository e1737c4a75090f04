// Stand-in for LoopingViewPager of the LoopingViewPager library (com.asksira:loopingviewpager),
// which is not served here. Written from the app's use in MainFragment and SlidingImage_Adapter:
// a ViewPager (created only from layouts) that pages forward by itself every few seconds between
// resumeAutoScroll() and pauseAutoScroll() (a Handler on the main looper), wraps around with a
// LoopingPagerAdapter of two or more items, and reports the item being shown to an
// IndicatorPageChangeListener.
package com.asksira.loopingviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class LoopingViewPager extends ViewPager {

    /** Reports which item (list position, not pager position) an indicator should show. */
    public interface IndicatorPageChangeListener {
        void onIndicatorProgress(int selectingPosition, float progress);

        void onIndicatorPageChange(int newIndicatorPosition);
    }

    /** Time between two automatic page turns. */
    private static final long AUTO_SCROLL_INTERVAL_MS = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean autoScrolling;
    private IndicatorPageChangeListener indicatorPageChangeListener;
    private int lastIndicatorPosition = -1;
    private int settledPosition;

    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (!autoScrolling) {
                return;
            }
            pageForward();
            handler.postDelayed(this, AUTO_SCROLL_INTERVAL_MS);
        }
    };

    public LoopingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LoopingPagerAdapter<?> adapter = loopingAdapter();
                if (adapter == null || positionOffset <= 0f) {
                    return;
                }
                if (position >= settledPosition) {
                    // moving forward: the next page comes in
                    indicatorPageChangeListener.onIndicatorProgress(adapter.getListPosition(position + 1), positionOffset);
                } else {
                    // moving back: the page at position comes in
                    indicatorPageChangeListener.onIndicatorProgress(adapter.getListPosition(position), 1f - positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                reportIndicatorPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == SCROLL_STATE_IDLE) {
                    jumpOffCopy();
                    settledPosition = getCurrentItem();
                }
            }
        });
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        lastIndicatorPosition = -1;
        if (loopingAdapter().isLooping()) {
            // start on the first real item, not on the copy of the last one
            setCurrentItem(1, false);
        }
        settledPosition = getCurrentItem();
        reportIndicatorPage(getCurrentItem());
    }

    public void setIndicatorPageChangeListener(IndicatorPageChangeListener listener) {
        this.indicatorPageChangeListener = listener;
    }

    /** Starts (or restarts) paging forward every few seconds. */
    public void resumeAutoScroll() {
        autoScrolling = true;
        handler.removeCallbacks(autoScrollTask);
        handler.postDelayed(autoScrollTask, AUTO_SCROLL_INTERVAL_MS);
    }

    /** Stops automatic paging until resumeAutoScroll is called again. */
    public void pauseAutoScroll() {
        autoScrolling = false;
        handler.removeCallbacks(autoScrollTask);
    }

    /** The app's adapter, or null before it is set. */
    private LoopingPagerAdapter<?> loopingAdapter() {
        return (LoopingPagerAdapter<?>) getAdapter();
    }

    private void reportIndicatorPage(int pagerPosition) {
        LoopingPagerAdapter<?> adapter = loopingAdapter();
        if (adapter == null || adapter.getListCount() == 0) {
            return;
        }
        int listPosition = adapter.getListPosition(pagerPosition);
        if (listPosition != lastIndicatorPosition) {
            lastIndicatorPosition = listPosition;
            indicatorPageChangeListener.onIndicatorPageChange(listPosition);
        }
    }

    /** On a wrap-around copy, moves without animation to the real page showing the same item. */
    private void jumpOffCopy() {
        LoopingPagerAdapter<?> adapter = loopingAdapter();
        if (adapter == null || !adapter.isLooping()) {
            return;
        }
        int count = adapter.getListCount();
        int current = getCurrentItem();
        if (current == 0) {
            setCurrentItem(count, false);
        } else if (current == count + 1) {
            setCurrentItem(1, false);
        }
    }

    /** Pages forward when there are pages to wrap around (one or no item: nothing to do). */
    private void pageForward() {
        LoopingPagerAdapter<?> adapter = loopingAdapter();
        if (adapter == null || !adapter.isLooping()) {
            return;
        }
        jumpOffCopy();
        setCurrentItem(getCurrentItem() + 1, true);
    }
}
