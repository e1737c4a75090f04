/*
 * Walks the three-page sign-up wizard for a merchant account: personal details, then account
 * details with card images, then address details. Each tap on NEXT must leave the wizard on its
 * page until that page's fields and images are valid, and FINISH sends the data to TestBackend,
 * which rejects an unknown reference code and otherwise leads to the verification screen. Image
 * picks are answered with temporary PNG files, and the shadow media scanner turns each file into a
 * content Uri the resolver can open; a flag makes the scan fail instead. The test reaches the
 * fields through the fragments' static members.
 */
package com.altevio.altevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.altevio.altevio.activity.SignUpActivity;
import com.altevio.altevio.activity.VerificationCodeActivity;
import com.altevio.altevio.fragment.AccountDetailsFragment;
import com.altevio.altevio.fragment.OtherDetailsFragment;
import com.altevio.altevio.fragment.PersonalDetailsFragment;
import com.zfdang.multiple_images_selector.ImagesSelectorActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SignUpActivityTest.HostMediaScanner.class)
public class SignUpActivityTest {

    /**
     * The host's media scanner: gives each scanned file a content Uri the resolver can open, then
     * calls back on a background thread, as the platform does; while failing, with no Uri, as a
     * failed scan does.
     */
    @Implements(MediaScannerConnection.class)
    public static class HostMediaScanner {
        /**
         * Static and never reset, so Uris keep counting across tests in the same JVM and each
         * scanned file gets its own, such as media/1, then media/2.
         */
        private static int scanned;
        /**
         * Set only around one pick and cleared in a finally block; left true, it would fail every
         * later scan.
         */
        static boolean failing;

        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                       final MediaScannerConnection.OnScanCompletedListener callback) {
            for (final String path : paths) {
                final Uri uri = Uri.parse("content://media/external/images/media/" + (++scanned));
                // The supplier opens the file afresh on each read, so the resolver can open the
                // Uri more than once; a file that cannot be opened yields null.
                shadowOf(context.getContentResolver()).registerInputStreamSupplier(uri, () -> open(path));
                // Each path gets its own thread, so callbacks arrive off the main thread and in no
                // fixed order; while failing is set, the listener gets a null Uri.
                new Thread(() -> callback.onScanCompleted(path, failing ? null : uri)).start();
            }
        }

        private static InputStream open(String path) {
            try {
                return new FileInputStream(path);
            } catch (IOException e) {
                return null;
            }
        }
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private SignUpActivity wizard;
    private ViewPager pager;

    @Before
    public void setUp() {
        TestBackend.start();
        // The account type extra selects the merchant variant of the wizard.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignUpActivity.class)
                .putExtra("INTENT_ACCOUNT_TYPE", "MERCHENT_ACCOUNT");
        wizard = Robolectric.buildActivity(SignUpActivity.class, intent).setup().get();
        pager = (ViewPager) wizard.findViewById(R.id.vpPager);
    }

    /** Taps NEXT / FINISH and returns the page the wizard is on afterwards. */
    private int next() {
        // A tap the page refuses leaves the index unchanged, so getting the same index back means
        // NEXT was blocked.
        wizard.findViewById(R.id.ll_btn_next).performClick();
        TestBackend.waitFor(() -> true);
        return pager.getCurrentItem();
    }

    /** Taps FINISH on the last page and waits for the server's answer. */
    private Intent finish() {
        // Clearing first makes the wait below end only on a toast produced by this tap.
        ShadowToast.reset();
        wizard.findViewById(R.id.ll_btn_next).performClick();
        TestBackend.waitFor(() -> ShadowToast.getLatestToast() != null);
        // Null when FINISH started nothing, as after a rejected reference code.
        return shadowOf(wizard).getNextStartedActivity();
    }

    private void back() {
        wizard.findViewById(R.id.ll_btn_pre).performClick();
        TestBackend.waitFor(() -> true);
    }

    private static void fill(EditText[] fields, String... values) {
        // values must have at least as many entries as fields; any extra values are ignored.
        for (int i = 0; i < fields.length; i++) {
            fields[i].setText(values[i]);
        }
    }

    private static void assertMarked(EditText... fields) {
        for (EditText f : fields) {
            assertNotNull(f.getError());
        }
    }

