/*
 * Loads discount entries from a remote API with Retrofit, shows them in a RecyclerView and narrows
 * the shown rows by search text that arrives as broadcasts. onCreateView binds the views and
 * starts a request, and a swipe-to-refresh gesture repeats the same request. The callback copies
 * each entry, or each entry whose category equals DiscountCatViewActivity.INTENT_CAT_NAME, into
 * `list`. intRecycle then builds a fresh adapter over that list and switches between the rows and
 * the no-data panel. The search receiver is registered in onResume and unregistered in onPause,
 * and it reaches the adapter only after intRecycle has created one.
 */
package com.altevio.altevio.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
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
import com.altevio.altevio.adapter.DiscountCatViewAdapter;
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

public class PopularFragment extends Fragment {
    private static final String TAG = "PopularFragment";

    /**
     * Replaced with a new list at the start of every request. An adapter built by intRecycle keeps
     * the list it was given, so rows added later go only to the list of the current request.
     */
    public ArrayList<DiscountViewModel> list = new ArrayList<>();
    /**
     * Stays null until the first intRecycle, which is why the search receiver checks it before
     * filtering.
     */
    private DiscountCatViewAdapter mAdapter;
    private RecyclerView.LayoutManager PopulerDiscountCatView_layoutManager;

    public RecyclerView rv_Populer_discount_view;
    public LinearLayout ll_populer_NoData;
    SwipeRefreshLayout SRL_popular;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v =  inflater.inflate(R.layout.fragment_popular, container, false);

        Log.d(TAG, "-------------- fragment_popular 0");

        // Must run before the request starts, because getResponePopulerDiscountCategoryList calls
        // SRL_popular.setRefreshing at once and the callbacks touch the other views.
        findbyid(v);
        getResponePopulerDiscountCategoryList();

