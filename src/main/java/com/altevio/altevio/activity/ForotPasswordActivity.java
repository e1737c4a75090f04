/*
 * Inflates the forgot-password layout, then calls SetUpToolBar, which makes the toolbar the
 * support action bar, sets the title and colours it white, and adds a back icon.
 */
package com.altevio.altevio.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.altevio.altevio.R;

/**
 * LoginActivity's "forgot password" screen. No endpoint exists for it, so only the toolbar is
 * wired, and its back arrow closes the screen.
 */
public class ForotPasswordActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forot_password);
        SetUpToolBar();
    }

    public void SetUpToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.forgotPassword_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Forgot Password");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called straight after finish so the closing screen uses the push-left animations
                // instead of the default transition.
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
    }

}
