package com.altevio.altevio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.altevio.altevio.activity.ChangePasswordActivity;
import com.altevio.altevio.activity.DashboardActivity;
import com.altevio.altevio.model.ResponceMerchantRegistration;
import com.altevio.altevio.utils.Api;
import com.altevio.altevio.utils.Constants;
import com.altevio.altevio.utils.MyPrefs;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    private static int seq;
    private Activity dash;

    @Before
    public void setUp() {
        TestBackend.start();
    }

    /** Registers a fresh merchant through the app's Api and returns its id. */
    private static String register(String password) throws Exception {
        long mobile = 9300000000L + (System.currentTimeMillis() % 1000000) * 100 + ++seq;
        String[] v = {"Tara Joshi", "" + mobile, "ALTS1001", "Female", "01/02/1990", mobile + "@mail.test", password,
                "ABCPJ1234K", "234567890123", "5 Ring Road", "", "395001", "Surat", "Gujarat", "India", "Tara Stores"};
        RequestBody[] b = new RequestBody[v.length];
        for (int i = 0; i < v.length; i++) {
            b[i] = RequestBody.create(MultipartBody.FORM, v[i]);
        }
        MultipartBody.Part[] cards = new MultipartBody.Part[3];
        String[] names = {"panCardImage", "aadhaarFrontImage", "aadhaarBackImage"};
        for (int i = 0; i < 3; i++) {
            cards[i] = MultipartBody.Part.createFormData(names[i], "card.png",
                    RequestBody.create(MediaType.parse("image/png"), new byte[] {1, 2, 3}));
        }
        Api api = new Retrofit.Builder().baseUrl(Constants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create()).build().create(Api.class);
        ResponceMerchantRegistration r = api.getMerchantRegistration(b[0], b[1], b[2], b[3], b[4], b[5], b[6], b[7],
                b[8], b[9], b[10], b[11], b[12], b[13], b[14], b[15], cards[0], cards[1], cards[2], null, null, null)
                .execute().body();
        assertTrue(r.getMessage(), r.isFlag());
        return r.getMessage().substring(r.getMessage().lastIndexOf(' ') + 1);
    }

    /** Logs in through the real login and opens the profile from the drawer. */
    private void openProfile(String id, String password) {
        dash = Robolectric.buildActivity(DashboardActivity.class, TestBackend.login(id, password)).setup().get();
        TestBackend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // visitor counts answered
        dash.findViewById(R.id.ll_myProfile).performClick();
        TestBackend.waitFor(() -> dash.findViewById(R.id.tv_profile_memberid) != null);
    }

    private String text(int id) {
        return ((TextView) dash.findViewById(id)).getText().toString();
    }

    /** The gallery's content provider, as the host has it: the picked photo's file and type. */
    public static class Gallery extends ContentProvider {
        static File photo;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[] {photo.getAbsolutePath()});
            return c;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(photo, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String s, String[] a) {
            return 0;
        }
    }

    private Bitmap shown() {
        return ((BitmapDrawable) ((ImageView) dash.findViewById(R.id.iv_profile_Dp)).getDrawable()).getBitmap();
    }

    @Test
    public void profileShowsStoredLoginAndUploadsPickedPhoto() throws Exception {
        String id = register("Tara@123");
        openProfile(id, "Tara@123");
        assertEquals("Tara Joshi", text(R.id.tv_profile_fullName));
        assertEquals(id, text(R.id.tv_profile_memberid));
        assertEquals("Surat", text(R.id.tv_profile_city));
        assertEquals("395001", text(R.id.tv_profile_pinCode));
        assertEquals("ALTS1001", text(R.id.tv_profile_used_referal));
        TestBackend.waitFor(() -> shown().getWidth() == 64); // the stored memberProfile.png
        final Bitmap before = shown();

        Gallery.photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        ImageIO.write(new BufferedImage(5, 3, BufferedImage.TYPE_INT_RGB), "png", Gallery.photo);
        Robolectric.setupContentProvider(Gallery.class, "media");
        Uri picked = Uri.parse("content://media/external/images/media/7");

        dash.findViewById(R.id.ll_edit_profile).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(dash).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(dash).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        TestBackend.waitFor(() -> shown() != before);
        String name = MyPrefs.readString(dash, "PRIFILE_IMG_NAME", "");
        assertTrue(name, name.startsWith("profile-") && name.endsWith(".png"));
        try (InputStream served = new URL(Constants.PROFILE_IMG + name).openStream()) {
            assertArrayEquals(Files.readAllBytes(Gallery.photo.toPath()), served.readAllBytes());
        }
    }

    @Test
    public void changePasswordRefusesWrongCurrentAndLetsNewOneLogIn() throws Exception {
        String id = register("Old@123");
        openProfile(id, "Old@123");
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

        current.setText("Old@123");
        change.findViewById(R.id.btn_change_pass_submit).performClick();
        TestBackend.waitFor(change::isFinishing);
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(DashboardActivity.class.getName(), TestBackend.login(id, "New@123").getComponent().getClassName());
    }
}
