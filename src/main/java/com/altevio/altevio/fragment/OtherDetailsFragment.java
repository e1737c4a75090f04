package com.altevio.altevio.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.altevio.altevio.R;

/**
 * Third page of the merchant sign-up wizard. SignUpActivity reads and marks the address fields
 * through the public static members, assigned each time this page's view is created.
 */
public class OtherDetailsFragment extends Fragment {

    public static EditText et_address, et_country, et_state, et_city, et_pin_code;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_other_details, container, false);
        findbyid(view);
        return view;
    }

    public void findbyid(View view) {
        et_address = (EditText) view.findViewById(R.id.et_address);
        et_country = (EditText) view.findViewById(R.id.et_country);
        et_state = (EditText) view.findViewById(R.id.et_state);
        et_city = (EditText) view.findViewById(R.id.et_city);
        et_pin_code = (EditText) view.findViewById(R.id.et_pin_code);
    }
}
