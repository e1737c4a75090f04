/*
 * Robolectric tests of the dashboard for both account kinds, run against TestBackend with a
 * read-only seed merchant. open logs in, stores the account type and builds the activity; each
 * drawer tap then waits for loading dialogs to close and returns the fragment in the dashboard
 * frame, so a reply never lands on a fragment already replaced. The merchant test also checks
 * logout; the user test follows buttons into other activities through the intents the dashboard
 * starts.
 */
package com.altevio.altevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.altevio.altevio.activity.DashboardActivity;
import com.altevio.altevio.activity.InvoiceActivity;
import com.altevio.altevio.activity.ReferralActivity;
import com.altevio.altevio.activity.WithdrawalMoneyListActivity;
import com.altevio.altevio.fragment.AddDiscountFragment;
import com.altevio.altevio.fragment.CouponFragment;
import com.altevio.altevio.fragment.DashboardFragment;
import com.altevio.altevio.fragment.EWalletFragment;
import com.altevio.altevio.fragment.HowItWorkFragment;
import com.altevio.altevio.fragment.MyEarningListFragment;
import com.altevio.altevio.fragment.MyTeamFragment;
import com.altevio.altevio.fragment.ProfileFragment;
import com.altevio.altevio.fragment.PurchaseWalletFragment;
import com.altevio.altevio.fragment.SupportTicketFragment;
import com.altevio.altevio.fragment.WithdrawalMoneyFragment;
import com.altevio.altevio.utils.MyPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    /**
     * Set by open; every helper reads this same activity, so open must run first in each test.
     */
    private DashboardActivity dash;

    @Before
    public void setUp() {
        // Runs before each test so the backend answers the requests sent during activity setup.
        TestBackend.start();
    }

    /** Logs in DWM100001 (read-only seed); a user account is stored as LoginActivity stores it. */
    private void open(boolean merchant) {
        // The intent returned by the login is the one the dashboard is built with.
        Intent intent = TestBackend.login("DWM100001", "Asha@123");
        // true stores a merchant account and false a user account; this flag decides which drawer
        // rows the tests expect to be shown.
        MyPrefs.writeBoolean(RuntimeEnvironment.getApplication(), "LOGIN_TYPE", merchant);
        dash = Robolectric.buildActivity(DashboardActivity.class, intent).setup().get();
        idle();
    }

    /** Waits until no loading dialog is showing, so no reply lands on a replaced fragment. */
    private static void idle() {
        // A null dialog means none was ever shown, which counts as idle; otherwise the latest one
        // must be closed.
        TestBackend.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d == null || !d.isShowing();
        });
    }

    /**
     * Clicks a drawer row by id, waits for loading to finish and returns whatever fragment now
     * fills the frame.
     */
    private Fragment click(int rowId) {
        dash.findViewById(rowId).performClick();
        idle();
        return dash.getSupportFragmentManager().findFragmentById(R.id.dhashboard_frame);
    }

    /** Takes the shown fragment off and puts it back, so its view is made again on the same instance. */
    private void reattach() {
        Fragment f = dash.getSupportFragmentManager().findFragmentById(R.id.dhashboard_frame);
        // commitNow applies each transaction at once, so the view is destroyed before attach
        // recreates it, and idle then waits for any loading dialog the new view shows.
        dash.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
        dash.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        idle();
    }

    private String text(int id) {
        return ((TextView) dash.findViewById(id)).getText().toString();
    }

    private static void assertRows(Activity a, int listId, int rows) {
        RecyclerView list = a.findViewById(listId);
        assertEquals(rows, list.getAdapter().getItemCount());
        // A positive child count shows rows were actually laid out, not just counted by the
        // adapter.
        assertTrue(list.getChildCount() > 0);
    }

    private static void assertShown(Activity a, boolean shown, int... ids) {
        for (int id : ids) {
            assertEquals(shown, a.findViewById(id).getVisibility() == View.VISIBLE);
        }
    }

    private Activity started(Class<?> type) {
        // Pops the next started intent, so each call checks the one after the previous; if nothing
        // was started, next is null and the test fails with an exception.
        Intent next = shadowOf(dash).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Builds and sets up the started activity from that same intent, so its extras reach it.
        return Robolectric.buildActivity(type.asSubclass(Activity.class), next).setup().get();
    }

    @Test
    public void merchantDashboardShowsShopVisitorsAndCoupons() {
        open(true);
        assertTrue(dash.getSupportFragmentManager().findFragmentById(R.id.dhashboard_frame) instanceof DashboardFragment);
        assertShown(dash, true, R.id.ll_MerchantOnly_wallet, R.id.ll_discount, R.id.ll_coupon);
        assertShown(dash, false, R.id.ll_userOnly_wallet, R.id.ll_MyTeam, R.id.ll_Wwallet, R.id.ll_perchaseWallet,
                R.id.ll_my_earning_wallet, R.id.ll_withdrawal);
        assertEquals("Asha Sweets", text(R.id.tv_dash_shop_name));
        assertEquals("12 CG Road, Navrangpura", text(R.id.tv_dash_address));
        assertEquals("Asha Patel", text(R.id.ICARD_full_name));
        assertEquals("DWM100001", text(R.id.ICARD_ID));
        assertEquals("9000010001", text(R.id.ICARD_phone));
        // seed visits: today twice, 2, 5, 12 and 40 days ago
        assertEquals("6", text(R.id.tv_total_visits));
        // Today counts the two visits of today; the week adds those 2 and 5 days ago (4), the
        // month adds 12 days ago (5), and only the total takes in the visit 40 days ago (6).
        assertEquals("2", text(R.id.tv_today_visits));
        assertEquals("4", text(R.id.tv_week_visits));
        assertEquals("5", text(R.id.tv_month_visits));
        // The coupon rows are checked after the view is rebuilt on the same fragment, so they must
        // come back on that instance, not only on its first creation.
        reattach();
        assertRows(dash, R.id.rv_merchant_coupon_view, 5);

        assertTrue(click(R.id.ll_discount) instanceof AddDiscountFragment);
        assertTrue(click(R.id.ll_coupon) instanceof CouponFragment);
        assertRows(dash, R.id.rv_coupon_list, 5);
        assertEquals("Coupon", dash.getTitle().toString());

        dash.findViewById(R.id.ll_logOut).performClick();
        Context app = RuntimeEnvironment.getApplication();
        // Logging out clears the login flag and the stored member id, starts MainActivity and
        // finishes the dashboard.
        assertFalse(MyPrefs.readBoolean(app, "IS_LOGGED_IN", false));
        assertNull(MyPrefs.readString(app, "MEMBER_ID", null));
        assertEquals(MainActivity.class.getName(), shadowOf(dash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dash.isFinishing());
    }

    @Test
    public void userDashboardDrawerRowsOpenTheirScreens() {
        open(false);
        // For a user account the drawer shows the wallet, team, earning and withdrawal rows and
        // hides the merchant ones, the reverse of the merchant test.
        assertShown(dash, true, R.id.ll_userOnly_wallet, R.id.ll_MyTeam, R.id.ll_Wwallet, R.id.ll_perchaseWallet,
                R.id.ll_my_earning_wallet, R.id.ll_withdrawal);
        assertShown(dash, false, R.id.ll_MerchantOnly_wallet, R.id.ll_discount, R.id.ll_coupon);
        assertEquals("Asha Patel", text(R.id.tv_FullName));

        assertTrue(click(R.id.ll_MyTeam) instanceof MyTeamFragment);
        // Like the coupon list, these lists are checked on a view rebuilt on the same fragment;
        // the e-wallet list is checked without that step.
        reattach();
        assertRows(dash, R.id.rv_MyTeamList, 10);
        assertTrue(click(R.id.ll_Wwallet) instanceof EWalletFragment);
        assertRows(dash, R.id.rv_eWalletCreditList, 10);
        assertTrue(click(R.id.ll_perchaseWallet) instanceof PurchaseWalletFragment);
        reattach();
        assertRows(dash, R.id.rv_purchaseCreditList, 10);
        assertTrue(click(R.id.ll_my_earning_wallet) instanceof MyEarningListFragment);
        reattach();
        assertRows(dash, R.id.rv_MyEarnList, 10);
        assertTrue(click(R.id.ll_supportTicket) instanceof SupportTicketFragment);
        assertTrue(click(R.id.ll_howitwork) instanceof HowItWorkFragment);
        assertTrue(click(R.id.ll_dashboard) instanceof DashboardFragment);
        assertTrue(click(R.id.ll_myProfile) instanceof ProfileFragment);

        // These buttons start activities rather than swap fragments; started pops each intent in
        // turn.
        dash.findViewById(R.id.btn_invoice).performClick();
        started(InvoiceActivity.class);
        dash.findViewById(R.id.btn_referral).performClick();
        Activity referral = started(ReferralActivity.class);
        // The back arrow of the referral toolbar finishes that activity.
        LoginActivityTest.tapBack(referral, R.id.referral_toolbar);
        assertTrue(referral.isFinishing());

        assertTrue(click(R.id.ll_withdrawal) instanceof WithdrawalMoneyFragment);
        // This row opens a separate activity, whose list must show 10 rows once set up.
        dash.findViewById(R.id.ll_withdrawal_List).performClick();
        assertRows(started(WithdrawalMoneyListActivity.class), R.id.rv_WithdrawalList, 10);
    }
}
