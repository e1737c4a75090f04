// Stand-in for com.google.firebase.auth.FirebaseAuthInvalidCredentialsException (Firebase phone
// sign-in), which is not served here: raised by the stand-in for a malformed phone number
// (ERROR_INVALID_PHONE_NUMBER), an unknown verification id (ERROR_INVALID_VERIFICATION_ID) or a
// wrong code (ERROR_INVALID_VERIFICATION_CODE); getErrorCode() returns that code.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthInvalidCredentialsException extends FirebaseException {

    private final String errorCode;

    public FirebaseAuthInvalidCredentialsException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
