/*
 * Binds each DataCategoryItem of the given list to a cell that shows an image and a name. The
 * image URL is Constants.CATEGORY_IMG followed by the item's image name, and Universal Image
 * Loader loads it with memory and disk caching. A tap starts DiscountCatViewActivity with the
 * category name in the extra INTENT_CAT_NAME. The adapter holds the caller's list itself rather
 * than a copy, so the caller's later changes show only after a notify call.
 */
package com.altevio.altevio.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.altevio.altevio.R;
import com.altevio.altevio.activity.DiscountCatViewActivity;
import com.altevio.altevio.model.DataCategoryItem;
import com.altevio.altevio.utils.Constants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

/**
 * Home screen's horizontal category row with image and name; a tap opens that category's
 * discounts.
 */
public class HorizontalcategoriesAdapter extends RecyclerView.Adapter<HorizontalcategoriesAdapter.ViewHolder> {

    private Context context;
    List<DataCategoryItem> CategoriesList;
    private ImageLoader imageLoader;

    public HorizontalcategoriesAdapter(Context context, List<DataCategoryItem> categoriesList) {
        this.context = context;
        this.CategoriesList = categoriesList;
        // With caching in memory and on disk, an image scrolled back into view is served from the
        // cache instead of being downloaded again.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(defaultOptions)
                .build();
        // Process-wide singleton: only the first init call configures it.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
    }

    @Override
    public HorizontalcategoriesAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_horizontal_category_single, viewGroup, false);
        return new HorizontalcategoriesAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final HorizontalcategoriesAdapter.ViewHolder viewHolder, final int i) {
        // The row's tag carries its item, so the category can be read back from the view alone
        // through getTag.
        viewHolder.itemView.setTag(CategoriesList.get(i));
        // Each item needs an Image, since getImageName is called on it without a check. For
        // example, an image name of a.png gives the URL Constants.CATEGORY_IMG + "a.png".
        String imageURI = Constants.CATEGORY_IMG + CategoriesList.get(i).getImage().getImageName();
        // displayImage binds the load to the image view, so a late image for an earlier category
        // never lands on a recycled row.
        imageLoader.displayImage(imageURI, viewHolder.iv_horizontal_cat_img);
        viewHolder.tv_horizontal_cat_name.setText(CategoriesList.get(i).getName());

        // A new listener is set on every bind and replaces the one left by the item this recycled
        // row showed before.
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
        // The count follows the list's current size, so any change to the list needs a notify call
        // before the view matches it.
        return CategoriesList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_horizontal_cat_img;
        TextView tv_horizontal_cat_name;

        public ViewHolder(View view) {
            super(view);
            iv_horizontal_cat_img = (ImageView) view.findViewById(R.id.iv_horizontal_cat_img);
            tv_horizontal_cat_name = (TextView) view.findViewById(R.id.tv_horizontal_cat_name);
        }
    }
}
