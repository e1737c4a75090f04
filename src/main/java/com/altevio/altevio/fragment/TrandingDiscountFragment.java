/*
 * Fetches a list of discount entries from the server and keeps those matching the category held in
 * DiscountCatViewActivity.INTENT_CAT_NAME, or every entry for "ALL". It shows them in a
 * RecyclerView with a swipe-to-refresh spinner and a no-data panel. onCreateView binds the views
 * and starts the first fetch, and each pull on the refresh layout repeats it. The fetch callback
 * fills the shared list field, then intRecycle builds a fresh adapter over that list and switches
 * between rows and the no-data panel. While the fragment is resumed, a broadcast receiver passes
 * search text to the adapter's filter, which only has an effect after intRecycle has created an
 * adapter.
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
import com.altevio.altevio.adapter.TrandingDiscountAdapter;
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

public class TrandingDiscountFragment extends Fragment
{
    private static final String TAG = "TrandingDiscountFragmen";

    /**
     * Replaced on every intRecycle call, so search text already sent to an older adapter does not
     * carry over; a new search broadcast is needed to filter the new one.
     */
    private TrandingDiscountAdapter mAdapter;
    /**
     * Rebuilt as a new LinearLayoutManager each time intRecycle runs, rather than kept from the
     * first load.
     */
    private RecyclerView.LayoutManager TrandingDiscountCatView_layoutManager;

    public RecyclerView rv_tranding_discount_view;
    public LinearLayout ll_tranding_NoData;
    SwipeRefreshLayout SRL_tranding;

    /**
     * Each fetch starts a new list, so it only ever holds rows from the latest response, and the
     * shown adapter keeps its own list until the reply builds a new one.
     */
    public ArrayList<DiscountViewModel> list=new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_tranding_discount, container, false);

        Log.d(TAG, "-------------- TrandingDiscountFragmen 0");

        // Must run before the fetch below, which turns on SRL_tranding's spinner at once and would
        // dereference a null field otherwise.
        findbyid(view);

        // Runs each time the view is created, so returning to a recreated view triggers a fresh
        // download.
        getResponeTrandingDiscountCategoryList();

        // A pull repeats the same fetch. It starts a new list, so rows are not added twice.
        SRL_tranding.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The swipe gesture has already shown the spinner; the fetch sets it again and
                // clears the list field before the request goes out.
                getResponeTrandingDiscountCategoryList();

            }
        });

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "-------------- TrandingDiscountFragmen 1");
    }

    /**
     * findViewById returns null for an id missing from fragment_tranding_discount, so all three
     * ids must exist in that layout.
     */
    public void findbyid(View view){
        rv_tranding_discount_view=(RecyclerView)view.findViewById(R.id.rv_tranding_discount_view);
        ll_tranding_NoData=(LinearLayout)view.findViewById(R.id.ll_tranding_NoData);
        SRL_tranding=(SwipeRefreshLayout)view.findViewById(R.id.SRL_tranding);

    }

    /**
     * The spinner starts and a new list is started straight away. Results arrive later in the
     * callback, and a new Retrofit instance is built on every call.
     */
    private void getResponeTrandingDiscountCategoryList(){
        SRL_tranding.setRefreshing(true);
        list=new ArrayList<>();
        Retrofit retrofit=new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Api api=retrofit.create(Api.class);

        // enqueue sends the request without blocking the caller; everything that depends on the
        // reply happens inside the callback below.
        Call<ResponceDiscountCategory> call=api.getTrendingDiscountCategoryList();


        call.enqueue(new Callback<ResponceDiscountCategory>() {
            @Override
            public void onResponse(Call<ResponceDiscountCategory> call, Response<ResponceDiscountCategory> response) {
                // A reply after the screen was left has no activity for its adapter or toast.
                if (getActivity() == null) return;

                ResponceDiscountCategory resDiscountCategory=response.body();

                // With an empty data array the loops below add nothing and intRecycle is never
                // reached. The spinner is stopped further down instead. An error status has no
                // body, and a refusal no data.
                if (resDiscountCategory!=null && resDiscountCategory.getData()!=null && resDiscountCategory.getData().size()==0){
                    ll_tranding_NoData.setVisibility(View.VISIBLE);
                    rv_tranding_discount_view.setVisibility(View.GONE);
                }

                // isFlag() chooses between building rows and showing the server's message as a
                // toast; a null body skips both and only stops the spinner further down.
                if (resDiscountCategory!=null && resDiscountCategory.isFlag()){
                    Log.e("DiscountCatViewActivity","--------------CategoryListdata"+resDiscountCategory);

                    // INTENT_CAT_NAME is a static field on DiscountCatViewActivity, so the filter
                    // uses whatever value it holds when the reply arrives; only the exact text
                    // "ALL" keeps every row.
                    if (DiscountCatViewActivity.INTENT_CAT_NAME.equals("ALL")){
                        for (int i = 0; i <resDiscountCategory.getData().size() ; i++)
                        {
                            Log.e("DiscountCatViewActivity","--------------ALL");

                            String imageName=resDiscountCategory.getData().get(i).getImage().getImageName();
                            String address=resDiscountCategory.getData().get(i).getAddress();
                            String merchantId=resDiscountCategory.getData().get(i).getMerchantId();
                            String date=resDiscountCategory.getData().get(i).getdate();
                            String category=resDiscountCategory.getData().get(i).getCategory();
                            String fullname=resDiscountCategory.getData().get(i).getFullname();
                            String id=resDiscountCategory.getData().get(i).getId();
                            String discount=resDiscountCategory.getData().get(i).getDiscount();
                            String shopNmae=resDiscountCategory.getData().get(i).getShopName();
                            String mobile=String.valueOf(resDiscountCategory.getData().get(i).getMobile());
                            long rating=resDiscountCategory.getData().get(i).getRating();
                            int user=resDiscountCategory.getData().get(i).getUser();
                            int clap=resDiscountCategory.getData().get(i).getClap();
                            String logitude=resDiscountCategory.getData().get(i).getLocation().getLongitude();
                            String latitude=resDiscountCategory.getData().get(i).getLocation().getLatitude();


                            // Arguments are positional and must follow DiscountViewModel's
                            // constructor order; note latitude is passed before logitude, the
                            // reverse of the order they are read above.
                            list.add(new DiscountViewModel( imageName,address,merchantId,mobile,shopNmae,discount,id,
                                    fullname,category,date,clap,user,rating,latitude,logitude));

                            // intRecycle runs once, on the last index, after every row has been
                            // added, so the adapter sees the complete list; for 4 rows it runs at
                            // i = 3.
                            if(i==resDiscountCategory.getData().size()-1){
                                intRecycle();
                            }

                        }
                    }
                    else {
                        for (int i = 0; i <resDiscountCategory.getData().size() ; i++) {

                            Log.e("DiscountCatViewActivity",DiscountCatViewActivity.INTENT_CAT_NAME+"=:INTENT_CAT_NAME -----------"+
                                    resDiscountCategory.getData().get(i).getCategory());

                            // String.equals is exact and case-sensitive, so a category "Food" does
                            // not match "food" or "Food " with a trailing space.
                            if (DiscountCatViewActivity.INTENT_CAT_NAME.equals(resDiscountCategory.getData().get(i).getCategory())){
                                Log.e("DiscountCatViewActivity",DiscountCatViewActivity.INTENT_CAT_NAME+"=:INTENT_CAT_NAME true -----------"+
                                        resDiscountCategory.getData().get(i).getCategory());

                                String imageName=resDiscountCategory.getData().get(i).getImage().getImageName();
                                String address=resDiscountCategory.getData().get(i).getAddress();
                                String merchantId=resDiscountCategory.getData().get(i).getMerchantId();
                                String date=resDiscountCategory.getData().get(i).getdate();
                                String category=resDiscountCategory.getData().get(i).getCategory();
                                String fullname=resDiscountCategory.getData().get(i).getFullname();
                                String id=resDiscountCategory.getData().get(i).getId();
                                String discount=resDiscountCategory.getData().get(i).getDiscount();
                                String shopNmae=resDiscountCategory.getData().get(i).getShopName();
                                String mobile=String.valueOf(resDiscountCategory.getData().get(i).getMobile());
                                long rating=resDiscountCategory.getData().get(i).getRating();
                                int user=resDiscountCategory.getData().get(i).getUser();
                                int clap=resDiscountCategory.getData().get(i).getClap();
                                String logitude=resDiscountCategory.getData().get(i).getLocation().getLongitude();
                                String latitude=resDiscountCategory.getData().get(i).getLocation().getLatitude();


                                list.add(new DiscountViewModel( imageName,address,merchantId,mobile,shopNmae,discount,id,
                                        fullname,category,date,clap,user,rating,latitude,logitude));

                                // When the last row matches, it is added first and then intRecycle
                                // runs, so that row is included.
                                if(i==resDiscountCategory.getData().size()-1){
                                    intRecycle();
                                }

                            }
                            else {
                                // The last index builds the adapter even when that row did not
                                // match: for categories A, B, A filtered on B, row 1 is added and
                                // the unmatched row 2 triggers intRecycle with one row. If nothing
                                // matches, the empty list makes intRecycle show the no-data panel.
                                if(i==resDiscountCategory.getData().size()-1){
                                    intRecycle();
                                }

                                Log.e("DiscountCatViewActivity",DiscountCatViewActivity.INTENT_CAT_NAME+"=:INTENT_CAT_NAME false -----------"+
                                        resDiscountCategory.getData().get(i).getCategory());
                            }

                        }
                    }

                }
                else if (resDiscountCategory!=null) {
                    Log.e("MainFragment","--------------CategoryListdata.getMessage()"+resDiscountCategory.getMessage());
                    // The server's message is shown as given, without any local text added.
                    Toast.makeText(getActivity(), resDiscountCategory.getMessage(),Toast.LENGTH_SHORT).show();
                }
                // Reached for every reply that passes the activity check, including the null-body
                // and empty-data cases where intRecycle never ran to stop the spinner.
                SRL_tranding.setRefreshing(false);

            }

            @Override
            public void onFailure(Call<ResponceDiscountCategory> call, Throwable t) {
                if (getActivity() == null) return;
                // The shown rows stay. The list started for this fetch stays empty after a
                // network failure.
                SRL_tranding.setRefreshing(false);
                Log.e("MainFragment","--------------error--"+t.getMessage());
                Toast.makeText(getActivity(),"Somthing Wrong!! \n Please Try Again",Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Stops the spinner, then builds a new layout manager and adapter over the current list
     * object. The adapter holds the same list the field points to until the next fetch swaps the
     * field for a new list.
     */
    public void intRecycle(){

        if (SRL_tranding.isRefreshing()){
            SRL_tranding.setRefreshing(false);
        }
        // Declares that changes to the items do not change the RecyclerView's own size, so it can
        // skip re-measuring itself when rows change.
        rv_tranding_discount_view.setHasFixedSize(true);
        TrandingDiscountCatView_layoutManager = new LinearLayoutManager(getActivity());
        rv_tranding_discount_view.setLayoutManager(TrandingDiscountCatView_layoutManager);
        mAdapter = new TrandingDiscountAdapter(getActivity(), list);
        rv_tranding_discount_view.setAdapter(mAdapter);
        // Rows show, and the no-data panel hides, exactly when the list holds any.
        rv_tranding_discount_view.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        ll_tranding_NoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);

    }

    /**
     * Handles broadcasts with action SEARCH_TRANDING_LIST and reads the text from the SEARCH_TEXT
     * extra; if that extra is absent, getStringExtra yields null, and that null is passed to the
     * filter unchanged.
     */
    private BroadcastReceiver mSearchtextReceiver  = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("here","----------------- recived BroadCast Success"+intent.getStringExtra("SEARCH_TEXT"));
            String search_txt = intent.getStringExtra("SEARCH_TEXT");
            // the adapter exists only once the list has been loaded
            if (mAdapter != null) {
                mAdapter.getFilter().filter(search_txt);
            }

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so search text reaches the adapter only while
        // the fragment is resumed. The two calls must stay paired, because unregistering a
        // receiver that is not registered throws IllegalArgumentException.
        getActivity().registerReceiver(mSearchtextReceiver, new IntentFilter("SEARCH_TRANDING_LIST"));
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(mSearchtextReceiver);
    }
}
