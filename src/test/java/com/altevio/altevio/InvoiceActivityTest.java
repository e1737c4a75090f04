/*
 * Tests the invoice screen using the profile stored by a backend login. It checks that every
 * figure and address field shows the expected text. It then generates the PDF, finishes when a log
 * line tagged PDF_MY_XML appears, and reads the file back to find key values. Last, it blocks the
 * output folder with a plain file and expects a not-saved toast.
 */
package com.altevio.altevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.widget.TextView;

import com.altevio.altevio.activity.InvoiceActivity;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.text.PDFTextStripper;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InvoiceActivityTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @Test
    public void invoiceShowsFiguresFromStoredAmountAndDownloadsPdf() throws Exception {
        TestBackend.login("DWM100001", "Asha@123"); // stores packageAmount 5900
        Activity invoice = Robolectric.buildActivity(InvoiceActivity.class).setup().get();
        // Pairs of expected text and view id name; the parts add up to the stored total: 4720.00 +
        // 118.00 + 531.00 + 531.00 = 5900.
        String[][] shown = {{"5900", "tv_invoice_total"}, {"118.00", "tv_invoice_Icharge"},
                {"531.00", "tv_invoice_cgst"}, {"531.00", "tv_invoice_sgst"}, {"0/-", "tv_invoice_igst"},
                {"4720.00", "tv_invoice_sub_total"}, {"4720.00", "tv_invoice_rate"}, {"Asha Patel", "tv_invoice_name"},
                {"DWM100001", "tv_invoice_no"}, {"Ahmedabad-380009", "tv_invoice_city_pincode"},
                {"Ahmedabad,Gujarat,India", "tv_invoice_city_state_country"}, {"Phone: 9000010001", "tv_invoice_mobile"},
                {"GST No : 24ABCPP1234F1Z5", "tv_invoice_GstNo"}};
        for (String[] s : shown) {
            // Resolves each id from its name at run time, which lets the table hold plain strings.
            int id = invoice.getResources().getIdentifier(s[1], "id", invoice.getPackageName());
            assertEquals(s[1], s[0], ((TextView) invoice.findViewById(id)).getText().toString());
        }

        invoice.findViewById(R.id.FAbtn_invoiceDownload).performClick();
        // The PDF step reports its end through this log tag, so the first entry marks the first
        // download as done.
        TestBackend.waitFor(() -> ShadowLog.getLogsForTag("PDF_MY_XML").size() > 0);
        String logged = ShadowLog.getLogsForTag("PDF_MY_XML").get(0).msg;
        assertTrue(logged, logged.contains("Complete"));
        File pdf = new File(Environment.getExternalStorageDirectory(), "Discount World/Asha Patel_Invoice.pdf");
        // PDFBox must be initialised with a context before a document can be loaded.
        PDFBoxResourceLoader.init(invoice);
        try (PDDocument doc = PDDocument.load(pdf)) {
            String text = new PDFTextStripper().getText(doc);
            for (String s : new String[] {"Asha Patel", "12 CG Road, Navrangpura", "5900", "4720.00", "531.00", "DWM100001"}) {
                assertTrue(s + " in " + text, text.contains(s));
            }
        }

        // a folder that cannot be made: the user is told the invoice was not saved
        assertTrue(pdf.delete() && pdf.getParentFile().delete() && pdf.getParentFile().createNewFile());
        invoice.findViewById(R.id.FAbtn_invoiceDownload).performClick();
        // A second log entry marks the end of the failed attempt.
        TestBackend.waitFor(() -> ShadowLog.getLogsForTag("PDF_MY_XML").size() > 1);
        assertEquals("Invoice Not Saved!! \n Please Try Again", ShadowToast.getTextOfLatestToast());
        // Removes the blocking file so it doesn't stay in external storage.
        pdf.getParentFile().delete();
    }
}
