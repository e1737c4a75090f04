/*
 * Collects three passwords and checks them locally in validate. Only then does it post them, with
 * the stored member id and token, to the change-password endpoint. progressdalog builds the dialog
 * once in onCreate; changePassword shows it and every callback path dismisses it. A flagged reply
 * shows the server message and closes the screen. An unflagged reply shows its message and keeps
 * the form. A null body or a network failure shows a generic retry toast.
 */
package com.altevio.altevio.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.altevio.altevio.R;
import com.altevio.altevio.model.ResponceChangePass;
import com.altevio.altevio.utils.Api;
import com.altevio.altevio.utils.Constants;
import com.altevio.altevio.utils.MyPrefs;
import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Changes the merchant's password: current, new and re-entered password are all required and the
 * new one must be entered twice alike. The screen closes when the server accepts the change.
 */
public class ChangePasswordActivity extends AppCompatActivity {

    private static final String TAG = "ChangePasswordActivity";
    EditText et_current_pass, et_new_pass, et_re_pass;
    Button btn_change_pass_submit;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        SetUpToolBar();
        findbyid();
        // The dialog has to exist before the first submit, because changePassword calls show on
        // it.
        progressdalog();

        btn_change_pass_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If any field fails, validate leaves its errors on screen and nothing is sent.
                if (validate()) {
                    changePassword();
                }
            }
        });
    }

    public void SetUpToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.change_password_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Change Password");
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

    public void findbyid() {
        et_current_pass = (EditText) findViewById(R.id.et_current_pass);
        et_new_pass = (EditText) findViewById(R.id.et_new_pass);
        et_re_pass = (EditText) findViewById(R.id.et_re_pass);
        btn_change_pass_submit = (Button) findViewById(R.id.btn_change_pass_submit);
    }

    /**
     * Every field is checked each time so that stale errors are cleared.
     */
    public boolean validate() {
        // For example, new "abc" and re-entered "abd": all three fields are non-empty, so only
        // et_re_pass gets "Password does not match" and the result is false.
        boolean valid = true;
        String current = et_current_pass.getText().toString();
        String newPass = et_new_pass.getText().toString();
        String rePass = et_re_pass.getText().toString();

        if (current.isEmpty()) {
            et_current_pass.setError("Please Enter Current Password");
            valid = false;
        } else {
            et_current_pass.setError(null);
        }
        if (newPass.isEmpty()) {
            et_new_pass.setError("Please Enter New Password");
            valid = false;
        } else {
            et_new_pass.setError(null);
        }
        if (rePass.isEmpty()) {
            et_re_pass.setError("Please Re-enter New Password");
            valid = false;
        } else if (!rePass.equals(newPass)) {
            et_re_pass.setError("Password does not match");
            valid = false;
        } else {
            et_re_pass.setError(null);
        }
        return valid;
    }

    public void changePassword() {
        progressDialog.show();
        // Both values are read from MyPrefs, with "-" passed as the fallback argument.
        String MEMBER_ID = MyPrefs.readString(ChangePasswordActivity.this, "MEMBER_ID", "-");
        String TOKEN = MyPrefs.readString(ChangePasswordActivity.this, "TOKEN", "-");

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // The 100-second connect, read and write timeouts affect only this request, because the
        // client is built anew on each call.
        httpClient.connectTimeout(100, TimeUnit.SECONDS);
        httpClient.readTimeout(100, TimeUnit.SECONDS);
        httpClient.writeTimeout(100, TimeUnit.SECONDS);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build();
        Api api = retrofit.create(Api.class);
        // The field texts are read again here instead of being taken from validate. The re-entered
        // password is sent as a third value along with the other two.
        Call<ResponceChangePass> call = api.getmerchantChangePassword(TOKEN, MEMBER_ID,
                et_current_pass.getText().toString(),
                et_new_pass.getText().toString(),
                et_re_pass.getText().toString());
        call.enqueue(new Callback<ResponceChangePass>() {
            @Override
            public void onResponse(Call<ResponceChangePass> call, Response<ResponceChangePass> response) {
                ResponceChangePass responce = response.body();
                Log.e(TAG, "---------------ChangePassword " + responce);
                // Dismissed before the branch so the dialog closes on every reply, flagged or not.
                progressDialog.dismiss();
                if (responce != null && responce.isFlag()) {
                    // The toast uses the application context, which outlives this activity as it
                    // finishes on the next line.
                    Toast.makeText(getApplicationContext(), responce.getMessage(), Toast.LENGTH_SHORT).show();
                    finish();
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                } else if (responce != null) {
                    Toast.makeText(ChangePasswordActivity.this, responce.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // A null body means no parsable reply came back, for example on an HTTP error
                    // status.
                    Toast.makeText(ChangePasswordActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponceChangePass> call, Throwable t) {
                Toast.makeText(ChangePasswordActivity.this, "Somthing Wrong!! \n Please Try Again", Toast.LENGTH_SHORT).show();
                Log.e(TAG, "---------------error " + t.toString());
                progressDialog.dismiss();
            }
        });
    }

    public void progressdalog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Processing...");
        // Not cancelable, so the user cannot close it while the request runs; only the callbacks
        // dismiss it.
        progressDialog.setCancelable(false);
    }
}
