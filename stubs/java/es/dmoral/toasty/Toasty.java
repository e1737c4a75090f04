// Stand-in for the Toasty library (es.dmoral:toasty), which is not served here.
// Written from the app's calls only: Toasty.error(Context, CharSequence, int, boolean) returns a
// real android.widget.Toast carrying the text, with an error look: red, white text, and an alert
// icon when withIcon is true (on a view of its own where the platform gives the text toast none).
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class Toasty {

    private static final int ERROR_COLOR = Color.parseColor("#D50000");

    private Toasty() {
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        Toast toast = Toast.makeText(context, message, duration);
        View view = toast.getView();
        if (view == null) {
            view = new TextView(context);
            ((TextView) view).setText(message);
            view.setPadding(32, 16, 32, 16);
            toast.setView(view);
        }
        Drawable background = view.getBackground();
        if (background != null) {
            background.mutate().setColorFilter(ERROR_COLOR, PorterDuff.Mode.SRC_IN);
        } else {
            view.setBackgroundColor(ERROR_COLOR);
        }
        TextView text = view instanceof TextView
                ? (TextView) view : (TextView) view.findViewById(android.R.id.message);
        if (text != null) {
            text.setTextColor(Color.WHITE);
            if (withIcon) {
                text.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_dialog_alert, 0, 0, 0);
                text.setCompoundDrawablePadding(12);
            }
        }
        return toast;
    }
}
