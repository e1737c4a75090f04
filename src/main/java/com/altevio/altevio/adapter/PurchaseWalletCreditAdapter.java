/*
 * Shows purchase wallet credits as rows giving a number, a member id, a name and an earning
 * amount, each taken as text from four parallel lists at the same index.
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

public class PurchaseWalletCreditAdapter extends RecyclerView.Adapter<PurchaseWalletCreditAdapter.ViewHolder> {

    /**
     * The four lists are joined by index; the count comes from No, so each other list needs at
     * least as many entries or binding that row throws IndexOutOfBoundsException.
     */
    ArrayList<String> No, MemberId, Name, Earning;
    private Context context;

    public PurchaseWalletCreditAdapter(Context context, ArrayList<String> no, ArrayList<String> memberId, ArrayList<String> name, ArrayList<String> earning) {
        this.context = context;
        No = no;
        MemberId = memberId;
        Name = name;
        Earning = earning;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_purchese_wallet_credit_single, parent, false);

        return new PurchaseWalletCreditAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PurchaseWalletCreditAdapter.ViewHolder holder, final int position) {
        // The row's tag is its No value.
        holder.itemView.setTag(No.get(position));
        holder.tv_no.setText(No.get(position));
        holder.tv_Mid.setText(MemberId.get(position));
        holder.tv_name.setText(Name.get(position));
        holder.tv_earning.setText(Earning.get(position));
    }

    @Override
    public int getItemCount() {

        // An empty No list shows no rows.
        return No.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_no, tv_Mid, tv_name, tv_earning;

        public ViewHolder(View itemView) {
            super(itemView);

            // This layout's ids end in _purchase; they are looked up once, when each row is
            // created.
            tv_no = itemView.findViewById(R.id.tv_no_purchase);
            tv_Mid = itemView.findViewById(R.id.tv_Mid_purchase);
            tv_name = itemView.findViewById(R.id.tv_name_purchase);
            tv_earning = itemView.findViewById(R.id.tv_earning_purchase);
        }
    }
}
