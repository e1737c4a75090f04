/*
 * Shows the team member list: each time the view is created it refills eleven parallel string
 * lists with ten fixed rows and hands them to a vertical list adapter. Row i is built from index i
 * of every list, so all eleven lists must keep the same length. Unlike the earnings screen, it
 * never sets the activity title, so the toolbar keeps whatever title was last set.
 */
package com.altevio.altevio.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.altevio.altevio.R;
import com.altevio.altevio.adapter.MyTeamListAdapter;

import java.util.ArrayList;

public class MyTeamFragment extends Fragment {
    public static final String TOOLBAR_NAME = "TOOLBAR_NAME";
    RecyclerView rv_MyTeamList;
    RecyclerView.LayoutManager MyTeamList_layoutManager;
    private MyTeamListAdapter mAdapter;


    /**
     * One list per column, and index i across all eleven lists forms row i.
     */
    ArrayList<String> No = new ArrayList<String>();
    ArrayList<String> Lavel = new ArrayList<String>();
    ArrayList<String> SrNo = new ArrayList<String>();
    ArrayList<String> MurchantId = new ArrayList<String>();
    ArrayList<String> Name = new ArrayList<String>();
    ArrayList<String> JoiningDate = new ArrayList<String>();
    ArrayList<String> Country = new ArrayList<String>();
    ArrayList<String> State = new ArrayList<String>();
    ArrayList<String> City = new ArrayList<String>();
    ArrayList<String> Status = new ArrayList<String>();
    ArrayList<String> MemberCount = new ArrayList<String>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_team, container, false);
        // Must run before the lines below, which use the list field it sets.
        findbyid(view);

        // Runs before the adapter is built, so the adapter receives lists that already hold ten
        // rows each.
        ArrayDataAdded();

        rv_MyTeamList.setHasFixedSize(true);
        MyTeamList_layoutManager = new LinearLayoutManager(getActivity());
        rv_MyTeamList.setLayoutManager(MyTeamList_layoutManager);
        // Eleven string lists in a row; the order here, not the order they are filled in, must
        // match the adapter's constructor, since a swap still compiles.
        mAdapter = new MyTeamListAdapter(getActivity(), No, Lavel, SrNo, MurchantId, Name, JoiningDate, Country, State, City, Status, MemberCount);
        rv_MyTeamList.setAdapter(mAdapter);

        return view;
    }

    /**
     * Looks up the list in the newly inflated root, so the field is reassigned on each
     * onCreateView.
     */
    public void findbyid(View v) {
        rv_MyTeamList = (RecyclerView) v.findViewById(R.id.rv_MyTeamList);

    }

    /**
     * Clears the lists first, so when onCreateView runs again on the same instance they still hold
     * ten rows.
     */
    public void ArrayDataAdded() {
        No.clear();
        Lavel.clear();
        SrNo.clear();
        MurchantId.clear();
        Name.clear();
        JoiningDate.clear();
        Country.clear();
        State.clear();
        City.clear();
        Status.clear();
        MemberCount.clear();

        // Lists are filled in a different order from the fields and the constructor, and only the
        // index inside each list decides which row a value lands in.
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

        Lavel.add("11");
        Lavel.add("12");
        Lavel.add("13");
        Lavel.add("14");
        Lavel.add("15");
        Lavel.add("16");
        Lavel.add("17");
        Lavel.add("18");
        Lavel.add("19");
        Lavel.add("20");

        // Serial values run 1 to 9, and the tenth row, at index 9, holds 0.
        SrNo.add("1");
        SrNo.add("2");
        SrNo.add("3");
        SrNo.add("4");
        SrNo.add("5");
        SrNo.add("6");
        SrNo.add("7");
        SrNo.add("8");
        SrNo.add("9");
        SrNo.add("0");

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

        JoiningDate.add("01/06/2018");
        JoiningDate.add("01/06/2018");
        JoiningDate.add("01/06/2018");
        JoiningDate.add("01/06/2018");
        JoiningDate.add("01/06/2018");
        JoiningDate.add("01/06/2018");
        JoiningDate.add("01/06/2018");
        JoiningDate.add("01/06/2018");
        JoiningDate.add("01/06/2018");
        JoiningDate.add("01/06/2018");

        Country.add("abcdefd");
        Country.add("abcdefd");
        Country.add("abcdefd");
        Country.add("abcdefd");
        Country.add("abcdefd");
        Country.add("abcdefd");
        Country.add("abcdefd");
        Country.add("abcdefd");
        Country.add("abcdefd");
        Country.add("abcdefd");

        City.add("city");
        City.add("city");
        City.add("city");
        City.add("city");
        City.add("city");
        City.add("city");
        City.add("city");
        City.add("city");
        City.add("city");
        City.add("city");

        // Counts are kept as text; row five, at index 4, has count 4 and status Active.
        MemberCount.add("1");
        MemberCount.add("1");
        MemberCount.add("3");
        MemberCount.add("1");
        MemberCount.add("4");
        MemberCount.add("1");
        MemberCount.add("2");
        MemberCount.add("1");
        MemberCount.add("1");
        MemberCount.add("1");

        // Three rows are InActive, at indexes 3, 5 and 7, and the other seven are Active.
        Status.add("Active");
        Status.add("Active");
        Status.add("Active");
        Status.add("InActive");
        Status.add("Active");
        Status.add("InActive");
        Status.add("Active");
        Status.add("InActive");
        Status.add("Active");
        Status.add("Active");

        // Each of these ten values goes into the State list and reaches the adapter in that
        // argument's position.
        State.add("4 month");
        State.add("4 month");
        State.add("4 month");
        State.add("4 month");
        State.add("4 month");
        State.add("4 month");
        State.add("4 month");
        State.add("4 month");
        State.add("4 month");
        State.add("4 month");

        // Every row gets the same id text, so nothing here makes ids unique across rows.
        MurchantId.add("TOPM78953");
        MurchantId.add("TOPM78953");
        MurchantId.add("TOPM78953");
        MurchantId.add("TOPM78953");
        MurchantId.add("TOPM78953");
        MurchantId.add("TOPM78953");
        MurchantId.add("TOPM78953");
        MurchantId.add("TOPM78953");
        MurchantId.add("TOPM78953");
        MurchantId.add("TOPM78953");
    }
}