        // A pull-to-refresh repeats the whole request from the start, including a new list and a
        // new Retrofit client.
        SRL_popular.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getResponePopulerDiscountCategoryList();
            }
        });


        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "-------------- fragment_popular 1");
    }




    /**
     * Looks up the three views by id in the freshly inflated layout and stores them in fields for
     * the later callbacks.
     */
    public void findbyid(View v) {
        rv_Populer_discount_view = (RecyclerView) v.findViewById(R.id.rv_Populer_discount_view);
        ll_populer_NoData = (LinearLayout) v.findViewById(R.id.ll_populer_NoData);
        SRL_popular = (SwipeRefreshLayout) v.findViewById(R.id.SRL_popular);

    }

    private void getResponePopulerDiscountCategoryList() {
        // Shows the spinner. It is cleared by intRecycle or at the end of onResponse and
        // onFailure.
        SRL_popular.setRefreshing(true);
        // A new list for each request, so that a refresh replaces the rows instead of appending to
        // the previous response, and the shown adapter keeps its rows until the reply.
        list = new ArrayList<>();
        // Builds a new Retrofit client on every request. Gson converts the JSON body into a
        // ResponceDiscountCategory.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();

        Api myinterface = retrofit.create(Api.class);
        Call<ResponceDiscountCategory> call = myinterface.getPopularDiscountCategoryList();

        // The request runs asynchronously, so this method returns before any rows exist, and the
        // callback fills `list` later.
        call.enqueue(new Callback<ResponceDiscountCategory>() {
            @Override
            public void onResponse(Call<ResponceDiscountCategory> call, Response<ResponceDiscountCategory> response) {
                // A reply after the screen was left has no activity for its adapter or toast.
                if (getActivity() == null) return;
                ResponceDiscountCategory CategoryListdata = response.body();
                // An error status has no body, and a refusal no data.
                if (CategoryListdata != null && CategoryListdata.getData() != null) {
                    Log.d(TAG, "------------------DiscountCategoryListdata_Size:-  " + CategoryListdata.getData().size());
                }

                // The flag marks a successful reply. A reply with the flag false goes to the
                // branch that shows its message.
                if (CategoryListdata != null && CategoryListdata.isFlag()) {
                    Log.e("DiscountCatViewActivity", "--------------CategoryListdata" + CategoryListdata);
                    // The category is read from a static field when the reply arrives, not when
                    // the request was sent, and "ALL" takes every entry.
                    if (DiscountCatViewActivity.INTENT_CAT_NAME.equals("ALL")) {

                        // With no entries, intRecycle is never called here. Any earlier adapter
                        // stays attached but hidden behind the no-data panel.
                        if (CategoryListdata.getData().size() == 0) {
                            rv_Populer_discount_view.setVisibility(View.GONE);
                            ll_populer_NoData.setVisibility(View.VISIBLE);
                        } else {
                            // Copies each entry field by field into a DiscountViewModel.
                            // intRecycle runs only at the last index, so the adapter is built once
                            // after all rows are added; with 3 entries it runs at i = 2.
                            for (int i = 0; i < CategoryListdata.getData().size(); i++) {
                                Log.e("DiscountCatViewActivity", "--------------ALL");
                                String ImageName = CategoryListdata.getData().get(i).getImage().getImageName();
                                String Address = CategoryListdata.getData().get(i).getAddress();
                                String MerchantId = CategoryListdata.getData().get(i).getMerchantId();
                                String date = CategoryListdata.getData().get(i).getdate();
                                String Category = CategoryListdata.getData().get(i).getCategory();
                                String Fullname = CategoryListdata.getData().get(i).getFullname();
                                String Id = CategoryListdata.getData().get(i).getId();
                                String Discount = CategoryListdata.getData().get(i).getDiscount();
                                String ShopName = CategoryListdata.getData().get(i).getShopName();
                                String Mobile = String.valueOf(CategoryListdata.getData().get(i).getMobile());
                                long Rating = CategoryListdata.getData().get(i).getRating();
                                int User = CategoryListdata.getData().get(i).getUser();
                                int Clap = CategoryListdata.getData().get(i).getClap();
                                String Longitude = CategoryListdata.getData().get(i).getLocation().getLongitude();
                                String Latitude = CategoryListdata.getData().get(i).getLocation().getLatitude();

                                // The arguments follow the constructor's order, not the order they
                                // were read above. For example, Mobile comes before ShopName and
                                // Latitude before Longitude.
                                list.add(new DiscountViewModel(ImageName, Address, MerchantId, Mobile, ShopName, Discount, Id, Fullname, Category, date, Clap, User, Rating, Latitude, Longitude));
                                if (i == CategoryListdata.getData().size() - 1) {
                                    intRecycle();
                                }
                            }
                        }

                    } else {
                        // Counts the entries that match the category, so the no-data panel can be
                        // shown after the loop.
                        int count = 0;
                        for (int i = 0; i < CategoryListdata.getData().size(); i++) {
                            Log.e("DiscountCatViewActivity", DiscountCatViewActivity.INTENT_CAT_NAME  + "=:INTENT_CAT_NAME -----------" +CategoryListdata.getData().get(i).getCategory());

                            // The match is an exact, case-sensitive string comparison against each
                            // entry's category.
                            if (DiscountCatViewActivity.INTENT_CAT_NAME.equals(CategoryListdata.getData().get(i).getCategory())) {
                                count = count + 1;
                                Log.e("DiscountCatViewActivity", DiscountCatViewActivity.INTENT_CAT_NAME  + "=:INTENT_CAT_NAME true -----------" +CategoryListdata.getData().get(i).getCategory());

                                String ImageName = CategoryListdata.getData().get(i).getImage().getImageName();
                                String Address = CategoryListdata.getData().get(i).getAddress();
                                String MerchantId = CategoryListdata.getData().get(i).getMerchantId();
                                String date = CategoryListdata.getData().get(i).getdate();
                                String Category = CategoryListdata.getData().get(i).getCategory();
                                String Fullname = CategoryListdata.getData().get(i).getFullname();
                                String Id = CategoryListdata.getData().get(i).getId();
                                String Discount = CategoryListdata.getData().get(i).getDiscount();
                                String ShopName = CategoryListdata.getData().get(i).getShopName();
                                String Mobile = String.valueOf(CategoryListdata.getData().get(i).getMobile());
                                long Rating = CategoryListdata.getData().get(i).getRating();
                                int User = CategoryListdata.getData().get(i).getUser();
                                int Clap = CategoryListdata.getData().get(i).getClap();
                                String Longitude = CategoryListdata.getData().get(i).getLocation().getLongitude();
                                String Latitude = CategoryListdata.getData().get(i).getLocation().getLatitude();

                                list.add(new DiscountViewModel(ImageName, Address, MerchantId, Mobile, ShopName, Discount, Id, Fullname, Category, date, Clap, User, Rating, Latitude, Longitude));
                                // Builds the adapter when the last entry happens to match.
                                if (i == CategoryListdata.getData().size() - 1) {
                                    intRecycle();
                                }
                            } else {
                                // Builds the adapter when the last entry does not match. Either
                                // way intRecycle runs once for a non-empty reply; with 4 entries
                                // where only the first matches, it runs at i = 3 with a list of 1.
                                if (i == CategoryListdata.getData().size() - 1) {
                                    intRecycle();
                                }
                                Log.e("DiscountCatViewActivity", DiscountCatViewActivity.INTENT_CAT_NAME  + "=:INTENT_CAT_NAME false -----------" + CategoryListdata.getData().get(i).getCategory());

                            }
                        }
                        // For a non-empty reply intRecycle has already set these visibilities from
                        // list.isEmpty(), so this repeats them. For an empty reply intRecycle
                        // never ran, and this is what shows the panel.
                        if (count == 0) {
                            rv_Populer_discount_view.setVisibility(View.GONE);
                            ll_populer_NoData.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (CategoryListdata != null) {
                    Log.e("MainFragment", "--------------CategoryListdata.getMessage()" + CategoryListdata.getMessage());
                    Toast.makeText(getActivity(), CategoryListdata.getMessage(), Toast.LENGTH_SHORT).show();
                }

                // This stops the spinner on the paths that never call intRecycle, which are a
                // false flag, an error status and an empty "ALL" result.
                SRL_popular.setRefreshing(false);


            }

            @Override
            public void onFailure(Call<ResponceDiscountCategory> call, Throwable t) {
                // The error is logged even when the fragment has already lost its activity.
                Log.e("MainFragment", "--------------error--" + t.getMessage());
                // Without an activity there is no context for the toast, so the failure is only
                // logged.
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), "Somthing Wrong!! \n Please Try Again", Toast.LENGTH_SHORT).show();
                SRL_popular.setRefreshing(false);

            }
        });
    }

    /**
     * Each call attaches a new layout manager and a new adapter over the current list. Any search
     * filter applied to the previous adapter is dropped.
     */
    public void intRecycle() {
        // Stops the spinner as soon as rows are ready, before the end of onResponse.
        if (SRL_popular.isRefreshing()) {
            SRL_popular.setRefreshing(false);
        }
        rv_Populer_discount_view.setHasFixedSize(true);
        // A new LinearLayoutManager goes with every new adapter, so the list scrolls back to its
        // top after each load.
        PopulerDiscountCatView_layoutManager = new LinearLayoutManager(getActivity());
        rv_Populer_discount_view.setLayoutManager(PopulerDiscountCatView_layoutManager);
        // The adapter gets the list of the current request. Later rebuilds create a new adapter
        // rather than updating this one.
        mAdapter = new DiscountCatViewAdapter(getActivity(), list);
        rv_Populer_discount_view.setAdapter(mAdapter);
        // Rows show, and the no-data panel hides, exactly when the list holds any.
        rv_Populer_discount_view.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        ll_populer_NoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Receives the search text and passes it to the adapter's filter, which narrows the rows
     * already loaded without a new request.
     */
    private BroadcastReceiver mSearchtextReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, android.content.Intent intent) {
            Log.e("here", "----------------- recived BroadCast Success" + intent.getStringExtra("SEARCH_TEXT"));
            String searchText = intent.getStringExtra("SEARCH_TEXT");
            // the adapter only exists once the list has been loaded
            if (mAdapter != null) {
                mAdapter.getFilter().filter(searchText);
            }

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The receiver only reacts to intents with the action "SEARCH_POPULER_LIST", so the sender
        // must use the same string.
        getActivity().registerReceiver(mSearchtextReceiver, new IntentFilter("SEARCH_POPULER_LIST"));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairing this with the registration in onResume means the receiver is registered each
        // time it is unregistered. unregisterReceiver throws for a receiver that is not
        // registered.
        getActivity().unregisterReceiver(mSearchtextReceiver);
    }

}
