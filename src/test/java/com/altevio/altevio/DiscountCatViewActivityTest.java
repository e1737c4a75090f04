/*
 * Robolectric tests of the discount list screen, whose three tabs show the today-trending,
 * trending and popular discounts of one category. Each test reaches TestBackend both through the
 * activity and through its own Retrofit client on the app's Api, which reads and changes server
 * state directly so the screen can be compared with what the server holds. The tests cover
 * category filtering, search, the empty panel, claps, pull-to-refresh, failing requests, recycled
 * image rows and navigation; tests that add a discount delete it at the end.
 */
package com.altevio.altevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.altevio.altevio.activity.DiscountCatViewActivity;
import com.altevio.altevio.model.DataDiscountCategory;
import com.altevio.altevio.model.DiscountViewModel;
import com.altevio.altevio.model.ResponceDiscountCategory;
import com.altevio.altevio.utils.Api;
import com.altevio.altevio.utils.Constants;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class DiscountCatViewActivityTest {

    /** The lists of the three tabs: today trending, trending, popular. */
    private static final int[] TABS = {R.id.rv_TodayTrandingdiscount_view, R.id.rv_tranding_discount_view,
            R.id.rv_Populer_discount_view};
    /**
     * Empty-state panels, in the same tab order as TABS, so index t names one tab across all three
     * arrays.
     */
    private static final int[] NO_DATA = {R.id.ll_today_tranding_NoData, R.id.ll_tranding_NoData,
            R.id.ll_populer_NoData};
    /**
     * Pull-to-refresh layouts wrapping each tab's list, in the same order again.
     */
    private static final int[] PULL = {R.id.SRL_today_tranding, R.id.SRL_tranding, R.id.SRL_popular};

    private Api api;

    @Before
    public void setUp() {
        TestBackend.start();
        // A client separate from the screen's, built with Gson like the app, so the tests can
        // fetch lists and clap without going through the UI.
        api = new Retrofit.Builder().baseUrl(Constants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create()).build().create(Api.class);
    }

    /** Opens the screen for a category and waits until every tab has loaded. */
    private DiscountCatViewActivity open(String category) {
        // The category arrives as the INTENT_CAT_NAME extra; ALL is used below for the unfiltered
        // lists.
        DiscountCatViewActivity a = Robolectric.buildActivity(DiscountCatViewActivity.class,
                new Intent().putExtra("INTENT_CAT_NAME", category)).setup().get();
        TestBackend.waitFor(() -> {
            for (int id : TABS) {
                // A tab's adapter stays null until its reply has been handled, so non-null
                // adapters on all three mark the first load as done.
                if (((RecyclerView) a.findViewById(id)).getAdapter() == null) {
                    return false;
                }
            }
            return true;
        });
        assertEquals(category, a.getSupportActionBar().getTitle());
        return a;
    }

    private static RecyclerView tab(DiscountCatViewActivity a, int i) {
        return a.findViewById(TABS[i]);
    }

    private static DiscountViewModel row(RecyclerView rv, int i) {
        // Each row view carries its DiscountViewModel as the tag, which is how the tests read what
        // a row shows.
        return (DiscountViewModel) rv.getChildAt(i).getTag();
    }

    /** True when every tab has rows on screen and each of them passes the check. */
    private static boolean eachTabShowsOnly(DiscountCatViewActivity a, Predicate<DiscountViewModel> check) {
        for (int t = 0; t < 3; t++) {
            RecyclerView rv = tab(a, t);
            // An empty tab fails the check, so a tab with no rows cannot pass without testing
            // anything.
            if (rv.getChildCount() == 0) {
                return false;
            }
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (!check.test(row(rv, i))) {
                    return false;
                }
            }
        }
        return true;
    }

    /** The row on screen showing this shop. */
    private static View rowOf(RecyclerView rv, String shop) {
        // Searches only rows laid out on screen, not the whole adapter; a shop further down counts
        // as not shown.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (row(rv, i).getShopName().equals(shop)) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError(shop + " not shown");
    }

    private <T> T fetch(Call<T> call) throws Exception {
        // Synchronous call on the test thread; Retrofit's body() is null for an error status, so a
        // failing server surfaces as a NullPointerException at the caller.
        return call.execute().body();
    }

    private List<DataDiscountCategory> server(int tab) throws Exception {
        // Indexes 0, 1 and 2 map to the same endpoints as the tabs in TABS.
        Call<ResponceDiscountCategory> c = tab == 0 ? api.getTodayTrendingDiscountCategoryList()
                : tab == 1 ? api.getTrendingDiscountCategoryList() : api.getPopularDiscountCategoryList();
        return fetch(c).getData();
    }

    @Test
    public void tabsShowTheCategorySearchAndNoData() throws Exception {
        // Electronics: seed Joshi Mobile Point, clapped today, so it is in all three tabs
        DiscountCatViewActivity a = open("Electronics");
        // Only rows on screen are checked, and each must carry the opened category.
        assertTrue(eachTabShowsOnly(a, d -> d.getCategory().equals("Electronics")));

        a = open("ALL");
        for (int t = 0; t < 3; t++) {
            // For ALL, each tab holds every discount the server lists for it.
            assertEquals(server(t).size(), tab(a, t).getAdapter().getItemCount());
        }
        // Popular's count before the search, so the wait can tell when filtering has happened.
        int before = tab(a, 2).getAdapter().getItemCount();
        // typed with a capital letter; matches shop name, address or category
        ((SearchView) a.search.getActionView()).setQuery("Joshi", false);
        final DiscountCatViewActivity all = a;
        // Both conditions are needed: the drop shows the filter ran, and the predicate shows only
        // the searched shop remains in every tab.
        TestBackend.waitFor(() -> tab(all, 2).getAdapter().getItemCount() < before
                && eachTabShowsOnly(all, d -> d.getShopName().equals("Joshi Mobile Point")));

        // Travel has no discounts, while other categories have: every tab shows its panel
        a = open("Travel");
        for (int t = 0; t < 3; t++) {
            assertEquals(0, tab(a, t).getAdapter().getItemCount());
            assertEquals(View.VISIBLE, a.findViewById(NO_DATA[t]).getVisibility());
            assertEquals(View.GONE, tab(a, t).getVisibility());
        }

        // a Travel discount, clapped today, arrives: a pull shows it in each tab and hides the panel
        OwnMerchant m = new OwnMerchant();
        // OwnMerchant carries its own api client and token, used here to add the discount and at
        // the end to delete it.
        m.addDiscount("Own Merchant", "Travel", "20");
        String travel = null;
        for (DataDiscountCategory d : server(1)) {
            // Keeps the id of the last Travel entry in the server's trending list.
            travel = d.getCategory().equals("Travel") ? d.getId() : travel;
        }
        // The clap must succeed before any pull, or a tab could reload without the new discount.
        assertTrue(fetch(api.putDiscountClap(travel)).isFlag());
        for (int t = 0; t < 3; t++) {
            pullDown(a.findViewById(PULL[t]));
            // Final copies for the lambda, since a and t change across the loop.
            final int shown = t;
            final DiscountCatViewActivity travelTabs = a;
            TestBackend.waitFor(() -> tab(travelTabs, shown).getAdapter().getItemCount() == 1);
            assertEquals(View.VISIBLE, tab(a, t).getVisibility());
            assertEquals(View.GONE, a.findViewById(NO_DATA[t]).getVisibility());
        }
        // Removes the added discount so later tests see the seed Travel state again.
        assertTrue(fetch(m.api.deleteMerchantDiscount(m.token, travel)).isFlag());
    }

    @Test
    public void clapCountsOnceAndRefreshReloads() throws Exception {
        DiscountCatViewActivity a = open("ALL");
        RecyclerView rv = tab(a, 1);
        View shop = rowOf(rv, "Shah Fashion House");
        // The id is taken before tapping so the server's count can be looked up by it later.
        String id = ((DiscountViewModel) shop.getTag()).get_id();
        TextView count = shop.findViewById(R.id.tv_count_clap);
        int before = Integer.parseInt(count.getText().toString());

        View clap = shop.findViewById(R.id.SBV_clap);
        clap.performClick();
        clap.performClick(); // a second tap on the same row claps no more
        // Advances the main looper clock one second, running tasks the taps posted with a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestBackend.waitFor(() -> count.getText().toString().equals(String.valueOf(before + 1)));
        // Another second with the count unchanged shows the second tap added nothing later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(String.valueOf(before + 1), count.getText().toString());
        // The server agrees that exactly one clap was sent.
        assertEquals(before + 1, serverClaps(id));

        // a search binds the rows again: the clap and its count stay with the discount, not the row view
        SearchView search = (SearchView) a.search.getActionView();
        search.setQuery("Joshi", false);
        TestBackend.waitFor(() -> rv.getChildCount() == 1);
        // The searched shop's row must not show the earlier clap even though the rows were bound
        // again.
        assertFalse(rowOf(rv, "Joshi Mobile Point").findViewById(R.id.SBV_clap).isSelected());
        search.setQuery("", false);
        TestBackend.waitFor(() -> rv.getChildCount() > 1);
        View again = rowOf(rv, "Shah Fashion House");
        assertEquals(String.valueOf(before + 1), ((TextView) again.findViewById(R.id.tv_count_clap)).getText());
        again.findViewById(R.id.SBV_clap).performClick();
        // After tapping the clapped row again, only that discount's button is selected among the
        // visible rows.
        for (int i = 0; i < rv.getChildCount(); i++) {
            boolean shah = row(rv, i).get_id().equals(id);
            assertEquals(shah, rv.getChildAt(i).findViewById(R.id.SBV_clap).isSelected());
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The repeat tap leaves the server count at one more than before.
        assertEquals(before + 1, serverClaps(id));

        // someone else claps; pulling the list down shows the server's count, the old rows staying
        // until the reply
        assertTrue(fetch(api.putDiscountClap(id)).isFlag());
        int rows = rv.getAdapter().getItemCount();
        pullDown(a.findViewById(R.id.SRL_tranding));
        // Right after the pull the adapter still holds the old rows.
        assertEquals(rows, rv.getAdapter().getItemCount());
        // Waits for the second clap, made outside the screen, to appear in the shop's count.
        TestBackend.waitFor(() -> ((TextView) rowOf(rv, "Shah Fashion House").findViewById(R.id.tv_count_clap))
                .getText().toString().equals(String.valueOf(before + 2)));
        assertEquals(rows, rv.getAdapter().getItemCount());
    }

    private int serverClaps(String id) throws Exception {
        // Reads the trending list only, so the id must be in that tab's server list.
        for (DataDiscountCategory d : server(1)) {
            if (d.getId().equals(id)) {
                return d.getClap();
            }
        }
        throw new AssertionError(id + " not listed");
    }

    /**
     * A finger drawn down the list from its top. The layout then animates its spinner into place
     * and refreshes when that view animation ends; Robolectric draws no frames, so the test ends it
     * as the host's draw pass does (ViewGroup.finishAnimatingView calls View.onAnimationEnd).
     */
    private static void pullDown(ViewGroup srl) throws Exception {
        long t = SystemClock.uptimeMillis();
        // The finger goes down at half the width, 10 px from the top.
        float x = srl.getWidth() / 2f;
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Ten moves, 60 px apart down to 600, each timed y milliseconds after the down event; the
        // up comes at 700 ms at the same depth.
        for (int y = 60; y <= 600; y += 60) {
            srl.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, 600, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        // Every child that is not the list gets onAnimationEnd called.
        for (int i = 0; i < srl.getChildCount(); i++) {
            if (!(srl.getChildAt(i) instanceof RecyclerView)) {
                end.invoke(srl.getChildAt(i)); // the spinner
            }
        }
    }

    private static boolean spinnersStopped(DiscountCatViewActivity a) {
        for (int id : PULL) {
            if (((SwipeRefreshLayout) a.findViewById(id)).isRefreshing()) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void failedRequestsAndLeftScreenKeepTheAppUp() throws Exception {
        Intent all = new Intent().putExtra("INTENT_CAT_NAME", "ALL");
        // an HTTP 500 has no body: every tab stops its spinner
        TestBackend.failing(500, () -> {
            DiscountCatViewActivity a = Robolectric.buildActivity(DiscountCatViewActivity.class, all).setup().get();
            // Passes once all three spinners have stopped despite the error replies.
            TestBackend.waitFor(() -> spinnersStopped(a));
        });
        // the screen is left while a tab refreshes
        for (int id : PULL) {
            ActivityController<DiscountCatViewActivity> c = Robolectric.buildActivity(DiscountCatViewActivity.class, all)
                    .setup();
            // Waits for the first load, so the pull starts a fresh request instead of overlapping
            // the initial ones.
            TestBackend.waitFor(() -> spinnersStopped(c.get()));
            pullDown(c.get().findViewById(id));
            // Destroys the activity while the pulled refresh may still be pending.
            c.destroy();
            // Lets pending replies arrive after the destroy; the test passes as long as nothing
            // throws.
            HomeTest.settle();
        }
    }

    @Test
    public void failedClapCanBeTappedAgain() {
        DiscountCatViewActivity a = open("ALL");
        RecyclerView rv = tab(a, 2);
        TestBackend.failing(-1, () -> {
            // The first popular row is tapped while TestBackend.failing(-1) is in force.
            rv.getChildAt(0).findViewById(R.id.SBV_clap).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The failed clap ends with this toast.
            TestBackend.waitFor(() -> "Please Try Again".equals(ShadowToast.getTextOfLatestToast()));
        });
        // After the failure neither the model nor the button is marked clapped, so the row accepts
        // another tap.
        assertFalse(row(rv, 0).isClapped());
        assertFalse(rv.getChildAt(0).findViewById(R.id.SBV_clap).isSelected());
    }

    @Test
    public void lateImageStaysOffARecycledRow() throws Exception {
        OwnMerchant m = new OwnMerchant();
        m.addDiscount("Own Merchant", "Travel", "20");
        DiscountCatViewActivity a = open("Travel");
        RecyclerView own = tab(a, 1);
        // Waits for the one Travel discount just added to be on screen.
        TestBackend.waitFor(() -> own.getChildCount() == 1);
        RecyclerView rv = tab(open("Food"), 1);
        // Image URIs are the shop-image folder plus each discount's image name, the same URI the
        // memory cache is searched by below.
        String late = Constants.SHOP_IMG + row(own, 0).getDiscountImageNAme();
        String cached = Constants.SHOP_IMG + row(rv, 0).getDiscountImageNAme();
        MemoryCache memory = ImageLoader.getInstance().getMemoryCache();
        // The Food image must be in memory, so binding it shows it at once.
        TestBackend.waitFor(() -> !MemoryCacheUtils.findCachedBitmapsForImageUri(cached, memory).isEmpty());
        // The Travel image is dropped from memory so its load must start again and finish after
        // the rebind.
        MemoryCacheUtils.removeFromCache(late, memory);

        // a holder bound to the Travel discount is recycled for a Food one before its image arrives
        RecyclerView.ViewHolder h = own.getAdapter().createViewHolder(own, 0);
        own.getAdapter().bindViewHolder(h, 0);
        rv.getAdapter().bindViewHolder(h, 0);
        ImageView img = h.itemView.findViewById(R.id.iv_dis_view_Img);
        Bitmap shown = ((BitmapDrawable) img.getDrawable()).getBitmap();
        long until = System.currentTimeMillis() + 1000;
        // Waits one wall-clock second, time for the Travel load to complete.
        TestBackend.waitFor(() -> System.currentTimeMillis() > until);
        // The image must not change: the late Travel bitmap is kept off the rebound holder.
        assertSame(shown, ((BitmapDrawable) img.getDrawable()).getBitmap());
        assertTrue(fetch(m.api.deleteMerchantDiscount(m.token, row(own, 0).get_id())).isFlag());
    }

    @Test
    public void navigateStartsTheMapsIntent() {
        DiscountCatViewActivity a = open("Grocery");
        rowOf(tab(a, 2), "Fresh Mart Grocery").findViewById(R.id.ll_navigation).performClick();
        Intent maps = shadowOf(a).getNextStartedActivity();
        assertNotNull(maps);
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        // seed location of Fresh Mart Grocery
        assertEquals("google.navigation:q=23.0300,72.5170", maps.getData().toString());
        assertEquals("com.google.android.apps.maps", maps.getPackage());

        // without the maps app a tap says so instead of crashing
        shadowOf(a.getApplication()).checkActivities(true);
        rowOf(tab(a, 1), "Fresh Mart Grocery").findViewById(R.id.ll_navigation).performClick();
        // The screen catches that and shows this toast instead.
        assertEquals("Google Maps is not installed", ShadowToast.getTextOfLatestToast());
    }
}
