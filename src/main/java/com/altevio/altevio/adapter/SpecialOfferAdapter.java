/*
 * Fills a list of special-offer rows from two parallel lists: drawable resource ids and one
 * layout-type string per row. Binding reads the row's type and shows the matching container
 * (small, medium or large banner, or square ad). It sets the resource image into that container
 * and hides the other three. The row count comes from the id list alone, so the type list needs at
 * least as many entries, and index i of one list pairs with index i of the other.
 */
package com.altevio.altevio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.altevio.altevio.R;

import java.util.ArrayList;

public class SpecialOfferAdapter extends RecyclerView.Adapter<SpecialOfferAdapter.ViewHolder> {


    private Context context;
    /**
     * Holds drawable resource ids, passed directly to setImageResource, so images come from
     * packaged resources and no loading happens.
     */
    private ArrayList<Integer> ImagesArray;
    private ArrayList<String> ImagesType;


    public SpecialOfferAdapter(Context context, ArrayList<Integer> ImagesArray, ArrayList<String> ImagesType) {

        this.context = context;
        this.ImagesArray = ImagesArray;
        this.ImagesType = ImagesType;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_special_offer_single, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The tag holds the row's resource id, not a model object.
        holder.itemView.setTag(ImagesArray.get(position));


        // A type matching none of the four labels changes nothing, so a recycled row would keep
        // the containers and image of whatever it showed before; a null type throws
        // NullPointerException from the string switch.
        switch (ImagesType.get(position)) {

            // Each case hides all three other containers because a recycled holder keeps the
            // visibility from its last bind. For example, a holder that showed "SMALL_BANNER" and
            // is rebound as "LARGE_BANNER" would otherwise show both banners at once.
            case "SMALL_BANNER":

                holder.ll_small_banner.setVisibility(View.VISIBLE);
                holder.iv_small_banner.setImageResource(ImagesArray.get(position));

                holder.ll_medium_banner.setVisibility(View.GONE);
                holder.ll_learge_banner.setVisibility(View.GONE);
                holder.ll_main_square_ads.setVisibility(View.GONE);
                break;

            case "MEDIUM_BANNER":

                holder.ll_medium_banner.setVisibility(View.VISIBLE);
                holder.iv_medium_banner.setImageResource(ImagesArray.get(position));

                holder.ll_learge_banner.setVisibility(View.GONE);
                holder.ll_main_square_ads.setVisibility(View.GONE);
                holder.ll_small_banner.setVisibility(View.GONE);
                break;


            case "LARGE_BANNER":

                holder.ll_learge_banner.setVisibility(View.VISIBLE);
                holder.iv_large_banner.setImageResource(ImagesArray.get(position));

                holder.ll_main_square_ads.setVisibility(View.GONE);
                holder.ll_small_banner.setVisibility(View.GONE);
                holder.ll_medium_banner.setVisibility(View.GONE);
                break;

            case "SQUARE":

                holder.ll_main_square_ads.setVisibility(View.VISIBLE);
                holder.iv_square_ads_left.setImageResource(ImagesArray.get(position));

                holder.ll_small_banner.setVisibility(View.GONE);
                holder.ll_medium_banner.setVisibility(View.GONE);
                holder.ll_learge_banner.setVisibility(View.GONE);
                break;


        }


    }


    @Override
    public int getItemCount() {
        // Only the id list sets the count, so a shorter type list fails in onBindViewHolder with
        // an index error.
        return ImagesArray.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_medium_banner, ll_main_square_ads, ll_square_ads_left, ll_square_ads_right,
        ll_small_banner, ll_learge_banner;

        ImageView iv_medium_banner, iv_square_ads_left, iv_square_ads_right, iv_small_banner, iv_large_banner;


        public ViewHolder(View itemView) {
            super(itemView);

            ll_medium_banner = (LinearLayout) itemView.findViewById(R.id.ll_medium_banner);
            ll_main_square_ads = (LinearLayout) itemView.findViewById(R.id.ll_main_square_ads);
            ll_square_ads_left = (LinearLayout) itemView.findViewById(R.id.ll_square_ads_left);
            ll_square_ads_right = (LinearLayout) itemView.findViewById(R.id.ll_square_ads_right);
            ll_small_banner = (LinearLayout) itemView.findViewById(R.id.ll_small_banner);
            ll_learge_banner = (LinearLayout) itemView.findViewById(R.id.ll_learge_banner);

            iv_medium_banner = (ImageView) itemView.findViewById(R.id.iv_medium_banner);
            iv_square_ads_left = (ImageView) itemView.findViewById(R.id.iv_square_ads_left);
            iv_square_ads_right = (ImageView) itemView.findViewById(R.id.iv_square_ads_right);
            iv_small_banner = (ImageView) itemView.findViewById(R.id.iv_small_banner);
            iv_large_banner = (ImageView) itemView.findViewById(R.id.iv_large_banner);

        }

    }



}
