package com.altevio.altevio.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.altevio.altevio.R;

/**
 * Second page of the merchant sign-up wizard. SignUpActivity reads and marks the fields through
 * the public static members and sets the image-picker listeners on iv_pan_card and iv_aadhar_card
 * when this page is shown.
 */
public class AccountDetailsFragment extends Fragment {

    public static EditText et_email, et_pass, et_confirm_pass, et_pan_no, et_aadhar_no;
    public static ImageView iv_pan_card, iv_aadhar_card;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_details, container, false);
        findbyid(view);
        return view;
    }

    public void findbyid(View view) {
        et_email = (EditText) view.findViewById(R.id.et_email);
        et_pass = (EditText) view.findViewById(R.id.et_pass);
        et_confirm_pass = (EditText) view.findViewById(R.id.et_confirm_pass);
        et_pan_no = (EditText) view.findViewById(R.id.et_pan_no);
        et_aadhar_no = (EditText) view.findViewById(R.id.et_aadhar_no);
        iv_pan_card = (ImageView) view.findViewById(R.id.iv_pan_card);
        iv_aadhar_card = (ImageView) view.findViewById(R.id.iv_aadhar_card);
    }
}
