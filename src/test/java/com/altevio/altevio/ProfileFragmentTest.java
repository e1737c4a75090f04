/*
 * Tests the dashboard's profile page for a merchant freshly made by OwnMerchant. It covers the
 * fields shown after login, picking and uploading a new photo, uploads that cannot be sent or that
 * fail on the server, and the change-password screen. Each test opens the dashboard from the
 * intent the real login started, waits for its first requests, then opens the profile from the
 * drawer. Photo checks compare the ImageView's bitmap by identity, so a new bitmap object means
 * the screen replaced the photo.
 */
package com.altevio.altevio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.altevio.altevio.activity.ChangePasswordActivity;
import com.altevio.altevio.activity.DashboardActivity;
import com.altevio.altevio.utils.Constants;
import com.altevio.altevio.utils.MyPrefs;

import java.io.InputStream;
import java.net.URL;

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
public class ProfileFragmentTest {

    /** Image URIs whose provider records no path: no "_data" column, or an empty one. */
    static final Uri[] NO_PATH = {Uri.parse("content://test.nopath/1"), Uri.parse("content://test.nopath/images/1")};

    /** Serves the gallery's picked.png, but without a filesystem path (see NO_PATH). */
    public static class NoPathGallery extends OwnMerchant.Gallery {
        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // "test.nopath/1" has one path segment and "test.nopath/images/1" has two; only the
            // latter gets the "_data" column.
            MatrixCursor c = new MatrixCursor(uri.getPathSegments().size() > 1
                    ? new String[] {"_display_name", "_data"} : new String[] {"_display_name"});
            // Only the display name is set, so "_data", where present, stays null.
            c.newRow().add("_display_name", "picked.png");
            return c;
        }
    }

    /**
     * Rebuilt in setUp, so each test gets its own account and its own list state.
     */
    private OwnMerchant merchant;
    /**
     * Kept so that a test can pause, stop and destroy the dashboard.
     */
    private ActivityController<DashboardActivity> host;
    private Activity dash;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        merchant = new OwnMerchant();
    }

    /** Opens the dashboard the real login started and the profile from the drawer. */
    private void openProfile() {
        host = Robolectric.buildActivity(DashboardActivity.class, merchant.dashboard).setup();
        dash = host.get();
        // The lambda dereferences the latest dialog, so it relies on the dashboard having shown
        // one when it opened.
        TestBackend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // visitor counts answered
        dash.findViewById(R.id.ll_myProfile).performClick();
        // The profile fragment's views exist only once it is attached, so the wait polls for the
        // member id view.
        TestBackend.waitFor(() -> dash.findViewById(R.id.tv_profile_memberid) != null);
    }

    private String text(int id) {
        return ((TextView) dash.findViewById(id)).getText().toString();
    }

    private Bitmap shown() {
        // The casts assume the image view holds a BitmapDrawable; any other drawable type throws
        // ClassCastException.
        return ((BitmapDrawable) ((ImageView) dash.findViewById(R.id.iv_profile_Dp)).getDrawable()).getBitmap();
    }

    @Test
    public void profileShowsStoredLoginAndUploadsPickedPhoto() throws Exception {
        openProfile();
        // These values come from the registration OwnMerchant sent: name, city, pin code and
        // reference code.
        assertEquals("Own Merchant", text(R.id.tv_profile_fullName));
        assertEquals(merchant.id, text(R.id.tv_profile_memberid));
        assertEquals("Surat", text(R.id.tv_profile_city));
        assertEquals("395001", text(R.id.tv_profile_pinCode));
        assertEquals("ALTS1001", text(R.id.tv_profile_used_referal));
        TestBackend.waitFor(() -> shown().getWidth() == 64); // the stored memberProfile.png
        final Bitmap before = shown();

        OwnMerchant.setUpGallery();
        dash.findViewById(R.id.ll_edit_profile).performClick();
        // Editing opens a gallery pick for result; the test answers it with PICKED as the chosen
        // image.
        ShadowActivity.IntentForResult pick = shadowOf(dash).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        shadowOf(dash).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(OwnMerchant.PICKED));
        // Identity, not content, is compared: any new bitmap counts as a change.
        TestBackend.waitFor(() -> shown() != before);
        String name = MyPrefs.readString(dash, "PRIFILE_IMG_NAME", "");
        // The stored name is printed on failure; the test expects a name of the form
        // "profile-...png".
        assertTrue(name, name.startsWith("profile-") && name.endsWith(".png"));
        // Downloading the stored name from the profile-image base URL and comparing bytes proves
        // the upload reached the server unchanged.
        try (InputStream served = new URL(Constants.PROFILE_IMG + name).openStream()) {
            assertArrayEquals(OwnMerchant.pngBytes(), served.readAllBytes());
        }
    }

    private void pick(Uri image) {
        // Assumes the edit tap starts an activity for result; that intent is answered with
        // RESULT_OK and the given Uri.
        dash.findViewById(R.id.ll_edit_profile).performClick();
        Intent pick = shadowOf(dash).getNextStartedActivityForResult().intent;
        shadowOf(dash).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
    }

    @Test
    public void failedOrUnsendableUploadsCloseTheDialogAndKeepThePhoto() throws Exception {
        openProfile();
        TestBackend.waitFor(() -> shown().getWidth() == 64);
        final Bitmap before = shown();
        OwnMerchant.setUpGallery();
        Robolectric.setupContentProvider(NoPathGallery.class, "test.nopath");
        // Neither Uri yields a file path, so nothing can be sent; the loop only checks that no
        // dialog is left showing.
        for (Uri image : NO_PATH) {
            pick(image);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        // Inside this block the backend answers with status 500; the dialog must still close, and
        // the toast below must report the failure.
        TestBackend.failing(500, () -> {
            pick(OwnMerchant.PICKED);
            TestBackend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        });
        assertEquals("Somthing Wrong!! \n Please Try Again", ShadowToast.getTextOfLatestToast());
        // The same Bitmap object proves that the failed upload left the photo untouched.
        assertSame(before, shown());

        pick(OwnMerchant.PICKED);
        // The dashboard is torn down while this last upload is pending, so its reply is delivered
        // to a fragment that is no longer attached.
        host.pause().stop().destroy();
        // A fixed 1.5-second deadline, which the waitFor predicate below checks.
        final long end = System.currentTimeMillis() + 1500;
        TestBackend.waitFor(() -> System.currentTimeMillis() > end); // the reply reaches the detached fragment
    }

    @Test
    public void changePasswordRefusesWrongCurrentAndLetsNewOneLogIn() throws Exception {
        openProfile();
        dash.findViewById(R.id.btn_change_pass).performClick();
        Intent next = shadowOf(dash).getNextStartedActivity();
        assertEquals(ChangePasswordActivity.class.getName(), next.getComponent().getClassName());
        final Activity change = Robolectric.buildActivity(ChangePasswordActivity.class, next).setup().get();
        EditText current = change.findViewById(R.id.et_current_pass);
        EditText again = change.findViewById(R.id.et_re_pass);
        ((EditText) change.findViewById(R.id.et_new_pass)).setText("New@123");

        // Two faults at once, a wrong current password and a mismatched repeat; the mismatch is
        // caught on the screen first.
        current.setText("Wrong@1");
        again.setText("New@124");
        change.findViewById(R.id.btn_change_pass_submit).performClick();
        // The repeat field is marked before any request is sent.
        assertNotNull(again.getError());
        again.setText("New@123");
        change.findViewById(R.id.btn_change_pass_submit).performClick();
        // With the new passwords matching, the request goes out and the server rejects the current
        // one, so the screen stays open.
        TestBackend.waitFor(() -> "Current password is incorrect".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());

        current.setText("Own@123");
        change.findViewById(R.id.btn_change_pass_submit).performClick();
        // The change succeeds and the screen finishes only with the registration password
        // "Own@123".
        TestBackend.waitFor(change::isFinishing);
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());
        // Logging in with the new password must lead to the dashboard.
        assertEquals(DashboardActivity.class.getName(),
                TestBackend.login(merchant.id, "New@123").getComponent().getClassName());
    }
}
