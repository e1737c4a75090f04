/*
 * Shows the purchase wallet credit list. onCreateView binds the RecyclerView, fills four parallel
 * string lists with fixed sample rows through ArrayDataAdded, and then passes those same list
 * objects to PurchaseWalletCreditAdapter in a vertical LinearLayoutManager.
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
import com.altevio.altevio.adapter.PurchaseWalletCreditAdapter;

import java.util.ArrayList;

public class PurchaseWalletFragment extends Fragment {
    public static final String TOOLBAR_NAME = "Purchase Wallet";
    private PurchaseWalletCreditAdapter mAdapter;
    RecyclerView rv_purchaseCreditList;
    RecyclerView.LayoutManager purchaseCreditList_layoutManager;
    /**
     * These four lists are parallel: index i in each one describes the same row, so they must
     * always keep the same length.
     */
    ArrayList<String> No = new ArrayList<>();
    ArrayList<String> MemberId = new ArrayList<>();
    ArrayList<String> Name = new ArrayList<>();
    ArrayList<String> Earning = new ArrayList<>();

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_purchase_wallet, container, false);
        getActivity().setTitle(TOOLBAR_NAME);

        findbyid(rootView);
        // The lists are filled before the adapter is constructed, so the adapter receives ten
        // complete rows from the start.
        ArrayDataAdded();

        // Tells RecyclerView that changes in adapter content do not change its own size, which
        // lets it skip some layout passes.
        rv_purchaseCreditList.setHasFixedSize(true);
        purchaseCreditList_layoutManager = new LinearLayoutManager(getActivity());
        rv_purchaseCreditList.setLayoutManager(purchaseCreditList_layoutManager);
        mAdapter = new PurchaseWalletCreditAdapter(getActivity(),No,MemberId,Name,Earning);
        rv_purchaseCreditList.setAdapter(mAdapter);

        return rootView;
    }
    public void findbyid(View v){
        rv_purchaseCreditList= (RecyclerView) v.findViewById(R.id.rv_purchaseCreditList);
    }

    /**
     * Clears the lists and adds ten entries to each in matching order, so every call leaves ten
     * rows.
     */
    public void ArrayDataAdded(){
        // Clearing first matters when the view is recreated, because the lists are fields that
        // outlive the view and would otherwise grow past ten rows.
        No.clear();
        MemberId.clear();
        Name.clear();
        Earning.clear();

        No.add("11");
        No.add("12");
        No.add("13");
        No.add("14");
        No.add("15");
        No.add("16");
        No.add("17");
        No.add("18");
        No.add("19");
        No.add("20");

        Name.add("abcdefd");
        Name.add("abcdefd");
        Name.add("abcdefd");
        Name.add("abcdefd");
        Name.add("abcdefd");
        Name.add("abcdefd");
        Name.add("abcdefd");
        Name.add("abcdefd");
        Name.add("abcdefd");
        Name.add("abcdefd");

        MemberId.add("TOPM78953");
        MemberId.add("TOPM78953");
        MemberId.add("TOPM78953");
        MemberId.add("TOPM78953");
        MemberId.add("TOPM78953");
        MemberId.add("TOPM78953");
        MemberId.add("TOPM78953");
        MemberId.add("TOPM78953");
        MemberId.add("TOPM78953");
        MemberId.add("TOPM78953");

        Earning.add("253.2");
        Earning.add("200.2");
        Earning.add("253.2");
        Earning.add("2585.2");
        Earning.add("2553.2");
        Earning.add("25.2");
        Earning.add("253.2");
        Earning.add("253.2");
        Earning.add("2535.2");
        Earning.add("253.2");
    }
}
