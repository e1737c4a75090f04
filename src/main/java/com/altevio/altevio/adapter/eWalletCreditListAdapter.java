/*
 * Shows a list of credit rows, each pairing the number, member id, name and earning found at the
 * same index of four separate string lists; the number list sets the row count.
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

public class eWalletCreditListAdapter extends RecyclerView.Adapter<eWalletCreditListAdapter.ViewHolder> {
    private Context context;
    ArrayList<String> No;
    ArrayList<String> MemberId;
    ArrayList<String> Name;
    ArrayList<String> Earning;

    public eWalletCreditListAdapter(Context context, ArrayList<String> no,ArrayList<String> memberId, ArrayList<String> name, ArrayList<String> earning) {
        this.context = context;
        this.No = no;
        this.MemberId = memberId;
        this.Name = name;
        this.Earning = earning;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.e_wallet_creditlist_single, parent, false);
        return new ViewHolder(v1);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The row's tag is its number string.
        holder.itemView.setTag(No.get(position));
        holder.tv_no.setText(No.get(position));
        // MemberId, Name and Earning are read at the index used for No, so each must be at least
        // as long as No or this row throws an IndexOutOfBoundsException.
        holder.tv_Mid.setText(MemberId.get(position));
        holder.tv_name.setText(Name.get(position));
        holder.tv_earning.setText(Earning.get(position));
    }

    @Override
    public int getItemCount() {
        // An empty No list shows no rows, whatever the other lists hold.
        return No.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_no ,tv_Mid ,tv_name,tv_earning;

        public ViewHolder(View itemView) {
            super(itemView);
            // The layout ids carry an _eWallet suffix, so these fields point at views of the
            // e_wallet_creditlist_single layout, not at same-named ids elsewhere.
            tv_no = (TextView) itemView.findViewById(R.id.tv_no_eWallet);
            tv_Mid = (TextView) itemView.findViewById(R.id.tv_Mid_eWallet);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name_eWallet);
            tv_earning = (TextView) itemView.findViewById(R.id.tv_earning_eWallet);
        }
    }
}
