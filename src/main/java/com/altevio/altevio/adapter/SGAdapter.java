/*
 * Shows a list of paid-offer banners, one image per row, loaded by URL through Universal Image
 * Loader with memory and disk caching set up in the constructor. Tapping a row takes the bitmap
 * that row is showing at that moment and hands it to selectImageDialog. That method opens a
 * full-screen dialog with a gesture image view over a half-transparent black background, and a
 * close button dismisses it.
 */
package com.altevio.altevio.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.altevio.altevio.R;
import com.altevio.altevio.model.homemodel.PaidOfferItem;
import com.altevio.altevio.utils.Constants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class SGAdapter extends RecyclerView.Adapter<SGAdapter.ViewHolder> {

    private static final String TAG = SGAdapter.class.getSimpleName();

    private List<PaidOfferItem> PaidOfferdata;
    Context mcontext;
    private final LayoutInflater mLayoutInflater;

    ImageLoader imageLoader;

    /**
     * The list is kept by reference, not copied, so the caller's later changes to it show here
     * once the adapter is notified.
     */
    public SGAdapter(Context context, List<PaidOfferItem> data) {
        this.PaidOfferdata = data;
        mcontext = context;
        mLayoutInflater = (LayoutInflater)context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);


        // set here your default options for image loader
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        // set default options
        ImageLoaderConfiguration imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(mcontext)
                .defaultDisplayImageOptions(defaultOptions)
                .build();

        // init loader
        imageLoader = ImageLoader.getInstance();
        // ImageLoader.getInstance() returns one loader shared across the process, so these caching
        // options apply to every other caller of that instance too.
        imageLoader.init(imageLoaderConfiguration);

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_sample, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Tagging the row view with its offer lets code that holds only the view reach the item
        // behind it.
        holder.itemView.setTag(PaidOfferdata.get(position));



        // The URL is the prefix constant and the banner's image name joined by plain string
        // concatenation, so the prefix has to supply any separator the name needs.
        String image_path_url= Constants.PAID_OFFER_IMG+PaidOfferdata.get(position).getBanner().getImageName();

        // displayImage binds the load to the image view, so a late banner for an earlier offer
        // never lands on a recycled row.
        imageLoader.displayImage(image_path_url, holder.Iv_PaidAds);



        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog reuses the bitmap already drawn in the row instead of fetching the
                // URL again, so it shows exactly what the row shows; the cast requires the loader
                // to have set a BitmapDrawable by the time of the tap.
                Bitmap bitmap = ((BitmapDrawable) holder.Iv_PaidAds.getDrawable()).getBitmap();
                selectImageDialog(bitmap);


            }
        });



    }


    @Override
    public int getItemCount() {
        return PaidOfferdata.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView Iv_PaidAds;

        public ViewHolder(View itemView) {
            super(itemView);

            Iv_PaidAds = (ImageView) itemView.findViewById(R.id.Iv_PaidAds);

        }

    }


    public void selectImageDialog(Bitmap bitmap) {

        final Dialog dialog = new Dialog(mcontext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.diloug_image_view_blur);

        // An alpha of 130 out of 255 leaves the black about 51% opaque, so the screen behind the
        // dialog stays faintly visible.
        ColorDrawable back = new ColorDrawable(Color.BLACK);
        back.setAlpha(130);
        dialog.getWindow().setBackgroundDrawable(back);

        final GestureImageView iv_displayImg_blur = (GestureImageView) dialog.findViewById(R.id.iv_displayImg_blur);
        final ImageView tv_close_dialog = (ImageView) dialog.findViewById(R.id.tv_close_dialog);

        // The bitmap is set before show(), so the dialog opens with the image already in place.
        iv_displayImg_blur.setImageBitmap(bitmap);

        dialog.show();



        // The listener captures the final dialog reference, so closing needs no field on the
        // adapter.
        tv_close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }
}
