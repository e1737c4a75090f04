/*
 * Shows the logged-in member's invoice and can save it as a PDF. The activity binds a set of
 * TextView fields to the on-screen invoice layout. setData fills them from values stored in
 * MyPrefs and derives the charge, taxes and rate from the package amount. DownloadInvoice inflates
 * a separate invoice layout through the pdfmyxml renderer. It temporarily points the same fields
 * at that page, runs setData on it, and then points them back at the screen. Because all of this
 * goes through shared fields, findbyid must run before setData.
 */
package com.altevio.altevio.activity;

import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.altevio.altevio.R;
import com.altevio.altevio.utils.MyPrefs;
import com.hendrix.pdfmyxml.PdfDocument;
import com.hendrix.pdfmyxml.viewRenderer.AbstractViewRenderer;

import java.io.File;

public class InvoiceActivity extends AppCompatActivity {

    /**
     * The invoice on the screen. findbyid binds the fields to it, and the PDF renderer binds them
     * back to it once its page is filled.
     */
    View include_layout_invoice;

    /**
     * These fields are shared state. Whichever layout findInvoiceViews was last given is the one
     * that setData writes into.
     */
    TextView tv_invoice_rate,tv_invoice_Pkg_month,tv_invoice_discription,tv_invoice_city_pincode,
    tv_invoice_address,tv_invoice_name,tv_invoice_date,tv_invoice_no,tv_invoice_city_state_country,
    tv_invoice_mobile,tv_invoice_email,tv_invoice_igst,tv_invoice_cgst,tv_invoice_sgst,tv_invoice_sub_total,
    tv_invoice_GstNo,tv_invoice_Icharge, tv_invoice_total,tv_invoice_pkg_expDate;

    FloatingActionButton FAbtn_invoiceDownload;

    /**
     * Name of the folder, directly under external storage, that DownloadInvoice saves the PDF in.
     */
    public String Foldername = "Discount World";

