/*
 * Shows merchant discount records as rows of eight text fields. Each record is spread over eight
 * parallel string lists, one per column, and row i takes element i from every list. The lists are
 * stored as given and read only during binding.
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

public class MerchantDiscountListAdapter extends RecyclerView.Adapter<MerchantDiscountListAdapter.ViewHolder> {

    /**
     * These lists must be kept in step by index; the row count comes from No alone, so every other
     * list needs at least as many entries or binding that row throws IndexOutOfBoundsException.
     */
    ArrayList<String> No, FullName, MurchantId, Mobile, ShopName, Address, status, Discount;
    private Context context;

    /**
     * Callers pass discount, status and address in that order, which differs from the field order
     * and from the order in which the row's views are filled.
     */
    public MerchantDiscountListAdapter(Context context, ArrayList<String> no, ArrayList<String> fullName, ArrayList<String> murchantId, ArrayList<String> mobile, ArrayList<String> shopName, ArrayList<String> discount, ArrayList<String> status, ArrayList<String> address) {
        this.context = context;
        No = no;
        FullName = fullName;
        MurchantId = murchantId;
        Mobile = mobile;
        ShopName = shopName;
        Address = address;
        this.status = status;
        Discount = discount;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_single_discount_list, parent, false);

        return new MerchantDiscountListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The row's tag is its No value.
        holder.itemView.setTag(No.get(position));
        holder.tv_no.setText(No.get(position));
        holder.tv_fullName.setText(FullName.get(position));
        holder.tv_murchantId.setText(MurchantId.get(position));
        holder.tv_mobile.setText(Mobile.get(position));
        holder.tv_shopName.setText(ShopName.get(position));
        holder.tv_address.setText(Address.get(position));
        holder.tv_discount.setText(Discount.get(position));
        holder.tv_status.setText(status.get(position));
    }

    @Override
    public int getItemCount() {
        // The count uses only No, so an empty No list shows no rows whatever the other lists hold.
        return No.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_no, tv_fullName, tv_murchantId, tv_mobile, tv_shopName, tv_address, tv_discount, tv_status;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_no = itemView.findViewById(R.id.tv_no);
            tv_fullName = itemView.findViewById(R.id.tv_fullName);
            tv_murchantId = itemView.findViewById(R.id.tv_murchantId);
            tv_mobile = itemView.findViewById(R.id.tv_mobile);
            tv_shopName = itemView.findViewById(R.id.tv_shopName);
            tv_address = itemView.findViewById(R.id.tv_address);
            tv_discount = itemView.findViewById(R.id.tv_discount);
            tv_status = itemView.findViewById(R.id.tv_status);
        }
    }
}
