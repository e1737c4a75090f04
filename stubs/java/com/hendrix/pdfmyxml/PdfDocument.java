// Stand-in for PdfDocument of the PdfMyXml library (com.github.hendrix:pdfmyxml), which is not
// served here. Written from InvoiceActivity's calls: addPage, setRenderWidth, setRenderHeight,
// setOrientation(A4_MODE.PORTRAIT), setProgressTitle, setProgressMessage, setFileName,
// setSaveDirectory, setInflateOnMainThread(false), setListener(Callback) and createPdf(Context).
// It does the work with pdfbox-android: createPdf shows a non-cancelable progress dialog (when
// given an Activity), then on a worker thread with its own Looper, for each page, inflates the
// renderer's layout, calls its initView and lays it out at the render size, and writes
// <fileName>.pdf into the save directory (created if missing): one portrait A4 page per renderer,
// the laid-out page scaled to fit, and every visible TextView's text drawn line by line at its
// laid-out place in Helvetica at the scaled text size. No bitmap or background is drawn (text
// only). On the main thread it then dismisses the dialog and calls onComplete(file), or
// onError(e) if anything failed. The orientation and inflate-on-main-thread settings are accepted
// and not kept (the app asks for portrait, inflated on the worker thread).
package com.hendrix.pdfmyxml;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hendrix.pdfmyxml.viewRenderer.AbstractViewRenderer;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.font.PDFont;
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PdfDocument {

    /** Page orientation of the A4 pages written. */
    public enum A4_MODE {
        PORTRAIT
    }

    public interface Callback {
        void onComplete(File file);

        void onError(Exception e);
    }

    private final Context context;
    private final List<AbstractViewRenderer> pages = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int renderWidth;
    private int renderHeight;
    private int progressTitle;
    private int progressMessage;
    private String fileName;
    private File saveDirectory;
    private Callback listener;

    public PdfDocument(Context context) {
        this.context = context;
    }

    public void addPage(AbstractViewRenderer page) {
        pages.add(page);
    }

    /** Width in pixels at which each page's layout is laid out. */
    public void setRenderWidth(int renderWidth) {
        this.renderWidth = renderWidth;
    }

    /** Height in pixels at which each page's layout is laid out. */
    public void setRenderHeight(int renderHeight) {
        this.renderHeight = renderHeight;
    }

    public void setOrientation(A4_MODE orientation) {
    }

    /** String resource for the progress dialog's title. */
    public void setProgressTitle(int resId) {
        this.progressTitle = resId;
    }

    /** String resource for the progress dialog's message. */
    public void setProgressMessage(int resId) {
        this.progressMessage = resId;
    }

    /** File name without the ".pdf" extension. */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setSaveDirectory(File saveDirectory) {
        this.saveDirectory = saveDirectory;
    }

    public void setInflateOnMainThread(boolean inflateOnMainThread) {
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    /** Builds the PDF in the background; the listener hears the result on the main thread. */
    public void createPdf(Context ctx) {
        final ProgressDialog dialog = showProgress(ctx);
        final HandlerThread worker = new HandlerThread("PdfDocument");
        worker.start();
        final Handler workerHandler = new Handler(worker.getLooper());

        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    finish(dialog, writePdf(renderPages()), null);
                } catch (Exception e) {
                    finish(dialog, null, e);
                }
                worker.quitSafely();
            }
        });
    }

    private ProgressDialog showProgress(Context ctx) {
        if (!(ctx instanceof Activity) || ((Activity) ctx).isFinishing()) {
            return null;
        }
        ProgressDialog dialog = new ProgressDialog(ctx);
        dialog.setTitle(ctx.getString(progressTitle));
        dialog.setMessage(ctx.getString(progressMessage));
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    private List<View> renderPages() {
        List<View> views = new ArrayList<>();
        for (AbstractViewRenderer page : pages) {
            views.add(page.render(renderWidth, renderHeight));
        }
        return views;
    }

    private File writePdf(List<View> views) throws IOException {
        if (!saveDirectory.isDirectory() && !saveDirectory.mkdirs()) {
            throw new IOException("Cannot create " + saveDirectory);
        }
        if (!PDFBoxResourceLoader.isReady()) {
            PDFBoxResourceLoader.init(context.getApplicationContext());
        }
        File file = new File(saveDirectory, fileName + ".pdf");
        PDDocument document = new PDDocument();
        try {
            for (View view : views) {
                PDRectangle size = PDRectangle.A4;
                PDPage page = new PDPage(size);
                document.addPage(page);
                float scale = Math.min(size.getWidth() / renderWidth, size.getHeight() / renderHeight);
                PDPageContentStream stream = new PDPageContentStream(document, page);
                try {
                    drawTexts(stream, view, 0, 0, scale, size.getHeight());
                } finally {
                    stream.close();
                }
            }
            document.save(file);
        } finally {
            document.close();
        }
        return file;
    }

    /** Draws the texts of view and its children; (left, top) is view's place on the page in pixels. */
    private void drawTexts(PDPageContentStream stream, View view, float left, float top, float scale,
                           float pageHeight) throws IOException {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            drawText(stream, (TextView) view, left, top, scale, pageHeight);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                drawTexts(stream, child, left + child.getLeft() - view.getScrollX(),
                        top + child.getTop() - view.getScrollY(), scale, pageHeight);
            }
        }
    }

    private void drawText(PDPageContentStream stream, TextView textView, float left, float top, float scale,
                          float pageHeight) throws IOException {
        Layout layout = textView.getLayout();
        CharSequence text = layout != null ? layout.getText() : textView.getText();
        if (text == null || text.toString().trim().isEmpty()) {
            return;
        }
        PDFont font = PDType1Font.HELVETICA;
        float fontSize = textView.getTextSize() * scale;
        int color = textView.getCurrentTextColor();
        // Backgrounds are not drawn, so text too light for white paper is written in black.
        boolean light = (0.299f * Color.red(color) + 0.587f * Color.green(color) + 0.114f * Color.blue(color)) > 200f;
        if (light) {
            color = Color.BLACK;
        }
        float x0 = left + textView.getTotalPaddingLeft();
        float y0 = top + textView.getTotalPaddingTop();
        if (layout == null) {
            showLine(stream, font, fontSize, color, text.toString(),
                    x0 * scale, pageHeight - (y0 + textView.getTextSize()) * scale);
            return;
        }
        for (int line = 0; line < layout.getLineCount(); line++) {
            String lineText = text.subSequence(layout.getLineStart(line), layout.getLineEnd(line)).toString();
            showLine(stream, font, fontSize, color, lineText,
                    (x0 + layout.getLineLeft(line)) * scale,
                    pageHeight - (y0 + layout.getLineBaseline(line)) * scale);
        }
    }

    private void showLine(PDPageContentStream stream, PDFont font, float fontSize, int color, String line,
                          float x, float y) throws IOException {
        String printable = printable(font, line).trim();
        if (printable.isEmpty()) {
            return;
        }
        stream.beginText();
        stream.setFont(font, fontSize);
        stream.setNonStrokingColor(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f);
        stream.newLineAtOffset(x, y);
        stream.showText(printable);
        stream.endText();
    }

    /** Keeps the characters the font can write; line breaks become spaces, others become '?'. */
    private static String printable(PDFont font, String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            i += Character.charCount(codePoint);
            if (Character.isWhitespace(codePoint)) {
                out.append(' ');
                continue;
            }
            if (Character.isISOControl(codePoint)) {
                continue;
            }
            String ch = new String(Character.toChars(codePoint));
            try {
                font.encode(ch);
                out.append(ch);
            } catch (IllegalArgumentException | IOException e) {
                out.append('?');
            }
        }
        return out.toString();
    }

    private void finish(final ProgressDialog dialog, final File file, final Exception error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (error != null) {
                    listener.onError(error);
                } else {
                    listener.onComplete(file);
                }
            }
        });
    }
}
