/*
 * Shows an e-wallet credit list filled with fixed sample rows, not server data. onCreateView binds
 * the RecyclerView, fills four string lists through ArrayDataAdded, and hands all four to
 * eWalletCreditListAdapter with a vertical LinearLayoutManager. The lists are filled in step, ten
 * entries each, so index i of each one describes the same entry.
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
import com.altevio.altevio.adapter.eWalletCreditListAdapter;

import java.util.ArrayList;

public class EWalletFragment extends Fragment {

    public static final String TOOLBAR_NAME = "E Wallet";

    RecyclerView rv_eWalletCreditList;
    RecyclerView.LayoutManager eWalletCreditList_layoutManager;
    private eWalletCreditListAdapter mAdapter;
    /**
     * These lists are fields, so they belong to the fragment instance rather than its view and
     * keep their entries when the view is created again.
     */
    ArrayList<String> No = new ArrayList<String>();
    ArrayList<String> MemberId = new ArrayList<String>();
    ArrayList<String> Name = new ArrayList<String>();
    ArrayList<String> Earning = new ArrayList<String>();

    public EWalletFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ewallet, container, false);

        getActivity().setTitle(TOOLBAR_NAME);

        findbyid(view);

        // Must run before the adapter is built, so the lists it receives already hold their
        // entries.
        ArrayDataAdded();

        // Tells the RecyclerView that changes to its items do not change its own size.
        rv_eWalletCreditList.setHasFixedSize(true);

        eWalletCreditList_layoutManager = new LinearLayoutManager(getActivity());
        rv_eWalletCreditList.setLayoutManager(eWalletCreditList_layoutManager);

        mAdapter = new eWalletCreditListAdapter(getActivity(), No, MemberId, Name, Earning);
        rv_eWalletCreditList.setAdapter(mAdapter);

        return view;
    }

    public void findbyid(View view) {

        rv_eWalletCreditList = (RecyclerView) view.findViewById(R.id.rv_eWalletCreditList);

    }

    /**
     * Each call appends ten entries to each of the four lists without clearing them first, so a
     * second call leaves twenty in each list.
     */
    public void ArrayDataAdded() {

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

        // Earnings are stored as decimal strings, not as numbers.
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
