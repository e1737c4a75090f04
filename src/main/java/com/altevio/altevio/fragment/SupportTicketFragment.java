/*
 * Lets the user file a support ticket made of an issue text and an optional gallery image, sent as
 * one multipart request. onCreateView inflates the layout, binds and prefills the views through
 * findbyid, builds the progress dialog, and then wires the click handlers, so those two calls must
 * come before any click. Upload opens the image picker, and onActivityResult keeps the picked URI
 * in Imageuri and shows its name. Submit checks the issue and calls syncSupportTicket, which
 * compresses the image, posts it with the stored member data, and clears the form when the server
 * accepts it. Reset and a successful reply clear the same three values: Imageuri, the file label
 * and the issue.
 */
package com.altevio.altevio.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.support.v4.content.CursorLoader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.altevio.altevio.R;
import com.altevio.altevio.activity.SupportTicketListActivity;
import com.altevio.altevio.model.ResponseSupportTicket;
import com.altevio.altevio.utils.Api;
import com.altevio.altevio.utils.MyPrefs;
import com.altevio.altevio.utils.Constants;
import com.google.gson.Gson;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SupportTicketFragment extends Fragment  {

    /**
     * Set as the host activity's title each time the view is created.
     */
    public static final String TOOLBAR_NAME = "Support Ticket";

    Button btn_Upload, btn_Reset, btn_Support_Submit;
    EditText et_Name, et_Email, et_choosefile;
    TextInputEditText tiET_issue;

    LinearLayout ll_SupportTicket_List;

    /**
     * Request code for the gallery picker; onActivityResult acts only on this code.
     */
    public static final int GET_FROM_GALLERY = 1;
    private static final int PICKFILE_RESULT_CODE = 2;

    /**
     * Created once per view by progressdalog, shown by syncSupportTicket and dismissed on every
     * outcome of that call.
     */
    ProgressDialog progressDialog;
    /**
     * The picked image, or null when there is no attachment; written by onActivityResult, cleared
     * by Reset and by an accepted ticket, read by syncSupportTicket.
     */
    Uri Imageuri = null;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_support_ticket, container, false);
        getActivity().setTitle(TOOLBAR_NAME);
        // Must run before the listeners below, which use the fields it fills.
        findbyid(view);
        // The dialog must exist before Submit can call syncSupportTicket, which shows it.
        progressdalog();

        btn_Upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks one image from external MediaStore images; the chosen URI comes back
                // through onActivityResult under GET_FROM_GALLERY.
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, GET_FROM_GALLERY);
            }
        });

        btn_Support_Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the issue is required. Name and email are not checked here, and
                // syncSupportTicket sends the stored preference values rather than what these
                // fields show.
                if (tiET_issue.getText().toString().trim().isEmpty()) {
                    tiET_issue.setError("Please Enter Issue.");
                } else {
                    syncSupportTicket();
                }
            }
        });

        btn_Reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the attachment and the issue but leaves the prefilled name and email.
                Imageuri = null;
                et_choosefile.setText(null);
                tiET_issue.setText(null);
            }
        });

        ll_SupportTicket_List.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), SupportTicketListActivity.class);
                startActivity(intent);
                // Slides the list screen in from the right, over this one.
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });

        return view;
    }

    public void findbyid(View v) {
        // "-" is shown when the preference was never stored.
        String NAME = MyPrefs.readString(getActivity(), "NAME", "-");
        String EMAIL = MyPrefs.readString(getActivity(), "EMAIL", "-");


        btn_Upload = (Button) v.findViewById(R.id.btn_Upload);
        btn_Reset = (Button) v.findViewById(R.id.btn_Reset);
        btn_Support_Submit = (Button) v.findViewById(R.id.btn_Support_Submit);

        et_Name = (EditText) v.findViewById(R.id.et_Name);
        et_Email = (EditText) v.findViewById(R.id.et_Email);
        et_choosefile = (EditText) v.findViewById(R.id.et_choosefile);

        et_Name.setText(NAME);
        et_Email.setText(EMAIL);

        tiET_issue = (TextInputEditText) v.findViewById(R.id.tiET_issue);

        ll_SupportTicket_List = (LinearLayout) v.findViewById(R.id.ll_SupportTicket_List);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code is ignored, so an earlier Imageuri stays
        // attached.
        if (requestCode == GET_FROM_GALLERY && resultCode == Activity.RESULT_OK) {

            Imageuri = data.getData();
            // The label shows a readable file name, while the full URI appears only in the toast.
            et_choosefile.setText(getFileName(Imageuri));
            Toast.makeText(getActivity(), "selected image:-" + Imageuri, Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Shows the dialog, reads member id, name, email and token from preferences ("-" when absent),
     * builds the optional image part, and enqueues the upload. It returns before the reply
     * arrives, and all later UI changes happen in the callbacks.
     */
    public void syncSupportTicket() {
        // The dialog cannot be cancelled, so it stays up until an image that cannot be sent,
        // onResponse or onFailure dismisses it.
        progressDialog.show();
        String MEMBER_ID = MyPrefs.readString(getActivity(), "MEMBER_ID", "-");
        String NAME = MyPrefs.readString(getActivity(), "NAME", "-");
        String EMAIL = MyPrefs.readString(getActivity(), "EMAIL", "-");
        String TOKEN = MyPrefs.readString(getActivity(), "TOKEN", "-");

        // Already known to be non-empty, because the Submit handler checks it before calling.
        String issue = tiET_issue.getText().toString().trim();

        // Stay null when no image is attached, and body is passed to the call as null.
        MultipartBody.Part body = null;
        File finalFile = null;
        if (Imageuri != null) {
            // An image without a filesystem path, or one that cannot be compressed, is not sent:
            // the dialog closes and the form stays as it is.
            String path = getRealPathFromURI(Imageuri);
            if (path == null) {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "File Not Found!", Toast.LENGTH_SHORT).show();
                return;
            }
            File file = new File(path);
            try {
                // Compressor writes a smaller copy of the image; the copy is uploaded, not the
                // original file.
                finalFile = new Compressor(getActivity()).compressToFile(file);
            } catch (IOException e) {
                e.printStackTrace();
                Log.d("PlusOneDummyView", "--------------syncSupportTicket() called:- " + e.getMessage());
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Somthing Wrong!! \n Please Try Again", Toast.LENGTH_SHORT).show();
                return;
            }


            // The media type comes from the picked URI (for example image/jpeg), while the file
            // name and bytes come from the compressed copy.
            RequestBody rb = RequestBody.create(MediaType.parse(getActivity().getContentResolver().getType(Imageuri)), finalFile);
            // The server receives the image under the form field "supportTicket".
            body = MultipartBody.Part.createFormData("supportTicket", finalFile.getName(), rb);
        }

        // A new client is built on every submit, allowing up to 100 seconds each to connect, read
        // and write.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.connectTimeout(100, TimeUnit.SECONDS);
        httpClient.readTimeout(100, TimeUnit.SECONDS);
        httpClient.writeTimeout(100, TimeUnit.SECONDS);

        // The token goes first, then member id, name, email and issue as form text parts, then the
        // image part or null.
        new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build()
                .create(Api.class)
                .putMerchantSupportTicket(
                        TOKEN,
                        RequestBody.create(MultipartBody.FORM, MEMBER_ID),
                        RequestBody.create(MultipartBody.FORM, NAME),
                        RequestBody.create(MultipartBody.FORM, EMAIL),
                        RequestBody.create(MultipartBody.FORM, issue),
                        body
                )
                .enqueue(new Callback<ResponseSupportTicket>() {
                    @Override
                    public void onResponse(Call<ResponseSupportTicket> call, Response<ResponseSupportTicket> response) {
                        // Once the fragment has left its activity, the reply changes nothing, not
                        // even the dialog.
                        if (getActivity() == null) return;
                        ResponseSupportTicket responce = response.body();
                        Log.e("syncSupportTicket", "Success---------------" + responce);
                        // A true flag clears the attachment and issue so the form is ready for a
                        // new ticket. On false or no body the input stays for another attempt. The
                        // server message, or without a body a generic one, is shown either way.
                        if (responce != null && responce.isFlag()) {

                            Imageuri = null;
                            et_choosefile.setText(null);
                            tiET_issue.setText(null);
                            Toast.makeText(getActivity(), responce.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), responce != null ? responce.getMessage() : "Somthing Wrong!! \n Please Try Again", Toast.LENGTH_SHORT).show();
                        }

                        // Dismissed after the toast in both branches.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<ResponseSupportTicket> call, Throwable t) {
                        // Same guard as in onResponse: a failure after leaving the screen shows
                        // nothing.
                        if (getActivity() == null) return;

                        Toast.makeText(getActivity(), "Somthing Wrong!! \n Please Try Again", Toast.LENGTH_SHORT).show();
                        Log.e("syncSupportTicket", "error---------------" + t.toString());
                        progressDialog.dismiss();

                    }
                });
    }

    public void progressdalog() {
        // Bound to the current activity, so this must run while the fragment is attached.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Processing...");
        // Back presses and outside touches cannot close it; only code calls dismiss.
        progressDialog.setCancelable(false);
    }

    /**
     * Resolves a URI to the path in its MediaStore DATA column, reading only the first row. Null
     * when the provider gives no cursor, no row, no such column or no value in it.
     */
    private String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(getActivity(), contentUri, proj, null, null, null);
        // loadInBackground runs the query synchronously on the calling thread, which here is the
        // UI thread.
        Cursor cursor = loader.loadInBackground();
        if (cursor == null) return null;
        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        String result = column_index != -1 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
        cursor.close();
        return result;
    }

    /**
     * Suppresses the lint warning that getColumnIndex may return -1, which is then passed straight
     * to getString.
     */
    @SuppressLint("Range")
    public String getFileName(Uri uri) {
        String result = null;
        // Other schemes, such as file URIs, skip the query and go straight to the path fallback.
        if (uri.getScheme().equals("content")) {
            Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (result == null) {
            result = uri.getPath();

            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }

}
