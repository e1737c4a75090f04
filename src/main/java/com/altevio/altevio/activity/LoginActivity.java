/*
 * Signs a member in. The member id and password must both be non-empty, and the upper-cased id
 * must contain "DWM" before any request is made. The credentials then go through Retrofit to
 * Api.checklogin at Constants.BASE_URL. A response whose flag is true has its profile fields
 * written to MyPrefs, under the keys that other screens such as InvoiceActivity read back. The app
 * then opens DashboardActivity and clears the task. Every failure path dismisses the progress
 * dialog and re-enables the login button through onLoginFailed. The sign-up link opens an
 * account-type dialog, and Back goes to MainActivity.
 */
package com.altevio.altevio.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.altevio.altevio.MainActivity;
import com.altevio.altevio.R;
import com.altevio.altevio.model.ResponseLogin;
import com.altevio.altevio.utils.Api;
import com.altevio.altevio.utils.MyPrefs;
import com.altevio.altevio.utils.Constants;
import com.google.gson.Gson;

import es.dmoral.toasty.Toasty;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LoginActivity extends AppCompatActivity {


    private static final String TAG = "LoginActivity";
    TextView tv_signup,tv_forgotpass;
    CoordinatorLayout coordinatorLayout;
    /**
     * Created by progressdalog in onCreate, shown when the request starts and dismissed on every
     * response or failure path.
     */
    ProgressDialog progressDialog;

    EditText et_memberId, et_pass;
    Button btn_login;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // findbyid has to come before the listeners below, because they use the bound views.
        findbyid();
        progressdalog();

        tv_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAccountDialog();
            }
        });
        tv_forgotpass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(LoginActivity.this,ForotPasswordActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }
    public void findbyid(){
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);

        tv_signup = (TextView) findViewById(R.id.tv_signup);
        tv_forgotpass = (TextView) findViewById(R.id.tv_forgotpass);
        et_memberId = (EditText) findViewById(R.id.et_memberId);
        et_pass = (EditText) findViewById(R.id.et_pass);
        btn_login = (Button) findViewById(R.id.btn_login);
    }
    /**
     * Runs the checks in order: non-empty fields, then the "DWM" id check, then the network
     * request.
     */
    public void login() {
        Log.d(TAG, "Login");

        if (!validate()) {
            onLoginFailed("Please Enter Valid Detail");
            return;
        }
        // Disabling the button blocks repeated taps while a request may be running. onLoginFailed,
        // the rejection branch and the success path each enable it again.
        btn_login.setEnabled(false);
        // Upper-casing makes the check case-insensitive. "dwm01" becomes "DWM01" and goes on to
        // onLoginSuccess, while "ABC01" only gets the error toast.
        String finalMenber_Id = et_memberId.getText().toString().toUpperCase();


        if (finalMenber_Id.contains("DWM")){
            onLoginSuccess();

        } else {
            Toasty.error(LoginActivity.this, "Enter Valid Credentials", Toast.LENGTH_SHORT, true).show();
            btn_login.setEnabled(true);
        }

    }

    /**
     * Both fields are checked before returning, so both error markers can show at once. A value
     * made only of spaces counts as non-empty.
     */
    public boolean validate() {
        boolean valid = true;

        String member_id = et_memberId.getText().toString();
        String pass = et_pass.getText().toString();

        if ((member_id.isEmpty())) {
            et_memberId.setError("enter a valid Member Id");
            valid = false;
        } else {
            et_memberId.setError(null);
        }
        if (pass.isEmpty()) {
            et_pass.setError("Please Enter Password");
            valid = false;
        } else {
            et_pass.setError(null);
        }
        return valid;
    }

    /**
     * The Snackbar is anchored to the coordinator layout and given the divider colour as its
     * background. Because this also re-enables the button, the user can retry.
     */
    public void onLoginFailed(String message) {

        Snackbar snackbar = Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG);
        snackbar.show();
        View fa = snackbar.getView();
        fa.setBackgroundColor(getResources().getColor(R.color.drawer_divider_line));

        btn_login.setEnabled(true);
    }

    /**
     * The inputs are read again here. The id is final because the anonymous callback below uses it
     * for the LOGIN_TYPE decision.
     */
    public void onLoginSuccess() {

        progressDialog.show();
        final String finalMenber_Id = et_memberId.getText().toString().toUpperCase();
        String finalPass = et_pass.getText().toString();

        OkHttpClient.Builder okhttpClientbulider = new OkHttpClient.Builder();
        okhttpClientbulider.connectTimeout(100, TimeUnit.SECONDS);
        okhttpClientbulider.readTimeout(100, TimeUnit.SECONDS);
        okhttpClientbulider.writeTimeout(100, TimeUnit.SECONDS);

        Retrofit retrofit = new Retrofit.Builder().baseUrl(Constants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build();
        Api send_api = retrofit.create(Api.class);
        Call<ResponseLogin> getdata_call = send_api.checklogin(finalMenber_Id,finalPass);
        // enqueue runs the call off the main thread. Retrofit on Android delivers onResponse and
        // onFailure on the main thread, so the callbacks touch views directly.
        getdata_call.enqueue(new retrofit2.Callback<ResponseLogin>() {
            @Override
            public void onResponse(Call<ResponseLogin> call, Response<ResponseLogin> response) {
                // body() is null for a non-success HTTP status or an empty body. That case ends in
                // the "Incorrect" message below, not in onFailure.
                ResponseLogin loginResponse = response.body();
                Log.e(TAG, "---------------Login Success " + loginResponse);
                if (loginResponse != null){
                    // A false flag means the server refused the login. Its own message is shown
                    // through onLoginFailed.
                    if (loginResponse.isFlag()) {
                        Log.e(TAG, "--------------Login Success constants" + loginResponse.getData().getFullname());

                        if (finalMenber_Id.contains("DWM")) {
                            MyPrefs.writeBoolean(LoginActivity.this, "LOGIN_TYPE", true);
                        } else {
                            MyPrefs.writeBoolean(LoginActivity.this, "LOGIN_TYPE", false);
                        }

                        // These keys form the saved session. IS_LOGGED_IN marks the member as
                        // signed in, and the rest hold the profile values that later screens read.
                        MyPrefs.writeBoolean(LoginActivity.this,"IS_LOGGED_IN",true);
                        MyPrefs.writeString(LoginActivity.this,"MEMBER_ID",loginResponse.getData().getMerchantId());
                        MyPrefs.writeString(LoginActivity.this,"TOKEN",loginResponse.getToken());
                        MyPrefs.writeString(LoginActivity.this,"NAME",loginResponse.getData().getFullname());
                        MyPrefs.writeLong(LoginActivity.this,"MOBILE",loginResponse.getData().getMobile());
                        MyPrefs.writeString(LoginActivity.this,"EMAIL",loginResponse.getData().getEmail());
                        MyPrefs.writeString(LoginActivity.this,"COUNTRY",loginResponse.getData().getCountry());
                        MyPrefs.writeString(LoginActivity.this,"ACTIVATION_DATE",loginResponse.getData().getActivationDate());

                        MyPrefs.writeString(LoginActivity.this,"PRIFILE_IMG_NAME",loginResponse.getData().getProfilePhoto().getImageName());
                        MyPrefs.writeString(LoginActivity.this,"PANCARD_IMG_NAME",loginResponse.getData().getPanCaradPhoto().getImageName());
                        MyPrefs.writeString(LoginActivity.this,"AADHAARCARAD_IMG_NAME_FRONT",loginResponse.getData().getAadhaarCaradFPhoto().getImageName());
                        MyPrefs.writeString(LoginActivity.this,"AADHAARCARAD_IMG_NAME_BACK",loginResponse.getData().getAadhaarCaradBPhoto().getImageName());

                        MyPrefs.writeInteger(LoginActivity.this,"PACKAGE_AMOUNT",loginResponse.getData().getPackageAmount());
                        MyPrefs.writeString(LoginActivity.this,"GST_NUMBER",loginResponse.getData().getGSTNumber());
                        MyPrefs.writeString(LoginActivity.this,"BIRTHDAY",loginResponse.getData().getBirthday());
                        MyPrefs.writeString(LoginActivity.this,"GENDER",loginResponse.getData().getGender());
                        MyPrefs.writeString(LoginActivity.this,"PANCARD",loginResponse.getData().getPanCarad());
                        MyPrefs.writeLong(LoginActivity.this,"AADHAARCARAD",loginResponse.getData().getAadhaarCarad());
                        MyPrefs.writeString(LoginActivity.this,"ADDRESS",loginResponse.getData().getAddress());
                        MyPrefs.writeString(LoginActivity.this,"STATE",loginResponse.getData().getState());
                        MyPrefs.writeString(LoginActivity.this,"CITY",loginResponse.getData().getCity());
                        MyPrefs.writeInteger(LoginActivity.this,"PIN_CODE",loginResponse.getData().getPinCode());
                        MyPrefs.writeString(LoginActivity.this,"SHOP_NAME",loginResponse.getData().getShopName());
                        MyPrefs.writeString(LoginActivity.this,"USED_REFFRAL",loginResponse.getData().getReferenceCode());
                        MyPrefs.writeString(LoginActivity.this,"LATITUDE",loginResponse.getData().getLocation().getLatitude());
                        MyPrefs.writeString(LoginActivity.this,"LONGITUDE",loginResponse.getData().getLocation().getLongitude());

                        MyPrefs.writeString(LoginActivity.this,"EXP_DATE",loginResponse.getData().getExpiryDate());

                        btn_login.setEnabled(true);

                        Intent intent = new Intent(LoginActivity.this, DashboardActivity.class);
                        startActivity(intent);
                        // finishAffinity closes this activity and those below it in the same task,
                        // so Back from the dashboard does not come back here.
                        finishAffinity();
                        finish();
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        progressDialog.dismiss();
                        // The application context is used because this activity is already
                        // finishing.
                        Toast.makeText(getApplicationContext(), loginResponse.getMessage(), Toast.LENGTH_SHORT).show();


                    } else {
                        Log.e(TAG, "--------------- flag else :- " + loginResponse);
                        progressDialog.dismiss();
                        onLoginFailed(loginResponse.getMessage());
                    }
                }else {
                    Log.e(TAG, "--------------- Null Data :- " + loginResponse);
                    progressDialog.dismiss();
                    onLoginFailed("MerchantId or Password Incorrect!");
                }

            }

            @Override
            public void onFailure(Call<ResponseLogin> call, Throwable t) {
                Toasty.error(LoginActivity.this, "Somthing Wrong!! \n Please Try Again", Toast.LENGTH_SHORT, true).show();
                Log.e(TAG, call + "---------------------  error:-" + t.toString());
                onLoginFailed("Somthing Wrong!! \n Please Try Again");
                progressDialog.dismiss();

            }
        });
    }
    /**
     * Asks which account type to create. Only the merchant button continues: it opens
     * SignUpActivity with INTENT_ACCOUNT_TYPE set to MERCHENT_ACCOUNT. The user button only shows
     * an error toast.
     */
    public void selectAccountDialog() {
        final Dialog dialog;
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.select_account);
        // A transparent window background lets the dialog layout's own shape and background show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button btn_merchant = (Button) dialog.findViewById(R.id.btn_merchant);
        Button btn_user = (Button) dialog.findViewById(R.id.btn_user);

        btn_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toasty.error(LoginActivity.this, "User System in Under Construction", Toast.LENGTH_SHORT, true).show();
            }
        });
        btn_merchant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, SignUpActivity.class);
                intent.putExtra("INTENT_ACCOUNT_TYPE", "MERCHENT_ACCOUNT");
                dialog.dismiss();
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        dialog.show();

    }

    @Override
    public void onBackPressed() {
        // Instead of the default back behaviour, this opens MainActivity and closes the login
        // screen.
        startActivity(new Intent(LoginActivity.this,MainActivity.class));
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * The dialog is indeterminate and cannot be cancelled, so the user cannot dismiss it while a
     * login request is running.
     */
    public void progressdalog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Loding...");
        progressDialog.setCancelable(false);
    }

}
