/*
 * Builds the dashboard's navigation drawer: its rows, which rows a merchant or a user account
 * sees, and which fragment each row loads into the dhashboard_frame container. onCreateView finds
 * the rows, hides some of them by the stored LOGIN_TYPE flag and registers this fragment as their
 * click listener. setUpDrawer, called by the host, ties the toolbar toggle to the DrawerLayout and
 * loads DashboardFragment first. onClick needs mDrawerLayout, which only setUpDrawer assigns, so
 * setUpDrawer must run before any row is tapped. Both methods swap fragments through the shared
 * dfragment and dargs fields, and the log-out row clears preferences and returns to MainActivity.
 */
package com.altevio.altevio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.altevio.altevio.MainActivity;
import com.altevio.altevio.R;
import com.altevio.altevio.utils.MyPrefs;

public class DashboardDrawerFragment extends Fragment implements View.OnClickListener{

    private String TAG = "DashboardDrawerFragment";
    /**
     * One clickable row per drawer destination; checkAccAnddisableoption hides some of them.
     */
    LinearLayout ll_dashboard,ll_myProfile,ll_supportTicket,ll_howitwork,ll_MyTeam,ll_Wwallet,ll_perchaseWallet,ll_my_earning_wallet,ll_logOut;
    LinearLayout ll_coupon,ll_discount,ll_withdrawal;
    /**
     * Divider views that sit beside the rows and are hidden together with them.
     */
    View view_coupon,view_discount,
        view_myprofile,
        view_myTeam,
        view_eWallet,
        viewPurcheseWallet,
        view_myEarnWallet,
        view_howItwork;
    public DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private Handler mHandler;

