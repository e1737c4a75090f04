// Stand-in for OnErrorListener of AndroidPdfViewer (com.github.barteksc:android-pdf-viewer), which is not
// served here. Written from HowItWorkFragment's use; PDFView (stand-in) calls it with a failed download or an unreadable file.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
