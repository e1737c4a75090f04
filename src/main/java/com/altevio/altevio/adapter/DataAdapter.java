/*
 * Shows category items as a list or grid of image-and-name cards and narrows them by a text
 * search. It keeps two references: CategoriesList holds every item and Searched_CategoriesList
 * holds what is shown, and both start out as the same list object. The filter builds a new shown
 * list off the UI thread, and publishResults swaps it in and redraws, so every bind, count and
 * click reads the shown list. Images come from the shared Universal Image Loader singleton, which
 * the constructor configures with memory and disk caching.
 */
package com.altevio.altevio.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.altevio.altevio.R;
import com.altevio.altevio.model.DataCategoryItem;
import com.altevio.altevio.utils.Constants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class DataAdapter extends RecyclerView.Adapter<DataAdapter.ViewHolder> implements Filterable {

    /**
     * Full, unfiltered items; the filter always searches this list, so an earlier query never
     * narrows a later one.
     */
    List<DataCategoryItem> CategoriesList;
    /**
     * Items currently shown; positions from binding and clicks index into this list, not
     * CategoriesList.
     */
    List<DataCategoryItem> Searched_CategoriesList;
    /**
     * A gridSize of 1 selects the single-column row layout; any other value selects the grid cell
     * layout.
     */
    int gridSize;
    private ImageLoader imageLoader;
    private Context context;

    public DataAdapter(Context context, List<DataCategoryItem> categoriesList, int gridSize) {
        this.CategoriesList = categoriesList;
        this.Searched_CategoriesList = categoriesList;
        this.context = context;
        this.gridSize = gridSize;
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(defaultOptions)
                .build();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
    }

    @Override
    public DataAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Example: gridSize 1 inflates linear_single, while gridSize 2 or 3 inflates grid_single.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(gridSize == 1 ? R.layout.linear_single : R.layout.grid_single, viewGroup, false);
        return new DataAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DataAdapter.ViewHolder viewHolder, final int i) {

        // The tag is the item itself, so code holding the row view can recover which category it
        // shows.
        viewHolder.itemView.setTag(Searched_CategoriesList.get(i));
        // The image URL is the CATEGORY_IMG prefix followed by the item's image file name.
        String imageURI = Constants.CATEGORY_IMG + Searched_CategoriesList.get(i).getImage().getImageName();
        // The bitmap arrives asynchronously; displayImage binds the load to the image view, so a
        // late bitmap for an earlier item never lands on a recycled row.
        ImageLoader.getInstance().displayImage(imageURI, viewHolder.iv_cat_img);
        viewHolder.tv_cat_name.setText(Searched_CategoriesList.get(i).getName());

        // The listener captures position i, so the toast names whatever item sits at that position
        // in the shown list at the moment of the click.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, Searched_CategoriesList.get(i).getName(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return Searched_CategoriesList.size();
    }

    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                String charString = charSequence.toString();
                // This runs on the filter's background thread, so the shown list is left alone
                // here; publishResults swaps it in on the UI thread.
                List<DataCategoryItem> searched;
                // An empty query hands back the full list itself rather than a copy, which undoes
                // any earlier narrowing.
                if (charString.isEmpty()) {
                    searched = CategoriesList;
                } else {
                    List<DataCategoryItem> filteredList = new ArrayList<>();
                    // Example: the query "FOO" becomes "foo", so the name "Seafood", lowered to
                    // "seafood", is kept.
                    String query = charString.toLowerCase();
                    for (DataCategoryItem row : CategoriesList) {
                        // case-insensitive name match
                        if (row.getName().toLowerCase().contains(query)) {
                            filteredList.add(row);
                        }
                    }

                    searched = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = searched;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast matches the List that performFiltering stored; notifyDataSetChanged
                // redraws every row because the count may have changed.
                Searched_CategoriesList = (List<DataCategoryItem>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Holds the row's image, name text and card views, looked up once per inflated row so later
     * binds do not search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_cat_img;
        TextView tv_cat_name;
        CardView cardView_single;

        public ViewHolder(View view) {
            super(view);
            iv_cat_img = (ImageView) view.findViewById(R.id.iv_cat_img);
            tv_cat_name = (TextView) view.findViewById(R.id.tv_cat_name);
            cardView_single = (CardView) view.findViewById(R.id.cardView_single);
        }
    }
}
