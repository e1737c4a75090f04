/*
 * Shows the earnings wallet list: each time the view is created it sets the activity title,
 * refills six parallel string lists with ten fixed rows and hands them to a vertical list adapter.
 * Row i on screen is built from index i of every list, so the lists must stay the same length and
 * in step.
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
import com.altevio.altevio.adapter.MyEarningListAdapter;

import java.util.ArrayList;

public class MyEarningListFragment extends Fragment {
    public static final String TOOLBAR_NAME = "My Earning Wallet";
    RecyclerView rv_MyEarnList;
    RecyclerView.LayoutManager MyEarnList_layoutManager;
    private MyEarningListAdapter mAdapter;
    /**
     * One list per column, and the same index across all six lists makes one row; for example,
     * index 0 holds number 11, e-wallet 253.2, tax 12.5 and community 110.
     */
    ArrayList<String> No = new ArrayList<String>();
    ArrayList<String> MemberId = new ArrayList<String>();
    ArrayList<String> Name = new ArrayList<String>();
    ArrayList<String> E_wallet = new ArrayList<String>();
    ArrayList<String> Tax_wallet = new ArrayList<String>();
    ArrayList<String> Community_wallet = new ArrayList<String>();


    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_earning_list, container, false);
        // Sets the host's title to this screen's name each time the view is built.
        getActivity().setTitle(TOOLBAR_NAME);
        findbyid(view);

        // Filled before the adapter is built, so the adapter receives lists that already hold ten
        // rows.
        ArrayDataAdded();

        // The list's own size does not depend on its contents, so adapter changes skip a full
        // relayout of the list.
        rv_MyEarnList.setHasFixedSize(true);
        MyEarnList_layoutManager = new LinearLayoutManager(getActivity());
        rv_MyEarnList.setLayoutManager(MyEarnList_layoutManager);
        // All six arguments are string lists, so passing two in the wrong order still compiles but
        // puts values under the wrong columns; this order must match the adapter's constructor.
        mAdapter = new MyEarningListAdapter(getActivity(), No, MemberId, Name, E_wallet, Tax_wallet, Community_wallet);
        rv_MyEarnList.setAdapter(mAdapter);
        return view;
    }


    public void findbyid(View v) {
        rv_MyEarnList = (RecyclerView) v.findViewById(R.id.rv_MyEarnList);

    }

    /**
     * Clears the lists first, so when onCreateView runs again on the same instance they still hold
     * ten rows.
     */
    public void ArrayDataAdded() {
        No.clear();
        MemberId.clear();
        Name.clear();
        E_wallet.clear();
        Tax_wallet.clear();
        Community_wallet.clear();

        // Ten values go into each list, so adding or removing a row means changing every list at
        // the same position.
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


        // Amounts stay as text and are never parsed here, so they reach the adapter exactly as
        // written, such as 2585.2.
        E_wallet.add("253.2");
        E_wallet.add("200.2");
        E_wallet.add("253.2");
        E_wallet.add("2585.2");
        E_wallet.add("2553.2");
        E_wallet.add("25.2");
        E_wallet.add("253.2");
        E_wallet.add("253.2");
        E_wallet.add("2535.2");
        E_wallet.add("253.2");

        Tax_wallet.add("12.5");
        Tax_wallet.add("19.5");
        Tax_wallet.add("12.5");
        Tax_wallet.add("12.5");
        Tax_wallet.add("12");
        Tax_wallet.add("11");
        Tax_wallet.add("9");
        Tax_wallet.add("5");
        Tax_wallet.add("18.5");
        Tax_wallet.add("12.5");

        Community_wallet.add("110");
        Community_wallet.add("90");
        Community_wallet.add("50");
        Community_wallet.add("18");
        Community_wallet.add("12.5");
        Community_wallet.add("15");
        Community_wallet.add("19.5");
        Community_wallet.add("12.5");
        Community_wallet.add("12.5");
        Community_wallet.add("12");

    }
}