   @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: setData dereferences the TextView fields, so it only works after
        // findbyid has bound them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);
        SetUpToolBar();
        findbyid();
        setData();
        FAbtn_invoiceDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadInvoice();
            }
        });
    }

    public void findbyid(){

       include_layout_invoice = findViewById(R.id.include_layout_invoice);
       findInvoiceViews(include_layout_invoice);
       FAbtn_invoiceDownload = (FloatingActionButton)findViewById(R.id.FAbtn_invoiceDownload);
   }

   /**
    * Binds the invoice TextViews inside the given invoice layout: the one on the screen, or the
    * page that DownloadInvoice renders into the PDF.
    */
   public void findInvoiceViews(View include_layout_invoice) {
       tv_invoice_GstNo = (TextView)include_layout_invoice.findViewById(R.id.tv_invoice_GstNo);
       tv_invoice_pkg_expDate = (TextView)include_layout_invoice.findViewById(R.id.tv_invoice_pkg_expDate);
       tv_invoice_email = (TextView)include_layout_invoice.findViewById(R.id.tv_invoice_email);
       tv_invoice_total = (TextView)include_layout_invoice.findViewById(R.id.tv_invoice_total);
       tv_invoice_Icharge = (TextView)include_layout_invoice.findViewById(R.id.tv_invoice_Icharge);
       tv_invoice_igst= (TextView)include_layout_invoice.findViewById(R.id.tv_invoice_igst);
       tv_invoice_cgst = (TextView)include_layout_invoice.findViewById(R.id.tv_invoice_cgst);
       tv_invoice_sgst = (TextView)include_layout_invoice.findViewById(R.id.tv_invoice_sgst);
       tv_invoice_sub_total = (TextView)include_layout_invoice.findViewById(R.id.tv_invoice_sub_total);
       tv_invoice_rate= (TextView)include_layout_invoice.findViewById(R.id.tv_invoice_rate);
       tv_invoice_Pkg_month= (TextView)include_layout_invoice.findViewById(R.id.tv_invoice_Pkg_month);
       tv_invoice_discription = (TextView)include_layout_invoice.findViewById(R.id.tv_invoice_discription);
       tv_invoice_city_pincode = (TextView)include_layout_invoice.findViewById(R.id.tv_invoice_city_pincode);
       tv_invoice_address = (TextView)include_layout_invoice.findViewById(R.id.tv_invoice_address);
       tv_invoice_name = (TextView)include_layout_invoice.findViewById(R.id.tv_invoice_name);
       tv_invoice_date = (TextView)include_layout_invoice.findViewById(R.id.tv_invoice_date);
       tv_invoice_no = (TextView)include_layout_invoice.findViewById(R.id.tv_invoice_no);
       tv_invoice_city_state_country = (TextView)include_layout_invoice.findViewById(R.id.tv_invoice_city_state_country);
       tv_invoice_mobile = (TextView)include_layout_invoice.findViewById(R.id.tv_invoice_mobile);

   }

   public void setData(){

        String city = MyPrefs.readString(InvoiceActivity.this,"CITY","none");
        String State = MyPrefs.readString(InvoiceActivity.this,"STATE","none");
        String country = MyPrefs.readString(InvoiceActivity.this,"COUNTRY","none");
        // The PIN code is stored as an integer. When it is missing it reads as 0, so the line
        // shows for example "Pune-0".
        String pin = String.valueOf(MyPrefs.readInteger(InvoiceActivity.this,"PIN_CODE",0));
        String address = MyPrefs.readString(InvoiceActivity.this,"ADDRESS","none");;
        String name = MyPrefs.readString(InvoiceActivity.this,"NAME","none");
        String Actiondate = MyPrefs.readString(InvoiceActivity.this,"ACTIVATION_DATE","none") ;
        String memberId = MyPrefs.readString(InvoiceActivity.this,"MEMBER_ID","none");
        String Email = MyPrefs.readString(InvoiceActivity.this,"EMAIL","none");
        String gstNo = MyPrefs.readString(InvoiceActivity.this,"GST_NUMBER","none");
        String expdate = MyPrefs.readString(InvoiceActivity.this,"EXP_DATE","none");
        // If either key is missing, 400 is used. With an amount of 400 the invoice shows 8.00
        // charge, 36.00 for each tax and 320.00 rate.
        long mobile = MyPrefs.readLong(InvoiceActivity.this,"MOBILE",400L);
        int amount = MyPrefs.readInteger(InvoiceActivity.this,"PACKAGE_AMOUNT",400);

        // City and PIN are joined with a dash. City, state and country are joined with commas and
        // no spaces, e.g. "Pune,MH,India".
        tv_invoice_city_pincode.setText(city + "-"+ pin);
        tv_invoice_address.setText(address);
        tv_invoice_name.setText(name);
        tv_invoice_date.setText(Actiondate);
        tv_invoice_no.setText(memberId);
        tv_invoice_city_state_country.setText(city +","+ State +","+ country);
        tv_invoice_mobile.setText("Phone: " + String.valueOf(mobile));
        tv_invoice_email.setText("Email: " + Email);
        tv_invoice_GstNo.setText("GST No : " + gstNo);
        // The total is the raw stored amount, printed without decimals, while the derived values
        // below get two decimals.
        tv_invoice_total.setText(String.valueOf(amount));

        // 2% charge, 9% CGST and 9% SGST are taken out of the package amount
        float charge = (float) amount * 2 / 100;
        // String.format uses the device's default locale, so the decimal separator can be a comma
        // on some devices.
        String chargeText = String.format("%.2f",charge);
        tv_invoice_Icharge.setText(chargeText);

        // IGST is always printed as a fixed "0/-"; no amount is computed for it.
        tv_invoice_igst.setText("0/-");

        float tax = (float) amount * 9 /100;
        String taxText = String.format("%.2f",tax);
        tv_invoice_cgst.setText(taxText);
        tv_invoice_sgst.setText(taxText);

        // The rate is what is left after the charge and both taxes. For an amount of 1000 that is
        // 1000 − 20 − 90 − 90 = 800.00, shown as both sub total and rate, while the total still
        // reads 1000.
        float rate = (float)amount - charge - tax - tax;
        String rateText = String.format("%.2f",rate);
        tv_invoice_sub_total.setText(rateText);
        tv_invoice_rate.setText(rateText);

        // The months and the description are fixed text, not read from storage.
        tv_invoice_Pkg_month.setText("12/-");
        tv_invoice_discription.setText("Package");
        tv_invoice_pkg_expDate.setText(expdate);
    }

    /**
     * Sets "My Invoice" as the toolbar title with a white back arrow. Pressing the arrow closes
     * the activity with the slide-left animation.
     */
    public void SetUpToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.Invoice_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("My Invoice");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
    }

    /**
     * Builds a one-page PDF from R.layout.invoice and hands creation to the pdfmyxml PdfDocument.
     * The outcome is only reported later through its listener.
     */
    public void DownloadInvoice(){

       // The member name from MyPrefs becomes part of the file name. When no name is stored it
       // becomes "none_Invoice".
       String Name =  MyPrefs.readString(InvoiceActivity.this,"NAME","none");

       // 1) Set the folder where the PDF will be created
        String dirPath = Environment.getExternalStorageDirectory() + File.separator + Foldername+ File.separator;
        File savedDirectory = new File(dirPath);

        // 2) Inflate a layout, and populate it dynamically using a renderer
        AbstractViewRenderer page = new AbstractViewRenderer(InvoiceActivity.this,R.layout.invoice) {
            private String _text;

            public void setText(String text) {
                _text = text;
            }

            @Override
            protected void initView(View view) {
                // The rendered page gets the values setData puts on the screen; the fields are then
                // bound back to the screen's invoice.
                findInvoiceViews(view);
                // setData now writes into the PDF page's views, because findInvoiceViews just
                // rebound the fields to them.
                setData();
                // Without this rebinding, later setData calls would keep writing into the rendered
                // page instead of the screen.
                findInvoiceViews(include_layout_invoice);
            }
        };

        // 3) Indicate that it will be reused
        page.setReuseBitmap(true);

        PdfDocument doc = new PdfDocument(InvoiceActivity.this);
        doc.addPage(page);

        // 4) The size of the final PDF
        doc.setRenderWidth(2115);
        doc.setRenderHeight(1500);
        // 6) set Orientation
        doc.setOrientation(PdfDocument.A4_MODE.PORTRAIT);

        // 7) set progress text before progress dialog start showing
        doc.setProgressTitle(R.string.gen_please_wait);
        doc.setProgressMessage(R.string.gen_pdf_file);

        // 8) Name of the final PDF

        doc.setFileName(Name+"_Invoice");

        // 9) The folder where the PDF will be stored
        doc.setSaveDirectory(savedDirectory);
        // 10) If true, inflate will be called on the main thread.
        doc.setInflateOnMainThread(false);

        // 11) listener to receive callbacks
        doc.setListener(new PdfDocument.Callback() {
            @Override
            public void onComplete(File file) {
                // Success is only logged; an error is also shown to the user.
                Log.i("PDF_MY_XML", "-------Complete" + file.getAbsolutePath());
            }
            @Override
            public void onError(Exception e) {
                Log.i("PDF_MY_XML", "---------------Error:- "+e.toString());
                Toast.makeText(InvoiceActivity.this, "Invoice Not Saved!! \n Please Try Again", Toast.LENGTH_SHORT).show();
            }
        });
        // 12) create the pdf
        doc.createPdf(InvoiceActivity.this);

    }

}
