/*
 * Shows the referral screen. Its only behaviour is a toolbar titled "Referral Link" whose back
 * arrow closes the activity.
 */
package com.altevio.altevio.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.altevio.altevio.R;

public class ReferralActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral);
        SetUpToolBar();
        findbyid();
    }

    /**
     * The back arrow calls finish and then plays the slide-left animation, the same as the other
     * screens.
     */
    public void SetUpToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.referral_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Referral Link");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
    }
    public void findbyid(){

    }

}
