/*
 * Builds the home screen: it inflates the layout, looks up its views, sets a two-column staggered
 * grid and sends one asynchronous request for the combined home data. When that reply comes back
 * with a true flag, its slider list goes to the looping pager and its circle indicator, and its
 * category list goes to two horizontal lists, one with an image adapter and one with a text
 * adapter. Its paid-offer list goes to the grid. The pager's auto-scroll starts when views are
 * looked up and on resume, and stops on pause, so findbyid must run before any lifecycle call
 * touches the pager. Three more request methods each build their own client with the same
 * timeouts, but their replies change nothing on screen.
 */
package com.altevio.altevio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.altevio.altevio.R;
import com.altevio.altevio.activity.AllCategoriesActivity;
import com.altevio.altevio.adapter.DataAdapter;
import com.altevio.altevio.adapter.HorizontalCategoriesTextAdapter;
import com.altevio.altevio.adapter.HorizontalcategoriesAdapter;
import com.altevio.altevio.adapter.SGAdapter;
import com.altevio.altevio.adapter.SlidingImage_Adapter;
import com.altevio.altevio.base.EqualSpacingItemDecoration;
import com.altevio.altevio.model.ResponseCategoryList;
import com.altevio.altevio.model.ResponseHomeSlider;
import com.altevio.altevio.model.homemodel.ResponseHome;
import com.altevio.altevio.model.paidoffer.ResponsePaidOffer;
import com.altevio.altevio.utils.Api;
import com.altevio.altevio.utils.Constants;
import com.google.gson.Gson;

import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import me.relex.circleindicator.CircleIndicator;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Each view field points into the layout most recently inflated by onCreateView, and the request
 * callbacks read these fields when the reply lands, not when the call was made.
 */
public class MainFragment extends Fragment {

    public static final String TOOLBAR_NAME = "Home";
    private static final String TAG = "MainFragment";
    public static DataAdapter adapter;
    RecyclerView rv_categories_horizontal, rv_categories_horizontal_text;
    /**
     * The pager of this instance's view; findbyid sets it from each newly inflated view.
     */
    public LoopingViewPager main_viewpager;
    TextView tv_viewAll_cat;
    /**
     * Replaced with a new adapter on each flagged home reply, so the pager shows whichever one was
     * set last.
     */
    public SlidingImage_Adapter madapter;
    CircleIndicator indicator;
    RecyclerView STGrecyclerView;
    HorizontalcategoriesAdapter categories_mAdapter;
    HorizontalCategoriesTextAdapter text_categories_mAdapter;

    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself, and attaching here as well would give the view a parent before the
        // manager tries to add it.
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        getActivity().setTitle(TOOLBAR_NAME);
        // Must come before the lines below, which use the grid and pager fields that this call
        // sets.
        findbyid(view);
        // The decoration goes on the freshly inflated list, so a second onCreateView does not
        // stack spacing on an earlier list.
        STGrecyclerView.addItemDecoration(new EqualSpacingItemDecoration(10));
        // Two columns laid out top to bottom, where items in each column may have different
        // heights.
        StaggeredGridLayoutManager MultiGridViewItem = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        STGrecyclerView.setLayoutManager(MultiGridViewItem);
        // Returns at once, so this view is returned with empty lists and the reply callback fills
        // them later.
        getmixResponseHome();

