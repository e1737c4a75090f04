/*
 * Shows the merchant's coupons in a vertical list. onCreateView sets the activity title, binds the
 * RecyclerView and then attaches a MerchantCouponAdapter built over five fixed coupon numbers.
 */
package com.altevio.altevio.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.altevio.altevio.R;
import com.altevio.altevio.adapter.MerchantCouponAdapter;

import java.util.ArrayList;

/**
 * The merchant's coupons. No endpoint exists for coupons, so the list is fed as DashboardFragment
 * feeds its coupon list.
 */
public class CouponFragment extends Fragment {

    public static final String TOOLBAR_NAME = "Coupon";
    RecyclerView rv_coupon_list;
    RecyclerView.LayoutManager coupon_layoutManager;
    MerchantCouponAdapter coupon_mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon, container, false);
        getActivity().setTitle(TOOLBAR_NAME);
        findbyid(view);
        // Must follow findbyid, because it configures rv_coupon_list, which findbyid assigns.
        intMerchantCouponRecycle();
        return view;
    }

    public void findbyid(View view) {
        rv_coupon_list = (RecyclerView) view.findViewById(R.id.rv_coupon_list);
    }

    /**
     * Same coupon numbers as the dashboard's coupon list ("1" to "5").
     */
    public void intMerchantCouponRecycle() {
        ArrayList<String> CouponNo = new ArrayList<>();
        CouponNo.add("1");
        CouponNo.add("2");
        CouponNo.add("3");
        CouponNo.add("4");
        CouponNo.add("5");

        // Tells the RecyclerView that adapter changes never alter its own size, so it skips
        // re-measuring itself when they occur.
        rv_coupon_list.setHasFixedSize(true);
        // A LinearLayoutManager with no orientation given lays the coupons out vertically.
        coupon_layoutManager = new LinearLayoutManager(getActivity());
        rv_coupon_list.setLayoutManager(coupon_layoutManager);
        coupon_mAdapter = new MerchantCouponAdapter(getActivity(), CouponNo);
        rv_coupon_list.setAdapter(coupon_mAdapter);
    }
}
