/*
 * Lets the merchant post a discount with a category, a discount value and a gallery image.
 * onCreateView binds the views, builds the spinner adapter over CategoryNames and the loading
 * dialog, then requests the category names. The gallery result is decoded into the preview and
 * remembered as Imageuri. Submit runs validate first, then uploads a multipart request built from
 * the form and the merchant values kept in MyPrefs, and clears the form only on success. Each
 * network callback hides the dialog that its request showed.
 */
package com.altevio.altevio.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.CursorLoader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.altevio.altevio.R;
import com.altevio.altevio.activity.DiscountListActivity;
import com.altevio.altevio.base.ViewDialog;
import com.altevio.altevio.model.DataCategoryItem;
import com.altevio.altevio.model.ResponceChangePass;
import com.altevio.altevio.model.ResponseCategoryList;
import com.altevio.altevio.utils.Api;
import com.altevio.altevio.utils.Constants;
import com.altevio.altevio.utils.MyPrefs;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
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

/**
 * Form for the merchant's discount: a category from the server's category list, the discount and
 * a gallery image, sent with the merchant's stored values. "My discounts" opens
 * DiscountListActivity.
 */
public class AddDiscountFragment extends Fragment {

    private static final String TAG = "AddDiscountFragment";
    public static final String TOOLBAR_NAME = "Add Discount";
    /**
     * This request code lets onActivityResult tell the gallery pick apart from other results.
     */
    public static final int GET_FROM_GALLERY = 1;

    Spinner sp_discount_category;
    EditText et_discount;
    ImageView iv_discount_image;
    Button btn_choose_image, btn_discount_submit, btn_my_discounts;

