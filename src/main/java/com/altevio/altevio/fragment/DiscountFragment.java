/*
 * Shows discount categories fetched from the server in a vertical list, plus a card that opens
 * DiscountCatViewActivity for every category at once. onCreateView inflates the layout, binds the
 * views and the dialog in findbyid, and then starts getResponeCategoryList, so the views and
 * viewDialog must exist before the request runs. The Retrofit callback either fills the
 * RecyclerView with a DiscountCatAdapter over the reply's data or shows the server's message, and
 * then hides the dialog.
 */
package com.altevio.altevio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.altevio.altevio.R;
import com.altevio.altevio.activity.DiscountCatViewActivity;
import com.altevio.altevio.adapter.DiscountCatAdapter;
import com.altevio.altevio.base.ViewDialog;
import com.altevio.altevio.model.ResponseCategoryList;
import com.altevio.altevio.utils.Api;
import com.altevio.altevio.utils.Constants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DiscountFragment extends Fragment {

    public static final String TOOLBAR_NAME = "Discount";

    ViewDialog viewDialog;

    RecyclerView rv_discount_category;
    RecyclerView.LayoutManager DiscountCat_layoutManager;
    private DiscountCatAdapter mAdapter;
    /**
     * Holds the last parsed reply. It stays null until the first response arrives and becomes null
     * again when a reply has no body.
     */
    ResponseCategoryList CategoryListdata;

    CardView card_discount_cat_all;

    public DiscountFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_discount, container, false);

        // Runs on every view creation, so the host activity's title changes whenever this screen
        // is shown again.
        getActivity().setTitle(TOOLBAR_NAME);

        findbyid(view);

        // Must come after findbyid, because the request shows viewDialog at once and its callback
        // writes into rv_discount_category.
        getResponeCategoryList();

        card_discount_cat_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), DiscountCatViewActivity.class);
                // The receiving activity has to read the same key, INTENT_CAT_NAME, to see the
                // value ALL.
                i.putExtra("INTENT_CAT_NAME", "ALL");
                startActivity(i);
            }
        });

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tells the host that this fragment takes part in the options menu, so the fragment's menu
        // callbacks get called.
        setHasOptionsMenu(true);
    }

    public void findbyid(View view) {

        rv_discount_category = (RecyclerView) view.findViewById(R.id.rv_discount_category);

        //CardView Start
        card_discount_cat_all = (CardView) view.findViewById(R.id.card_discount_cat_all);

        // Created here, before getResponeCategoryList calls showDialog on it. Calling that method
        // before findbyid would hit a null field.
        viewDialog = new ViewDialog(getActivity());
    }

    /**
     * Shows the progress dialog before the asynchronous request. Each callback path hides it:
     * success, a false flag, an error status and network failure, unless the screen was left.
     */
    public void getResponeCategoryList() {
        viewDialog.showDialog();

        // A new Retrofit instance and Api client are built on every call, and Gson turns the JSON
        // reply into a ResponseCategoryList.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create());

        Retrofit retrofit = builder.build();

        Api client = retrofit.create(Api.class);

        Call<ResponseCategoryList> categoryListCall = client.getCategoryAdvertise();

        // enqueue runs the request off the main thread. Retrofit on Android delivers both
        // callbacks on the main thread, so they may touch views directly.
        categoryListCall.enqueue(new Callback<ResponseCategoryList>() {
            @Override
            public void onResponse(Call<ResponseCategoryList> call, Response<ResponseCategoryList> response) {
                // A reply after the screen was left has no activity for its views, toast or dialog.
                if (getActivity() == null) return;
                CategoryListdata = response.body();

                // A false flag means the server rejected the request. Its message is shown as a
                // toast, and the list gets no adapter, as it does for an error status (no body).
                if (CategoryListdata != null && CategoryListdata.isFlag()) {
                    Log.e("MainFragment", "--------------CategoryListdata" + CategoryListdata);

                    // The layout manager and adapter are built anew for each successful reply, and
                    // the new adapter replaces any earlier one.
                    rv_discount_category.setHasFixedSize(true);

                    DiscountCat_layoutManager = new LinearLayoutManager(getActivity());
                    rv_discount_category.setLayoutManager(DiscountCat_layoutManager);

                    mAdapter = new DiscountCatAdapter(getActivity(), CategoryListdata.getData());
                    rv_discount_category.setAdapter(mAdapter);
                } else if (CategoryListdata != null) {
                    Log.e("MainFragment", "--------------CategoryListdata.getMessage()" + CategoryListdata.getMessage());

                    Toast.makeText(getActivity(), CategoryListdata.getMessage(), Toast.LENGTH_SHORT).show();
                }
                viewDialog.hideDialog();
            }

            @Override
            public void onFailure(Call<ResponseCategoryList> call, Throwable t) {
                Log.e("MainFragment", "--------------error--" + t.getMessage());
                // The failure is logged before this check, so it is logged even after the screen
                // was left.
                if (getActivity() == null) return;

                Toast.makeText(getActivity(), "Somthing Wrong!! \n Please Try Again", Toast.LENGTH_SHORT).show();
                viewDialog.hideDialog();
            }
        });

    }



}
