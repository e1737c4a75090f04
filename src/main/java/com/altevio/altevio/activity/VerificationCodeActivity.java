/*
 * Verifies a phone number with a one-time SMS code through Firebase phone authentication, then
 * continues a sign-up flow. onCreate copies the sign-up extras from the launching intent, wires
 * the six single-digit boxes, builds the Firebase callbacks and at once requests a code for the
 * mobile number prefixed with +91. Digits enter through numberButtonClick, which writes into
 * whichever box has focus; text watchers then move focus forward, and setFocusedEtBack highlights
 * the focused box. The verify button proceeds at once if Firebase verified the number
 * automatically. Otherwise it signs in with a credential built from the stored verification id and
 * the typed digits, and on success hands off to the merchant or user sign-up screen.
 */
package com.altevio.altevio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.altevio.altevio.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import java.util.concurrent.TimeUnit;

/**
 * Keeps all state in instance fields. The Firebase callbacks write the verification id, resend
 * token and auto-verified flag, and the button handlers read them later, so the values last only
 * as long as this activity instance.
 */
public class VerificationCodeActivity extends AppCompatActivity {

    LinearLayout ll_btn_reset;
    EditText et1,et2,et3,et4,et5,et6;
    ImageView iv_btn_back;
    TextView tv_btn_verify;

    /**
     * Holds the digit from the most recent number-button press; reset and a failed sign-in set it
     * back to null.
     */
    String CodeString = null;
    CardView cardV_1;
    CardView cardV_2;
    CardView cardV_3;
    CardView cardV_4;
    CardView cardV_5;
    CardView cardV_6;

    Button btn_resendOtp;

    /**
     * The verification id from onCodeSent, not the SMS digits; getCredential pairs it with the
     * typed code. A later onCodeSent, such as one after a resend, overwrites it.
     */
    private String verificationCode=null;
    /**
     * Built when verify is pressed by joining the six boxes in order, e.g. boxes holding 1 through
     * 6 give 123456; an empty box adds nothing, so a partial entry gives a shorter string.
     */
    String otp;
    String phoneNumber;
    /**
     * Set true only by onVerificationCompleted, when Firebase verifies the number without the
     * typed code; the verify button then skips the credential check.
     */
    boolean verificationstatus=false;
    /**
     * Chooses the next screen in successverifyintent: MERCHENT_ACCOUNT or USER_ACCOUNT, and any
     * other value leaves the user on this screen.
     */
    private String INTENT_ACCOUNT_TYPE;
    /**
     * Sign-up data copied from the launching intent in onCreate; the merchant branch of
     * successverifyintent forwards it, and nothing else here reads it.
     */
    String INTENT_UserName,INTENT_Phone,INTENT_Ref_Code,INTENT_Birth_Date,INTENT_Gender,INTENT_Email,INTENT_Password,INTENT_PanNo,INTENT_AadharNo,
            INTENT_address,INTENT_country,INTENT_state,INTENT_city,INTENT_pincode,INTENT_Pan_img,INTENT_aadhar_front_img,INTENT_aadhar_back_img,INTENT_OtpMobileNumber;

