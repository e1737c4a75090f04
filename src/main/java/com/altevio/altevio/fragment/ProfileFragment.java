/*
 * Shows the signed-in member's profile from values saved through MyPrefs and lets the member
 * replace the profile photo with one picked from the gallery. onCreateView sets up the shared
 * ImageLoader, binds the views in findbyid, builds the progress dialog and then fills the screen
 * in AddDataFromPrefrence, which needs both the views and the loader to be ready. A gallery pick
 * comes back through onActivityResult, which decodes it into the bitmap field and passes its URI
 * to syncProfile for a Retrofit multipart upload. Tapping one of the three document images opens
 * it enlarged in a dialog.
 */
package com.altevio.altevio.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.CursorLoader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.altevio.altevio.R;
import com.altevio.altevio.activity.ChangePasswordActivity;
import com.altevio.altevio.activity.InvoiceActivity;
import com.altevio.altevio.activity.ReferralActivity;
import com.altevio.altevio.model.ResponseChangeProfile;
import com.altevio.altevio.utils.Api;
import com.altevio.altevio.utils.MyPrefs;
import com.altevio.altevio.utils.Constants;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ProfileFragment extends Fragment {
    public static final String TOOLBAR_NAME = "Profile";
    Button btn_change_pass;
    Button btn_invoice;
    /**
     * Hidden in findbyid when the LOGIN_TYPE flag is true; otherwise it opens ReferralActivity.
     */
    public Button btn_referral;
    LinearLayout ll_edit_profile;
    /**
     * tv_profile_fullName and tv_profile_fullname are two separate views, and both are given the
     * stored NAME value.
     */
    TextView tv_profile_fullName;
    TextView tv_profile_fullname;
    TextView tv_profile_memberid;
    TextView tv_profile_birthdate;
    TextView tv_profile_actDate;
    TextView tv_profile_gender;
    TextView tv_profile_mobile;
    TextView tv_profile_email;
    TextView tv_profile_panNo;
    TextView tv_profile_aadharNo;
    TextView tv_profile_Address;
    TextView tv_profile_Country;
    TextView tv_profile_State;
    TextView tv_profile_city ;
    TextView tv_profile_pinCode;
    TextView tv_profile_used_referal;
    ImageView iv_pandCard;
    ImageView iv_aadhar_card_front;
    ImageView iv_aadhar_card_back;

    CircleImageView iv_profile_Dp;
    /**
     * Request code for the gallery pick. onActivityResult handles a result only when it carries
     * this code together with RESULT_OK.
     */
    public static final int GET_FROM_GALLERY = 1;
    /**
     * Holds the process-wide ImageLoader singleton, which must be initialised before
     * AddDataFromPrefrence issues its loadImage calls.
     */
    private ImageLoader imageLoader;
    /**
     * Created once per view by progressdalog, so that method must run before syncProfile can call
     * show().
     */
    ProgressDialog progressDialog;
    /**
     * The last image decoded in onActivityResult. It stays here until the upload response arrives
     * and is put into iv_profile_Dp only when the server reports success.
     */
    Bitmap bitmap;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        getActivity().setTitle(TOOLBAR_NAME);


        // Images are cached both in memory and on disk, so later views can reuse fetched images
        // instead of downloading them again.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getActivity()).defaultDisplayImageOptions(defaultOptions)
                .build();

        // init must come before any loadImage call, and it is given the default display options
        // built above.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);

        // Views are bound first because the dialog setup and the preference loading both depend on
        // fields set here.
        findbyid(rootView);
        progressdalog();
        AddDataFromPrefrence();

        btn_change_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sIntent = new Intent(getActivity(), ChangePasswordActivity.class);
                startActivity(sIntent);
            }
        });
        btn_invoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sIntent = new Intent(getActivity(), InvoiceActivity.class);
                startActivity(sIntent);
            }
        });
        btn_referral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sIntent = new Intent(getActivity(), ReferralActivity.class);
                startActivity(sIntent);
            }
        });
        // The whole edit area starts an ACTION_PICK over external images. Its result arrives in
        // onActivityResult under request code GET_FROM_GALLERY.
        ll_edit_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sIntent = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(sIntent, GET_FROM_GALLERY);

            }
        });

        // Takes the view's current drawable as a bitmap, so the dialog shows whatever image the
        // view holds at the moment of the tap.
        iv_pandCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap image = ((BitmapDrawable) iv_pandCard.getDrawable()).getBitmap();
                selectImageDialog(image);
            }
        });
        iv_aadhar_card_front.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap image = ((BitmapDrawable) iv_aadhar_card_front.getDrawable()).getBitmap();
                selectImageDialog(image);
            }
        });
        iv_aadhar_card_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap image = ((BitmapDrawable) iv_aadhar_card_back.getDrawable()).getBitmap();
                selectImageDialog(image);
            }
        });
        return rootView;
    }

    /**
     * Binds every view field from the inflated layout. The referral button is hidden only when
     * LOGIN_TYPE reads true; when the key was never written, the default of false keeps it
     * visible.
     */
    public void findbyid(View v) {
        btn_change_pass = v.findViewById(R.id.btn_change_pass);
        btn_invoice = v.findViewById(R.id.btn_invoice);
        btn_referral = v.findViewById(R.id.btn_referral);
        if(MyPrefs.readBoolean(getActivity(), "LOGIN_TYPE", false)){
            btn_referral.setVisibility(View.GONE);
        }

        iv_profile_Dp = v.findViewById(R.id.iv_profile_Dp);

        tv_profile_fullName = v.findViewById(R.id.tv_profile_fullName);
        tv_profile_fullname = v.findViewById(R.id.tv_profile_fullname);
        tv_profile_memberid = v.findViewById(R.id.tv_profile_memberid);
        tv_profile_birthdate = v.findViewById(R.id.tv_profile_birthdate);
        tv_profile_actDate = v.findViewById(R.id.tv_profile_actDate);
        tv_profile_gender = v.findViewById(R.id.tv_profile_gender);
        tv_profile_mobile = v.findViewById(R.id.tv_profile_mobile);
        tv_profile_email = v.findViewById(R.id.tv_profile_email);
        tv_profile_panNo = v.findViewById(R.id.tv_profile_panNo);
        tv_profile_aadharNo = v.findViewById(R.id.tv_profile_aadharNo);
        tv_profile_Address = v.findViewById(R.id.tv_profile_Address);
        tv_profile_Country = v.findViewById(R.id.tv_profile_Country);
        tv_profile_State = v.findViewById(R.id.tv_profile_State);
        tv_profile_city = v.findViewById(R.id.tv_profile_city);
        tv_profile_pinCode = v.findViewById(R.id.tv_profile_pinCode);
        tv_profile_used_referal = v.findViewById(R.id.tv_profile_used_referal);

        iv_pandCard = v.findViewById(R.id.iv_pandCard);
        iv_aadhar_card_front = v.findViewById(R.id.iv_aadhar_card_front);
        iv_aadhar_card_back = v.findViewById(R.id.iv_aadhar_card_back);
        ll_edit_profile = v.findViewById(R.id.ll_edit_profile);
    }

    @SuppressLint("NewApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored, so data is read only when a pick
        // succeeded.
        if (requestCode == GET_FROM_GALLERY && resultCode == Activity.RESULT_OK) {
            Uri selectedImage = data.getData();
            try {
                // The image is decoded before the upload starts, so that bitmap already holds it
                // when the response callback runs. If decoding throws, syncProfile is never called
                // and no progress dialog is shown.
                bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), selectedImage);
                syncProfile(selectedImage);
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
     * Each document image URL is a base constant plus a file name read from preferences, with
     * memberProfile.png as the default when the key is missing. Loads are asynchronous and write
     * the bitmap only in onLoadingComplete, so a failed load leaves the layout's image in place.
     * Text fields are filled right away, and each one falls back to a placeholder when its key is
     * absent.
     */
    public void AddDataFromPrefrence() {
        // For example, if PRIFILE_IMG_NAME holds "a.png", the URL is Constants.PROFILE_IMG
        // followed by "a.png". syncProfile updates this key after a successful upload.
        String profileImageUrl = Constants.PROFILE_IMG + MyPrefs.readString(getActivity(), "PRIFILE_IMG_NAME", "memberProfile.png");
        imageLoader.loadImage(profileImageUrl, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                iv_profile_Dp.setImageBitmap(loadedImage);
            }
        });

        String panCardUrl = Constants.PAN_AADHAR_IMG + MyPrefs.readString(getActivity(), "PANCARD_IMG_NAME", "memberProfile.png");
        imageLoader.loadImage(panCardUrl, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                iv_pandCard.setImageBitmap(loadedImage);
            }
        });
        String aadharFrontUrl = Constants.PAN_AADHAR_IMG + MyPrefs.readString(getActivity(), "AADHAARCARAD_IMG_NAME_FRONT", "memberProfile.png");
        imageLoader.loadImage(aadharFrontUrl, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                iv_aadhar_card_front.setImageBitmap(loadedImage);
            }
        });
        String aadharBackUrl = Constants.PAN_AADHAR_IMG + MyPrefs.readString(getActivity(), "AADHAARCARAD_IMG_NAME_BACK", "memberProfile.png");
        imageLoader.loadImage(aadharBackUrl, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                iv_aadhar_card_back.setImageBitmap(loadedImage);
            }
        });

        tv_profile_fullName.setText(MyPrefs.readString(getActivity(), "NAME", "Sample Member"));
        tv_profile_fullname.setText(MyPrefs.readString(getActivity(), "NAME", "Sample Member"));
        tv_profile_memberid.setText(MyPrefs.readString(getActivity(), "MEMBER_ID", "MEMBER_ID"));
        tv_profile_birthdate.setText(MyPrefs.readString(getActivity(), "BIRTHDAY", "BIRTHDAY"));
        tv_profile_actDate.setText(MyPrefs.readString(getActivity(), "ACTIVATION_DATE", "ACTIVATION_DATE"));
        tv_profile_gender.setText(MyPrefs.readString(getActivity(), "GENDER", "GENDER"));
        // The mobile number is stored as a long and shown as its decimal text. When the key is
        // missing, it displays "400".
        long mobile = MyPrefs.readLong(getActivity(), "MOBILE", 400);
        tv_profile_mobile.setText(String.valueOf(mobile));
        tv_profile_email.setText(MyPrefs.readString(getActivity(), "EMAIL", "EMAIL"));
        tv_profile_panNo.setText(MyPrefs.readString(getActivity(), "PANCARD", "PANCARD"));
        // The Aadhaar number is also read as a long, so it follows the same default and conversion
        // as the mobile number.
        long AADHAARCARAD = MyPrefs.readLong(getActivity(), "AADHAARCARAD", 400);
        tv_profile_aadharNo.setText(String.valueOf(AADHAARCARAD));
        tv_profile_Address.setText(MyPrefs.readString(getActivity(), "ADDRESS", "ADDRESS"));
        tv_profile_Country.setText(MyPrefs.readString(getActivity(), "COUNTRY", "COUNTRY"));
        tv_profile_State.setText(MyPrefs.readString(getActivity(), "STATE", "STATE"));
        tv_profile_city.setText(MyPrefs.readString(getActivity(), "CITY", "CITY"));
        // The pin code is stored as an int. When the key is missing, it displays "0".
        tv_profile_pinCode.setText(String.valueOf(MyPrefs.readInteger(getActivity(), "PIN_CODE", 0)));
        tv_profile_used_referal.setText(MyPrefs.readString(getActivity(), "USED_REFFRAL", "-"));

    }

    /**
     * Uploads the picked image as the member's profile photo while a non-cancelable progress
     * dialog blocks the screen. Both callbacks dismiss the dialog, unless the fragment has already
     * left its activity. An image without a filesystem path is not sent.
     */
    public void syncProfile(Uri uri) {
        progressDialog.show();
        // When these keys are missing, both member id and token fall back to "400". The token is
        // passed as the first argument to changeMerchantProfile.
        String memberId = MyPrefs.readString(getActivity(), "MEMBER_ID", "400");
        final String token = MyPrefs.readString(getActivity(), "TOKEN", "400");
        String path = getRealPathFromURI(uri);
        if (path == null) {
            // The dialog shown above has to be closed here, because no network callback will run
            // to close it.
            progressDialog.dismiss();
            Toast.makeText(getActivity(), "File Not Found!", Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(path);
        // The part's media type comes from the MIME type the content resolver reports for the URI,
        // while its bytes are read from the resolved file path.
        RequestBody requestFile = RequestBody.create(MediaType.parse(getActivity().getContentResolver().getType(uri)), file);

        // The file is sent under the form field "merchant", with the last segment of the resolved
        // path as its file name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("merchant", file.getName(), requestFile);

        // A new client and Retrofit instance are built for each upload, with connect, read and
        // write timeouts of 100 seconds each.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(100, TimeUnit.SECONDS);
        builder.readTimeout(100, TimeUnit.SECONDS);
        builder.writeTimeout(100, TimeUnit.SECONDS);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build();
        Api api = retrofit.create(Api.class);
        // The member id is sent as a separate form-encoded text part alongside the image part.
        retrofit2.Call<ResponseChangeProfile> profileCall = api.changeMerchantProfile(token,
                RequestBody.create(MultipartBody.FORM, memberId), body);
        profileCall.enqueue(new Callback<ResponseChangeProfile>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseChangeProfile> call, Response<ResponseChangeProfile> response) {
                if (getActivity() == null) return;
                ResponseChangeProfile responseModel = response.body();
                Log.e("ProfileFragment", "Success---------------" + responseModel);
                // When response.body() is null, as it is for a non-successful HTTP status in
                // Retrofit, the fallback text is shown instead of the server message.
                Toast.makeText(getActivity(), responseModel != null ? responseModel.getMessage() : "Somthing Wrong!! \n Please Try Again", Toast.LENGTH_SHORT).show();

                // The new photo is shown and its server-side name is stored only on a success
                // flag, so the next AddDataFromPrefrence builds the profile URL from that name.
                if (responseModel != null && responseModel.isFlag()) {
                    iv_profile_Dp.setImageBitmap(bitmap);
                    MyPrefs.writeString(getActivity(), "PRIFILE_IMG_NAME", responseModel.getData().getProfilePhoto().getImageName());
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseChangeProfile> call, Throwable t) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), "Somthing Wrong!! \n Please Try Again", Toast.LENGTH_SHORT).show();
                Log.e("ProfileFragment", "error---------------" + t.toString());
                progressDialog.dismiss();
            }
        });

    }

    // Resolves a content URI to a file path through the media "_data" column.
    private String getRealPathFromURI(Uri contentUri) {

        // Only the first row of the "_data" column is read. The result is null when the provider
        // gives no cursor, no row, no such column or no value in it.
        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(getActivity(), contentUri,
                proj, null, null, null);
        Cursor cursor = loader.loadInBackground();
        if (cursor == null) return null;
        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        String result = column_index != -1 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
        cursor.close();
        return result;
    }

    /**
     * The dialog is built once per view and reused for every upload. Because it is non-cancelable,
     * only syncProfile and the upload callbacks can close it.
     */
    public void progressdalog() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Processing...");
        progressDialog.setCancelable(false);
    }

    /**
     * Builds a new untitled dialog on each call. Its window background is made transparent so only
     * the layout's own content is visible, and the close image is the way provided to dismiss it.
     */
    public void selectImageDialog(Bitmap b) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.diloug_image_view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        ImageView displayImg = (ImageView) dialog.findViewById(R.id.iv_displayImg);
        final ImageView iv_closeImg = (ImageView) dialog.findViewById(R.id.iv_closeImg);

        displayImg.setImageBitmap(b);

        iv_closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
