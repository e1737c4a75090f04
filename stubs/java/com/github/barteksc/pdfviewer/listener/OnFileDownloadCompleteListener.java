// Stand-in for OnFileDownloadCompleteListener of AndroidPdfViewer (com.github.barteksc:android-pdf-viewer), which is not
// served here. Written from HowItWorkFragment's use; PDFView (stand-in) calls it with the downloaded file.
package com.github.barteksc.pdfviewer.listener;

import java.io.File;

public interface OnFileDownloadCompleteListener {
    void onDownloadComplete(File file);
}
