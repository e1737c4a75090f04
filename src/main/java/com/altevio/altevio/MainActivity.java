package com.altevio.altevio;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.altevio.altevio.activity.LoginActivity;
import com.altevio.altevio.fragment.DiscountFragment;
import com.altevio.altevio.fragment.MainFragment;

/**
 * Home for someone not logged in: a toolbar titled by the shown fragment, a frame starting with
 * MainFragment, and a bottom navigation to Home, Discount and Login.
 */
public class MainActivity extends AppCompatActivity {

    Toolbar toolbar;
    BottomNavigationView main_bottom_navigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        SetUpToolBar();
        findbyid();

        // After a recreation the fragment manager brings back the fragment that was shown.
        if (savedInstanceState == null) {
            loadFragment(new MainFragment());
        }

        main_bottom_navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.nav_home:
                        loadFragment(new MainFragment());
                        return true;
                    case R.id.nav_discount:
                        loadFragment(new DiscountFragment());
                        return true;
                    case R.id.nav_login:
                        // LoginActivity's Back opens a new MainActivity, so this one closes.
                        startActivity(new Intent(MainActivity.this, LoginActivity.class));
                        finish();
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        return false;
                }
                return false;
            }
        });
    }

    public void SetUpToolBar() {
        toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        // The fragments set the title with setTitle when their view is created.
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
    }

    public void findbyid() {
        main_bottom_navigation = (BottomNavigationView) findViewById(R.id.main_bottom_navigation);
    }

    public void loadFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, fragment).commit();
    }
}
