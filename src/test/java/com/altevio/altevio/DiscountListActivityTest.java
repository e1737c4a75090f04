/*
 * Tests the merchant discount screens against the local test backend. The first test adds a
 * discount from the dashboard form, checking each validation step first. It then opens the
 * discount list, deletes the discount, and finds it again in the deleted list. The other two tests
 * check paging and search in the deleted list, and check that server errors close the dialogs and
 * show a message.
 */
package com.altevio.altevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.altevio.altevio.activity.DashboardActivity;
import com.altevio.altevio.activity.DiscountListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DiscountListActivityTest {

    /**
     * A fresh merchant per test, built after the backend starts; its dashboard intent and
     * addDiscount calls seed each scenario.
     */
    private OwnMerchant merchant;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        merchant = new OwnMerchant();
    }

    /**
     * Builds the list screen with the given intent and returns it only once mAdapter is set, so
     * callers can read adapter counts safely.
     */
    private static DiscountListActivity open(Intent intent) {
        final DiscountListActivity list = Robolectric.buildActivity(DiscountListActivity.class, intent).setup().get();
        TestBackend.waitFor(() -> list.mAdapter != null);
        return list;
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void addsDiscountThenListsAndDeletesIt() throws Exception {
        OwnMerchant.setUpGallery();
        DashboardActivity dash = Robolectric.buildActivity(DashboardActivity.class, merchant.dashboard).setup().get();
        dash.findViewById(R.id.ll_discount).performClick();
        // Runs the main looper's queued work so the discount form's views exist before they are
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        final Spinner category = dash.findViewById(R.id.sp_discount_category);
        // The category spinner fills asynchronously; five entries means the category reply has
        // been bound.
        TestBackend.waitFor(() -> category.getCount() == 5);
        final EditText discount = dash.findViewById(R.id.et_discount);
        Button submit = dash.findViewById(R.id.btn_discount_submit);

        // The dialog count before submitting proves the two rejected submits below show no request
        // dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        submit.performClick();
        assertEquals("Please Enter Discount", discount.getError().toString());
        discount.setText("15");
        submit.performClick();
        assertEquals("Please Choose Image", ShadowToast.getTextOfLatestToast());
        assertEquals("nothing sent", dialogs, ShadowDialog.getShownDialogs().size());

        // Index 1 is the category the list later shows as "Fashion".
        category.setSelection(1);
        dash.findViewById(R.id.btn_choose_image).performClick();
        ShadowActivity host = shadowOf(dash);
        // Answers the image chooser that was started for a result with a picked image, as if the
        // user had chosen it.
        host.receiveResult(host.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(OwnMerchant.PICKED));
        assertNotNull(((ImageView) dash.findViewById(R.id.iv_discount_image)).getDrawable());
        submit.performClick();
        // The form clears the discount field after a successful add, so an empty field marks the
        // reply.
        TestBackend.waitFor(() -> discount.getText().length() == 0);
        assertEquals("Discount added successfully", ShadowToast.getTextOfLatestToast());

        dash.findViewById(R.id.btn_my_discounts).performClick();
        // Opens the list with the exact intent the My Discounts button started.
        final DiscountListActivity list = open(host.getNextStartedActivity());
        TestBackend.waitFor(() -> shown(list, R.id.CardV_merchantdiscount));
        assertEquals("15%", ((TextView) list.findViewById(R.id.tv_Merchant_added_discount_percentage)).getText());
        assertEquals("Fashion", ((TextView) list.findViewById(R.id.tv_dis_view_CatName)).getText());
        // The current discount is shown in the card, not in the adapter, so the deleted list is
        // still empty.
        assertEquals(0, list.mAdapter.getItemCount());

        list.findViewById(R.id.ll_discount_delete).performClick();
        // Confirms the SweetAlert question to send the delete.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        TestBackend.waitFor(() -> shown(list, R.id.ll_NoData_merchantdiscount));
        assertFalse(shown(list, R.id.CardV_merchantdiscount));

        // A new list screen reloads from the backend, where the deleted discount is now row one
        // with value 15.
        DiscountListActivity again = open(new Intent());
        assertEquals(1, again.mAdapter.getItemCount());
        RecyclerView rv = again.findViewById(R.id.rv_DeletedDiscountList);
        assertEquals("15", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_DeletedDis_discount)).getText());
        assertEquals("1", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_DeletedDis_no)).getText());
    }

    @Test
    public void deletedListPagesByTenAndSearches() throws Exception {
        // Eleven additions for this merchant's list, one under another merchant name so the search
        // below has one distinct hit.
        merchant.addDiscount("Zed Traders", "5");
        for (int i = 0; i < 10; i++) {
            merchant.addDiscount("Own Merchant", "10");
        }
        DiscountListActivity list = open(new Intent());
        assertEquals(10, list.mAdapter.getItemCount());
        // Ten rows with a disabled Next button mean these entries fill exactly one page.
        assertFalse(((Button) list.findViewById(R.id.btn_DeletedDisList_next)).isEnabled());

        // One more addition makes the list spill onto a second page, checked through the Next and
        // Previous buttons and the adapter.
        merchant.addDiscount("Own Merchant", "10");
        list = open(new Intent());
        OwnMerchant.assertElevenPage(list.findViewById(R.id.btn_DeletedDisList_next),
                list.findViewById(R.id.btn_DeletedDisList_pre), list.mAdapter);

        ((SearchView) list.search.getActionView()).setQuery("zed", false);
        // The lower-case query still matches the single Zed Traders entry, leaving one row.
        assertEquals(1, list.mAdapter.getItemCount());
    }

    @Test
    public void serverErrorsAreToldAndCloseTheDialogs() throws Exception {
        merchant.addDiscount("Own Merchant", "10");
        // Clears earlier toasts so the count of two below counts only this screen's error toasts.
        ShadowToast.reset();
        TestBackend.failing(500, () -> {
            Robolectric.buildActivity(DiscountListActivity.class).setup();
            TestBackend.waitFor(() -> ShadowToast.shownToastCount() == 2);
        });
        // Every dialog ever shown must be closed after the failures, including loading dialogs.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d.isShowing());
        }
        assertEquals("Somthing Wrong!! \n Please Try Again", ShadowToast.getTextOfLatestToast());

        final DiscountListActivity list = open(new Intent());
        TestBackend.waitFor(() -> shown(list, R.id.CardV_merchantdiscount));
        list.findViewById(R.id.ll_discount_delete).performClick();
        final Dialog question = ShadowDialog.getLatestDialog();
        // Only the delete request fails; the list itself loaded normally just above.
        TestBackend.failing(500, () -> {
            question.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
            TestBackend.waitFor(() -> !question.isShowing());
        });
        assertEquals("Somthing Wrong!! \n Please Try Again", ShadowToast.getTextOfLatestToast());
        // A failed delete leaves the current discount card on screen.
        assertTrue(shown(list, R.id.CardV_merchantdiscount));
    }
}
