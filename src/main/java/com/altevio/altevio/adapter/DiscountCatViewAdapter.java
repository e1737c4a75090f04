/*
 * Shows a searchable list of discount offers, one row per offer with the shop image, name,
 * address, discount percentage, phone number, average star rating and clap count. The adapter
 * keeps two lists: the full list passed in, and the list currently on screen, which the Filter
 * replaces on each query. Every bind and the item count read only the on-screen list. Each row
 * stores its item as the view tag, and the clap and navigation listeners read it back when tapped.
 * A clap marks the item locally, plays the animation and then calls onClapSuccess, which sends the
 * request and then raises the count or reverts the mark.
 */
package com.altevio.altevio.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.altevio.altevio.R;
import com.altevio.altevio.model.DiscountViewModel;
import com.altevio.altevio.model.ResponceChangePass;
import com.altevio.altevio.utils.Api;
import com.altevio.altevio.utils.Constants;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import xyz.hanks.library.bang.SmallBangView;

public class DiscountCatViewAdapter extends RecyclerView.Adapter<DiscountCatViewAdapter.ViewHolder> implements Filterable {

    /**
     * Shared Universal Image Loader, set up in the constructor so every image it shows is cached
     * both in memory and on disk.
     */
    private ImageLoader imageLoader;
    private Context context;
    /**
     * Full list as handed in; the filter always searches this one, so each new query starts from
     * every item rather than from the previous result.
     */
    private ArrayList<DiscountViewModel> listdiscount;
    /**
     * List the rows are drawn from. It starts as the very same list object as listdiscount, and
     * publishResults later points it at a new list, or back at listdiscount for an empty query.
     */
    private ArrayList<DiscountViewModel> Filteredlistdiscount;

    public DiscountCatViewAdapter(Context context, ArrayList<DiscountViewModel> listdiscount) {

        this.context = context;
        this.listdiscount = listdiscount;
        this.Filteredlistdiscount = listdiscount;

        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).defaultDisplayImageOptions(defaultOptions).build();
        // getInstance returns one loader for the whole process, so the configuration passed to
        // init applies wherever that loader is used.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_discount_view_single, parent, false);

        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The item is kept as the row's tag so the click listeners below act on whatever item the
        // row holds at tap time, not on a position captured here.
        holder.itemView.setTag(Filteredlistdiscount.get(position));

        String url = Constants.SHOP_IMG + Filteredlistdiscount.get(position).getDiscountImageNAme();
        // The row shows the placeholder until its own image arrives. displayImage binds the load
        // to the image view, so a late image for an earlier row never lands on a recycled one.
        holder.iv_dis_view_Img.setImageResource(R.drawable.pub_image_placeholder);
        imageLoader.displayImage(url, holder.iv_dis_view_Img);

        holder.tv_dis_view_shopName.setText(Filteredlistdiscount.get(position).getShopName());
        holder.tv_dis_view_address.setText(Filteredlistdiscount.get(position).getAddress());
        // The discount value gets a percent sign appended, so 15 is shown as "15%".
        holder.tv_discount_percentage.setText(Filteredlistdiscount.get(position).getDiscount() + "%");
        holder.tv_dis_view_mobile.setText(Filteredlistdiscount.get(position).getMobile());

        // average rating: total rating divided by the number of users who rated
        float reting = (float) Filteredlistdiscount.get(position).getRating() / Filteredlistdiscount.get(position).getUser();
        // For example a total of 18 from 4 users gives 4.5 stars; the cast makes the division
        // floating-point, so a total of 7 from 2 users gives 3.5 rather than 3.
        holder.RB_productList.setRating(reting);
        // The number of raters is shown in brackets, so 4 users reads "(4)".
        holder.tv_rate_user_count.setText("(" + String.valueOf(Filteredlistdiscount.get(position).getUser()) + ")");

        holder.tv_count_clap.setText(String.valueOf(Filteredlistdiscount.get(position).getClap()));
        // The button's selected state is set from the item's clapped flag on every bind, so a
        // recycled row does not keep the previous item's state.
        holder.SBV_clap.setSelected(Filteredlistdiscount.get(position).isClapped());

