/*
 * Tests the how-it-works PDF screen opened from the merchant dashboard. The first test waits for
 * the English document, switches to Hindi, and downloads it. The saved bytes must equal the
 * backend's copy, and a second download must be refused. It ends by starting a download and
 * destroying the screen before it finishes. The second test makes the load and the download fail
 * and checks that each hides its dialog and shows a message.
 */
package com.altevio.altevio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altevio.altevio.activity.DashboardActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HowItWorkFragmentTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    /** What the PDF view's page label shows ("page / pages"). */
    private static String pages(ViewGroup pdf) {
        // An empty string while the PDF view has no children yet, that is before any document is
        // rendered.
        return pdf.getChildCount() == 0 ? "" : ((TextView) pdf.getChildAt(0)).getText().toString();
    }

    @Test
    public void loadsEnglishSwitchesLanguageAndDownloadsOnce() throws Exception {
        ActivityController<DashboardActivity> host =
                Robolectric.buildActivity(DashboardActivity.class, new OwnMerchant().dashboard).setup();
        DashboardActivity dash = host.get();
        dash.findViewById(R.id.ll_howitwork).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final ViewGroup pdf = dash.findViewById(R.id.pdfView);
        // The English document has two pages and the Hindi one has one, so the page label tells
        // which is shown.
        TestBackend.waitFor(() -> "1 / 2".equals(pages(pdf)));
        assertFalse("loading dialog hidden", ShadowDialog.getLatestDialog().isShowing());

        dash.findViewById(R.id.FAB_hindi).performClick();
        TestBackend.waitFor(() -> "1 / 1".equals(pages(pdf)));

        dash.findViewById(R.id.FAB_download).performClick();
        TestBackend.waitFor(() -> "Pdf Successfully Downloaded".equals(ShadowToast.getTextOfLatestToast()));
        File saved = new File(Environment.getExternalStorageDirectory(), "Deals Portal/How It Work HindiMerchant.pdf");
        // Compares the saved file with the backend resource byte for byte.
        try (InputStream in = getClass().getResourceAsStream("/backend/files/assets/assets/MerchantHindi.pdf")) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(saved.toPath()));
        }

        dash.findViewById(R.id.FAB_download).performClick();
        // The file from the previous download already exists, so nothing is downloaded again.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Alearady Downloaded in"));

        // A download that ends after the screen is gone.
        dash.findViewById(R.id.FAB_english).performClick();
        TestBackend.waitFor(() -> "1 / 2".equals(pages(pdf)));
        dash.findViewById(R.id.FAB_download).performClick();
        // Destroys the screen while the download is still running.
        host.pause().stop().destroy();
        // Waits 1.5 real seconds so the download ends after the screen is gone; the test passes if
        // nothing throws.
        final long end = System.currentTimeMillis() + 1500;
        TestBackend.waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void failedLoadAndDownloadCloseTheirDialogsAndSaySo() throws Exception {
        final DashboardActivity dash = Robolectric.buildActivity(DashboardActivity.class, new OwnMerchant().dashboard)
                .setup().get();
        // Waits for the dashboard's own dialog to close, so getLatestDialog below refers to the
        // fragment's dialog.
        TestBackend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // visitor counts answered
        TestBackend.failing(500, () -> {
            dash.findViewById(R.id.ll_howitwork).performClick();
            // String.valueOf turns a missing toast into "null", so startsWith never runs on null.
            TestBackend.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("error :-"));
            assertFalse("loading dialog hidden", ShadowDialog.getLatestDialog().isShowing());
            dash.findViewById(R.id.FAB_download).performClick();
            TestBackend.waitFor(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        });
    }
}
