/*
 * Loads today's trending discounts from the server and lists them, keeping every item when
 * DiscountCatViewActivity.INTENT_CAT_NAME is "ALL" and otherwise only items of that category.
 * onCreateView binds the views, starts the first load, and routes swipe-to-refresh to the same
 * loader. Each load fills a fresh list of DiscountViewModel from the reply, then intRecycle puts a
 * new adapter over it and switches between rows and the no-data panel. While the fragment is
 * resumed, a broadcast receiver passes search text to the current adapter's filter. The list,
 * mAdapter and the refresh spinner are shared by these paths.
 */
package com.altevio.altevio.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.altevio.altevio.R;
import com.altevio.altevio.activity.DiscountCatViewActivity;
import com.altevio.altevio.adapter.TodayTradingDiscountAdapter;
import com.altevio.altevio.model.DiscountViewModel;
import com.altevio.altevio.model.ResponceDiscountCategory;
import com.altevio.altevio.utils.Api;
import com.altevio.altevio.utils.Constants;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TodayTradingDiscountFragment extends Fragment {

    private static final String TAG = "TodayTradingDiscountFra";
    /**
     * Replaced on every request; the adapter built in intRecycle holds the reference that was
     * current at that moment.
     */
    public ArrayList<DiscountViewModel> list = new ArrayList<>();
    public RecyclerView rv_TodayTrandingdiscount_view;
    public LinearLayout ll_today_tranding_NoData;
    RecyclerView.LayoutManager TodayTradDiscountCatView_layoutManager;
    SwipeRefreshLayout SRL_today_tranding;

    /**
     * Null until the first intRecycle, which is why the search receiver checks it.
     */
    private TodayTradingDiscountAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_today_trading_discount, container, false);
        Log.d(TAG, "-------------- fragment_today_trading_discount 0");

        findbyid(view);
        // The first load starts the spinner itself, before the refresh listener is attached.
        getResponeTodayTrandingDiscountCategoryList();

        SRL_today_tranding.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe reloads everything from the server and rebuilds the adapter.
                getResponeTodayTrandingDiscountCategoryList();
            }
        });


        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "-------------- fragment_today_trading_discount 1");
    }

    public void findbyid(View v) {
        // recyclerview
        rv_TodayTrandingdiscount_view = v.findViewById(R.id.rv_TodayTrandingdiscount_view);

        ll_today_tranding_NoData = v.findViewById(R.id.ll_today_tranding_NoData);

        SRL_today_tranding = v.findViewById(R.id.SRL_today_tranding);


    }


    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so the two calls stay paired; searches
        // broadcast while paused are not received.
        getActivity().registerReceiver(mSearchtextReceiver, new IntentFilter("SEARCH_TODAYTRANDING_LIST"));
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(mSearchtextReceiver);
    }

    /**
     * Turns the spinner on, starts a fresh list, and enqueues the request. The reply builds rows
     * and calls intRecycle at most once, and the code after the loops stops the spinner for every
     * response.
     */
    private void getResponeTodayTrandingDiscountCategoryList() {

        SRL_today_tranding.setRefreshing(true);
        // A new list for each request, so a refresh replaces the rows instead of appending to them,
        // and the shown adapter keeps its rows until the reply builds a new one.
        list = new ArrayList<>();

        // A new Retrofit with its default client is built for each load, unlike the timeouts set
        // elsewhere.
        new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Api.class)
                .getTodayTrendingDiscountCategoryList()
                .enqueue(new Callback<ResponceDiscountCategory>() {
                    @Override
                    public void onResponse(Call<ResponceDiscountCategory> call, Response<ResponceDiscountCategory> response) {
                        // A reply after the screen was left has no activity for its adapter or toast.
                        if (getActivity() == null) return;
                        ResponceDiscountCategory CategoryListdata = response.body();

                        // An empty result swaps the list for the no-data view. An error status has
                        // no body, and a refusal no data.
                        if (CategoryListdata != null && CategoryListdata.getData() != null && CategoryListdata.getData().size() == 0)
                        {
                            ll_today_tranding_NoData.setVisibility(View.VISIBLE);
                            rv_TodayTrandingdiscount_view.setVisibility(View.GONE);
                        }
                        // Rows are built only for a body whose flag is true; a body with a false
                        // flag shows its server message instead.
                        if (CategoryListdata != null && CategoryListdata.isFlag()) {
                            Log.e("DiscountCatViewActivity", "--------------CategoryListdata" + CategoryListdata);

                            // The static category name is read when the reply arrives, not when
                            // the request was made. "ALL" keeps every item.
                            if (DiscountCatViewActivity.INTENT_CAT_NAME.equals("ALL")) {
                                for (int i = 0; i < CategoryListdata.getData().size(); i++) {
                                    Log.e("DiscountCatViewActivity", "--------------ALL");

                                    // Each item's image and location objects are dereferenced to
                                    // copy their fields, and the mobile value is turned into text
                                    // with String.valueOf.
                                    String imageName = CategoryListdata.getData().get(i).getImage().getImageName();
                                    String address = CategoryListdata.getData().get(i).getAddress();
                                    String merchantId = CategoryListdata.getData().get(i).getMerchantId();

                                    String date = CategoryListdata.getData().get(i).getdate();
                                    String category = CategoryListdata.getData().get(i).getCategory();
                                    String fullname = CategoryListdata.getData().get(i).getFullname();

                                    String id = CategoryListdata.getData().get(i).getId();
                                    String discount = CategoryListdata.getData().get(i).getDiscount();
                                    String shopName = CategoryListdata.getData().get(i).getShopName();
                                    String mobile = String.valueOf(CategoryListdata.getData().get(i).getMobile());
                                    long rating = CategoryListdata.getData().get(i).getRating();

                                    int user = CategoryListdata.getData().get(i).getUser();
                                    int clap = CategoryListdata.getData().get(i).getClap();
                                    String Longitude = CategoryListdata.getData().get(i).getLocation().getLongitude();
                                    String Latitude = CategoryListdata.getData().get(i).getLocation().getLatitude();


                                    list.add(new DiscountViewModel(imageName, address, merchantId, mobile, shopName, discount, id, fullname, category, date, clap, user, rating, Latitude, Longitude));

                                    // intRecycle runs once, after the last item is added. An empty
                                    // list never enters the loop, and the no-data block above
                                    // handles that case.
                                    if (i == CategoryListdata.getData().size() - 1) {
                                        intRecycle();
                                    }
                                }

                            } else {
                                for (int i = 0; i < CategoryListdata.getData().size(); i++) {
                                    Log.e("DiscountCatViewActivity", DiscountCatViewActivity.INTENT_CAT_NAME + "=:INTENT_CAT_NAME -----------" + CategoryListdata.getData().get(i).getCategory());
                                    // The category must match exactly, including case.
                                    if (DiscountCatViewActivity.INTENT_CAT_NAME.equals(CategoryListdata.getData().get(i).getCategory())) {

                                        Log.e("DiscountCatViewActivity", DiscountCatViewActivity.INTENT_CAT_NAME + "=:INTENT_CAT_NAME true -----------" + CategoryListdata.getData().get(i).getCategory());

                                        String imageName = CategoryListdata.getData().get(i).getImage().getImageName();
                                        String address = CategoryListdata.getData().get(i).getAddress();
                                        String merchantId = CategoryListdata.getData().get(i).getMerchantId();

                                        String date = CategoryListdata.getData().get(i).getdate();
                                        String category = CategoryListdata.getData().get(i).getCategory();
                                        String fullname = CategoryListdata.getData().get(i).getFullname();

                                        String id = CategoryListdata.getData().get(i).getId();
                                        String discount = CategoryListdata.getData().get(i).getDiscount();
                                        String shopName = CategoryListdata.getData().get(i).getShopName();
                                        String mobile = String.valueOf(CategoryListdata.getData().get(i).getMobile());
                                        long rating = CategoryListdata.getData().get(i).getRating();

                                        int user = CategoryListdata.getData().get(i).getUser();
                                        int clap = CategoryListdata.getData().get(i).getClap();
                                        String Longitude = CategoryListdata.getData().get(i).getLocation().getLongitude();
                                        String Latitude = CategoryListdata.getData().get(i).getLocation().getLatitude();


                                        list.add(new DiscountViewModel(imageName, address, merchantId, mobile, shopName, discount, id, fullname, category, date, clap, user, rating, Latitude, Longitude));

                                        // Both branches call intRecycle on the last index, so the
                                        // adapter is built even when the last item does not match.
                                        // For categories A, B, A with the name B, only the middle
                                        // item is kept, and i = 2 takes the else branch to show
                                        // that one row.
                                        if (i == CategoryListdata.getData().size() - 1) {
                                            intRecycle();
                                        }
                                    } else {
                                        // When no item matches, intRecycle receives an empty list
                                        // and shows the no-data panel.
                                        if (i == CategoryListdata.getData().size() - 1) {
                                            intRecycle();
                                        }
                                        Log.e("DiscountCatViewActivity", DiscountCatViewActivity.INTENT_CAT_NAME + "=:INTENT_CAT_NAME false -----------" + CategoryListdata.getData().get(i).getCategory());
                                    }
                                }
                            }

                        } else if (CategoryListdata != null) {
                            Log.e("MainFragment", "--------------CategoryListdata.getMessage()" + CategoryListdata.getMessage());
                            // With a false flag the server's message is shown and the current rows
                            // are left in place.
                            Toast.makeText(getActivity(), CategoryListdata.getMessage(), Toast.LENGTH_SHORT).show();
                        }


                        // Stops the spinner also when intRecycle never ran, for example on empty
                        // data, a false flag or an error status.
                        if (SRL_today_tranding.isRefreshing()) {
                            SRL_today_tranding.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponceDiscountCategory> call, Throwable t) {
                        // Logged before the activity check, so failures after leaving the screen
                        // are still recorded.
                        Log.e("MainFragment", "--------------error--" + t.getMessage());
                        if (getActivity() == null) return;
                        Toast.makeText(getActivity(), "Somthing Wrong!! \n Please Try Again", Toast.LENGTH_SHORT).show();

                        if (SRL_today_tranding.isRefreshing()) {
                            SRL_today_tranding.setRefreshing(false);
                        }

                    }

                });

    }


    /**
     * Builds a new layout manager and adapter over the current list on every load. Filter text
     * applied to the previous adapter is not carried over.
     */
    public void intRecycle() {

        // Normally already stopped here too, by the check at the end of onResponse.
        if (SRL_today_tranding.isRefreshing()) {
            SRL_today_tranding.setRefreshing(false);
        }

        rv_TodayTrandingdiscount_view.setHasFixedSize(true);

        TodayTradDiscountCatView_layoutManager = new LinearLayoutManager(getActivity());
        rv_TodayTrandingdiscount_view.setLayoutManager(TodayTradDiscountCatView_layoutManager);

        mAdapter = new TodayTradingDiscountAdapter(getActivity(), list);

        rv_TodayTrandingdiscount_view.setAdapter(mAdapter);
        // Rows show, and the no-data panel hides, exactly when the list holds any.
        rv_TodayTrandingdiscount_view.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        ll_today_tranding_NoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }


    /*broadcast to sub fragment*/
    private BroadcastReceiver mSearchtextReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            Log.e("here", "----------------- recived BroadCast SEARCH_TODAYTRANDING_LIST" + intent.getStringExtra("SEARCH_TEXT"));
            // Null when the sender left out the extra, and then passed to the filter as is.
            String SEARCH_TEXT = intent.getStringExtra("SEARCH_TEXT");

            // the adapter exists only once the list has been loaded
            if (mAdapter != null) {
                // Android's Filter runs the filtering off the UI thread and publishes the result
                // back on it.
                mAdapter.getFilter().filter(SEARCH_TEXT);
            }
        }
    };

}
