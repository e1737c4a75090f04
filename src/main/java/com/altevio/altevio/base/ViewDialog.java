package com.altevio.altevio.base;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import com.altevio.altevio.R;

/**
 * Non-cancelable loading dialog (a spinner and "Loading..."). Screens show it before a request and
 * hide it in every callback.
 */
public class ViewDialog {

    Activity activity;
    Dialog dialog;

    public ViewDialog(Activity activity) {
        this.activity = activity;
    }

    public void showDialog() {
        // A fresh dialog each time, so a second show never stacks on a dialog still open.
        hideDialog();
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.view_dialog_loading);
        dialog.show();
    }

    public void hideDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
