package com.altevio.altevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.altevio.altevio.R;
import com.altevio.altevio.model.DataCategoryItem;

import java.util.List;

/**
 * Home screen's horizontal row of category names: DiscountCatAdapter's rows, each a tap that opens
 * that category's discounts, in cells sized for a horizontal row.
 */
public class HorizontalCategoriesTextAdapter extends DiscountCatAdapter {

    public HorizontalCategoriesTextAdapter(Context context, List<DataCategoryItem> categoriesList) {
        super(context, categoriesList);
    }

    @Override
    public DiscountCatAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_horizontal_category_text_single, viewGroup, false);
        return new DiscountCatAdapter.ViewHolder(v);
    }
}
