// Stand-in for OnLoadCompleteListener of AndroidPdfViewer (com.github.barteksc:android-pdf-viewer), which is not
// served here. Written from HowItWorkFragment's use; PDFView (stand-in) calls it with loaded: its page count.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