    /**
     * This is the spinner adapter's backing list. It is cleared and refilled in place, so the
     * adapter, which holds this same list, sees the new names after notifyDataSetChanged.
     */
    ArrayList<String> CategoryNames = new ArrayList<>();
    ArrayAdapter<String> categoryAdapter;
    ViewDialog viewDialog;
    /**
     * Set only after a picked image decodes. validate reads null as "no image chosen", and
     * syncAddDiscount turns the URI into a file and a MIME type.
     */
    Uri Imageuri = null;
    Bitmap bitmap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_discount, container, false);
        getActivity().setTitle(TOOLBAR_NAME);
        // findbyid must run before getCategoryList, because the request shows viewDialog and its
        // callback fills categoryAdapter, and both are created in findbyid.
        findbyid(view);
        getCategoryList();

        btn_choose_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a picker over the internal media store's images; the chosen URI comes back
                // in onActivityResult under GET_FROM_GALLERY.
                Intent sIntent = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.INTERNAL_CONTENT_URI);
                startActivityForResult(sIntent, GET_FROM_GALLERY);
            }
        });

        btn_discount_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The upload starts only after validate passes, so syncAddDiscount can count on a
                // selected category and a non-null Imageuri.
                if (validate()) {
                    syncAddDiscount();
                }
            }
        });

        btn_my_discounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DiscountListActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        return view;
    }

    public void findbyid(View v) {
        sp_discount_category = (Spinner) v.findViewById(R.id.sp_discount_category);
        et_discount = (EditText) v.findViewById(R.id.et_discount);
        iv_discount_image = (ImageView) v.findViewById(R.id.iv_discount_image);
        btn_choose_image = (Button) v.findViewById(R.id.btn_choose_image);
        btn_discount_submit = (Button) v.findViewById(R.id.btn_discount_submit);
        btn_my_discounts = (Button) v.findViewById(R.id.btn_my_discounts);

        // The spinner stays empty until the category response fills CategoryNames.
        categoryAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, CategoryNames);
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_discount_category.setAdapter(categoryAdapter);

        viewDialog = new ViewDialog(getActivity());
    }

    /**
     * Fills the spinner with the names of the server's categories.
     */
    public void getCategoryList() {
        // The dialog is shown before enqueue and hidden in every branch of both callbacks.
        viewDialog.showDialog();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build();
        Api api = retrofit.create(Api.class);
        Call<ResponseCategoryList> call = api.getCategoryAdvertise();
        call.enqueue(new Callback<ResponseCategoryList>() {
            @Override
            public void onResponse(Call<ResponseCategoryList> call, Response<ResponseCategoryList> response) {
                ResponseCategoryList responseModel = response.body();
                Log.e(TAG, "---------------CategoryList " + responseModel);
                // There are three outcomes. A true flag replaces all the names, a false flag shows
                // the server's message, and a null body, which Retrofit returns for an
                // unsuccessful HTTP status, shows a generic toast.
                if (responseModel != null && responseModel.isFlag()) {
                    CategoryNames.clear();
                    for (DataCategoryItem item : responseModel.getData()) {
                        CategoryNames.add(item.getName());
                    }
                    categoryAdapter.notifyDataSetChanged();
                } else if (responseModel != null) {
                    Toast.makeText(getActivity(), responseModel.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "Please Try Again", Toast.LENGTH_SHORT).show();
                }
                viewDialog.hideDialog();
            }

            @Override
            public void onFailure(Call<ResponseCategoryList> call, Throwable t) {
                Toast.makeText(getActivity(), "Somthing Wrong!! \n Please Try Again", Toast.LENGTH_SHORT).show();
                Log.e(TAG, "---------------error " + t.toString());
                viewDialog.hideDialog();
            }
        });
    }

    /**
     * The discount must be entered, a category chosen and an image picked.
     */
    public boolean validate() {
        boolean valid = true;
        // The value is trimmed, so a discount of only spaces counts as empty.
        if (et_discount.getText().toString().trim().isEmpty()) {
            et_discount.setError("Please Enter Discount");
            valid = false;
        } else {
            // Clears an error left over from an earlier failed submit.
            et_discount.setError(null);
        }
        // Each check runs only while valid is still true, so just the first problem is reported.
        // An empty discount with no image shows only the discount error. getSelectedItem is null
        // while no categories have loaded.
        if (valid && sp_discount_category.getSelectedItem() == null) {
            Toast.makeText(getActivity(), "Please Select Category", Toast.LENGTH_SHORT).show();
            valid = false;
        }
        if (valid && Imageuri == null) {
            Toast.makeText(getActivity(), "Please Choose Image", Toast.LENGTH_SHORT).show();
            valid = false;
        }
        return valid;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the earlier preview and Imageuri as they were.
        if (requestCode == GET_FROM_GALLERY && resultCode == Activity.RESULT_OK) {
            Uri selectedImage = data.getData();
            try {
                // Imageuri is assigned only after the decode succeeds, so a failed decode keeps
                // the earlier choice and validate still sees the old state.
                bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), selectedImage);
                iv_discount_image.setImageBitmap(bitmap);
                Imageuri = selectedImage;
                Toast.makeText(getActivity(), "selected image:-" + selectedImage, Toast.LENGTH_SHORT).show();
            } catch (FileNotFoundException fileNot) {
                Toast.makeText(getActivity(), "File Not Found!", Toast.LENGTH_SHORT).show();
                fileNot.printStackTrace();
            } catch (IOException e) {
                Toast.makeText(getActivity(), "" + e, Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the discount with the merchant's stored values; the image goes as the part "image".
     */
    public void syncAddDiscount() {
        viewDialog.showDialog();
        // A missing key falls back to its default, "-" for the strings or 400 for MOBILE, and that
        // default is sent as is.
        String MEMBER_ID = MyPrefs.readString(getActivity(), "MEMBER_ID", "-");
        String NAME = MyPrefs.readString(getActivity(), "NAME", "-");
        long MOBILE = MyPrefs.readLong(getActivity(), "MOBILE", 400);
        String SHOP_NAME = MyPrefs.readString(getActivity(), "SHOP_NAME", "-");
        String ADDRESS = MyPrefs.readString(getActivity(), "ADDRESS", "-");
        String LATITUDE = MyPrefs.readString(getActivity(), "LATITUDE", "-");
        String LONGITUDE = MyPrefs.readString(getActivity(), "LONGITUDE", "-");
        String TOKEN = MyPrefs.readString(getActivity(), "TOKEN", "-");

        String category = sp_discount_category.getSelectedItem().toString();
        String discount = et_discount.getText().toString().trim();

        // The content URI is resolved to a file path for the upload body, and the MIME type is
        // taken from the content resolver for that same URI.
        File file = new File(getRealPathFromURI(Imageuri));
        RequestBody requestFile = RequestBody.create(MediaType.parse(getActivity().getContentResolver().getType(Imageuri)), file);
        // The file goes in the multipart part named "image" under its own file name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(), requestFile);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Connect, read and write may each take up to 100 seconds here, while getCategoryList uses
        // the client's default timeouts.
        httpClient.connectTimeout(100, TimeUnit.SECONDS);
        httpClient.readTimeout(100, TimeUnit.SECONDS);
        httpClient.writeTimeout(100, TimeUnit.SECONDS);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build();
        Api api = retrofit.create(Api.class);
        // The arguments follow the parameter order of Api.addMerchantDiscount. Each text value is
        // wrapped as a RequestBody of type MultipartBody.FORM, and MOBILE is sent as its decimal
        // string.
        Call<ResponceChangePass> call = api.addMerchantDiscount(TOKEN,
                RequestBody.create(MultipartBody.FORM, MEMBER_ID),
                RequestBody.create(MultipartBody.FORM, NAME),
                RequestBody.create(MultipartBody.FORM, String.valueOf(MOBILE)),
                RequestBody.create(MultipartBody.FORM, SHOP_NAME),
                RequestBody.create(MultipartBody.FORM, ADDRESS),
                RequestBody.create(MultipartBody.FORM, category),
                RequestBody.create(MultipartBody.FORM, discount),
                RequestBody.create(MultipartBody.FORM, LATITUDE),
                RequestBody.create(MultipartBody.FORM, LONGITUDE),
                body);
        call.enqueue(new Callback<ResponceChangePass>() {
            @Override
            public void onResponse(Call<ResponceChangePass> call, Response<ResponceChangePass> response) {
                ResponceChangePass responce = response.body();
                Log.e(TAG, "---------------addDiscount " + responce);
                if (responce != null && responce.isFlag()) {
                    Toast.makeText(getActivity(), responce.getMessage(), Toast.LENGTH_SHORT).show();
                    // The form is cleared only on success, so after a rejected or failed upload
                    // the input stays in place for another try.
                    clearForm();
                } else if (responce != null) {
                    Toast.makeText(getActivity(), responce.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "Please Try Again", Toast.LENGTH_SHORT).show();
                }
                viewDialog.hideDialog();
            }

            @Override
            public void onFailure(Call<ResponceChangePass> call, Throwable t) {
                Toast.makeText(getActivity(), "Somthing Wrong!! \n Please Try Again", Toast.LENGTH_SHORT).show();
                Log.e(TAG, "---------------error " + t.toString());
                viewDialog.hideDialog();
            }
        });
    }

    /**
     * Resets the form to its empty state, so validate needs a new discount and a new image before
     * another upload.
     */
    public void clearForm() {
        et_discount.setText(null);
        et_discount.setError(null);
        Imageuri = null;
        bitmap = null;
        iv_discount_image.setImageDrawable(null);
        // setSelection(0) runs only when the spinner has items; otherwise there is nothing to
        // select.
        if (!CategoryNames.isEmpty()) {
            sp_discount_category.setSelection(0);
        }
    }

    // Resolves a content URI to a file path through the media "_data" column, as ProfileFragment does.
    private String getRealPathFromURI(Uri contentUri) {
        // Only the media DATA column is queried, since it holds the file path on disk.
        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(getActivity(), contentUri, proj, null, null, null);
        // loadInBackground is called directly, so the query runs on the calling thread.
        Cursor cursor = loader.loadInBackground();
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        // The path is read from the first row of the result.
        cursor.moveToFirst();
        String result = cursor.getString(column_index);
        cursor.close();
        return result;
    }
}
