/*
 * Shows a withdrawal screen whose one bound view, ll_withdrawal_List, opens
 * WithdrawalMoneyListActivity with a push-left slide when tapped.
 */
package com.altevio.altevio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.altevio.altevio.R;
import com.altevio.altevio.activity.WithdrawalMoneyListActivity;

public class WithdrawalMoneyFragment extends Fragment {

    //ToolBar
    public static final String TOOLBAR_NAME="TOOLBAR_NAME";
    /**
     * Set in findbyid, which onCreateView calls before attaching the click listener; attaching
     * first would dereference a null field.
     */
    LinearLayout ll_withdrawal_List;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_withdrawal_money, container, false);

        findbyid(view);

        ll_withdrawal_List.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(getActivity(), WithdrawalMoneyListActivity.class);
                startActivity(intent);
                // Called right after startActivity so that the push-left animations apply to this
                // switch instead of the default transition.
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });


        return view;
    }

    public void findbyid(View view){
        ll_withdrawal_List=(LinearLayout)view.findViewById(R.id.ll_withdrawal_List);

    }

}