        holder.SBV_clap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Marking the discount clapped before the animation starts turns later taps on it
                // into no-ops, so one clap request is sent per discount.
                final DiscountViewModel discount = (DiscountViewModel) holder.itemView.getTag();
                if (!discount.isClapped()) {
                    discount.setClapped(true);
                    holder.SBV_clap.setSelected(true);
                    // The clap request is sent only once the animation has finished, from
                    // onAnimationEnd.
                    holder.SBV_clap.likeAnimation(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);

                            // onClapSuccess adds one to the discount's own count only when the
                            // server accepts the clap.
                            onClapSuccess(discount);
                        }
                    });
                }
            }
        });

        holder.ll_navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DiscountViewModel shop = (DiscountViewModel) holder.itemView.getTag();
                // The navigation URI is built from the shop's coordinates, so latitude 10.5 and
                // longitude 20.25 give "google.navigation:q=10.5,20.25".
                String strUri = "google.navigation:q=" + shop.getLatitude() + "," + shop.getLongitude();
                Uri gmmIntentUri = Uri.parse(strUri);
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                // Restricting the intent to the Maps package means startActivity throws
                // ActivityNotFoundException when that app is not installed; a toast says so.
                mapIntent.setPackage("com.google.android.apps.maps");

                try {
                    context.startActivity(mapIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "Google Maps is not installed", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the on-screen list, so after a query the RecyclerView sees only the matching
        // rows.
        return Filteredlistdiscount.size();
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call; it keeps no state of its own and reads listdiscount
        // every time it runs.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // An empty query restores the full list. Item fields and the query are both
                // lower-cased, so matching ignores case.
                String charString = charSequence.toString().toLowerCase();
                // Runs on the filter's background thread: the shown list is swapped only in
                // publishResults, on the UI thread.
                ArrayList<DiscountViewModel> filtered;
                if (charString.isEmpty()) {
                    filtered = listdiscount;
                } else {
                    ArrayList<DiscountViewModel> filteredList = new ArrayList<>();
                    for (DiscountViewModel mds : listdiscount) {
                        // A row matches when the query appears anywhere in its shop name, address
                        // or category; "cafe" matches a shop named "Blue Cafe". Each item is added
                        // at most once and keeps its order from the full list.
                        if (mds.getShopName().toLowerCase().contains(charString) || mds.getAddress().toLowerCase().contains(charString) || mds.getCategory().toLowerCase().contains(charString)) {
                            filteredList.add(mds);
                        }
                    }
                    filtered = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replacing the reference instead of editing a list in place leaves listdiscount
                // whole for the next query; notifyDataSetChanged then rebinds every row.
                Filteredlistdiscount = (ArrayList<DiscountViewModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Sends a clap for this discount. When the server sets the flag, its count goes up by one, so
     * 7 becomes 8, and the rows are bound again. A network failure or an empty body un-claps the
     * discount so it can be tapped again, and a failure shows a retry toast; a false flag is only
     * logged.
     */
    public void onClapSuccess(final DiscountViewModel discount) {

        // A new client and Retrofit instance are built for each clap, and each call waits up to
        // 100 seconds to connect, read and write.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.connectTimeout(100, TimeUnit.SECONDS);
        httpClient.readTimeout(100, TimeUnit.SECONDS);
        httpClient.writeTimeout(100, TimeUnit.SECONDS);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .client(httpClient.build())
                .build();

        Api apiService = retrofit.create(Api.class);
        // Only the discount's id is sent; the count on screen is raised locally below and not read
        // back from the response.
        Call<ResponceChangePass> call = apiService.putDiscountClap(discount.get_id());
        // enqueue runs the call off the main thread, and Retrofit on Android delivers onResponse
        // and onFailure on the main thread, so the adapter can be notified directly from them.
        call.enqueue(new Callback<ResponceChangePass>() {
            @Override
            public void onResponse(Call<ResponceChangePass> call, Response<ResponceChangePass> response) {

                // Retrofit's body() is null for a non-2xx status as well as for an empty body, so
                // a server error status also takes the un-clap branch below.
                ResponceChangePass clapResponse = response.body();
                Log.e("onClap", "---------------Clap Success " + clapResponse);

                if (clapResponse != null) {
                    if (clapResponse.isFlag()) {

                        discount.setClap(discount.getClap() + 1);
                        // The whole list is rebound because only the item object is known here,
                        // not its position.
                        notifyDataSetChanged();

                        Log.e("onClap", "--------------putDiscountClap Success");

                    } else {
                        // The item stays marked clapped here, so its button stays selected and
                        // further taps do nothing.
                        Log.e("onClap", "--------------- flag else :- " + clapResponse);
                    }
                } else {
                    discount.setClapped(false);
                    notifyDataSetChanged();
                    Log.e("onClap", "--------------- Null Data :- " + clapResponse);
                }
            }

            @Override
            public void onFailure(Call<ResponceChangePass> call, Throwable t) {
                discount.setClapped(false);
                notifyDataSetChanged();
                Toast.makeText(context, "Please Try Again", Toast.LENGTH_SHORT).show();
                Log.e("onClap", call + "---------------------  error:-");
            }
        });
    }

    /**
     * Looks up every view of a row once, when the row is created, so binding only has to set
     * values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_dis_view_Img;
        TextView tv_dis_view_shopName, tv_dis_view_address, tv_discount_percentage, tv_count_clap, tv_dis_view_mobile, tv_rate_user_count;
        SmallBangView SBV_clap;
        RatingBar RB_productList;
        LinearLayout ll_navigation;

        public ViewHolder(View itemView) {
            super(itemView);

            iv_dis_view_Img = itemView.findViewById(R.id.iv_dis_view_Img);
            tv_dis_view_shopName = itemView.findViewById(R.id.tv_dis_view_shopName);
            tv_dis_view_address = itemView.findViewById(R.id.tv_dis_view_address);
            tv_discount_percentage = itemView.findViewById(R.id.tv_discount_percentage);
            tv_count_clap = itemView.findViewById(R.id.tv_count_clap);
            SBV_clap = itemView.findViewById(R.id.SBV_clap);
            // The rating bar is found by the id RB_star_review, which differs from the field's
            // name.
            RB_productList = itemView.findViewById(R.id.RB_star_review);
            tv_dis_view_mobile = itemView.findViewById(R.id.tv_dis_view_mobile);
            tv_rate_user_count = itemView.findViewById(R.id.tv_rate_user_count);
            ll_navigation = itemView.findViewById(R.id.ll_navigation);
        }
    }
}
