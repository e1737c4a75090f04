/*
 * Drives the merchant sign-up screen end to end under Robolectric. It builds the intent the
 * sign-up wizard would send, with every earlier answer as an "INTENT_" extra and three image
 * content Uris the shadow resolver can open. It then submits once without a shop name and once
 * complete. The complete submit goes to the running TestBackend, and the test reads the new member
 * id from the toast and logs in through TestBackend.login. Finally it checks that the stored
 * preferences carry the shop name, the mobile and the location fix granted mid-test.
 */
package com.altevio.altevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.widget.EditText;

import com.altevio.altevio.activity.DashboardActivity;
import com.altevio.altevio.activity.LoginActivity;
import com.altevio.altevio.activity.MerchentSignUpActivity;
import com.altevio.altevio.utils.MyPrefs;

import java.io.ByteArrayInputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MerchentSignUpActivityTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @Test
    public void emptyShopNameIsMarkedThenFullSubmitRegistersAMerchantWhoCanLogIn() {
        Application app = RuntimeEnvironment.getApplication();
        // The backend refuses a mobile or email already registered, so each run uses its own.
        String mobile = String.format("8%09d", (System.nanoTime() / 1000) % 1000000000L);
        Intent intent = new Intent(app, MerchentSignUpActivity.class);
        String[] extras = {"UserName", "Kiran Desai", "Phone", mobile, "Ref_Code", "ALTS1002", "Birth_Date", "05/06/1991",
                "Gender", "Male", "Email", "kiran" + mobile + "@mail.test", "Password", "Kiran@12", "PanNo", "ABCDE1234F",
                "AadharNo", "123412341234", "address", "9 Lake Road", "country", "India", "state", "Gujarat",
                "city", "Surat", "pincode", "395007"};
        // Walks the array in key/value pairs, so it must keep an even length; "Phone" becomes the
        // extra "INTENT_Phone".
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra("INTENT_" + extras[i], extras[i + 1]);
        }
        // The gallery's content Uris, as the wizard passes them on.
        String[] images = {"Pan_img", "aadhar_front_img", "aadhar_back_img"};
        for (int i = 0; i < images.length; i++) {
            Uri uri = Uri.parse("content://media/external/images/media/" + (900 + i));
            // Registering a stream for each Uri (media ids 900 to 902) lets the screen open the
            // three images through the content resolver when it uploads them.
            shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[]{(byte) 0x89, 'P', 'N', 'G'}));
            intent.putExtra("INTENT_" + images[i], uri.toString());
        }
        MerchentSignUpActivity screen = Robolectric.buildActivity(MerchentSignUpActivity.class, intent).setup().get();

        screen.findViewById(R.id.btn_submit).performClick();
        // The missing shop name is caught on the screen itself: the field carries an error and no
        // progress dialog opens, so no request went out.
        assertNotNull(((EditText) screen.findViewById(R.id.et_shop_name)).getError());
        assertNull(ShadowDialog.getLatestDialog());

        // The screen asked for the location when it opened; the user allows it.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        // Takes the activity started so far off the queue, so the peek below waits for one that
        // the submit starts.
        shadowOf(screen).getNextStartedActivity();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(21.17);
        fix.setLongitude(72.83);
        // The screen reads this fix on the second submit; the same 21.17 and 72.83 come back as
        // strings from the preferences after login.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        ((EditText) screen.findViewById(R.id.et_shop_name)).setText("Kiran Mart");
        ((EditText) screen.findViewById(R.id.et_landmark)).setText("Near lake");
        screen.findViewById(R.id.btn_submit).performClick();
        // Registration answers asynchronously, so the test polls until the screen has started
        // something.
        TestBackend.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The flags must match exactly: the login screen replaces the task, which leaves no way
        // back to sign-up.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, login.getFlags());

        // The success toast carries the new member id, taken as the first run of "DWM" followed by
        // digits.
        Matcher id = Pattern.compile("DWM\\d+").matcher(ShadowToast.getTextOfLatestToast());
        assertTrue(id.find());
        // Logging in with that id and the chosen password proves the account exists; the login
        // writes the preferences read below.
        Intent dashboard = TestBackend.login(id.group(), "Kiran@12");
        assertEquals(DashboardActivity.class.getName(), dashboard.getComponent().getClassName());
        assertEquals("Kiran Mart", MyPrefs.readString(app, "SHOP_NAME", null));
        // MOBILE is kept as a long, so the ten-digit string is parsed before comparing.
        assertEquals(Long.parseLong(mobile), MyPrefs.readLong(app, "MOBILE", 0));
        assertEquals("21.17", MyPrefs.readString(app, "LATITUDE", null));
        assertEquals("72.83", MyPrefs.readString(app, "LONGITUDE", null));
    }
}
