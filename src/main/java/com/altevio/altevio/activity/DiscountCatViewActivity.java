/*
 * Reads the category name from the launching intent into a static field and titles the toolbar
 * with it. It then fills a ViewPager with three tab fragments through DiscountPagerAdapter and
 * ties the pager to the TabLayout. Search is not applied here: each text change goes out as three
 * broadcasts, one per tab fragment, and those fragments filter their own lists. Because the
 * category is static, it holds the value from the most recently created instance of this screen.
 */
package com.altevio.altevio.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.altevio.altevio.R;
import com.altevio.altevio.fragment.PopularFragment;
import com.altevio.altevio.fragment.TodayTradingDiscountFragment;
import com.altevio.altevio.fragment.TrandingDiscountFragment;

/**
 * One category's discounts ("ALL" for every category) in three tabs: today trending, trending and
 * popular. The toolbar's search text is broadcast to the three tab fragments.
 */
public class DiscountCatViewActivity extends AppCompatActivity {

    private static final String TAG = "DiscountCatViewActivity";

    /**
     * The category the tab fragments show; they read it when they load, so it is set before the
     * pager gets its adapter.
     */
    public static String INTENT_CAT_NAME;

    Toolbar toolbar;
    TabLayout tl_discount_cat_view;
    ViewPager vp_discount_cat_view;
    public MenuItem search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read first, because SetUpToolBar titles the toolbar with it and the tab fragments
        // created through the adapter read it.
        INTENT_CAT_NAME = getIntent().getStringExtra("INTENT_CAT_NAME");
        Log.e(TAG, "-----------INTENT_CAT_NAME " + INTENT_CAT_NAME);
        setContentView(R.layout.activity_discount_cat_view);
        SetUpToolBar();
        findbyid();

        vp_discount_cat_view.setAdapter(new DiscountPagerAdapter(getSupportFragmentManager()));
        // All three tabs stay loaded, so a search reaches every one of them.
        vp_discount_cat_view.setOffscreenPageLimit(2);
        // setupWithViewPager builds one tab per page and labels each one from getPageTitle, so the
        // titles array sets the tab text.
        tl_discount_cat_view.setupWithViewPager(vp_discount_cat_view);
    }

    public void SetUpToolBar() {
        toolbar = (Toolbar) findViewById(R.id.discount_cat_view_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(INTENT_CAT_NAME);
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

    public void findbyid() {
        tl_discount_cat_view = (TabLayout) findViewById(R.id.tl_discount_cat_view);
        vp_discount_cat_view = (ViewPager) findViewById(R.id.vp_discount_cat_view);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        search = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(search);
        // These are the support SearchView's inner view ids, used to make the query text, hint and
        // close icon white.
        EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(Color.WHITE);
        searchEditText.setHintTextColor(Color.WHITE);
        ImageView icon = (ImageView) searchView.findViewById(R.id.search_close_btn);
        icon.setImageResource(R.drawable.ic_close_white_24dp);
        search(searchView);
        return true;
    }

    public void search(final SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The text went out on every change already.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke is broadcast, and clearing the field sends an empty string too.
                sendSearchText(newText);
                return true;
            }
        });
    }

    /**
     * Sends the text as extra "SEARCH_TEXT" on the three actions the tab fragments register for
     * while resumed.
     */
    public void sendSearchText(String text) {
        Log.e(TAG, "-----------send BroadCast SEARCH_TEXT " + text);
        // These action strings must match, spelling included, the actions the tab fragments
        // register their receivers for.
        sendBroadcast(new Intent("SEARCH_TODAYTRANDING_LIST").putExtra("SEARCH_TEXT", text));
        sendBroadcast(new Intent("SEARCH_TRANDING_LIST").putExtra("SEARCH_TEXT", text));
        sendBroadcast(new Intent("SEARCH_POPULER_LIST").putExtra("SEARCH_TEXT", text));
    }

    /**
     * FragmentPagerAdapter keeps the fragments it creates in the fragment manager and calls
     * getItem only for a page that has no fragment yet.
     */
    class DiscountPagerAdapter extends FragmentPagerAdapter {

        /**
         * The array length sets the page count through getCount, and the order of its entries must
         * match the cases in getItem.
         */
        final String[] titles = {"Today Trending", "Trending", "Popular"};

        DiscountPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 2, and any higher position, falls to the default case and gets
            // PopularFragment.
            switch (position) {
                case 0:
                    return new TodayTradingDiscountFragment();
                case 1:
                    return new TrandingDiscountFragment();
                default:
                    return new PopularFragment();
            }
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
