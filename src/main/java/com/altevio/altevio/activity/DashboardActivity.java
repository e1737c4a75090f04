package com.altevio.altevio.activity;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.altevio.altevio.R;
import com.altevio.altevio.fragment.DashboardDrawerFragment;

/**
 * Logged-in home. The toolbar is the support action bar, whose title the fragments set; the
 * drawer fragment puts DashboardFragment in R.id.dhashboard_frame and swaps its rows' fragments
 * in there.
 */
public class DashboardActivity extends AppCompatActivity {

    Toolbar toolbar;
    DrawerLayout drawerLayout;
    DashboardDrawerFragment drawerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        findbyid();
        setUpToolbar();

        // The drawer fragment comes from the layout, so its view exists once setContentView
        // returns; setUpDrawer also puts DashboardFragment in the frame.
        drawerFragment = (DashboardDrawerFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUpDrawer(R.id.fragment_navigation_drawer, drawerLayout, toolbar);
    }

    public void findbyid() {
        toolbar = (Toolbar) findViewById(R.id.dashboard_toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
    }

    public void setUpToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Dashboard");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
    }
}
