/*
 * Runs VerificationCodeActivity for a merchant sign-up with every registration field passed as an
 * INTENT_ extra. It reads the sent code from the last SMS log line, enters a wrong code and then
 * the right one on the on-screen keypad, and checks the results. The wrong code clears the six
 * boxes, shows "Incorrect OTP" and opens nothing. The right code opens MerchentSignUpActivity with
 * every field unchanged and finishes the screen. enter taps the keys, then VERIFY; boxes joins the
 * text of et1 to et6.
 */
package com.altevio.altevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.altevio.altevio.activity.MerchentSignUpActivity;
import com.altevio.altevio.activity.VerificationCodeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VerificationCodeActivityTest {

    /**
     * Seventeen field names. Each is sent as the extra "INTENT_" + name with the value name + "
     * value", and each must arrive unchanged on the sign-up intent.
     */
    private static final String[] FIELDS = ("UserName Phone Ref_Code Birth_Date Gender Email Password PanNo AadharNo"
            + " address country state city pincode Pan_img aadhar_front_img aadhar_back_img").split(" ");

    private VerificationCodeActivity screen;

    @Before
    public void setUp() {
        TestBackend.start();
    }

    /** Taps the keypad keys for the digits, then VERIFY. */
    private void enter(String code) {
        for (char digit : code.toCharArray()) {
            ArrayList<View> keys = new ArrayList<>();
            // findViewsWithText matches any view whose text contains the digit, so only a Button
            // whose whole text equals it is clicked.
            screen.getWindow().getDecorView().findViewsWithText(keys, String.valueOf(digit), View.FIND_VIEWS_WITH_TEXT);
            for (View key : keys) {
                if (key instanceof Button && ((Button) key).getText().toString().equals(String.valueOf(digit))) {
                    key.performClick();
                }
            }
        }
        // The boxes fill in order only if focus moves from box to box, which the focus tracking
        // set up in the test provides.
        assertEquals(code, boxes());
        screen.findViewById(R.id.tv_btn_verify).performClick();
        // Idles the main looper once so the verification result is handled.
        TestBackend.waitFor(() -> true);
    }

    private String boxes() {
        String text = "";
        for (int id : new int[]{R.id.et1, R.id.et2, R.id.et3, R.id.et4, R.id.et5, R.id.et6}) {
            text += ((EditText) screen.findViewById(id)).getText();
        }
        return text;
    }

    @Test
    public void keypadWrongCodeThenSentCodeOpensRegistration() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerificationCodeActivity.class)
                .putExtra("INTENT_ACCOUNT_TYPE", "MERCHENT_ACCOUNT").putExtra("INTENT_OtpMobileNumber", "9000020001");
        for (String field : FIELDS) {
            intent.putExtra("INTENT_" + field, field + " value");
        }
        ActivityController<VerificationCodeActivity> controller = Robolectric.buildActivity(VerificationCodeActivity.class, intent);
        screen = controller.get();
        // Robolectric's getCurrentFocus reports only a view set by hand; the host reports the window's
        // focus: et1, which onCreate focuses before the window is attached, then every change.
        View et1 = new View(RuntimeEnvironment.getApplication());
        et1.setId(R.id.et1);
        shadowOf(screen).setCurrentFocus(et1);
        controller.setup();
        shadowOf(screen).setCurrentFocus(screen.getWindow().getCurrentFocus());
        // Later focus changes are copied into the shadow, so getCurrentFocus follows the boxes as
        // keys are tapped.
        screen.getWindow().getDecorView().getViewTreeObserver()
                .addOnGlobalFocusChangeListener((was, now) -> shadowOf(screen).setCurrentFocus(now));
        List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag("PhoneAuthStandIn");
        String line = sms.get(sms.size() - 1).msg;
        assertTrue(line, line.startsWith("SMS to +919000020001: code "));
        // The log line ends with the six-digit code and names the number with +91 in front, e.g.
        // +919000020001.
        String code = line.substring(line.length() - 6);
        TestBackend.waitFor(() -> true);

        // Raises only the first digit by one, wrapping 9 to 0: 482913 becomes 582913. The code
        // keeps six digits but is certainly wrong.
        enter((code.charAt(0) - '0' + 1) % 10 + code.substring(1));
        assertEquals("Incorrect OTP", ShadowToast.getTextOfLatestToast());
        assertEquals("", boxes());
        assertNull(shadowOf(screen).getNextStartedActivity());

        enter(code);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MerchentSignUpActivity.class.getName(), next.getComponent().getClassName());
        for (String field : FIELDS) {
            assertEquals(field + " value", next.getStringExtra("INTENT_" + field));
        }
        assertTrue(screen.isFinishing());
    }
}
