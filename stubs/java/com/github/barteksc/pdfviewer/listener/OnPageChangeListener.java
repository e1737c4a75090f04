// Stand-in for OnPageChangeListener of AndroidPdfViewer (com.github.barteksc:android-pdf-viewer), which is not
// served here. Written from HowItWorkFragment's use; PDFView (stand-in) calls it with the shown page (0-based) and the page count.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
