// Stand-in for DefaultScrollHandle of AndroidPdfViewer (com.github.barteksc:android-pdf-viewer),
// which is not served here. Written from HowItWorkFragment's use (the Context constructor, handed
// to PDFView.Configurator.scrollHandle). Pages are not drawn by the PDFView stand-in, so this
// handle is a small label at the view's right edge showing "page / page count".
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class DefaultScrollHandle extends TextView {

    public DefaultScrollHandle(Context context) {
        super(context);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.parseColor("#DDDDDD"));
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
    }

    /** Called by PDFView: puts this (new) handle at the top right of the given view. */
    public void setupLayout(ViewGroup pdfView) {
        pdfView.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /** Called by PDFView: shows the 0-based page as "page / count". */
    public void setPageNum(int page, int pageCount) {
        setText((page + 1) + " / " + pageCount);
    }

    /** Called by PDFView: removes this handle from its parent. */
    public void destroyLayout() {
        ((ViewGroup) getParent()).removeView(this);
    }
}
