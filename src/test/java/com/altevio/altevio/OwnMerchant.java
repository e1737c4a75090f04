/*
 * Creates a throwaway merchant for tests. The constructor starts TestBackend, registers a new
 * account through the app's Retrofit Api with a random mobile, logs in with the returned id, and
 * keeps the member id and token that the login stored. The helper methods reuse that Api and token
 * to add discounts and support tickets as this merchant, and they build multipart parts from a
 * bundled PNG. Other helpers check a two-page list and install a content provider that serves one
 * picked image. Construction must come first, because the instance helpers need api, id and token.
 */
package com.altevio.altevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.altevio.altevio.model.ResponceChangePass;
import com.altevio.altevio.utils.Api;
import com.altevio.altevio.utils.Constants;
import com.altevio.altevio.utils.MyPrefs;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * A fresh merchant of the test's own, registered through the app's Api and logged in through the
 * real LoginActivity, so list counts are exact; and the gallery a host would supply for picks.
 */
final class OwnMerchant {

    /**
     * Served by Gallery once setUpGallery has registered it under the "test.gallery" authority.
     */
    static final Uri PICKED = Uri.parse("content://test.gallery/images/1");

    final Api api;
    final String id, token;
    /** The dashboard intent the login started. */
    final Intent dashboard;

    OwnMerchant() throws IOException {
        TestBackend.start();
        api = new Retrofit.Builder().baseUrl(Constants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create()).build().create(Api.class);
        // Adds 0 to 999999998 to 7000000000, so the mobile is always ten digits starting with 7
        // and never matches the 8-prefixed numbers of the merchant sign-up test.
        String mobile = String.valueOf(7000000000L + new Random().nextInt(999999999));
        // Each text field goes as a form part and the three card images as PNG file parts; the
        // reply's flag says whether the backend accepted.
        ResponceChangePass reg = api.getMerchantRegistration(t("Own Merchant"), t(mobile), t("ALTS1001"), t("Male"),
                t("01/01/1990"), t("own" + mobile + "@mail.test"), t("Own@123"), t("ABCDE1234F"), t("123412341234"),
                t("1 Test Road"), t(""), t("395001"), t("Surat"), t("Gujarat"), t("India"), t("Own Shop"),
                png("panCardImage"), png("aadhaarFrontImage"), png("aadhaarBackImage"), t("21.17"), t("72.83"),
                t("")).execute().body();
        // On refusal the backend's message becomes the assertion message.
        assertTrue(reg.getMessage(), reg.isFlag());
        // The id is the text after the last space of the success message, so a message ending "...
        // X" logs in as X; this relies on the id being the message's last word.
        dashboard = TestBackend.login(reg.getMessage().substring(reg.getMessage().lastIndexOf(' ') + 1), "Own@123");
        // id and token come from what the login stored, not from the registration reply, so they
        // match what the app itself will use.
        id = MyPrefs.readString(RuntimeEnvironment.getApplication(), "MEMBER_ID", null);
        token = MyPrefs.readString(RuntimeEnvironment.getApplication(), "TOKEN", null);
    }

    static RequestBody t(String s) {
        // Sends the value as a plain form field.
        return RequestBody.create(MultipartBody.FORM, s);
    }

    /**
     * Every image part carries the same bundled PNG under the file name "p.png"; only the form
     * field name varies.
     */
    static MultipartBody.Part png(String part) throws IOException {
        return MultipartBody.Part.createFormData(part, "p.png",
                RequestBody.create(MediaType.parse("image/png"), pngBytes()));
    }

    static byte[] pngBytes() throws IOException {
        // Read from the test classpath; if the resource is missing, getResourceAsStream returns
        // null and the read throws.
        try (InputStream in = OwnMerchant.class.getResourceAsStream("/backend/files/discount/discount.png")) {
            return in.readAllBytes();
        }
    }

    /** Adds a Food discount (the one before moves to the deleted list) under the given name. */
    void addDiscount(String name, String discount) throws IOException {
        addDiscount(name, "Food", discount);
    }

    void addDiscount(String name, String category, String discount) throws IOException {
        // Phone, shop, address and coordinates are fixed; only name, category and discount vary,
        // and the call must report success.
        assertTrue(api.addMerchantDiscount(token, t(id), t(name), t("7000000000"), t("Own Shop"), t("1 Test Road"),
                t(category), t(discount), t("21.17"), t("72.83"), png("image")).execute().body().isFlag());
    }

    void addTicket(String issue) throws IOException {
        // The last argument, an attachment part, is left null.
        assertTrue(api.putMerchantSupportTicket(token, t(id), t("Own Merchant"), t("own@mail.test"), t(issue), null)
                .execute().body().isFlag());
    }

    /** A list of 11 items on page 0: Next leads to a page of 1, Previous back to 10, the buttons following. */
    static void assertElevenPage(Button next, Button pre, RecyclerView.Adapter<?> adapter) {
        // Page 0 of eleven items allows only Next; after Next one item remains and only Previous
        // is enabled; Previous brings back ten, so a page holds ten.
        assertTrue(next.isEnabled());
        assertFalse(pre.isEnabled());
        next.performClick();
        assertEquals(1, adapter.getItemCount());
        assertFalse(next.isEnabled());
        assertTrue(pre.isEnabled());
        pre.performClick();
        assertEquals(10, adapter.getItemCount());
    }

    /** Registers the gallery provider that serves PICKED as a PNG file, as the host's media store would. */
    static void setUpGallery() throws IOException {
        // Writes to the same file name that Gallery.file() resolves through its own context, so
        // both must keep "picked.png".
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(pngBytes());
        }
        // Robolectric creates and attaches the provider; without this call PICKED resolves to
        // nothing.
        Robolectric.setupContentProvider(Gallery.class, "test.gallery");
    }

    /**
     * Every query, whatever the Uri or projection, returns one row whose "_data" is the file's
     * path, and openFile hands that file back read-only, so callers can read the image either by
     * path or by stream.
     */
    public static class Gallery extends ContentProvider {
        File file() {
            return new File(getContext().getFilesDir(), "picked.png");
        }

        @Override
        public boolean onCreate() {
            // Nothing to prepare; the file is looked up on each call.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[] {"_data", "_display_name"});
            c.addRow(new Object[] {file().getPath(), "picked.png"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(file(), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public Uri insert(Uri uri, ContentValues v) {
            // Writes are not supported: insert returns no Uri, and delete and update report zero
            // rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }
}
