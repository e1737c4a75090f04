package com.altevio.altevio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    private OwnMerchant merchant;
    private Activity dash;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        merchant = new OwnMerchant();
    }

    /** Opens the dashboard the real login started and the profile from the drawer. */
    private void openProfile() {
        dash = Robolectric.buildActivity(DashboardActivity.class, merchant.dashboard).setup().get();
        TestBackend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // visitor counts answered
        dash.findViewById(R.id.ll_myProfile).performClick();
        TestBackend.waitFor(() -> dash.findViewById(R.id.tv_profile_memberid) != null);
    }

    private String text(int id) {
        return ((TextView) dash.findViewById(id)).getText().toString();
    }

    private Bitmap shown() {
        return ((BitmapDrawable) ((ImageView) dash.findViewById(R.id.iv_profile_Dp)).getDrawable()).getBitmap();
    }

    @Test
    public void profileShowsStoredLoginAndUploadsPickedPhoto() throws Exception {
        openProfile();
        assertEquals("Own Merchant", text(R.id.tv_profile_fullName));
        assertEquals(merchant.id, text(R.id.tv_profile_memberid));
        assertEquals("Surat", text(R.id.tv_profile_city));
        assertEquals("395001", text(R.id.tv_profile_pinCode));
        assertEquals("ALTS1001", text(R.id.tv_profile_used_referal));
        TestBackend.waitFor(() -> shown().getWidth() == 64); // the stored memberProfile.png
        final Bitmap before = shown();

        OwnMerchant.setUpGallery();
        dash.findViewById(R.id.ll_edit_profile).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(dash).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(dash).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(OwnMerchant.PICKED));
        TestBackend.waitFor(() -> shown() != before);
        String name = MyPrefs.readString(dash, "PRIFILE_IMG_NAME", "");
        assertTrue(name, name.startsWith("profile-") && name.endsWith(".png"));
        try (InputStream served = new URL(Constants.PROFILE_IMG + name).openStream()) {
            assertArrayEquals(OwnMerchant.pngBytes(), served.readAllBytes());
        }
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

        current.setText("Wrong@1");
        again.setText("New@124");
        change.findViewById(R.id.btn_change_pass_submit).performClick();
        assertNotNull(again.getError());
        again.setText("New@123");
        change.findViewById(R.id.btn_change_pass_submit).performClick();
        TestBackend.waitFor(() -> "Current password is incorrect".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());

        current.setText("Own@123");
        change.findViewById(R.id.btn_change_pass_submit).performClick();
        TestBackend.waitFor(change::isFinishing);
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(DashboardActivity.class.getName(),
                TestBackend.login(merchant.id, "New@123").getComponent().getClassName());
    }
}
