package com.altevio.altevio.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altevio.altevio.R;
import com.altevio.altevio.activity.DiscountCatViewActivity;
import com.altevio.altevio.model.DataCategoryItem;

import java.util.List;

/**
 * Home screen's horizontal row of category names; a tap opens that category's discounts.
 */
public class HorizontalCategoriesTextAdapter extends RecyclerView.Adapter<HorizontalCategoriesTextAdapter.ViewHolder> {

    private Context context;
    List<DataCategoryItem> CategoriesList;

    public HorizontalCategoriesTextAdapter(Context context, List<DataCategoryItem> categoriesList) {
        this.context = context;
        this.CategoriesList = categoriesList;
    }

    @Override
    public HorizontalCategoriesTextAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_horizontal_category_text_single, viewGroup, false);
        return new HorizontalCategoriesTextAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final HorizontalCategoriesTextAdapter.ViewHolder viewHolder, final int i) {
        viewHolder.itemView.setTag(CategoriesList.get(i));
        viewHolder.tv_horizontal_cat_text.setText(CategoriesList.get(i).getName());

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DiscountCatViewActivity.class);
                intent.putExtra("INTENT_CAT_NAME", CategoriesList.get(i).getName());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return CategoriesList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_horizontal_cat_text;

        public ViewHolder(View view) {
            super(view);
            tv_horizontal_cat_text = (TextView) view.findViewById(R.id.tv_horizontal_cat_text);
        }
    }
}
