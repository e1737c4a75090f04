// Stand-in for AbstractViewRenderer of the PdfMyXml library (com.github.hendrix:pdfmyxml), which is
// not served here. Written from InvoiceActivity's use: constructed with a Context and a layout id,
// setReuseBitmap(boolean), and the abstract initView(View) that fills the inflated page.
// PdfDocument (stand-in) calls render(width, height): inflate the layout, initView, then measure
// and lay it out at that size. No bitmap is drawn (PdfDocument writes the page's texts straight
// into the PDF), and each render inflates afresh, so the reuse flag is accepted and not kept.
package com.hendrix.pdfmyxml.viewRenderer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class AbstractViewRenderer {

    private final Context context;
    private final int layoutId;

    public AbstractViewRenderer(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    /** Fills the freshly inflated page before it is laid out and written. */
    protected abstract void initView(View view);

    public void setReuseBitmap(boolean reuseBitmap) {
    }

    /**
     * Called by PdfDocument: returns the page view, filled by initView and laid out at
     * width x height pixels.
     */
    public View render(int width, int height) {
        View page = LayoutInflater.from(context).inflate(layoutId, null);
        initView(page);
        page.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, width, height);
        return page;
    }
}
