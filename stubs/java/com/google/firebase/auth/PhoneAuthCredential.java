// Stand-in for com.google.firebase.auth.PhoneAuthCredential (Firebase phone sign-in), which is not
// served here: the pair (verification id, typed code) made by PhoneAuthProvider.getCredential and
// checked by FirebaseAuth.signInWithCredential.
package com.google.firebase.auth;

public class PhoneAuthCredential {

    private final String verificationId;
    private final String smsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }

    String getVerificationId() {
        return verificationId;
    }

    String getSmsCode() {
        return smsCode;
    }
}
