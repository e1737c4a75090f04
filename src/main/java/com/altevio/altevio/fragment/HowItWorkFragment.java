/*
 * Shows one of three merchant guide PDFs, loaded from server URLs, and offers floating buttons to
 * switch language or to save the current PDF to external storage. Floatingstate records the chosen
 * language and starts at 0, which is English, the PDF shown when the view is created. The download
 * button maps that state to fileName and a URL and starts DownloadFile, which copies the PDF on a
 * background thread into Foldername. The fragment is also the viewer's listener: loadComplete and
 * onError hide the dialog that displayFromUrl shows.
 */
package com.altevio.altevio.fragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.altevio.altevio.R;
import com.altevio.altevio.base.ViewDialog;
import com.altevio.altevio.utils.Constants;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnFileDownloadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class HowItWorkFragment extends Fragment implements OnPageChangeListener, OnLoadCompleteListener,
        OnFileDownloadCompleteListener, OnErrorListener {

    public static final String TOOLBAR_NAME = "How it Work";

    /**
     * Folder under the external storage root. The already-downloaded check and DownloadFile build
     * the same path from it, so both look in the same place.
     */
    public String Foldername = "Deals Portal";

    PDFView pdfView;
    FloatingActionsMenu menuMultipleActions;
    FloatingActionButton FAB_english;
    FloatingActionButton FAB_hindi;
    FloatingActionButton FAB_gujrati;
    FloatingActionButton FAB_download;

    ViewDialog viewDialog;

    /**
     * Each URL is built from Constants.BASE_URL once, when the fragment instance is constructed.
     */
    String EnglishMerchantPdfUrl = Constants.BASE_URL + "assets/assets/MerchantEnglish.pdf";
    String HindiMerchantPdfUrl = Constants.BASE_URL + "assets/assets/MerchantHindi.pdf";
    String GujratiMerchantPdfUrl = Constants.BASE_URL + "assets/assets/MerchantGujarati.pdf";

    /**
     * Chosen language: 0 for English, 1 for Hindi, 2 for Gujarati, as set by the language buttons.
     * As an int field it starts at 0, matching the English PDF shown first and the starting
     * fileName.
     */
    int Floatingstate;

    public HowItWorkFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_how_it_work, container, false);

        getActivity().setTitle(TOOLBAR_NAME);

        findbyid(view);

        // Loads the English PDF on every view creation, whatever value Floatingstate holds.
        displayFromUrl(EnglishMerchantPdfUrl);

        FAB_english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Merchant Pdf
                Floatingstate = 0;
                // Floatingstate is set before loading, so a later download saves the same language
                // that is on screen.
                displayFromUrl(EnglishMerchantPdfUrl);
                // Closes the floating menu after a choice so it does not stay open over the PDF.
                menuMultipleActions.collapse();
                Toast.makeText(getActivity(), "English Clicked", Toast.LENGTH_SHORT).show();
            }
        });

        FAB_hindi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Merchant Pdf
                Floatingstate = 1;
                displayFromUrl(HindiMerchantPdfUrl);
                menuMultipleActions.collapse();
                Toast.makeText(getActivity(), "Hindi Clicked", Toast.LENGTH_SHORT).show();
            }
        });

        FAB_gujrati.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Merchant Pdf
                Floatingstate = 2;
                displayFromUrl(GujratiMerchantPdfUrl);
                menuMultipleActions.collapse();
                Toast.makeText(getActivity(), "Gujrati Clicked", Toast.LENGTH_SHORT).show();
            }
        });

        FAB_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Maps Floatingstate to the name the file is saved under. Any value other than 0,
                // 1 or 2 leaves fileName as it was.
                if (Floatingstate == 0) {
                    fileName = "How It Work EnglishMerchant.pdf";
                } else if (Floatingstate == 1) {
                    fileName = "How It Work HindiMerchant.pdf";
                } else if (Floatingstate == 2) {
                    fileName = "How It Work GujratiMerchant.pdf";
                }
                // Built the same way as folder in DownloadFile. Example: with state 1 the check
                // looks for the external root, then Deals Portal, then How It Work
                // HindiMerchant.pdf.
                String path = Environment.getExternalStorageDirectory() + File.separator + Foldername + File.separator;
                // The saved file ends in ".pdf". The check matches the exact name stored in
                // fileName.
                File file = new File(path + fileName);
                // A file that already exists, such as one from an earlier successful download,
                // blocks a second download, and only the toast appears.
                if (file.exists()) {
                    Toast.makeText(getActivity(), "Alearady Downloaded in " + file, Toast.LENGTH_SHORT).show();
                }else {
                    // Picks the URL for the same language as fileName. The last branch sends any
                    // other value to the English URL.
                    if (Floatingstate == 0) {

                        new DownloadFile().execute(EnglishMerchantPdfUrl);

                    } else if (Floatingstate == 1) {

                        new DownloadFile().execute(HindiMerchantPdfUrl);

                    } else if (Floatingstate == 2) {

                        new DownloadFile().execute(GujratiMerchantPdfUrl);
                    } else {
                        new DownloadFile().execute(EnglishMerchantPdfUrl);
                    }
                }

                // Runs in both branches, after either the toast or the start of the download.
                menuMultipleActions.collapse();

            }
        });

        return view;
    }

    public void findbyid(View view) {
        pdfView = (PDFView) view.findViewById(R.id.pdfView);
        menuMultipleActions = (FloatingActionsMenu) view.findViewById(R.id.menuMultipleActions);
        FAB_english = (FloatingActionButton) view.findViewById(R.id.FAB_english);
        FAB_hindi = (FloatingActionButton) view.findViewById(R.id.FAB_hindi);
        FAB_gujrati = (FloatingActionButton) view.findViewById(R.id.FAB_gujrati);
        FAB_download = (FloatingActionButton) view.findViewById(R.id.FAB_download);

        // The dialog needs the activity. displayFromUrl shows it, so findbyid must run before the
        // first load.
        viewDialog = new ViewDialog(getActivity());
    }

    /**
     * Loads the PDF from a network URL through loadFromUrl. It asks for storage
     * permission first, then shows the dialog, which loadComplete or onError hides.
     */
    private void displayFromUrl(final String pdfUrl) {
        // This only starts the permission request. Loading goes on at once without waiting for the
        // user's answer.
        RequestPermission();
        viewDialog.showDialog();
        // Opens on page 0, scrolls vertically with spacing between pages, and sends the load,
        // page, file and error callbacks to this fragment.
        pdfView.fromUrl(pdfUrl)
                .enableSwipe(true)
                .defaultPage(0)
                .onLoad(this)
                .onPageChange(this)
                .swipeHorizontal(false)
                .scrollHandle(new DefaultScrollHandle(getActivity()))
                .spacing(10) // in dp
                .enableAntialiasing(true)
                .onFileDownload(this)
                .onError(this)
                .loadFromUrl();
    }

    @Override
    public void loadComplete(int nbPages) {
        // nbPages is the page count of the document just loaded.
        Log.e("HowitWork", "loaded----------" + nbPages);
        viewDialog.hideDialog();
    }

    /**
     * Nothing happens on a page change, but displayFromUrl still registers this listener.
     */
    @Override
    public void onPageChanged(int page, int pageCount) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Called when the viewer's own fetch of the file finishes. It only logs and saves nothing into
     * Foldername; DownloadFile does the saving.
     */
    @Override
    public void onDownloadComplete(File file) {
        Log.e("HowitWork", "onDownloadComplete----------" + file);
    }

    @Override
    public void onError(Throwable t) {
        // Hides the dialog shown by displayFromUrl, as loadComplete does on success, so a failed
        // load does not leave it open.
        viewDialog.hideDialog();
        Toast.makeText(getContext(), "error :- " + t, Toast.LENGTH_SHORT).show();
    }

    public void RequestPermission() {
        // DownloadFile writes under the external storage root, which needs WRITE_EXTERNAL_STORAGE.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            // When a rationale should be shown, this branch only logs, and no request is made on
            // this call.
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) // Provide an additional rationale to the user. This would happen if the user denied the request previously, but didn't check the "Don't ask again" checkbox.
            {
                Log.v(ImageLoader.TAG, "----Permission is granted");

            }
            else {
                Log.v(ImageLoader.TAG, "----Permission is revoked");
                // Request code 1 marks this request in the permission result the activity
                // receives.
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        } else {
            Log.v(ImageLoader.TAG, "------- Permission has already been granted");
        }
    }

    /**
     * Copies the PDF at the given URL into Foldername and shows a horizontal progress dialog on
     * the main thread. It saves under fileName, which it reads from the fragment field when it
     * opens the output, not from its parameters. An AsyncTask instance runs only once, so each
     * click creates a new one.
     */
    private class DownloadFile extends AsyncTask<String, String, String> {

        private ProgressDialog progressDialog;
        private String folder;
        /**
         * Set to true only after the file has been fully written. onPostExecute uses it to choose
         * the success text.
         */
        private boolean isDownloaded;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = new ProgressDialog(getActivity());
            this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // Not cancelable, so the user cannot close it during the copy; only onPostExecute
            // dismisses it.
            progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        @Override
        protected String doInBackground(String... sUrl) {

            InputStream input = null;
            OutputStream output = null;
            try {
                // Only the first URL argument is used.
                URL url = new URL(sUrl[0]);
                URLConnection connection = url.openConnection();
                // This connection is used only for the length read next. The bytes come through
                // url.openStream() below, which opens a second connection to the same URL.
                connection.connect();
                // getting file length
                int lenghtOfFile = connection.getContentLength();


                // input stream to read file - with 8k buffer
                input = new BufferedInputStream(url.openStream(), 8192);

                //External directory path to save file
                folder = Environment.getExternalStorageDirectory() + File.separator + Foldername + File.separator;


                //Create folder if it does not exist
                File directory = new File(folder);

                // mkdirs creates Foldername and any missing parent folders. Its result is not
                // checked, so a failure shows up when the FileOutputStream is opened and lands in
                // the catch.
                if (!directory.exists()) {
                    directory.mkdirs();
                }

                // Output stream to write file
                output = new FileOutputStream(folder + fileName);

                // Reads 1 KB at a time from a stream that buffers 8 KB.
                byte data[] = new byte[1024];

                long total = 0;
                int count;

                // read returns -1 at the end of the stream. Each pass writes exactly count bytes.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called. An unknown length (-1) gives no
                    // percentage.
                    if (lenghtOfFile > 0) {
                        // total is a long, so total * 100 does not overflow on large files.
                        // Example: 512000 of 1024000 bytes gives 51200000 / 1024000 = 50.
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                        Log.d("PlusOneDummyView", "-----Progress: " + (int) ((total * 100) / lenghtOfFile));
                    }

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

                Log.d("PlusOneDummyView", "-----Downloaded at: " + folder + fileName);

                // Set only here, after both streams are closed.
                isDownloaded = true;
                return "Downloaded at: " + folder + fileName;

            } catch (Exception e) {
                // Any exception from the connection, file or stream is logged here. The method
                // then returns the generic message instead of the saved path, after closing the
                // streams and removing the partial file, which would else count as downloaded.
                Log.e("Error: ", "-----" + e.getMessage());
                try {
                    if (output != null) output.close();
                    if (input != null) input.close();
                } catch (IOException ignored) {
                }
                if (output != null) {
                    new File(folder + fileName).delete();
                }
            }

            // Reached only after an exception, because the success path has already returned.
            return "Something went wrong";
        }

        /**
         * Parses the percent string published during the copy back to an int from 0 to 100 for the
         * dialog's bar.
         */
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            progressDialog.setProgress(Integer.parseInt(progress[0]));
        }


        @Override
        protected void onPostExecute(String message) {
            // With no activity left, it returns before dismissing the dialog or showing the toast.
            if (getActivity() == null) return;
            progressDialog.dismiss();
            // Shows a fixed success text when the copy finished, and otherwise the message
            // returned by doInBackground.
            Toast.makeText(getContext(), isDownloaded ? "Pdf Successfully Downloaded" : message, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Starts with the English name to match Floatingstate 0. The download click overwrites it and
     * DownloadFile reads it, so the click handler and the background task share it.
     */
    private String fileName = "How It Work EnglishMerchant.pdf";

}
