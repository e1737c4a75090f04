/*
 * Lists coupon numbers as single text rows, one for each string in the list given to the
 * constructor, shown exactly as given.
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

public class MerchantCouponAdapter extends RecyclerView.Adapter<MerchantCouponAdapter.ViewHolder> {

    ArrayList<String> CouponNo;
    private Context context;

    public MerchantCouponAdapter(Context context, ArrayList<String> couponNo) {
        this.context = context;
        // The list is stored, not copied, so changes the caller makes to it appear once the
        // adapter is notified.
        CouponNo = couponNo;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_merchant_coupon_single, parent, false);
        return new MerchantCouponAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The row's tag is its coupon number string.
        holder.itemView.setTag(CouponNo.get(position));
        holder.tv_M_coupon_No.setText(CouponNo.get(position));
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, so an empty list shows no rows.
        return CouponNo.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_M_coupon_No;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_M_coupon_No = itemView.findViewById(R.id.tv_M_coupon_No);
        }
    }
}
