// Stand-in for com.google.firebase.FirebaseException (Firebase SDK), which is not served here: the
// base of the errors the phone sign-in stand-in (com.google.firebase.auth) reports.
package com.google.firebase;

public class FirebaseException extends Exception {

    public FirebaseException(String message) {
        super(message);
    }
}
