package com.altevio.altevio.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.asksira.loopingviewpager.LoopingPagerAdapter;
import com.asksira.loopingviewpager.LoopingViewPager;
import com.altevio.altevio.R;
import com.altevio.altevio.model.homemodel.HomeSliderItem;
import com.altevio.altevio.utils.Constants;
import com.halilibo.bettervideoplayer.BetterVideoCallback;
import com.halilibo.bettervideoplayer.BetterVideoPlayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Each home slider page shows either an image or a video. Player events pause the auto-scroll of
 * the pager this adapter fills while a video is active and resume it afterwards.
 */
public class SlidingImage_Adapter extends LoopingPagerAdapter<HomeSliderItem> implements BetterVideoCallback {

    private Context context;
    private List<HomeSliderItem> Sliderdata;

    private boolean isContinuously = false;

    ImageLoader imageLoader;
    BetterVideoPlayer betterVplayer;
    // The pager that binds these pages, taken in getItemView.
    LoopingViewPager mainViewPager;

    boolean changeTab = false;


    public SlidingImage_Adapter(Context context, List<HomeSliderItem> data, boolean isInfinite) {
        // The superclass takes an ArrayList, so callers must pass an ArrayList or this cast throws
        // ClassCastException.
        super(context, (ArrayList<HomeSliderItem>) data, isInfinite);

        this.context = context;
        this.Sliderdata = data;

        // set here your default options for image loader
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        // set default options
        ImageLoaderConfiguration imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(defaultOptions)
                .build();

        // init loader
        imageLoader = ImageLoader.getInstance();
        // Same shared singleton as the other adapters: if ImageLoader was already initialised,
        // this configuration is ignored.
        imageLoader.init(imageLoaderConfiguration);

    }




    @Override
    protected View getItemView(View convertView, int position, ViewPager container) {
        mainViewPager = (LoopingViewPager) container;

        // Only a freshly inflated view is added to the container. A reused convertView is already
        // attached.
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.slidingimages_layout, null);
            container.addView(convertView);
        }

        final ImageView iv_slider = (ImageView) convertView.findViewById(R.id.iv_slider);
        // This field is overwritten on every bind, so it refers to the player of the most recently
        // bound page. The pause below acts on that page.
        betterVplayer = (BetterVideoPlayer) convertView.findViewById(R.id.betterVplayer);

        // Only spaces are percent-encoded: "summer sale.jpg" becomes "summer%20sale.jpg". Other
        // reserved characters pass through unchanged.
        String image_path_url = (Constants.HOME_SLIDE_IMG+Sliderdata.get(position).getSlider().getImageName()).replaceAll(" ","%20");

        String Vtype = Sliderdata.get(position).getType();

        Log.e("PlusOneDummyView","--------------IMAGEUrl:- " + image_path_url);
        Log.e("PlusOneDummyView","--------------Type:- " + Vtype);

        // The type must be non-null. Any value other than "Video" or "Image" leaves the page's
        // views as they were.
        if( Vtype.equals("Video") ) {

            Log.e("PlusOneDummyView","-----------   Video Loded");

            changeTab = true;

            // Auto-scroll stops before the source is set so the pager does not slide away from the
            // video, but only when this page is on screen: the pager also binds the pages next to
            // the one shown. The completion, pause and error callbacks restart it.
            if (betterVplayer.getGlobalVisibleRect(new Rect()))
                mainViewPager.pauseAutoScroll();
            iv_slider.setVisibility(View.GONE);
            betterVplayer.setVisibility(View.VISIBLE);

            betterVplayer.setCallback(this);
            betterVplayer.setSource(Uri.parse(image_path_url));


        } else if(Vtype.equals("Image")) {

            changeTab = false;

            // Stops playback on this page before the player is hidden, so the video does not keep
            // playing behind the image.
            betterVplayer.pause();
            Log.e("PlusOneDummyView","--------------Paused called");

            Log.e("PlusOneDummyView","-----------   ImageLOded");

            iv_slider.setVisibility(View.VISIBLE);
            betterVplayer.setVisibility(View.GONE);

            imageLoader.loadImage( image_path_url, new SimpleImageLoadingListener(){
                @Override
                public  void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    //  Displaying the image when it is loaded
                    iv_slider.setImageBitmap(loadedImage);
                }
            });

        }






        return convertView;
    }


    /**
     * Started, buffering and control toggles keep auto-scroll paused, and so do preparing and
     * prepared when the player is on screen (a page next to the shown one prepares its video too).
     * Paused, error and completion resume it.
     */
    @Override
    public void onStarted(BetterVideoPlayer player) {
        Log.e("PlusOneDummyView","-------------Started");

        mainViewPager.pauseAutoScroll();
    }

    @Override
    public void onPaused(BetterVideoPlayer player) {
        Log.e("PlusOneDummyView","--------------Paused");

        mainViewPager.resumeAutoScroll();

    }

    @Override
    public void onPreparing(BetterVideoPlayer player) {
        Log.e("PlusOneDummyView","--------------Preparing");

        if (player.getGlobalVisibleRect(new Rect()))
            mainViewPager.pauseAutoScroll();
    }

    @Override
    public void onPrepared(BetterVideoPlayer player) {
        Log.e("PlusOneDummyView","--------------Prepared");

        if (player.getGlobalVisibleRect(new Rect()))
            mainViewPager.pauseAutoScroll();

    }

    @Override
    public void onBuffering(int percent) {

        mainViewPager.pauseAutoScroll();
        Log.e("PlusOneDummyView","---------------Buffering "+percent);
    }

    @Override
    public void onError(BetterVideoPlayer player, Exception e) {
        Log.e("PlusOneDummyView","----------------Error " + e.getMessage());

        mainViewPager.resumeAutoScroll();

    }

    @Override
    public void onCompletion(BetterVideoPlayer player) {
        mainViewPager.resumeAutoScroll();
        Log.e("PlusOneDummyView","----------------Completed");

    }

    @Override
    public void onToggleControls(BetterVideoPlayer player, boolean isShowing) {
        Log.e("PlusOneDummyView","-----------------Controls toggled " + isShowing);

        mainViewPager.pauseAutoScroll();

    }




}
