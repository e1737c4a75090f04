/*
 * Shows a scrolling list of withdrawal rows built from fixed sample text. onCreate first sets up
 * the toolbar and finds the list view, then fills six parallel string lists with ten entries each.
 * It hands those same list objects to WithdrawalListAdapter, which draws one row per index.
 * Pressing the toolbar's back arrow closes the screen with a slide animation.
 */
package com.altevio.altevio.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.altevio.altevio.R;
import com.altevio.altevio.adapter.WithdrawalListAdapter;

import java.util.ArrayList;

public class WithdrawalMoneyListActivity extends AppCompatActivity {

    RecyclerView rv_WithdrawalList;
    /**
     * Name, Position, Office, Age, StartDate and Salary are parallel lists: entry k of each
     * belongs to row k, so all six must keep the same length and order.
     */
    ArrayList<String> Name = new ArrayList<>();
    ArrayList<String> Position = new ArrayList<>();
    ArrayList<String> Office = new ArrayList<>();
    ArrayList<String> Age = new ArrayList<>();
    ArrayList<String> StartDate = new ArrayList<>();
    ArrayList<String> Salary = new ArrayList<>();
    RecyclerView.LayoutManager withdrawal_layoutManager;
    private WithdrawalListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_money_list);

        // Order matters here: findbyid must run before rv_WithdrawalList is used below, or that
        // field would still be null when setHasFixedSize is called.
        SetUpToolBar();
        findbyid();
        ArrayDataAdded();

        // Tells the RecyclerView that adapter changes do not resize the view itself, so it can
        // skip measuring its own bounds again when items change.
        rv_WithdrawalList.setHasFixedSize(true);
        withdrawal_layoutManager = new LinearLayoutManager(WithdrawalMoneyListActivity.this);
        rv_WithdrawalList.setLayoutManager(withdrawal_layoutManager);
        mAdapter = new WithdrawalListAdapter(WithdrawalMoneyListActivity.this, Name, Position, Office, Age, StartDate, Salary);
        rv_WithdrawalList.setAdapter(mAdapter);
    }

    public void SetUpToolBar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.withdrawal_money_toolbar);
        setSupportActionBar(mToolbar);
        // setSupportActionBar on the line above is what makes getSupportActionBar return this
        // toolbar here; called earlier, it would return no action bar.
        getSupportActionBar().setTitle("Withdrawal Money");
        mToolbar.setTitleTextColor(getResources().getColor(R.color.white));
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish ends the activity, and the overridePendingTransition call that follows
                // swaps the default exit animation for the push-left pair.
                finish();
                overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
            }
        });
    }

    public void findbyid() {
        rv_WithdrawalList = (RecyclerView) findViewById(R.id.rv_WithdrawalList);
    }

    /**
     * Appends ten entries to each of the six lists, grouped by list rather than by row; since
     * every list gets exactly ten, index k lines up across all of them. Calling it a second time
     * would grow each list to twenty entries.
     */
    public void ArrayDataAdded() {

        Age.add("11");
        Age.add("12");
        Age.add("13");
        Age.add("14");
        Age.add("15");
        Age.add("16");
        Age.add("17");
        Age.add("18");
        Age.add("19");
        Age.add("20");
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
        Salary.add("9000000000");
        Salary.add("9000000000");
        Salary.add("9000000000");
        Salary.add("9000000000");
        Salary.add("9000000000");
        Salary.add("9000000000");
        Salary.add("9000000000");
        Salary.add("9000000000");
        Salary.add("9000000000");
        Salary.add("9000000000");
        StartDate.add("9/10/92");
        StartDate.add("9/10/92");
        StartDate.add("9/10/92");
        StartDate.add("9/10/92");
        StartDate.add("9/10/92");
        StartDate.add("9/10/92");
        StartDate.add("9/10/92");
        StartDate.add("9/10/92");
        StartDate.add("9/10/92");
        StartDate.add("9/10/92");
        Position.add("users");
        Position.add("users");
        Position.add("users");
        Position.add("users");
        Position.add("users");
        Position.add("users");
        Position.add("users");
        Position.add("users");
        Position.add("users");
        Position.add("users");
        Office.add("4 month");
        Office.add("4 month");
        Office.add("4 month");
        Office.add("4 month");
        Office.add("4 month");
        Office.add("4 month");
        Office.add("4 month");
        Office.add("4 month");
        Office.add("4 month");
        Office.add("4 month");


    }
}
