/*
 * Tests the home screen against the local backend. Each test first waits for the paid-offer grid
 * to hold rows. It then checks the auto-turning slider, including with a second home screen open.
 * It also checks the category strips and their taps and the offer zoom dialog. Navigation to all
 * categories, the discount tab and login is covered too. Other tests check the discount tab's
 * category list and show that failed requests, or a home left before its reply arrives, do not
 * bring the app down.
 */
package com.altevio.altevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.altevio.altevio.activity.AllCategoriesActivity;
import com.altevio.altevio.activity.DiscountCatViewActivity;
import com.altevio.altevio.activity.LoginActivity;
import com.altevio.altevio.fragment.DiscountFragment;
import com.altevio.altevio.fragment.MainFragment;
import com.asksira.loopingviewpager.LoopingViewPager;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The controller is kept so a test can pause and resume this home's lifecycle.
     */
    private ActivityController<MainActivity> homeController;
    private MainActivity home;

    @Before
    public void openHome() {
        TestBackend.start();
        homeController = Robolectric.buildActivity(MainActivity.class).setup();
        home = homeController.get();
        // Every test starts from a home whose paid-offer grid has bound rows.
        waitForRows(home, R.id.STGrecyclerView);
    }

    /** Waits until the list holds rows on screen and returns it. */
    static RecyclerView waitForRows(Activity a, int id) {
        // The null check covers the list not being inflated yet, since it can sit in a fragment
        // that loads later.
        TestBackend.waitFor(() -> a.findViewById(id) != null && ((RecyclerView) a.findViewById(id)).getChildCount() > 0);
        return a.findViewById(id);
    }

    private Intent tapAndGetStarted(View v) {
        v.performClick();
        // A waitFor with a condition that is already true serves as a settling step between the
        // click and reading the started intent.
        TestBackend.waitFor(() -> true);
        return shadowOf(home).getNextStartedActivity();
    }

    private void assertOpensCategory(View row, String name) {
        Intent i = tapAndGetStarted(row);
        assertEquals(DiscountCatViewActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(name, i.getStringExtra("INTENT_CAT_NAME"));
    }

    @Test
    public void homeShowsMixHomePageAndLeadsOn() {
        assertEquals("Home", home.getTitle().toString());
        // seed: 3 slides (Image, Video, Image)
        LoopingViewPager pager = home.findViewById(R.id.main_viewpager);
        assertTrue(shownIn(pager, R.id.iv_slider) && shownIn(pager, R.id.betterVplayer));
        // the video is only bound next to the image shown: the slider still turns to it
        int first = pager.getCurrentItem();
        // Six seconds of looper time must move the slider exactly one page on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(first + 1, pager.getCurrentItem());
        // a second home has a pager of its own: pausing the first leaves the second one turning
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
        waitForRows(second.get(), R.id.STGrecyclerView);
        LoopingViewPager secondPager = second.get().findViewById(R.id.main_viewpager);
        // Pausing the first home must not stop the second home's pager.
        homeController.pause();
        first = secondPager.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(first + 1, secondPager.getCurrentItem());
        // Resumes the first home so the rest of the test runs against an active screen.
        homeController.resume();

        RecyclerView images = home.findViewById(R.id.rv_categories_horizontal);
        RecyclerView names = home.findViewById(R.id.rv_categories_horizontal_text);
        // Image and name strips each list the five seeded categories, in the same order: Food at
        // 0, Fashion at 1.
        assertEquals(5, images.getAdapter().getItemCount());
        assertEquals(5, names.getAdapter().getItemCount());
        assertEquals("Food", ((TextView) images.getChildAt(0).findViewById(R.id.tv_horizontal_cat_name)).getText());
        assertEquals("Fashion", ((TextView) names.getChildAt(1).findViewById(R.id.Cat_title)).getText());
        assertOpensCategory(images.getChildAt(0), "Food");
        assertOpensCategory(names.getChildAt(1), "Fashion");

        // the paid-offer grid: a tap zooms the image the row shows
        RecyclerView offers = home.findViewById(R.id.STGrecyclerView);
        assertEquals(3, offers.getAdapter().getItemCount());
        ImageView offer = offers.getChildAt(0).findViewById(R.id.Iv_PaidAds);
        offers.getChildAt(0).performClick();
        Dialog zoom = ShadowDialog.getLatestDialog();
        assertTrue(zoom.isShowing());
        ImageView big = zoom.findViewById(R.id.iv_displayImg_blur);
        // The zoom dialog shows the very Bitmap object the tapped row displays, not a reloaded
        // copy.
        assertSame(((BitmapDrawable) offer.getDrawable()).getBitmap(), ((BitmapDrawable) big.getDrawable()).getBitmap());
        zoom.findViewById(R.id.tv_close_dialog).performClick();
        assertFalse(zoom.isShowing());

        Intent all = tapAndGetStarted(home.findViewById(R.id.tv_viewAll_cat));
        assertEquals(AllCategoriesActivity.class.getName(), all.getComponent().getClassName());

        home.findViewById(R.id.nav_discount).performClick();
        TestBackend.waitFor(() -> true);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof DiscountFragment);
        assertEquals("Discount", home.getTitle().toString());

        Intent login = tapAndGetStarted(home.findViewById(R.id.nav_login));
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Going to login also finishes home.
        assertTrue(home.isFinishing());
    }

    @Test
    public void discountCategoriesOpenTheirDiscounts() {
        home.findViewById(R.id.nav_discount).performClick();
        RecyclerView list = waitForRows(home, R.id.rv_discount_category);
        // The discount tab's loading dialog must be closed once its category rows are shown.
        assertFalse("loading dialog hidden", ShadowDialog.getLatestDialog().isShowing());
        assertEquals(5, list.getAdapter().getItemCount());
        // Row 3 is the fourth seeded category, Grocery.
        View grocery = list.getChildAt(3);
        assertEquals("Grocery", ((TextView) grocery.findViewById(R.id.Cat_title)).getText());
        assertOpensCategory(grocery.findViewById(R.id.card_discount_cat_single), "Grocery");
        // The separate all-discounts card opens the category view with the name "ALL".
        assertOpensCategory(home.findViewById(R.id.card_discount_cat_all), "ALL");
    }

    /** Idles the main looper for two seconds, time enough for the local backend's replies. */
    static void settle() {
        // A wall-clock deadline, so waitFor keeps going until two real seconds have passed.
        long end = System.currentTimeMillis() + 2000;
        TestBackend.waitFor(() -> System.currentTimeMillis() > end);
    }

    /**
     * There are no assertions: the test passes as long as no step throws.
     */
    @Test
    public void failedRequestsAndLeftHomeKeepTheAppUp() {
        // an HTTP 500 has no body: home stays up, the discount tab hides its loading dialog
        TestBackend.failing(500, () -> {
            MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Lets the failed home replies arrive before switching tabs.
            settle();
            m.findViewById(R.id.nav_discount).performClick();
            TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null
                    && !ShadowDialog.getLatestDialog().isShowing());
        });
        // home opened again and left for the discount tab before its reply arrives
        home.loadFragment(new MainFragment());
        // Running pending transactions makes each fragment swap happen at once, so the main
        // fragment is replaced before its replies come back.
        home.getSupportFragmentManager().executePendingTransactions();
        home.loadFragment(new DiscountFragment());
        home.getSupportFragmentManager().executePendingTransactions();
        // Gives those late replies time to reach the replaced fragment.
        settle();
    }

    /**
     * True if any page view the pager currently holds shows the given view.
     */
    private static boolean shownIn(LoopingViewPager pager, int id) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(id).getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }
}
