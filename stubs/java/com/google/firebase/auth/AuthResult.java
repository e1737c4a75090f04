// Stand-in for com.google.firebase.auth.AuthResult (Firebase phone sign-in), which is not served
// here: the result type of FirebaseAuth.signInWithCredential's Task. The app reads nothing from it.
package com.google.firebase.auth;

public interface AuthResult {
}
