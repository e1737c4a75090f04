/*
 * Shows a full-screen logo with a zoom-in animation, then after a five-second wait on a background
 * thread opens either the dashboard or the main screen, depending on a stored login flag. The
 * timer thread and onPause work together: onPause finishes the activity, and the thread's
 * isFinishing checks then stop any navigation, so leaving the splash early cancels the hand-off.
 */
package com.altevio.altevio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.altevio.altevio.MainActivity;
import com.altevio.altevio.R;
import com.altevio.altevio.utils.MyPrefs;

public class SplashActivity extends AppCompatActivity implements Animation.AnimationListener{
    ImageView imageView;
    protected Animation fadeIn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);
        imageView=(ImageView)findViewById(R.id.imageView);


        fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);

         startZoomInAnimation();

        // A plain background thread holds the logo for five seconds without blocking the UI
        // thread. Its navigation sits in finally, so an interrupted sleep still goes on to open
        // the next screen.
        Thread LogoTimer = new Thread() {
            public void run() {
                try {
                    sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {

                    // The flag defaults to false when it was never stored, so a fresh install goes
                    // to MainActivity and only a stored true opens the dashboard. Once the user has
                    // left the splash (onPause finishes it) nothing is opened.
                    if (!isFinishing() && MyPrefs.readBoolean(SplashActivity.this,"IS_LOGGED_IN",false))
                    {
                        Intent dashboardIntent = new Intent(SplashActivity.this, DashboardActivity.class);
                        startActivity(dashboardIntent);
                        // Both destinations use the same slide-left transition when the next
                        // screen opens.
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    }else if (!isFinishing()) {
                        Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(mainIntent);
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    }
                }
            }
        };
        LogoTimer.start();

    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Finishing on every pause removes the splash from the back stack once the next screen
        // covers it. It also makes isFinishing true, so the timer opens nothing if the user leaves
        // during the wait.
        finish();
    }

    @Override
        public void onAnimationStart(Animation animation) {

    }

    @Override
        public void onAnimationEnd(Animation animation) {
        Toast.makeText(getBaseContext(), "Animation Stopped!", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
    public void startZoomInAnimation()
    {
        // Loads the zoom-in resource and plays it on the logo. It needs imageView, which onCreate
        // finds before calling this.
        Animation zoomInAnimation= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.zoom_in_animation);
        imageView.startAnimation(zoomInAnimation);
    }

}