        tv_viewAll_cat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), AllCategoriesActivity.class);
                startActivity(i);
                // Called right after startActivity so the slide animation applies to this
                // transition.
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        // Both callbacks are empty, so page changes trigger nothing here; the dots follow the
        // pager through indicator.setViewPager in the home reply.
        main_viewpager.setIndicatorPageChangeListener(new LoopingViewPager.IndicatorPageChangeListener() {
            @Override
            public void onIndicatorProgress(int selectingPosition, float progress) {

            }

            @Override
            public void onIndicatorPageChange(int newIndicatorPosition) {

            }
        });
        return view;
    }

    @Override
    public void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tells the host that this fragment takes part in the options menu, so its menu callbacks
        // get invoked.
        setHasOptionsMenu(true);
    }

    /**
     * Looks up every view this fragment uses from the given root; it must run on each new view, or
     * the fields keep pointing at the old layout.
     */
    public void findbyid(View v) {
        main_viewpager = (LoopingViewPager) v.findViewById(R.id.main_viewpager);
        // Auto-scroll starts here, before any adapter is set; the pager only gets pages once the
        // home reply supplies the slider list.
        main_viewpager.resumeAutoScroll();
        indicator = v.findViewById(R.id.indicator);
        rv_categories_horizontal = v.findViewById(R.id.rv_categories_horizontal);
        rv_categories_horizontal_text = v.findViewById(R.id.rv_categories_horizontal_text);
        tv_viewAll_cat = v.findViewById(R.id.tv_viewAll_cat);
        STGrecyclerView = v.findViewById(R.id.STGrecyclerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the scroll that onPause stopped; main_viewpager was already set by findbyid,
        // because the lifecycle runs onCreateView before onResume.
        main_viewpager.resumeAutoScroll();
    }
    @Override
    public void onPause() {
        // Stops paging while the fragment is not in front, and onResume starts it again.
        main_viewpager.pauseAutoScroll();
        super.onPause();
    }

    /**
     * Sends the combined home request and, on a flagged reply, builds every adapter on the screen
     * from that one body.
     */
    public void getmixResponseHome() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Connect, read and write each get 100 seconds, so a stalled call can wait that long in
        // each phase before onFailure fires with a timeout.
        httpClient.connectTimeout(100, TimeUnit.SECONDS);
        httpClient.readTimeout(100, TimeUnit.SECONDS);
        httpClient.writeTimeout(100, TimeUnit.SECONDS);
        // A new client and Retrofit instance are made on every call, and nothing is kept between
        // requests.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Constants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .client(httpClient.build())
                .build();
        Api api = retrofit.create(Api.class);
        Call<ResponseHome> call = api.getmixHomePage();
        // enqueue runs the request off the main thread; on Android, Retrofit delivers both
        // callbacks on the main thread, so they may touch views directly.
        call.enqueue(new Callback<ResponseHome>() {
            @Override
            public void onResponse(Call<ResponseHome> call, Response<ResponseHome> response) {
                // A reply after the user left the screen finds no activity to build the views with.
                if (getActivity() == null) return;
                // body() is null for a non-success HTTP status, which falls through both branches
                // below and leaves the screen unchanged.
                ResponseHome data = response.body();
                // Views are filled only for a body with a true flag. Otherwise the screen keeps its
                // empty lists, and a false flag's server message is logged.
                if (data != null && data.isFlag()) {
                    Log.e(TAG, "--------------HomeSliderdata" + data);
                    madapter = new SlidingImage_Adapter(getContext(), data.getHomeSlider(), true);
                    main_viewpager.setAdapter(madapter);
                    // Bound after setAdapter, since the indicator takes its dot count from the
                    // pager's adapter.
                    indicator.setViewPager(main_viewpager);

                    rv_categories_horizontal.setHasFixedSize(true);
                    // Each list gets its own new layout manager, because one manager cannot be
                    // attached to two RecyclerViews.
                    RecyclerView.LayoutManager categories_layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                    rv_categories_horizontal.setLayoutManager(categories_layoutManager);
                    // The image row and the text row below are both built from the same category
                    // list in the reply.
                    categories_mAdapter = new HorizontalcategoriesAdapter(getActivity(), data.getCategoryAdv());
                    rv_categories_horizontal.setAdapter(categories_mAdapter);


                    rv_categories_horizontal_text.setHasFixedSize(true);
                    RecyclerView.LayoutManager categories_layoutManager_text = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                    rv_categories_horizontal_text.setLayoutManager(categories_layoutManager_text);
                    text_categories_mAdapter = new HorizontalCategoriesTextAdapter(getActivity(), data.getCategoryAdv());
                    rv_categories_horizontal_text.setAdapter(text_categories_mAdapter);

                    // Paid offers go to the staggered grid whose two-column manager was set in
                    // onCreateView.
                    SGAdapter sgAdapter = new SGAdapter(getActivity() ,data.getPaidOffer());
                    sgAdapter.notifyDataSetChanged();
                    STGrecyclerView.setAdapter(sgAdapter);
                } else if (data != null) {
                    Log.e(TAG, "--------------HomeSliderdata.getMessage()" + data.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseHome> call, Throwable t) {
                Log.e(TAG, "--------------error--" + t.getMessage());
                // Only a timeout shows a toast, and only while the screen is shown; every other
                // failure is just logged.
                if (t instanceof SocketTimeoutException && getActivity() != null) {
                    Toast.makeText(getActivity(), "Poor Connection" , Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /*Requests the home slider data and logs the result*/
    public void getResponeHomeSlider() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.connectTimeout(100, TimeUnit.SECONDS);
        httpClient.readTimeout(100, TimeUnit.SECONDS);
        httpClient.writeTimeout(100, TimeUnit.SECONDS);
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Constants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .client(httpClient.build())
                .build();
        Api api = retrofit.create(Api.class);
        Call<ResponseHomeSlider> call = api.getHomeSlider();
        call.enqueue(new Callback<ResponseHomeSlider>() {
            @Override
            public void onResponse(Call<ResponseHomeSlider> call, Response<ResponseHomeSlider> response) {
                // Neither branch touches the views, so unlike getmixResponseHome a reply here
                // changes nothing on screen.
                ResponseHomeSlider data = response.body();
                if (data != null && data.isFlag()) {
                    Log.e(TAG, "--------------HomeSliderdata" + data);

                } else if (data != null) {
                    Log.e(TAG, "--------------HomeSliderdata.getMessage()" + data.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseHomeSlider> call, Throwable t) {
                Log.e(TAG, "--------------error--" + t.getMessage());
                if (t instanceof SocketTimeoutException && getActivity() != null) {
                    Toast.makeText(getActivity(), "Poor Connection" , Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
    /*Requests the category advertisements and logs the result*/

    public void Cat_HorizontalRVview() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.connectTimeout(100, TimeUnit.SECONDS);
        httpClient.readTimeout(100, TimeUnit.SECONDS);
        httpClient.writeTimeout(100, TimeUnit.SECONDS);
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Constants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .client(httpClient.build())
                .build();
        Api api = retrofit.create(Api.class);
        // Asks its own endpoint for categories, apart from the categories carried in the combined
        // home reply.
        Call<ResponseCategoryList> call = api.getCategoryAdvertise();
        call.enqueue(new Callback<ResponseCategoryList>() {
            @Override
            public void onResponse(Call<ResponseCategoryList> call, Response<ResponseCategoryList> response) {
                ResponseCategoryList data = response.body();
                if (data != null && data.isFlag()) {
                    Log.e(TAG, "--------------HorizontalCategoryListdata" + data);
                } else if (data != null) {
                    Log.e(TAG, "--------------CategoryListdata.getMessage()" + data.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseCategoryList> call, Throwable t) {
                Log.e(TAG, "--------------error--" + t.getMessage());
                // Unlike the two methods above, any failure here shows the toast, not only a
                // timeout, once the activity check passes.
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), "Poor Connection" , Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Requests the paid-offer list on its own and only logs the reply, because the grid is filled
     * from the combined home reply.
     */
    public void GetPaidOffer() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.connectTimeout(100, TimeUnit.SECONDS);
        httpClient.readTimeout(100, TimeUnit.SECONDS);
        httpClient.writeTimeout(100, TimeUnit.SECONDS);
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Constants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .client(httpClient.build())
                .build();
        Api api = retrofit.create(Api.class);
        Call<ResponsePaidOffer> call = api.getpaidOffer();
        call.enqueue(new Callback<ResponsePaidOffer>() {
            @Override
            public void onResponse(Call<ResponsePaidOffer> call, Response<ResponsePaidOffer> response) {
                ResponsePaidOffer data = response.body();
                if (data != null && data.isFlag()) {
                    Log.e(TAG, "--------------paidOfferListdata" + data);
                } else if (data != null) {
                    Log.e(TAG, "--------------CategoryListdata.getMessage()" + data.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponsePaidOffer> call, Throwable t) {
                Log.e(TAG, "--------------ResponsePaidOffer error--" + t.getMessage());
                // fillInStackTrace returns the same throwable, and concatenation uses its
                // toString, so this line logs the class name with the message.
                Log.e(TAG, "--------------ResponsePaidOffer error--" + t.fillInStackTrace());
                Log.e(TAG, "--------------ResponsePaidOffer error--" + t.getLocalizedMessage());
                if (getActivity() == null) return;
                // Uses a different message from the other methods' toast and shows it for any type
                // of failure.
                Toast.makeText(getActivity(), "Somthing Wrong!! \n Please Try Again" , Toast.LENGTH_SHORT).show();
            }
        });

    }
}
