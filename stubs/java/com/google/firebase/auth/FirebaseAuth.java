// Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase phone sign-in, a sign-in service),
// which is not served here. signInWithCredential checks a PhoneAuthCredential against the code that
// PhoneAuthProvider (stand-in) "sent" for its verification id: it succeeds only when the code
// matches (the code is then used up), and otherwise fails with
// FirebaseAuthInvalidCredentialsException. The answer is a play-services Task built with
// TaskCompletionSource, so listeners added without an executor run on the main thread.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        String verificationId = credential.getVerificationId();
        if (!PhoneAuthProvider.isPending(verificationId)) {
            source.setException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_ID",
                    "The verification id is unknown or has already been used."));
        } else if (!PhoneAuthProvider.useCode(verificationId, credential.getSmsCode())) {
            source.setException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_CODE",
                    "The verification code does not match the code sent."));
        } else {
            source.setResult(new AuthResult() {
            });
        }
        return source.getTask();
    }
}
