/*
 * Shows discount categories as cards with their names. Tapping a card opens
 * DiscountCatViewActivity and passes the chosen category's name as the "INTENT_CAT_NAME" extra.
 * The list belongs to the caller and is only read here.
 */
package com.altevio.altevio.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altevio.altevio.R;
import com.altevio.altevio.activity.DiscountCatViewActivity;
import com.altevio.altevio.model.DataCategoryItem;

import java.util.List;

public class DiscountCatAdapter extends RecyclerView.Adapter<DiscountCatAdapter.ViewHolder> {


    private Context context;
    /**
     * Caller's list; the positions bound below index into it directly.
     */
    List<DataCategoryItem> DiscountCategoriesList;

    public DiscountCatAdapter(Context context, List<DataCategoryItem> Discount_CategoriesList) {
        this.context = context;
        this.DiscountCategoriesList = Discount_CategoriesList;
    }

    @Override
    public DiscountCatAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_discount_cat_single, viewGroup, false);
        return new DiscountCatAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final DiscountCatAdapter.ViewHolder viewHolder, final int i) {

        // The tag is the category item, so code holding the row view can recover it.
        viewHolder.itemView.setTag(DiscountCategoriesList.get(i));
        viewHolder.Cat_title.setText(DiscountCategoriesList.get(i).getName());

        // The listener sits on the card rather than itemView; the captured position i reads the
        // name from the list at click time.
        viewHolder.card_discount_cat_single.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the category name goes to the next screen, under the key INTENT_CAT_NAME;
                // no other field of the item is sent.
                Intent intent=new Intent(context, DiscountCatViewActivity.class);
                intent.putExtra("INTENT_CAT_NAME",DiscountCategoriesList.get(i).getName());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return DiscountCategoriesList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView Cat_title;
        CardView card_discount_cat_single;

        public ViewHolder(View view) {
            super(view);
            Cat_title = (TextView) view.findViewById(R.id.Cat_title);
            card_discount_cat_single = (CardView) view.findViewById(R.id.card_discount_cat_single);
        }
    }
}
