// Stand-in for AbstractViewRenderer of the PdfMyXml library (com.github.hendrix:pdfmyxml), which is
// not served here. Written from InvoiceActivity's use: constructed with a Context and a layout id,
// setReuseBitmap(boolean), and the abstract initView(View) that fills the inflated page.
// PdfDocument (stand-in) calls render(width, height): inflate the layout (or, with reuse on, the
// view inflated for the previous document), initView, then measure and lay it out at that size.
// No bitmap is drawn: PdfDocument writes the page's texts straight into the PDF, so "reuse" keeps
// the inflated page view instead of a bitmap.
package com.hendrix.pdfmyxml.viewRenderer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class AbstractViewRenderer {

    private final Context context;
    private final int layoutId;
    private boolean reuseBitmap;
    private View view;

    public AbstractViewRenderer(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    /** Fills the freshly inflated page before it is laid out and written. */
    protected abstract void initView(View view);

    /** With true, later documents reuse this page's inflated view rather than inflating again. */
    public void setReuseBitmap(boolean reuseBitmap) {
        this.reuseBitmap = reuseBitmap;
    }

    /**
     * Called by PdfDocument: returns the page view, filled by initView and laid out at
     * width x height pixels.
     */
    public View render(int width, int height) {
        View page = reuseBitmap && view != null ? view : LayoutInflater.from(context).inflate(layoutId, null);
        view = reuseBitmap ? page : null;
        initView(page);
        page.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, width, height);
        return page;
    }
}
