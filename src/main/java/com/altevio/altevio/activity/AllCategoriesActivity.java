/*
 * Shows a loading dialog and fetches the category list once, in onCreate. When the reply's flag is
 * set, its data goes to a DataAdapter laid out as a three-column grid. The options menu is built
 * after the layout and wires a SearchView that passes every text change to the adapter's filter.
 * The dialog is hidden on every outcome: a flagged reply, an unflagged reply, a null body and a
 * network failure.
 */
package com.altevio.altevio.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.altevio.altevio.R;
import com.altevio.altevio.adapter.DataAdapter;
import com.altevio.altevio.base.ViewDialog;
import com.altevio.altevio.model.ResponseCategoryList;
import com.altevio.altevio.utils.Api;
import com.altevio.altevio.utils.Constants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Every category in a grid (the home screen's "view all"); the toolbar's search narrows it by
 * name.
 */
public class AllCategoriesActivity extends AppCompatActivity {

    private static final String TAG = "AllCategoriesActivity";
    public static final String TOOLBAR_NAME = "All Categories";
    /**
     * Number of columns per grid row, and also the gridSize handed to the adapter.
     */
    public static final int GRID_SIZE = 3;

    RecyclerView rv_all_categories;
    /**
     * Assigned only inside onResponse after a flagged reply, so it stays null if the request
     * fails.
     */
    public DataAdapter mAdapter;
    ViewDialog viewDialog;
    public MenuItem search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_categories);
        SetUpToolBar();
        // findbyid must run before the request, because the request shows viewDialog and its reply
        // sets the adapter on rv_all_categories.
        findbyid();
        getResponeCategoryList();
    }

    public void SetUpToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.all_categories_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(TOOLBAR_NAME);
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
        rv_all_categories = (RecyclerView) findViewById(R.id.rv_all_categories);
        rv_all_categories.setLayoutManager(new GridLayoutManager(this, GRID_SIZE));
        viewDialog = new ViewDialog(this);
    }

    /**
     * Builds a new Retrofit client with only the Gson converter, so OkHttp's default timeouts
     * apply. Retrofit delivers the callback on the Android main thread, which is why it can touch
     * views directly.
     */
    public void getResponeCategoryList() {
        viewDialog.showDialog();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Api client = retrofit.create(Api.class);
        Call<ResponseCategoryList> call = client.getCategoryList();
        call.enqueue(new Callback<ResponseCategoryList>() {
            @Override
            public void onResponse(Call<ResponseCategoryList> call, Response<ResponseCategoryList> response) {
                ResponseCategoryList CategoryListdata = response.body();
                // A null body, as Retrofit gives for an HTTP error status, falls through both
                // branches without a toast but still closes the dialog.
                if (CategoryListdata != null && CategoryListdata.isFlag()) {
                    Log.e(TAG, "--------------CategoryListdata" + CategoryListdata);
                    // Any gridSize other than 1 makes DataAdapter use the grid_single cell.
                    mAdapter = new DataAdapter(AllCategoriesActivity.this, CategoryListdata.getData(), GRID_SIZE);
                    rv_all_categories.setAdapter(mAdapter);
                } else if (CategoryListdata != null) {
                    Log.e(TAG, "--------------CategoryListdata.getMessage()" + CategoryListdata.getMessage());
                    // When the flag is false, the server's own message is shown and the grid stays
                    // empty.
                    Toast.makeText(AllCategoriesActivity.this, CategoryListdata.getMessage(), Toast.LENGTH_SHORT).show();
                }
                viewDialog.hideDialog();
            }

            @Override
            public void onFailure(Call<ResponseCategoryList> call, Throwable t) {
                Log.e(TAG, "--------------error--" + t.getMessage());
                Toast.makeText(AllCategoriesActivity.this, "Somthing Wrong!! \n Please Try Again", Toast.LENGTH_SHORT).show();
                viewDialog.hideDialog();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        search = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(search);
        // search_src_text and search_close_btn are the support SearchView's own inner view ids.
        // They are looked up to make the query text and hint white and to swap in a white close
        // icon.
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
                // Returning false leaves the submit to the SearchView's default handling, since
                // filtering already ran on each change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The grid is filled only after the reply; before that there is nothing to filter.
                if (mAdapter != null) {
                    mAdapter.getFilter().filter(newText);
                }
                return true;
            }
        });
    }
}
