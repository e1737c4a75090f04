/*
 * Inflates the personal-details page, publishes its fields through the static members, then sets
 * up the gender spinner. The spinner's listener keeps spinnercheck and SelectedGender in step with
 * the current selection.
 */
package com.altevio.altevio.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.altevio.altevio.R;

/**
 * First page of the merchant sign-up wizard. SignUpActivity reads and marks these fields through
 * the public static members, which are assigned each time this page's view is created.
 */
public class PersonalDetailsFragment extends Fragment {

    public static EditText et_user_name, et_phone, et_reference_code, et_birth_date;
    public static Spinner sp_gender;
    /**
     * Selected spinner position; 0 is the "Select Gender" prompt, so 0 means none chosen.
     */
    public static int spinnercheck = 0;
    public static String SelectedGender;

    /**
     * Index 0 is a prompt rather than a gender, so the spinner's positions 1 to 3 map to real
     * choices.
     */
    String[] genders = {"Select Gender", "Male", "Female", "Other"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_details, container, false);
        findbyid(view);
        setUpGenderSpinner();
        return view;
    }

    public void findbyid(View view) {
        et_user_name = (EditText) view.findViewById(R.id.et_user_name);
        et_phone = (EditText) view.findViewById(R.id.et_phone);
        et_reference_code = (EditText) view.findViewById(R.id.et_reference_code);
        et_birth_date = (EditText) view.findViewById(R.id.et_birth_date);
        sp_gender = (Spinner) view.findViewById(R.id.sp_gender);
    }

    public void setUpGenderSpinner() {
        // Both values are reset each time the view is created, so a selection from an earlier
        // instance of this page does not carry over to the new spinner.
        spinnercheck = 0;
        SelectedGender = null;
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, genders);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_gender.setAdapter(adapter);
        sp_gender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spinnercheck = position;
                // Selecting position 2, for example, sets spinnercheck to 2 and SelectedGender to
                // "Female", while position 0 sets SelectedGender to null.
                SelectedGender = position == 0 ? null : parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // When nothing is selected, the page returns to the "none chosen" state.
                spinnercheck = 0;
                SelectedGender = null;
            }
        });
    }
}