    /**
     * Assigned in StartFirebaseLogin, which has to run before SigninWithPhone uses it.
     */
    FirebaseAuth auth;
    /**
     * Rebuilt on each StartFirebaseLogin call; GenrateOTP passes the current instance to
     * verifyPhoneNumber, so StartFirebaseLogin must run first.
     */
    PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallback;
    // Handed on by onCodeSent; a resend passes it so that a new SMS goes out within the timeout.
    PhoneAuthProvider.ForceResendingToken resendToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_code);

        // A missing extra reads as null; all are read before GenrateOTP below so that phoneNumber
        // is ready when the request is made.
        INTENT_ACCOUNT_TYPE = getIntent().getStringExtra("INTENT_ACCOUNT_TYPE");
        INTENT_UserName=getIntent().getStringExtra("INTENT_UserName");
        INTENT_Phone=getIntent().getStringExtra("INTENT_Phone");
        INTENT_Ref_Code=getIntent().getStringExtra("INTENT_Ref_Code");
        INTENT_Birth_Date=getIntent().getStringExtra("INTENT_Birth_Date");
        INTENT_Gender=getIntent().getStringExtra("INTENT_Gender");
        INTENT_Email=getIntent().getStringExtra("INTENT_Email");
        INTENT_Password=getIntent().getStringExtra("INTENT_Password");

        INTENT_PanNo=getIntent().getStringExtra("INTENT_PanNo");
        INTENT_AadharNo=getIntent().getStringExtra("INTENT_AadharNo");
        INTENT_address=getIntent().getStringExtra("INTENT_address");
        INTENT_country=getIntent().getStringExtra("INTENT_country");
        INTENT_state=getIntent().getStringExtra("INTENT_state");
        INTENT_city=getIntent().getStringExtra("INTENT_city");
        INTENT_pincode=getIntent().getStringExtra("INTENT_pincode");
        INTENT_Pan_img=getIntent().getStringExtra("INTENT_Pan_img");
        INTENT_aadhar_front_img=getIntent().getStringExtra("INTENT_aadhar_front_img");
        INTENT_aadhar_back_img=getIntent().getStringExtra("INTENT_aadhar_back_img");
        INTENT_OtpMobileNumber=getIntent().getStringExtra("INTENT_OtpMobileNumber");
        // For example, a mobile extra of 9876543210 gives +91 9876543210.
        phoneNumber="+91 "+INTENT_OtpMobileNumber;

        // Order matters: findbyid binds the views that FocusNextBox and EdittextClick attach
        // listeners to, and StartFirebaseLogin must create mCallback before GenrateOTP hands it
        // on.
        findbyid();
        FocusNextBox();
        EdittextClick();

        StartFirebaseLogin();
        GenrateOTP();

        tv_btn_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Auto-verification has already proved the number, so the boxes are not read at
                // all.
                if (verificationstatus){
                    successverifyintent();
                }else {
                    // Each box holds the single digit set by numberButtonClick, so a full entry is
                    // six characters long.
                    otp=et1.getText().toString()+et2.getText().toString()+et3.getText().toString()+et4.getText().toString()+et5.getText().toString()+et6.getText().toString();
                    // verificationCode stays null until onCodeSent has run at least once, and
                    // getCredential throws for a missing id or an empty code.
                    if (verificationCode==null || otp.isEmpty()){
                        Toast.makeText(VerificationCodeActivity.this,verificationCode==null?"Code not sent yet":"Please Enter OTP",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationCode,otp);
                    SigninWithPhone(credential);
                }
            }
        });

        iv_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // overridePendingTransition is called right after finish so that the custom slide
                // replaces the default exit animation.
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });

        ll_btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does the same clearing as the failure branch of SigninWithPhone: empties all six
                // boxes and puts focus and the highlight back on et1, so the next number press
                // fills the first box.
                et1.setText(null);
                et2.setText(null);
                et3.setText(null);
                et4.setText(null);
                et5.setText(null);
                et6.setText(null);
                CodeString = null;
                et1.requestFocus();
                setFocusedEtBack();
            }
        });

        // Initial focus on et1 gives numberButtonClick a target for the first press and lets
        // setFocusedEtBack find a focused box.
        et1.requestFocus();
        setFocusedEtBack();

        btn_resendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebuilds the callbacks and requests again with the stored resendToken; the new
                // onCodeSent replaces verificationCode, so verify then pairs the typed digits with
                // the newest id.
                StartFirebaseLogin();
                GenrateOTP();
            }
        });
    }

    /**
     * Binds the views. TYPE_NULL on each box keeps the system keyboard from editing it, so digits
     * arrive only through numberButtonClick.
     */
    public void findbyid() {
        ll_btn_reset = findViewById(R.id.ll_btn_reset);
        et1=findViewById(R.id.et1); et1.setInputType(InputType.TYPE_NULL);
        et2=findViewById(R.id.et2); et2.setInputType(InputType.TYPE_NULL);
        et3=findViewById(R.id.et3); et3.setInputType(InputType.TYPE_NULL);
        et4=findViewById(R.id.et4); et4.setInputType(InputType.TYPE_NULL);
        et5=findViewById(R.id.et5); et5.setInputType(InputType.TYPE_NULL);
        et6=findViewById(R.id.et6); et6.setInputType(InputType.TYPE_NULL);

        iv_btn_back=findViewById(R.id.iv_btn_back);
        tv_btn_verify=findViewById(R.id.tv_btn_verify);
        cardV_1=findViewById(R.id.cardV_1);
        cardV_2=findViewById(R.id.cardV_2);
        cardV_3=findViewById(R.id.cardV_3);
        cardV_4=findViewById(R.id.cardV_4);
        cardV_5=findViewById(R.id.cardV_5);
        cardV_6=findViewById(R.id.cardV_6);

        btn_resendOtp=findViewById(R.id.btn_resendOtp);
    }

    /**
     * Chains focus forward: once a box holds exactly one character, focus jumps to the next, e.g.
     * setting et3 to 7 moves focus to et4. et6 has no watcher, so focus stays there after the last
     * digit, and clearing a box to empty moves nothing. setText fires onTextChanged before it
     * returns, so numberButtonClick already sees the new focus when it calls setFocusedEtBack.
     */
    public void FocusNextBox() {

        et1.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et1.getText().toString().length()==1)
                {
                    et2.requestFocus();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {

            }
        });

        et2.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et2.getText().toString().length()==1)
                {
                    et3.requestFocus();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {

            }
        });

        et3.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et3.getText().toString().length()==1)
                {
                    et4.requestFocus();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {

            }
        });

        et4.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et4.getText().toString().length()==1)
                {
                    et5.requestFocus();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {

            }
        });

        et5.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et5.getText().toString().length()==1)
                {
                    et6.requestFocus();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Reads the digit from the pressed view's text, so the view has to be a TextView (a Button is
     * one). It writes the digit into the focused box; the watcher then moves focus on, and
     * setFocusedEtBack highlights the new box. For example, with focus on et2, pressing 5 sets et2
     * to 5, focus moves to et3 and et3 is highlighted. Pressing while et6 has focus replaces its
     * digit, and with focus outside the six boxes no box changes.
     */
    public void numberButtonClick(View v) {
        CodeString = ((TextView) v).getText().toString();
        if (getCurrentFocus().getId() == et1.getId()) {
            et1.setText(CodeString);
        } else if (getCurrentFocus().getId() == et2.getId()) {
            et2.setText(CodeString);
        } else if (getCurrentFocus().getId() == et3.getId()) {
            et3.setText(CodeString);
        } else if (getCurrentFocus().getId() == et4.getId()) {
            et4.setText(CodeString);
        } else if (getCurrentFocus().getId() == et5.getId()) {
            et5.setText(CodeString);
        } else if (getCurrentFocus().getId() == et6.getId()) {
            et6.setText(CodeString);
        }
        setFocusedEtBack();
    }

    /**
     * Tapping a box moves focus straight to it, so the user can overwrite any digit, and then
     * refreshes the highlight to match.
     */
    public void EdittextClick() {
        et1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et1.requestFocus();
                setFocusedEtBack();
            }
        });
        et2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et2.requestFocus();
                setFocusedEtBack();
            }
        });
        et3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et3.requestFocus();
                setFocusedEtBack();
            }
        });
        et4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et4.requestFocus();
                setFocusedEtBack();
            }
        });
        et5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et5.requestFocus();
                setFocusedEtBack();
            }
        });
        et6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et6.requestFocus();
                setFocusedEtBack();
            }
        });
    }

    /**
     * Gives the focused box the focus drawable and paints the other five in the plain colour, so
     * exactly one box stands out; with focus outside the six boxes nothing changes. It reads
     * getCurrentFocus, so callers request focus before calling it.
     */
    public void setFocusedEtBack() {
        if (getCurrentFocus().getId() == et1.getId()) {
            et1.setBackgroundResource(R.drawable.cardview_focus_back);
            et2.setBackgroundColor(getResources().getColor(R.color.white_blur));
            et3.setBackgroundColor(getResources().getColor(R.color.white_blur));
            et4.setBackgroundColor(getResources().getColor(R.color.white_blur));
            et5.setBackgroundColor(getResources().getColor(R.color.white_blur));
            et6.setBackgroundColor(getResources().getColor(R.color.white_blur));

        } else if (getCurrentFocus().getId() == et2.getId()) {
            et2.setBackgroundResource(R.drawable.cardview_focus_back);
            et1.setBackgroundColor(getResources().getColor(R.color.white_blur));
            et3.setBackgroundColor(getResources().getColor(R.color.white_blur));
            et4.setBackgroundColor(getResources().getColor(R.color.white_blur));
            et5.setBackgroundColor(getResources().getColor(R.color.white_blur));
            et6.setBackgroundColor(getResources().getColor(R.color.white_blur));
        } else if (getCurrentFocus().getId() == et3.getId()) {
            et3.setBackgroundResource(R.drawable.cardview_focus_back);
            et1.setBackgroundColor(getResources().getColor(R.color.white_blur));
            et2.setBackgroundColor(getResources().getColor(R.color.white_blur));
            et4.setBackgroundColor(getResources().getColor(R.color.white_blur));
            et5.setBackgroundColor(getResources().getColor(R.color.white_blur));
            et6.setBackgroundColor(getResources().getColor(R.color.white_blur));
        } else if (getCurrentFocus().getId() == et4.getId()) {
            et4.setBackgroundResource(R.drawable.cardview_focus_back);
            et1.setBackgroundColor(getResources().getColor(R.color.white_blur));
            et2.setBackgroundColor(getResources().getColor(R.color.white_blur));
            et3.setBackgroundColor(getResources().getColor(R.color.white_blur));
            et5.setBackgroundColor(getResources().getColor(R.color.white_blur));
            et6.setBackgroundColor(getResources().getColor(R.color.white_blur));
        } else if (getCurrentFocus().getId() == et5.getId()) {
            et5.setBackgroundResource(R.drawable.cardview_focus_back);
            et1.setBackgroundColor(getResources().getColor(R.color.white_blur));
            et2.setBackgroundColor(getResources().getColor(R.color.white_blur));
            et3.setBackgroundColor(getResources().getColor(R.color.white_blur));
            et4.setBackgroundColor(getResources().getColor(R.color.white_blur));
            et6.setBackgroundColor(getResources().getColor(R.color.white_blur));
        } else if (getCurrentFocus().getId() == et6.getId()) {
            et6.setBackgroundResource(R.drawable.cardview_focus_back);
            et1.setBackgroundColor(getResources().getColor(R.color.white_blur));
            et2.setBackgroundColor(getResources().getColor(R.color.white_blur));
            et3.setBackgroundColor(getResources().getColor(R.color.white_blur));
            et4.setBackgroundColor(getResources().getColor(R.color.white_blur));
            et5.setBackgroundColor(getResources().getColor(R.color.white_blur));
        }
    }

    /**
     * Signs in with the credential asynchronously; the listener runs on the main thread once
     * Firebase answers, so it can touch the views directly.
     */
    private void SigninWithPhone(PhoneAuthCredential credential) {
        auth.signInWithCredential(credential).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (task.isSuccessful()){
                    Toast.makeText(VerificationCodeActivity.this,"verification Success",Toast.LENGTH_SHORT).show();
                    // Sign-in succeeded, so the flow continues the same way as after automatic
                    // verification.
                    successverifyintent();
                }else {
                    // On failure the boxes are cleared exactly as the reset button does, so the
                    // user retypes all six digits from et1.
                    et1.setText(null);
                    et2.setText(null);
                    et3.setText(null);
                    et4.setText(null);
                    et5.setText(null);
                    et6.setText(null);
                    CodeString = null;
                    et1.requestFocus();
                    setFocusedEtBack();
                    Toast.makeText(VerificationCodeActivity.this,"Incorrect OTP",Toast.LENGTH_SHORT).show();
                    // Only invalid-credential failures are logged here; other failures show the
                    // same toast without a log line.
                    if (task.getException() instanceof FirebaseAuthInvalidCredentialsException){
                        Log.e("VerificationCode","----------FirebaseAuthInvalidCredentialsException:-  "+task.getException());
                    }
                }
            }
        });
    }

    /**
     * Creates the callbacks that drive this screen's state: onVerificationCompleted sets
     * verificationstatus, onCodeSent stores the verification id and resend token, and
     * onVerificationFailed only reports and logs.
     */
    private void StartFirebaseLogin() {
        auth=FirebaseAuth.getInstance();
        mCallback=new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
                // The credential passed in is not used here; the user still presses verify, which
                // then takes the verificationstatus branch.
                verificationstatus=true;
                Toast.makeText(VerificationCodeActivity.this,"verification completed",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                Toast.makeText(VerificationCodeActivity.this,"verification failed",Toast.LENGTH_SHORT).show();
                Log.e("VerificationCode","----------FirebaseException:-  "+e.getMessage());
                // Invalid-credential failures log their error code as well, and too-many-requests
                // failures get their own log line.
                if (e instanceof FirebaseAuthInvalidCredentialsException){
                    Log.e("VerificationCode","----------FirebaseAuthInvalidCredentialsException:-  "
                            +e.getMessage()+" , ErrorCode:- "+((FirebaseAuthInvalidCredentialsException) e).getErrorCode());
                }else if (e instanceof FirebaseTooManyRequestsException){
                    Log.e("VerificationCode","----------FirebaseTooManyRequestsException:-  "
                            +e.getMessage());
                }
            }

            @Override
            public void onCodeSent(String s,  PhoneAuthProvider.ForceResendingToken forceResendingToken) {
                super.onCodeSent(s, forceResendingToken);
                verificationCode=s;
                resendToken=forceResendingToken;
                Toast.makeText(VerificationCodeActivity.this,"Code sent:-"+verificationCode,Toast.LENGTH_SHORT).show();
                // Verify is enabled only after verificationCode is set, so a press from then on
                // has an id to pair with the digits.
                tv_btn_verify.setEnabled(true);
            }
        };
    }

    public void GenrateOTP() {
        // 60-second auto-retrieval timeout. Passing the activity ties the callbacks to this
        // activity's lifecycle. The token is null for the first request and forces a resend after.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(phoneNumber,60, TimeUnit.SECONDS,this,mCallback,resendToken);
    }

    /**
     * Routes on INTENT_ACCOUNT_TYPE. Merchants get every stored sign-up extra forwarded to
     * MerchentSignUpActivity; users start UserSignUpActivity with no extras. In both branches this
     * screen finishes, so back does not return to it, and any other type does nothing.
     */
    public void successverifyintent() {
        if(INTENT_ACCOUNT_TYPE.equals("MERCHENT_ACCOUNT")){
            Intent intent = new Intent(this,MerchentSignUpActivity.class);
            intent.putExtra("INTENT_UserName",INTENT_UserName);
            intent.putExtra("INTENT_Phone",INTENT_Phone);
            intent.putExtra("INTENT_Ref_Code",INTENT_Ref_Code);
            intent.putExtra("INTENT_Birth_Date",INTENT_Birth_Date);
            intent.putExtra("INTENT_Gender",INTENT_Gender);
            intent.putExtra("INTENT_Email",INTENT_Email);
            intent.putExtra("INTENT_Password",INTENT_Password);

            intent.putExtra("INTENT_PanNo",INTENT_PanNo);
            intent.putExtra("INTENT_AadharNo",INTENT_AadharNo);
            intent.putExtra("INTENT_address",INTENT_address);
            intent.putExtra("INTENT_country",INTENT_country);
            intent.putExtra("INTENT_state",INTENT_state);
            intent.putExtra("INTENT_city",INTENT_city);
            intent.putExtra("INTENT_pincode",INTENT_pincode);
            intent.putExtra("INTENT_Pan_img",INTENT_Pan_img);
            intent.putExtra("INTENT_aadhar_front_img",INTENT_aadhar_front_img);
            intent.putExtra("INTENT_aadhar_back_img",INTENT_aadhar_back_img);
            // finish after startActivity takes this screen off the back stack, and the transition
            // override follows both so it applies to the switch.
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }else if (INTENT_ACCOUNT_TYPE.equals("USER_ACCOUNT")){
            // Unlike the merchant branch, this intent carries no extras from this screen.
            startActivity(new Intent(VerificationCodeActivity.this,UserSignUpActivity.class));
            finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

}
