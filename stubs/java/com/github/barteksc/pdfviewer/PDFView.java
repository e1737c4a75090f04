// Stand-in for PDFView of AndroidPdfViewer (com.github.barteksc:android-pdf-viewer), which is not
// served here. Written from HowItWorkFragment's calls: fromUrl(url) returns a Configurator
// (enableSwipe, defaultPage, onLoad, onPageChange, swipeHorizontal, scrollHandle, spacing,
// enableAntialiasing, onFileDownload, onError) and loadFromUrl() starts the load.
// A PDF renderer is not rebuilt here: pages are not drawn, and the swipe/spacing/antialiasing
// settings are accepted and not kept. loadFromUrl() really downloads the file off the main thread
// (HttpURLConnection into <cache dir>/pdfview/), opens it with pdfbox-android to count its pages,
// and then on the main thread calls onDownloadComplete(file), loadComplete(pages) and
// onPageChanged(defaultPage, pages), and shows "page / pages" in the scroll handle; a failed
// download or an unreadable file calls onError(t) instead. A newer load supersedes an older one.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnFileDownloadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PDFView extends FrameLayout {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Counts loads; results of a load that is no longer the latest are dropped. */
    private int loadGeneration;
    private DefaultScrollHandle scrollHandle;
    private int pageCount;
    private int currentPage;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromUrl(String url) {
        return new Configurator(url);
    }

    public class Configurator {

        private final String url;
        private int defaultPage;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnPageChangeListener onPageChangeListener;
        private DefaultScrollHandle scrollHandle;
        private OnFileDownloadCompleteListener onFileDownloadCompleteListener;
        private OnErrorListener onErrorListener;

        private Configurator(String url) {
            this.url = url;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            this.onLoadCompleteListener = listener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            this.onPageChangeListener = listener;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            return this;
        }

        public Configurator scrollHandle(DefaultScrollHandle scrollHandle) {
            this.scrollHandle = scrollHandle;
            return this;
        }

        public Configurator spacing(int spacing) {
            return this;
        }

        public Configurator enableAntialiasing(boolean antialiasing) {
            return this;
        }

        public Configurator onFileDownload(OnFileDownloadCompleteListener listener) {
            this.onFileDownloadCompleteListener = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            this.onErrorListener = listener;
            return this;
        }

        /** Downloads the PDF off the main thread and reports the result on the main thread. */
        public void loadFromUrl() {
            load(this);
        }
    }

    private void load(final Configurator config) {
        final int generation = ++loadGeneration;
        pageCount = 0;
        currentPage = 0;
        if (scrollHandle != null) {
            scrollHandle.destroyLayout();
        }
        scrollHandle = config.scrollHandle;
        scrollHandle.setupLayout(this);
        scrollHandle.setText("");
        final Context appContext = getContext().getApplicationContext();
        final File dir = new File(getContext().getCacheDir(), "pdfview");

        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                final File file;
                try {
                    file = download(config.url, dir);
                } catch (final Exception e) {
                    postError(generation, config, e);
                    return;
                }
                int pages;
                try {
                    pages = countPages(appContext, file);
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (generation != loadGeneration) {
                                return;
                            }
                            config.onFileDownloadCompleteListener.onDownloadComplete(file);
                        }
                    });
                    postError(generation, config, e);
                    return;
                }
                final int nbPages = pages;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (generation != loadGeneration) {
                            return;
                        }
                        config.onFileDownloadCompleteListener.onDownloadComplete(file);
                        loaded(config, nbPages);
                    }
                });
            }
        }, "PDFView-load");
        worker.start();
    }

    private void loaded(Configurator config, int nbPages) {
        pageCount = nbPages;
        currentPage = Math.max(0, Math.min(config.defaultPage, nbPages - 1));
        config.onLoadCompleteListener.loadComplete(nbPages);
        scrollHandle.setPageNum(currentPage, pageCount);
        config.onPageChangeListener.onPageChanged(currentPage, pageCount);
    }

    private void postError(final int generation, final Configurator config, final Throwable t) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (generation != loadGeneration) {
                    return;
                }
                config.onErrorListener.onError(t);
            }
        });
    }

    /** Fetches url into dir, under a name made from the URL, and returns the file. */
    private static File download(String url, File dir) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("Cannot create " + dir);
            }
            String name = url.substring(url.lastIndexOf('/') + 1).replaceAll("[^A-Za-z0-9._-]", "_");
            File file = new File(dir, Integer.toHexString(url.hashCode()) + "_" + name);
            File part = new File(dir, file.getName() + ".part");
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            if (file.exists() && !file.delete() || !part.renameTo(file)) {
                throw new IOException("Cannot write " + file);
            }
            return file;
        } finally {
            connection.disconnect();
        }
    }

    /** Opens the file as a PDF and returns its number of pages. */
    private static int countPages(Context context, File file) throws IOException {
        if (!PDFBoxResourceLoader.isReady()) {
            PDFBoxResourceLoader.init(context);
        }
        PDDocument document = PDDocument.load(file);
        try {
            return document.getNumberOfPages();
        } finally {
            document.close();
        }
    }
}
