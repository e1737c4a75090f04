// Stand-in for LoopingPagerAdapter of the LoopingViewPager library (com.asksira:loopingviewpager),
// which is not served here. Written from the app's use in SlidingImage_Adapter: a PagerAdapter over
// an ArrayList whose pages come from the abstract getItemView(convertView, listPosition, container).
// The app always asks for an infinite adapter: with two or more items it wraps around, showing the
// last item before the first and the first after the last (pager positions 0 and n+1), and
// LoopingViewPager jumps from those copies to the real pages, so paging never reaches an end.
package com.asksira.loopingviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class LoopingPagerAdapter<T> extends PagerAdapter {

    private final ArrayList<T> itemList;

    public LoopingPagerAdapter(Context context, ArrayList<T> itemList, boolean isInfinite) {
        this.itemList = itemList;
    }

    /**
     * Returns the page for the item at listPosition. A null convertView asks for a new view, which
     * the implementation adds to the container.
     */
    protected abstract View getItemView(View convertView, int listPosition, ViewPager container);

    /** Number of items in the list (without the wrap-around copies). */
    int getListCount() {
        return itemList == null ? 0 : itemList.size();
    }

    /** True when pages wrap around: at least two items. */
    boolean isLooping() {
        return getListCount() > 1;
    }

    /** Maps a pager position to the item it shows. */
    int getListPosition(int pagerPosition) {
        if (!isLooping()) {
            return pagerPosition;
        }
        int count = getListCount();
        if (pagerPosition <= 0) {
            return count - 1;
        }
        if (pagerPosition > count) {
            return 0;
        }
        return pagerPosition - 1;
    }

    @Override
    public int getCount() {
        return isLooping() ? getListCount() + 2 : getListCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return getItemView(null, getListPosition(position), (ViewPager) container);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
