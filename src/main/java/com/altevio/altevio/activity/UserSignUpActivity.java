/*
 * Shows the user sign-up layout under a toolbar titled User Sign Up, whose back arrow closes the
 * screen with a slide transition.
 */
package com.altevio.altevio.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.altevio.altevio.R;

public class UserSignUpActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before setUpToolbar looks up the toolbar, because findViewById
        // searches only the current content.
        setContentView(R.layout.activity_user_sign_up);
        findbyid();
        setUpToolbar();
    }

    public void findbyid() {
    }
    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.User_signUp_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("User Sign Up");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing and then overriding the pending transition applies the slide animation
                // to this close.
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
    }
}