    /** Taps a card's picker and hands back, as the image selector would, that many small PNG files. */
    private void pick(View picker, int count) throws IOException {
        picker.performClick();
        Intent request = shadowOf(wizard).getNextStartedActivity();
        // Confirms that the picker uses the multiple-image selector before answering it.
        assertEquals(ImagesSelectorActivity.class.getName(), request.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        // Every file holds the same bundled PNG; with a count of 2, the Aadhaar card gets both its
        // front and its back.
        for (int i = 0; i < count; i++) {
            File f = tmp.newFile();
            Files.write(f.toPath(), OwnMerchant.pngBytes());
            paths.add(f.getPath());
        }
        // The selector's result is a string list under "selector_results", which the wizard reads
        // as the chosen paths.
        shadowOf(wizard).receiveResult(request, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selector_results", paths));
        TestBackend.waitFor(() -> true);
    }

    private Drawable preview(int id) {
        return ((ImageView) wizard.findViewById(id)).getDrawable();
    }

    @Test
    public void eachPageBlocksNextUntilValidAndFinishAsksTheSalesman() throws IOException {
        EditText[] personal = {PersonalDetailsFragment.et_user_name, PersonalDetailsFragment.et_phone,
                PersonalDetailsFragment.et_reference_code, PersonalDetailsFragment.et_birth_date};
        // On an empty page 0, NEXT stays put, all four text fields get errors, and a toast reports
        // the missing gender.
        assertEquals(0, next());
        assertMarked(personal);
        assertEquals("Please Select Gender", ShadowToast.getTextOfLatestToast());
        fill(personal, "Meera Rao", "9876500011", "ALTS9999", "01/02/1990");
        // Later the test expects "Female" for index 2.
        PersonalDetailsFragment.sp_gender.setSelection(2);
        assertEquals(1, next());

        EditText[] account = {AccountDetailsFragment.et_email, AccountDetailsFragment.et_pass,
                AccountDetailsFragment.et_confirm_pass, AccountDetailsFragment.et_pan_no, AccountDetailsFragment.et_aadhar_no};
        // A short email, two different passwords and empty card numbers: each of the five fields
        // must be marked.
        fill(account, "meera@mail", "abc123", "abc124", "", "");
        assertEquals(1, next());
        assertMarked(account);
        fill(account, "meera@mail.test", "Meera@1", "Meera@1", "ABCDE1234F", "123456789012");
        ShadowToast.reset();
        // With valid text but no images, the page still refuses and asks for all images.
        assertEquals(1, next());
        assertEquals("Please Select All Image", ShadowToast.getTextOfLatestToast());
        Drawable pan = preview(R.id.iv_pandCard), front = preview(R.id.iv_aadhar_card_front),
                back = preview(R.id.iv_aadhar_card_back);
        pick(AccountDetailsFragment.iv_pan_card, 1);
        // The toast carries the content Uri that the scanner returned for the picked file.
        TestBackend.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("selected image:-content://"));
        assertNotSame(pan, preview(R.id.iv_pandCard));
        pick(AccountDetailsFragment.iv_aadhar_card, 2);
        TestBackend.waitFor(() -> preview(R.id.iv_aadhar_card_front) != front && preview(R.id.iv_aadhar_card_back) != back);
        // Both Aadhaar previews had to change before page 1 lets the wizard move on.
        assertEquals(2, next());

        EditText[] other = {OtherDetailsFragment.et_address, OtherDetailsFragment.et_country,
                OtherDetailsFragment.et_state, OtherDetailsFragment.et_city, OtherDetailsFragment.et_pin_code};
        assertEquals(2, next());
        assertMarked(other);
        fill(other, "4 Ring Road", "India", "Gujarat", "Surat", "395003");
        // The backend refuses "ALTS9999": FINISH starts nothing, and the wizard remains on page 2.
        assertNull(finish());
        assertEquals("Invalid reference code", ShadowToast.getTextOfLatestToast());
        assertEquals(2, pager.getCurrentItem());

        // Two steps back reach page 0, where the reference code is corrected.
        back();
        back();
        // Lowercase on purpose: the extra checked below is "ALTS1001", so the code is sent in
        // capitals.
        PersonalDetailsFragment.et_reference_code.setText("alts1001");
        // Earlier answers remain, so each page now lets NEXT through.
        assertEquals(1, next());
        assertEquals(2, next());
        Intent verify = finish();
        assertEquals(VerificationCodeActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals("9000020001", verify.getStringExtra("INTENT_OtpMobileNumber"));
        assertEquals("ALTS1001", verify.getStringExtra("INTENT_Ref_Code"));
        assertEquals("Female", verify.getStringExtra("INTENT_Gender"));
        // The Aadhaar back image is passed on as the scanner's content Uri, not as a file path.
        assertTrue(verify.getStringExtra("INTENT_aadhar_back_img").startsWith("content://"));
    }

    @Test
    public void accountPageWantsEveryCardImageAndSurvivesAFailedScan() throws IOException {
        // Valid personal details with an accepted reference code bring the wizard to page 1.
        fill(new EditText[]{PersonalDetailsFragment.et_user_name, PersonalDetailsFragment.et_phone,
                PersonalDetailsFragment.et_reference_code, PersonalDetailsFragment.et_birth_date},
                "Meera Rao", "9876500011", "ALTS1001", "01/02/1990");
        PersonalDetailsFragment.sp_gender.setSelection(2);
        assertEquals(1, next());
        fill(new EditText[]{AccountDetailsFragment.et_email, AccountDetailsFragment.et_pass,
                AccountDetailsFragment.et_confirm_pass, AccountDetailsFragment.et_pan_no, AccountDetailsFragment.et_aadhar_no},
                "meera@mail.test", "Meera@1", "Meera@1", "ABCDE1234F", "123456789012");
        Drawable back = preview(R.id.iv_aadhar_card_back);
        // Only the Aadhaar images are picked, which leaves the PAN card empty.
        pick(AccountDetailsFragment.iv_aadhar_card, 2);
        TestBackend.waitFor(() -> preview(R.id.iv_aadhar_card_back) != back);
        ShadowToast.reset();
        assertEquals("no PAN image", 1, next());
        assertEquals("Please Select All Image", ShadowToast.getTextOfLatestToast());

        // While failing is set, the scan calls back with no Uri, and the wizard must answer with
        // "File Not Found!".
        HostMediaScanner.failing = true;
        try {
            pick(AccountDetailsFragment.iv_pan_card, 1);
            TestBackend.waitFor(() -> "File Not Found!".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            HostMediaScanner.failing = false;
        }
        // The failed scan gave the PAN card no image, so NEXT is still refused.
        assertEquals(1, next());
    }
}
