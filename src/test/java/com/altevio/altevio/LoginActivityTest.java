/*
 * Tests the login screen against the local backend. A shared submit helper types the credentials,
 * taps LOGIN, waits for the button to be enabled again and returns any activity started. The tests
 * cover the rejections for empty fields, an ID of the wrong form, a wrong password and no reply. A
 * good login must store the profile in MyPrefs and open the dashboard. Other checks cover the
 * account type dialog, the forgot-password screen and the user sign-up screen.
 */
package com.altevio.altevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.altevio.altevio.activity.DashboardActivity;
import com.altevio.altevio.activity.ForotPasswordActivity;
import com.altevio.altevio.activity.LoginActivity;
import com.altevio.altevio.activity.SignUpActivity;
import com.altevio.altevio.activity.UserSignUpActivity;
import com.altevio.altevio.utils.MyPrefs;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity login;

    @Before
    public void setUp() {
        TestBackend.start();
        // Each test gets a fresh login screen built after the backend starts.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private EditText field(int id) {
        return (EditText) login.findViewById(id);
    }

    /** Types the id and password, taps LOGIN and waits until the button is usable again. */
    private Intent submit(String memberId, String password) {
        field(R.id.et_memberId).setText(memberId);
        field(R.id.et_pass).setText(password);
        final View button = login.findViewById(R.id.btn_login);
        button.performClick();
        TestBackend.waitFor(() -> button.isEnabled());
        // Null means the login started no other screen.
        return shadowOf(login).getNextStartedActivity();
    }

    private boolean shows(String text) {
        ArrayList<View> found = new ArrayList<>();
        // Searches the whole window so text in a snackbar is found as well as text in the layout.
        login.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /** Taps the toolbar's back arrow. */
    static void tapBack(Activity activity, int toolbarId) {
        Toolbar toolbar = (Toolbar) activity.findViewById(toolbarId);
        // Taps every ImageButton in the toolbar, which is how the navigation arrow is reached.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void refusesEmptyForeignIdAndWrongPassword() {
        // Empty fields raise an error on both inputs and send nothing.
        assertNull(submit("", ""));
        assertEquals("enter a valid Member Id", field(R.id.et_memberId).getError().toString());
        assertEquals("Please Enter Password", field(R.id.et_pass).getError().toString());

        // An ID that does not start with DWM is refused with a toast and leaves no field error.
        assertNull(submit("ABC100005", "Imran@567"));
        assertEquals("Enter Valid Credentials", ShadowToast.getTextOfLatestToast());
        assertNull(field(R.id.et_memberId).getError());

        // A wrong password keeps the user on the login screen.
        assertNull(submit("DWM100005", "Imran@000"));
        assertTrue(shows("Incorrect password"));
        assertFalse(login.isFinishing());

        // no answer at all: the snackbar still says what went wrong
        TestBackend.failing(-1, () -> assertNull(submit("DWM100005", "Imran@567")));
        assertTrue(shows("Somthing Wrong!! \n Please Try Again"));
    }

    @Test
    public void rightPasswordStoresProfileAndOpensDashboard() {
        // A lower-case ID is accepted and stored in upper case, as the MEMBER_ID check below
        // shows.
        Intent next = submit("dwm100005", "Imran@567");
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        Context c = RuntimeEnvironment.getApplication();
        assertTrue(MyPrefs.readBoolean(c, "IS_LOGGED_IN", false));
        assertEquals("DWM100005", MyPrefs.readString(c, "MEMBER_ID", null));
        assertEquals("Imran Sheikh", MyPrefs.readString(c, "NAME", null));
        assertNotNull(MyPrefs.readString(c, "TOKEN", null));
        // The mobile number is stored as a long and the package amount as an integer.
        assertEquals(9000010005L, MyPrefs.readLong(c, "MOBILE", 0));
        assertEquals(5900, MyPrefs.readInteger(c, "PACKAGE_AMOUNT", 0));
    }

    @Test
    public void accountTypeDialogForgotPasswordAndUserSignUpScreens() {
        login.findViewById(R.id.tv_signup).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_user).performClick();
        assertEquals("User System in Under Construction", ShadowToast.getTextOfLatestToast());
        // The user button only shows a toast and starts nothing.
        assertNull(shadowOf(login).getNextStartedActivity());
        dialog.findViewById(R.id.btn_merchant).performClick();
        Intent wizard = shadowOf(login).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), wizard.getComponent().getClassName());
        assertEquals("MERCHENT_ACCOUNT", wizard.getStringExtra("INTENT_ACCOUNT_TYPE"));
        // Choosing merchant also closes the account type dialog.
        assertFalse(dialog.isShowing());

        login.findViewById(R.id.tv_forgotpass).performClick();
        Intent forgot = shadowOf(login).getNextStartedActivity();
        assertEquals(ForotPasswordActivity.class.getName(), forgot.getComponent().getClassName());
        // Builds the forgot-password screen with the intent login started, to check its back
        // arrow.
        Activity screen = Robolectric.buildActivity(ForotPasswordActivity.class, forgot).setup().get();
        tapBack(screen, R.id.forgotPassword_toolbar);
        assertTrue(screen.isFinishing());

        screen = Robolectric.buildActivity(UserSignUpActivity.class).setup().get();
        assertEquals("User Sign Up", ((Toolbar) screen.findViewById(R.id.User_signUp_toolbar)).getTitle());
        tapBack(screen, R.id.User_signUp_toolbar);
        assertTrue(screen.isFinishing());
    }
}
