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

/**
 * Shows discount rows and filters them by shop name, address or category. Filteredlistdiscount is
 * what the list displays, and listdiscount stays the full source that the filter searches.
 */
public class TodayTradingDiscountAdapter extends RecyclerView.Adapter<TodayTradingDiscountAdapter.ViewHolder> implements Filterable {
    private Context context;
    private ArrayList<DiscountViewModel> listdiscount;
    private ArrayList<DiscountViewModel> Filteredlistdiscount;
    private ImageLoader imageLoader;

    public TodayTradingDiscountAdapter(Context context, ArrayList<DiscountViewModel> listdiscount) {
        this.context = context;
        this.listdiscount = listdiscount;
        // Both fields start as the caller's own list, so until a filter runs, changes the caller
        // makes to that list show here after notifyDataSetChanged.
        this.Filteredlistdiscount = listdiscount;

        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(defaultOptions)
                .build();
        // ImageLoader is a process-wide singleton, so this configuration is shared with every
        // other user of it. The memory and disk caches spare a re-shown row a second download.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_discount_view_single, parent, false);
        return new ViewHolder(v1);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Every lookup reads the displayed list, so position indexes the filtered rows, not
        // listdiscount.
        holder.itemView.setTag(Filteredlistdiscount.get(position));

        //------------------------- image-------------------------//

        String URlimage = Constants.SHOP_IMG + Filteredlistdiscount.get(position).getDiscountImageNAme();
        // The row shows the placeholder until its own image arrives. displayImage binds the load
        // to the image view, so a late image for an earlier row never lands on a recycled one.
        holder.iv_dis_view_Img.setImageResource(R.drawable.pub_image_placeholder);
        imageLoader.displayImage(URlimage, holder.iv_dis_view_Img);

        // ---------------------Text Detail set-----------------------//

        holder.tv_dis_view_shopName.setText(Filteredlistdiscount.get(position).getShopName());
        holder.tv_dis_view_address.setText(Filteredlistdiscount.get(position).getAddress());
        holder.tv_discount_percentage.setText(Filteredlistdiscount.get(position).getDiscount() + "%");
        holder.tv_dis_view_mobile.setText(Filteredlistdiscount.get(position).getMobile());


        // =--------------------- Rating-----------------------

        int top = Filteredlistdiscount.get(position).getRating();
        int bot = Filteredlistdiscount.get(position).getUser();
        // The average is the summed rating over the number of raters. For example, 9 over 2 users
        // gives 4.5 stars. Float division keeps the half that int division would drop.
        float value = ((float) top) / bot;
        holder.RB_productList.setRating(value);
        String userCount = "(" + String.valueOf(Filteredlistdiscount.get(position).getUser()) + ")";
        holder.tv_rate_user_count.setText(userCount);

        // //===------------------ Clap -------------------------
        holder.tv_count_clap.setText(String.valueOf(Filteredlistdiscount.get(position).getClap()));
        holder.SBV_clap.setSelected(Filteredlistdiscount.get(position).isClapped());
        // The listeners read the discount from the row's tag when clicked, so they act on the
        // discount the row shows even if a search has changed the list since.
        holder.SBV_clap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The discount's clapped state guards against double claps: only the first tap on
                // a discount animates and sends a request.
                final DiscountViewModel discount = (DiscountViewModel) holder.itemView.getTag();
                if (!discount.isClapped()) {
                    discount.setClapped(true);
                    holder.SBV_clap.setSelected(true);
                    holder.SBV_clap.likeAnimation(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // The request goes out only after the animation ends, and the reply
                            // adds one to the discount's own count.
                            onClapSuccess(discount);
                        }
                    });
                }
            }
        });

        /* Navigation with Google Map intent Start */

        holder.ll_navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DiscountViewModel shop = (DiscountViewModel) holder.itemView.getTag();
                // Builds a navigation URI of the form google.navigation:q=lat,lng.
                Uri gmmIntentUri = Uri.parse("google.navigation:q=" + shop.getLatitude() + "," + shop.getLongitude());
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                // Pinning the package sends the intent straight to Google Maps with no chooser. If
                // that app is absent, startActivity throws ActivityNotFoundException and a toast
                // says so.
                mapIntent.setPackage("com.google.android.apps.maps");
                try {
                    context.startActivity(mapIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "Google Maps is not installed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        /* Navigation with Google Map intent End */
    }

    @Override
    public int getItemCount() {
        // Counts the filtered rows, matching the indices onBindViewHolder uses.
        return Filteredlistdiscount.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString().toLowerCase();

                // Runs on the filter's background thread: the shown list is swapped only in
                // publishResults, on the UI thread.
                ArrayList<DiscountViewModel> filtered;
                // An empty query restores the full list. Otherwise a row matches when its
                // lower-cased shop name, address or category contains the query text.
                if (charString.isEmpty()) {
                    filtered = listdiscount;
                } else {
                    ArrayList<DiscountViewModel> filteredList = new ArrayList<>();
                    for (DiscountViewModel row : listdiscount) {

                        if (row.getShopName().toLowerCase().contains(charString) || row.getAddress().toLowerCase().contains(charString) || row.getCategory().toLowerCase().contains(charString) ) {
                            filteredList.add(row);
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
                // Runs on the UI thread and redraws every row, since the result set may differ
                // arbitrarily from the last one.
                Filteredlistdiscount = (ArrayList<DiscountViewModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Sends one clap for this discount. If the server's flag is true, its count goes one higher,
     * for example 12 becomes 13, and the rows are bound again. A false flag leaves the count as is
     * and is only logged. A null body or a network failure un-claps the discount so it can be
     * tapped again; a failure also shows a toast.
     */
    public void onClapSuccess(final DiscountViewModel discount) {

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.connectTimeout(100, TimeUnit.SECONDS);
        httpClient.readTimeout(100, TimeUnit.SECONDS);
        httpClient.writeTimeout(100, TimeUnit.SECONDS);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .client(httpClient.build())
                .build();
        Api api = retrofit.create(Api.class);
        Call<ResponceChangePass> call = api.putDiscountClap(discount.get_id());
        call.enqueue(new Callback<ResponceChangePass>() {
            @Override
            public void onResponse(Call<ResponceChangePass> call, Response<ResponceChangePass> response) {
                ResponceChangePass clapResponse = response.body();
                Log.e("onClap", "---------------Clap Success "+clapResponse);
                if (clapResponse != null) {
                    if (clapResponse.isFlag()) {
                        discount.setClap(discount.getClap() + 1);
                        notifyDataSetChanged();
                        Log.e("onClap", "--------------putDiscountClap Success");
                    } else {
                        Log.e("onClap", "--------------- flag else :- "+clapResponse);
                    }
                } else {
                    discount.setClapped(false);
                    notifyDataSetChanged();
                    Log.e("onClap", "--------------- Null Data :- "+clapResponse);
                }
            }

            @Override
            public void onFailure(Call<ResponceChangePass> call, Throwable t) {
                discount.setClapped(false);
                notifyDataSetChanged();
                Toast.makeText(context, "Please Try Again", Toast.LENGTH_SHORT).show();
                Log.e("onClap", "" + call + "---------------------  error:-");
            }
        });

    }

    /**
     * Holds the row's child views so that binding does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_dis_view_Img;
        TextView tv_dis_view_shopName, tv_dis_view_address, tv_discount_percentage, tv_count_clap, tv_dis_view_mobile, tv_rate_user_count;
        SmallBangView SBV_clap;
        RatingBar RB_productList;
        LinearLayout ll_navigation;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_dis_view_Img = (ImageView) itemView.findViewById(R.id.iv_dis_view_Img);
            tv_dis_view_shopName = (TextView) itemView.findViewById(R.id.tv_dis_view_shopName);
            tv_dis_view_address = (TextView) itemView.findViewById(R.id.tv_dis_view_address);
            tv_discount_percentage = (TextView) itemView.findViewById(R.id.tv_discount_percentage);
            tv_count_clap = (TextView) itemView.findViewById(R.id.tv_count_clap);
            SBV_clap = itemView.findViewById(R.id.SBV_clap);

            RB_productList = (RatingBar) itemView.findViewById(R.id.RB_star_review);

            tv_dis_view_mobile = (TextView) itemView.findViewById(R.id.tv_dis_view_mobile);
            tv_rate_user_count = (TextView) itemView.findViewById(R.id.tv_rate_user_count);
            ll_navigation = itemView.findViewById(R.id.ll_navigation);
        }
    }
}
