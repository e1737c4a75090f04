/*
 * Copies seventeen string extras into fields in onCreate and asks for location permission if fine
 * location is not granted. On submit it checks only that the shop name is non-empty.
 * merchantRegistration then collects the landmark and GST text, a location from getLastLocation
 * and three image parts from imagePart, and sends them with every extra as one multipart request.
 * A flagged reply opens LoginActivity in a new task. Other replies and failures keep the form and
 * show a toast, and the loading dialog is hidden on each path.
 */
package com.altevio.altevio.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.altevio.altevio.R;
import com.altevio.altevio.base.ViewDialog;
import com.altevio.altevio.model.ResponceMerchantRegistration;
import com.altevio.altevio.utils.Api;
import com.altevio.altevio.utils.Constants;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Last step of the merchant sign-up. It receives every wizard field from VerificationCodeActivity
 * as extras, asks for the shop name, landmark and GST number, takes latitude and longitude from
 * the device's last known location and sends everything to merchantRegistration.
 */
public class MerchentSignUpActivity extends AppCompatActivity {
    private static final String TAG = "MerchentSignUpActivity";

    EditText et_shop_name, et_landmark, et_gst_number;
    Button btn_submit;
    ViewDialog viewDialog;

    /**
     * The three _img fields hold Uri strings that imagePart parses and opens through the content
     * resolver; the others are sent as plain form parts.
     */
    String INTENT_UserName, INTENT_Phone, INTENT_Ref_Code, INTENT_Birth_Date, INTENT_Gender, INTENT_Email, INTENT_Password, INTENT_PanNo, INTENT_AadharNo,
            INTENT_address, INTENT_country, INTENT_state, INTENT_city, INTENT_pincode, INTENT_Pan_img, INTENT_aadhar_front_img, INTENT_aadhar_back_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchent_sign_up);

        Intent intent = getIntent();
        INTENT_UserName = intent.getStringExtra("INTENT_UserName");
        INTENT_Phone = intent.getStringExtra("INTENT_Phone");
        INTENT_Ref_Code = intent.getStringExtra("INTENT_Ref_Code");
        INTENT_Birth_Date = intent.getStringExtra("INTENT_Birth_Date");
        INTENT_Gender = intent.getStringExtra("INTENT_Gender");
        INTENT_Email = intent.getStringExtra("INTENT_Email");
        INTENT_Password = intent.getStringExtra("INTENT_Password");
        INTENT_PanNo = intent.getStringExtra("INTENT_PanNo");
        INTENT_AadharNo = intent.getStringExtra("INTENT_AadharNo");
        INTENT_address = intent.getStringExtra("INTENT_address");
        INTENT_country = intent.getStringExtra("INTENT_country");
        INTENT_state = intent.getStringExtra("INTENT_state");
        INTENT_city = intent.getStringExtra("INTENT_city");
        INTENT_pincode = intent.getStringExtra("INTENT_pincode");
        INTENT_Pan_img = intent.getStringExtra("INTENT_Pan_img");
        INTENT_aadhar_front_img = intent.getStringExtra("INTENT_aadhar_front_img");
        INTENT_aadhar_back_img = intent.getStringExtra("INTENT_aadhar_back_img");

        SetUpToolBar();
        findbyid();
        // The shop's location goes with the registration, so the permission is asked for here.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The grant is checked again in getLastLocation at submit time. If it is still denied
            // then, latitude and longitude are sent as empty strings.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        }

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a name made only of spaces counts as empty and blocks the submit.
                String shopName = et_shop_name.getText().toString().trim();
                if (shopName.isEmpty()) {
                    et_shop_name.setError("Enter Shop Name");
                    return;
                }
                et_shop_name.setError(null);
                merchantRegistration(shopName);
            }
        });
    }

    public void findbyid() {
        et_shop_name = (EditText) findViewById(R.id.et_shop_name);
        et_landmark = (EditText) findViewById(R.id.et_landmark);
        et_gst_number = (EditText) findViewById(R.id.et_gst_number);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        viewDialog = new ViewDialog(this);
    }

    public void SetUpToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.merchentSignUp_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Create Merchant Account");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
    }

    /**
     * The device's last known location, GPS first and then the network provider. Null when the
     * location permission is not granted or neither provider has a fix.
     */
    public Location getLastLocation() {
        // Either permission is enough; the method returns null only when both fine and coarse
        // location are denied.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.e(TAG, "-----------Location permission not granted");
            return null;
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // getLastKnownLocation returns the provider's cached fix without asking for a new one, so
        // the location can be old.
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        return location;
    }

    /**
     * Copies the image behind the content Uri into the cache directory and wraps it as a file part
     * under the given name. Null (the part is left out) when the image cannot be read.
     */
    public MultipartBody.Part imagePart(String partName, String uriString) {
        Uri uri = Uri.parse(uriString);
        // The file is named after the part, so each of the three images gets its own cache file,
        // and a later call with the same name overwrites it.
        File file = new File(getCacheDir(), partName + ".jpg");
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            try {
                // Copies in 8 KB chunks. read returns -1 at the end of the stream, and only the
                // bytes actually read are written.
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                // Both streams are closed even when the copy fails; the IOException then reaches
                // the catch below.
                in.close();
                out.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "-----------image not read " + uriString + " :- " + e);
            return null;
        }
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }

    public void merchantRegistration(String shopName) {
        viewDialog.showDialog();

        String landmark = et_landmark.getText().toString().trim();
        String gstNumber = et_gst_number.getText().toString().trim();

        // These start as empty strings, so the latitude and longitude parts are sent even when no
        // location is available.
        String latitude = "";
        String longitude = "";
        Location location = getLastLocation();
        if (location != null) {
            latitude = String.valueOf(location.getLatitude());
            longitude = String.valueOf(location.getLongitude());
        }
        Log.e(TAG, "-----------location:- " + latitude + " , " + longitude);

        // All three images are copied to the cache from the click handler on the main thread,
        // before the request is enqueued.
        MultipartBody.Part panCardImage = imagePart("panCardImage", INTENT_Pan_img);
        MultipartBody.Part aadhaarFrontImage = imagePart("aadhaarFrontImage", INTENT_aadhar_front_img);
        MultipartBody.Part aadhaarBackImage = imagePart("aadhaarBackImage", INTENT_aadhar_back_img);

        // A new Retrofit client with only the Gson converter, so OkHttp's default timeouts apply.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Constants.BASE_URL).addConverterFactory(GsonConverterFactory.create(new Gson())).build();
        Api mApi = retrofit.create(Api.class);
        // The arguments must follow the parameter order of getMerchantRegistration. Gender comes
        // before birth date, landmark sits between address and pincode, and the location and GST
        // parts come after the images.
        Call<ResponceMerchantRegistration> call = mApi.getMerchantRegistration(
                RequestBody.create(MultipartBody.FORM, INTENT_UserName),
                RequestBody.create(MultipartBody.FORM, INTENT_Phone),
                RequestBody.create(MultipartBody.FORM, INTENT_Ref_Code),
                RequestBody.create(MultipartBody.FORM, INTENT_Gender),
                RequestBody.create(MultipartBody.FORM, INTENT_Birth_Date),
                RequestBody.create(MultipartBody.FORM, INTENT_Email),
                RequestBody.create(MultipartBody.FORM, INTENT_Password),
                RequestBody.create(MultipartBody.FORM, INTENT_PanNo),
                RequestBody.create(MultipartBody.FORM, INTENT_AadharNo),
                RequestBody.create(MultipartBody.FORM, INTENT_address),
                RequestBody.create(MultipartBody.FORM, landmark),
                RequestBody.create(MultipartBody.FORM, INTENT_pincode),
                RequestBody.create(MultipartBody.FORM, INTENT_city),
                RequestBody.create(MultipartBody.FORM, INTENT_state),
                RequestBody.create(MultipartBody.FORM, INTENT_country),
                RequestBody.create(MultipartBody.FORM, shopName),
                panCardImage,
                aadhaarFrontImage,
                aadhaarBackImage,
                RequestBody.create(MultipartBody.FORM, latitude),
                RequestBody.create(MultipartBody.FORM, longitude),
                RequestBody.create(MultipartBody.FORM, gstNumber)
        );
        call.enqueue(new Callback<ResponceMerchantRegistration>() {
            @Override
            public void onResponse(Call<ResponceMerchantRegistration> call, Response<ResponceMerchantRegistration> response) {
                ResponceMerchantRegistration responce = response.body();
                Log.e(TAG, "---------------MerchantRegistration " + responce);
                // Hidden before the branch so the dialog closes on every reply, flagged or not.
                viewDialog.hideDialog();
                if (responce != null && responce.isFlag()) {
                    // The message carries the new merchant id, which is the id used to log in.
                    Toast.makeText(getApplicationContext(), responce.getMessage(), Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(MerchentSignUpActivity.this, LoginActivity.class);
                    // Clears the sign-up screens so Back from login does not return to them.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                } else if (responce != null) {
                    Log.e(TAG, "--------------- flag else :- " + responce);
                    Toast.makeText(MerchentSignUpActivity.this, responce.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Log.e(TAG, "--------------- Null Data :- " + responce);
                    Toast.makeText(MerchentSignUpActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponceMerchantRegistration> call, Throwable t) {
                viewDialog.hideDialog();
                Toast.makeText(MerchentSignUpActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();
                Log.e(TAG, "---------------------  error:-" + t.toString());
            }
        });
    }
}
