/*
 * Drives the dashboard's support-ticket form and SupportTicketListActivity against the backend
 * that TestBackend relays to. setUp starts that backend and makes a fresh OwnMerchant; start
 * reuses the base URL already stored in a system property, so this happens once per JVM. The tests
 * use the merchant's dashboard intent, API client, token and id. openList builds the list screen
 * and idles the main looper until its mAdapter is set. The tests cover validation, tickets with
 * and without an image, failing replies, paging by ten with search, and tearing down the list
 * while it loads.
 */
package com.altevio.altevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.SearchView;
import android.widget.Button;
import android.widget.EditText;

import com.altevio.altevio.activity.DashboardActivity;
import com.altevio.altevio.activity.SupportTicketListActivity;
import com.altevio.altevio.test.DataItem;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SupportTicketTest {

    private OwnMerchant merchant;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        merchant = new OwnMerchant();
    }

    private static SupportTicketListActivity openList(Intent intent) {
        final SupportTicketListActivity list =
                Robolectric.buildActivity(SupportTicketListActivity.class, intent).setup().get();
        // The reply that sets mAdapter is delivered on the main looper, so polling alone would
        // never see it; waitFor idles that looper between checks.
        TestBackend.waitFor(() -> list.mAdapter != null);
        return list;
    }

    @Test
    public void raisesTicketsWithAndWithoutImageThenListsThem() throws Exception {
        OwnMerchant.setUpGallery();
        DashboardActivity dash = Robolectric.buildActivity(DashboardActivity.class, merchant.dashboard).setup().get();
        dash.findViewById(R.id.ll_supportTicket).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final EditText issue = dash.findViewById(R.id.tiET_issue);
        Button submit = dash.findViewById(R.id.btn_Support_Submit);

        // The dialog count is taken first, so the check below can show that a rejected issue opens
        // no dialog and so sends nothing.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // Three spaces count as no issue at all.
        issue.setText("   ");
        submit.performClick();
        assertEquals("Please Enter Issue.", issue.getError().toString());
        assertEquals("nothing sent", dialogs, ShadowDialog.getShownDialogs().size());

        issue.setText("Coupon not shown");
        submit.performClick();
        // The form empties the issue field only after a successful reply, so waiting for an empty
        // field waits for that reply.
        TestBackend.waitFor(() -> issue.getText().length() == 0);
        assertEquals("Support ticket submitted successfully", ShadowToast.getTextOfLatestToast());

        dash.findViewById(R.id.btn_Upload).performClick();
        ShadowActivity host = shadowOf(dash);
        // Upload must start an ACTION_PICK on external images for a result; receiveResult then
        // hands back OwnMerchant.PICKED as the chosen image, and the file field shows its name.
        Intent pick = host.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        host.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(OwnMerchant.PICKED));
        assertEquals("picked.png", ((EditText) dash.findViewById(R.id.et_choosefile)).getText().toString());
        issue.setText("Image attached");
        submit.performClick();
        TestBackend.waitFor(() -> issue.getText().length() == 0);

        dash.findViewById(R.id.ll_SupportTicket_List).performClick();
        // Two tickets were sent: first without an image, then with one. The server's list keeps
        // them in that order, which the imageName checks below rely on.
        assertEquals(2, openList(host.getNextStartedActivity()).mAdapter.getItemCount());
        List<DataItem> sent = merchant.api.getMerchantSupportTicketInfo(merchant.token, merchant.id).execute()
                .body().getData();
        assertEquals("", sent.get(0).getSupportTicketPhoto().getImageName());
        assertTrue(sent.get(1).getSupportTicketPhoto().getImageName().endsWith(".png"));
    }

    @Test
    public void failedOrUnsendableTicketsCloseTheDialogAndKeepTheIssue() throws Exception {
        OwnMerchant.setUpGallery();
        Robolectric.setupContentProvider(ProfileFragmentTest.NoPathGallery.class, "test.nopath");
        ActivityController<DashboardActivity> host =
                Robolectric.buildActivity(DashboardActivity.class, merchant.dashboard).setup();
        final DashboardActivity dash = host.get();
        TestBackend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // visitor counts answered
        dash.findViewById(R.id.ll_supportTicket).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final EditText issue = dash.findViewById(R.id.tiET_issue);
        final Button submit = dash.findViewById(R.id.btn_Support_Submit);
        issue.setText("Coupon not shown");
        // No path recorded, or the picked file gone before it could be compressed.
        assertTrue(new File(dash.getFilesDir(), "picked.png").delete());
        for (Uri image : new Uri[] {ProfileFragmentTest.NO_PATH[0], ProfileFragmentTest.NO_PATH[1], OwnMerchant.PICKED}) {
            dash.findViewById(R.id.btn_Upload).performClick();
            shadowOf(dash).receiveResult(shadowOf(dash).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(image));
            submit.performClick();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        dash.findViewById(R.id.btn_Reset).performClick();
        issue.setText("Coupon not shown");
        // Inside the action the relay answers every request with HTTP 500 and no body. The wait
        // has to stay inside the block, since afterwards requests reach the backend again.
        TestBackend.failing(500, () -> {
            submit.performClick();
            TestBackend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        });
        assertEquals("Somthing Wrong!! \n Please Try Again", ShadowToast.getTextOfLatestToast());
        // A failed send keeps the typed issue so the user can retry.
        assertEquals("Coupon not shown", issue.getText().toString());

        submit.performClick();
        // The screen is destroyed while the last submit is still in flight. The wait below only
        // lets the late reply arrive, so the test passes if handling it throws nothing.
        host.pause().stop().destroy();
        final long end = System.currentTimeMillis() + 1500;
        TestBackend.waitFor(() -> System.currentTimeMillis() > end); // the reply reaches the detached fragment
    }

    @Test
    public void listPagesByTenAndSearches() throws Exception {
        for (int i = 0; i < 10; i++) {
            // The fourth of the ten tickets is the only one that contains "refund", which the
            // search at the end relies on.
            merchant.addTicket(i == 3 ? "Refund missing" : "Ticket " + i);
        }
        SupportTicketListActivity list = openList(new Intent());
        assertEquals(10, list.mAdapter.getItemCount());
        // Exactly ten tickets fill one page, so there is no next page.
        assertFalse(((Button) list.findViewById(R.id.btn_SupportTicketList_next)).isEnabled());

        merchant.addTicket("Ticket 10");
        list = openList(new Intent());
        OwnMerchant.assertElevenPage(list.findViewById(R.id.btn_SupportTicketList_next),
                list.findViewById(R.id.btn_SupportTicketList_pre), list.mAdapter);

        ((SearchView) list.search.getActionView()).setQuery("REFUND", false);
        assertEquals(1, list.mAdapter.getItemCount());
    }

    @Test
    public void rotatingWhileTheListLoadsClosesItsDialog() {
        // Only create, start and resume are run, and the looper is not idled, so the list reply
        // has not arrived and the loading dialog is still up.
        final ActivityController<SupportTicketListActivity> screen =
                Robolectric.buildActivity(SupportTicketListActivity.class).create().start().resume();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        screen.pause().stop().destroy();
        assertFalse(loading.isShowing());
        // The reply still lands on the destroyed activity and sets mAdapter there; waiting for it
        // shows that this late delivery does not throw.
        TestBackend.waitFor(() -> screen.get().mAdapter != null);
    }
}
