/*
 * Shows an earnings table in which each row gives a number, a member id, a name and three wallet
 * amounts. All six values come as text from six parallel lists at the same index, and they are
 * stored as given.
 */
package com.altevio.altevio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altevio.altevio.R;

import java.util.ArrayList;

public class MyEarningListAdapter extends RecyclerView.Adapter<MyEarningListAdapter.ViewHolder> {

    /**
     * The six lists are joined by index; getItemCount reads only No, so each other list must hold
     * at least as many entries or binding that row throws IndexOutOfBoundsException.
     */
    ArrayList<String> No, MemberId, Name, E_wallet, Tax_wallet, Community_wallet;
    private Context context;

    /**
     * Parameters come in the same order as the fields and as the columns filled in
     * onBindViewHolder.
     */
    public MyEarningListAdapter(Context context, ArrayList<String> no, ArrayList<String> memberId, ArrayList<String> name, ArrayList<String> e_wallet, ArrayList<String> tax_wallet, ArrayList<String> community_wallet) {
        this.context = context;
        No = no;
        MemberId = memberId;
        Name = name;
        E_wallet = e_wallet;
        Tax_wallet = tax_wallet;
        Community_wallet = community_wallet;
    }

    @Override
    public MyEarningListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_myearninglist_single, parent, false);

        return new MyEarningListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyEarningListAdapter.ViewHolder holder, final int position) {
        // The row's tag is its No value.
        holder.itemView.setTag(No.get(position));
        holder.tv_MyEarn_no.setText(No.get(position));
        holder.tv_MyEarn_Mid.setText(MemberId.get(position));
        holder.tv_MyEarn_Name.setText(Name.get(position));
        holder.tv_MyEarn_EWallet.setText(E_wallet.get(position));
        holder.tv_MyEarn_TaxWallet.setText(Tax_wallet.get(position));
        holder.tv_MyEarn_Comm_Wallet.setText(Community_wallet.get(position));
    }

    @Override
    public int getItemCount() {
        // Row count comes from No alone; an empty No list shows no rows.
        return No.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Each view is filled from the list of the matching name, so tv_MyEarn_EWallet shows
         * E_wallet.
         */
        TextView tv_MyEarn_no, tv_MyEarn_Mid, tv_MyEarn_Name, tv_MyEarn_EWallet, tv_MyEarn_TaxWallet, tv_MyEarn_Comm_Wallet;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_MyEarn_no = itemView.findViewById(R.id.tv_MyEarn_no);
            tv_MyEarn_Mid = itemView.findViewById(R.id.tv_MyEarn_Mid);
            tv_MyEarn_Name = itemView.findViewById(R.id.tv_MyEarn_Name);
            tv_MyEarn_EWallet = itemView.findViewById(R.id.tv_MyEarn_EWallet);
            tv_MyEarn_TaxWallet = itemView.findViewById(R.id.tv_MyEarn_TaxWallet);
            tv_MyEarn_Comm_Wallet = itemView.findViewById(R.id.tv_MyEarn_Comm_Wallet);

        }
    }
}
