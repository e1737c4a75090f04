// Stand-in for com.google.firebase.auth.PhoneAuthProvider (Firebase phone sign-in, a sign-in
// service), which is not served here. verifyPhoneNumber "sends" an SMS: it makes a fresh random
// six-digit code and a new verification id for a well-formed number ("+", country code and number,
// 8 to 15 digits; spaces, dashes and brackets ignored; +91 numbers need 10 digits after the +91),
// writes the SMS to the log as  Log.i("PhoneAuthStandIn", "SMS to <+digits>: code <123456>")
// and then, on the main thread, calls onCodeSent(verificationId, token). A malformed number gets
// onVerificationFailed(FirebaseAuthInvalidCredentialsException ERROR_INVALID_PHONE_NUMBER) on the
// main thread instead. The code is not read back automatically (no onVerificationCompleted): the
// user types it, and FirebaseAuth.signInWithCredential(getCredential(id, code)) checks it.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {

    private static final String TAG = "PhoneAuthStandIn";
    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Codes sent and not yet used, by verification id. */
    private static final Map<String, String> SENT_CODES = new HashMap<>();

    public abstract static class OnVerificationStateChangedCallbacks {

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken forceResendingToken) {
        }
    }

    /** Handed to onCodeSent with each code sent. */
    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }

    private PhoneAuthProvider() {
    }

    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    public static PhoneAuthCredential getCredential(String verificationId, String code) {
        return new PhoneAuthCredential(verificationId, code);
    }

    /**
     * Sends a new code to phoneNumber (see the file header). The timeout is the time the caller
     * allows for reading the SMS automatically; this stand-in never reads it back. It sends every
     * request, so the token from an earlier onCodeSent (null for the first) changes nothing here.
     */
    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  final OnVerificationStateChangedCallbacks callbacks,
                                  ForceResendingToken forceResendingToken) {
        Handler main = new Handler(Looper.getMainLooper());
        final String number = phoneNumber == null ? "" : phoneNumber.replaceAll("[\\s()-]", "");
        boolean wellFormed = number.matches("\\+[1-9][0-9]{7,14}")
                && (!number.startsWith("+91") || number.length() == 13);
        if (!wellFormed) {
            Log.i(TAG, "SMS not sent: malformed phone number \"" + phoneNumber + "\"");
            main.post(new Runnable() {
                @Override
                public void run() {
                    callbacks.onVerificationFailed(new FirebaseAuthInvalidCredentialsException(
                            "ERROR_INVALID_PHONE_NUMBER",
                            "The phone number \"" + phoneNumber + "\" is not a valid number with country code."));
                }
            });
            return;
        }
        final String verificationId = UUID.randomUUID().toString();
        String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
        synchronized (SENT_CODES) {
            SENT_CODES.put(verificationId, code);
        }
        Log.i(TAG, "SMS to " + number + ": code " + code);
        main.post(new Runnable() {
            @Override
            public void run() {
                callbacks.onCodeSent(verificationId, new ForceResendingToken());
            }
        });
    }

    /** True while a code sent for verificationId has not been used. */
    static boolean isPending(String verificationId) {
        synchronized (SENT_CODES) {
            return verificationId != null && SENT_CODES.containsKey(verificationId);
        }
    }

    /** Checks code against the one sent for verificationId; a matching code is used up. */
    static boolean useCode(String verificationId, String code) {
        synchronized (SENT_CODES) {
            String sent = SENT_CODES.get(verificationId);
            if (sent == null || !sent.equals(code)) {
                return false;
            }
            SENT_CODES.remove(verificationId);
            return true;
        }
    }
}