    public static int navItemIndex = 0;
    /**
     * The fragment most recently placed in the frame; setUpDrawer and onClick both overwrite it.
     */
    Fragment dfragment = null;
    /**
     * A single Bundle reused for every fragment this drawer creates, so keys put by earlier clicks
     * stay in it next to the newest one.
     */
    Bundle dargs = new Bundle();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard_drawer, container, false);
        SetUpDrowerClickevent(view);
        return view;
    }

    public void setUpDrawer(int fragmentId, DrawerLayout drawerLayout, final Toolbar toolbar) {
        mDrawerLayout = drawerLayout;
        // Each override only calls super, so the toggle keeps its default icon animation and open
        // and close handling.
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close)  {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }


            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
            }
        };
        // Registering the toggle as the listener lets it turn the toolbar icon as the drawer
        // slides.
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        dfragment = new DashboardFragment();
        dargs.putString("Dashboard", "Dashboard");
        dfragment.setArguments(dargs);

        FragmentManager fragmentManager = getFragmentManager();
        // replace removes whatever fragment is in dhashboard_frame, so the dashboard is the first
        // screen after setup.
        fragmentManager.beginTransaction().replace(R.id.dhashboard_frame, dfragment).commit();

        // syncState is posted so it runs after the layout pass, when the drawer's open or closed
        // state is known and the icon can match it.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });
    }

    /**
     * All rows and dividers must be found before checkAccAnddisableoption runs, because it changes
     * their visibility.
     */
    private void SetUpDrowerClickevent(View view) {

        ll_dashboard=(LinearLayout) view.findViewById(R.id.ll_dashboard);
        ll_howitwork=(LinearLayout) view.findViewById(R.id.ll_howitwork);
        ll_myProfile=(LinearLayout) view.findViewById(R.id.ll_myProfile);
        ll_MyTeam=(LinearLayout) view.findViewById(R.id.ll_MyTeam);
        ll_Wwallet=(LinearLayout) view.findViewById(R.id.ll_Wwallet);
        ll_perchaseWallet=(LinearLayout) view.findViewById(R.id.ll_perchaseWallet);
        ll_supportTicket=(LinearLayout) view.findViewById(R.id.ll_supportTicket);
        ll_my_earning_wallet=(LinearLayout) view.findViewById(R.id.ll_my_earning_wallet);
        ll_logOut=(LinearLayout) view.findViewById(R.id.ll_logOut);
        ll_discount=(LinearLayout) view.findViewById(R.id.ll_discount);
        ll_coupon=(LinearLayout) view.findViewById(R.id.ll_coupon);
        ll_withdrawal=(LinearLayout) view.findViewById(R.id.ll_withdrawal);

        //------------------- div view for Merchant and user
        view_howItwork=view.findViewById(R.id.view_howItwork);
        view_myprofile=view.findViewById(R.id.view_myprofile);
        view_myTeam=view.findViewById(R.id.view_myTeam);
        view_eWallet=view.findViewById(R.id.view_eWallet);
        viewPurcheseWallet=view.findViewById(R.id.viewPurcheseWallet);
        view_myEarnWallet=view.findViewById(R.id.view_myEarnWallet);
        view_discount=view.findViewById(R.id.view_discount);
        view_coupon=view.findViewById(R.id.view_coupon);

        checkAccAnddisableoption();

        ll_dashboard.setOnClickListener(this);
        ll_myProfile.setOnClickListener(this);
        ll_supportTicket.setOnClickListener(this);
        ll_discount.setOnClickListener(this);
        ll_howitwork.setOnClickListener(this);
        ll_MyTeam.setOnClickListener(this);
        ll_Wwallet.setOnClickListener(this);
        ll_perchaseWallet.setOnClickListener(this);
        ll_my_earning_wallet.setOnClickListener(this);
        ll_coupon.setOnClickListener(this);
        ll_withdrawal.setOnClickListener(this);

        // The log-out row gets its own listener, so onClick never receives it and no fragment swap
        // happens on log-out.
        ll_logOut.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                logout();
            }
        });

        mHandler = new Handler();
    }

    /**
     * Only the eleven rows registered with this listener arrive here. Each case picks a new fragment,
     * adds its argument and closes the drawer, and the shared code after the switch swaps it in.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.ll_dashboard:
                dfragment = new DashboardFragment();
                dargs.putString("Dashboard","Dashboard");
                mDrawerLayout.closeDrawers();
                break;
            case R.id.ll_myProfile:
                dfragment = new ProfileFragment();
                dargs.putString("Profile","My Profile");
                mDrawerLayout.closeDrawers();
                break;
            case R.id.ll_MyTeam:
                dfragment = new MyTeamFragment();
                dargs.putString("TOOLBAR_NAME","My Team");
                mDrawerLayout.closeDrawers();
                break;
            case R.id.ll_coupon:
                dfragment = new CouponFragment();
                dargs.putString("Add Coupon","Coupon");
                mDrawerLayout.closeDrawers();
                break;
            case R.id.ll_discount:
                dfragment = new AddDiscountFragment();
                dargs.putString("Add Discount","Withdrawal Money");
                mDrawerLayout.closeDrawers();
                break;
            case R.id.ll_my_earning_wallet:
                dfragment = new MyEarningListFragment();
                dargs.putString("My Earning Wallet","My Earning List");
                mDrawerLayout.closeDrawers();
                break;
            case R.id.ll_perchaseWallet:
                dfragment = new PurchaseWalletFragment();
                dargs.putString("Purchase Wallet","Purchase Wallet");
                mDrawerLayout.closeDrawers();
                break;
            case R.id.ll_Wwallet:
                dfragment = new EWalletFragment();
                dargs.putString("E Wallet","E_Wallet");
                mDrawerLayout.closeDrawers();
                break;
            case R.id.ll_supportTicket:
                dfragment = new SupportTicketFragment();
                dargs.putString("Support Ticket","Support Ticket");
                mDrawerLayout.closeDrawers();
                break;
            case R.id.ll_withdrawal:
                dfragment = new WithdrawalMoneyFragment();
                dargs.putString("TOOLBAR_NAME","Withdrawal Money");
                mDrawerLayout.closeDrawers();
                break;
            case R.id.ll_howitwork:
                dfragment = new HowItWorkFragment();
                dargs.putString("How it Work","How It Work");
                mDrawerLayout.closeDrawers();
                break;
        }
        // Shared tail for every case: the chosen fragment takes the Bundle and replaces the
        // frame's content.
        dfragment.setArguments(dargs);
        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.dhashboard_frame, dfragment).commit();
    }

    /**
     * The flags are written false and then the whole preference store is cleared, so LOGIN_TYPE
     * reads its default false afterwards.
     */
    private void logout() {
        MyPrefs.writeBoolean(getActivity(), "IS_LOGGED_IN", false);
        MyPrefs.writeBoolean(getActivity(), "LOGIN_TYPE", false);
        // Clearing all data from Shared Preferences
        MyPrefs.clearData(getActivity());
        // MainActivity is started before this activity finishes, so the user lands on it instead
        // of leaving the app.
        startActivity(new Intent(getActivity(), MainActivity.class));
        getActivity().finish();
        // Called right after finish so the slide animation replaces the default exit transition.
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * LOGIN_TYPE true means a merchant account, with a missing key read as false. For example,
     * true hides My Team, E Wallet, Purchase Wallet, the earning wallet and withdrawal, while
     * false hides only discount and coupon. Dashboard, profile, support ticket, how it works and
     * log-out stay visible either way.
     */
    public void checkAccAnddisableoption() {
        boolean islog_type = MyPrefs.readBoolean(getActivity(), "LOGIN_TYPE", false);
        if (islog_type) {
            // Merchant only
            ll_MyTeam.setVisibility(View.GONE);
            view_myTeam.setVisibility(View.GONE);
            ll_Wwallet.setVisibility(View.GONE);
            view_eWallet.setVisibility(View.GONE);
            ll_perchaseWallet.setVisibility(View.GONE);
            viewPurcheseWallet.setVisibility(View.GONE);
            ll_my_earning_wallet.setVisibility(View.GONE);
            view_myEarnWallet.setVisibility(View.GONE);
            // The withdrawal row is hidden alone, with no divider of its own.
            ll_withdrawal.setVisibility(View.GONE);

        } else {
            // User only
            ll_discount.setVisibility(View.GONE);
            view_discount.setVisibility(View.GONE);
            ll_coupon.setVisibility(View.GONE);
            view_coupon.setVisibility(View.GONE);
        }
    }
}
