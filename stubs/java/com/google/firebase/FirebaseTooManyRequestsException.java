// Stand-in for com.google.firebase.FirebaseTooManyRequestsException (Firebase SDK), which is not
// served here. VerificationCodeActivity checks for it in onVerificationFailed; the phone sign-in
// stand-in sets no request quota, so it does not raise this error itself.
package com.google.firebase;

public class FirebaseTooManyRequestsException extends FirebaseException {

    public FirebaseTooManyRequestsException(String message) {
        super(message);
    }
}
