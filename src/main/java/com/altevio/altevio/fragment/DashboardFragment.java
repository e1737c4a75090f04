/*
 * Shows the dashboard: an ID card filled from stored preferences, plus either a user wallet area
 * or a merchant area with shop details, a coupon list and visitor counts. onCreateView configures
 * the shared image loader, finds the views, branches on LOGIN_TYPE to UserOnlyData or
 * MerchantOnlyData, then fills the fields common to both. Only the merchant path makes a network
 * call. Its Retrofit callback writes the four visit counters and hides the progress dialog that
 * GetDioscountVisitors showed. Profile and shop images load asynchronously into two views at once.
 */
package com.altevio.altevio.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.altevio.altevio.R;
import com.altevio.altevio.adapter.MerchantCouponAdapter;
import com.altevio.altevio.base.ViewDialog;
import com.altevio.altevio.model.addedDiscountInfo.ResponseAddedDiscountInfo;
import com.altevio.altevio.utils.Api;
import com.altevio.altevio.utils.MyPrefs;
import com.altevio.altevio.utils.Constants;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DashboardFragment extends Fragment {

    /**
     * Set as the activity title each time the view is created.
     */
    public static final String TOOLBAR_NAME = "Dashboard";
    CircleImageView C_IView_ICARD_profilepic,CIV_dash_shop_logo;
    TextView ICARD_full_name;
    ImageView ICARD_profile_pic;
    TextView ICARD_ID,ICARD_phone,ICARD_email,ICARD_country,ICARD_activation_date,ICARD_exp_date,tv_dash_shop_name,tv_dash_address,tv_FullName;
    TextView  tv_today_visits,tv_week_visits,tv_month_visits,tv_total_visits;

    /**
     * Wallet areas for the two account kinds; exactly one is made visible per branch.
     */
    LinearLayout ll_userOnly_wallet,ll_MerchantOnly_wallet;
    //Merchent Coupon Manage
    RecyclerView rv_merchant_coupon_view;
    RecyclerView.LayoutManager merchant_coupon_view_layoutManager;
    MerchantCouponAdapter merchant_coupon_mAdapter;

    ArrayList<String> CouponNo =new ArrayList<>();
    private ImageLoader imageLoader;
    ViewDialog viewDialog;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        getActivity().setTitle(TOOLBAR_NAME);

        // Images are cached in memory and on disk, so reopening the dashboard can reuse a picture
        // already fetched.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity())
                .defaultDisplayImageOptions(defaultOptions)
                .build();
        // ImageLoader is a process-wide singleton; init applies the caching options above to it.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);

        // Must run before the branch below, since both branches and CommonDataDisplay write into
        // these views.
        findbyid(view);
        // Missing key reads as false, so an account without a stored type gets the user layout.
        boolean islog_type = MyPrefs.readBoolean(getActivity(), "LOGIN_TYPE", false);
        if (islog_type) {
            MerchantOnlyData();
        } else {
            UserOnlyData();
        }
        // Runs for both account kinds after the branch and fills the ID card text.
        CommonDataDisplay();
        return view;
    }

    public void findbyid(View view) {
        tv_FullName = (TextView) view.findViewById(R.id.tv_FullName);
        ICARD_full_name = (TextView) view.findViewById(R.id.ICARD_full_name);
        ICARD_ID = (TextView) view.findViewById(R.id.ICARD_ID);
        ICARD_phone = (TextView) view.findViewById(R.id.ICARD_phone);
        ICARD_email = (TextView) view.findViewById(R.id.ICARD_email);
        ICARD_country = (TextView) view.findViewById(R.id.ICARD_country);
        ICARD_activation_date = (TextView) view.findViewById(R.id.ICARD_activation_date);
        tv_dash_shop_name = (TextView) view.findViewById(R.id.tv_dash_shop_name);
        tv_dash_address = (TextView) view.findViewById(R.id.tv_dash_address);
        ICARD_exp_date = (TextView) view.findViewById(R.id.ICARD_exp_date);

        tv_month_visits = (TextView) view.findViewById(R.id.tv_month_visits);
        tv_total_visits = (TextView) view.findViewById(R.id.tv_total_visits);
        tv_week_visits = (TextView) view.findViewById(R.id.tv_week_visits);
        tv_today_visits = (TextView) view.findViewById(R.id.tv_today_visits);

        C_IView_ICARD_profilepic = (CircleImageView) view.findViewById(R.id.C_IView_ICARD_profilepic);
        CIV_dash_shop_logo = (CircleImageView) view.findViewById(R.id.CIV_dash_shop_logo);
        ICARD_profile_pic = (ImageView) view.findViewById(R.id.ICARD_profile_pic);

        ll_userOnly_wallet = (LinearLayout) view.findViewById(R.id.ll_userOnly_wallet);
        ll_MerchantOnly_wallet = (LinearLayout) view.findViewById(R.id.ll_MerchantOnly_wallet);
        rv_merchant_coupon_view = (RecyclerView) view.findViewById(R.id.rv_merchant_coupon_view);

        // The progress dialog is created with the views so GetDioscountVisitors can show it later.
        viewDialog = new ViewDialog(getActivity());
    }

    public void UserOnlyData() {
        ll_userOnly_wallet.setVisibility(View.VISIBLE);
        ll_MerchantOnly_wallet.setVisibility(View.GONE);

        // Only the user layout sets tv_FullName; the merchant layout shows shop name and address
        // instead.
        tv_FullName.setText(MyPrefs.readString(getActivity(), "NAME", "Sample User"));

        // The URL is the stored image file name appended to Constants.PROFILE_IMG, e.g. a stored
        // name "a.png" gives PROFILE_IMG + "a.png", and a missing name falls back to the default
        // file name.
        String Image_URL = Constants.PROFILE_IMG + MyPrefs.readString(getActivity(), "PRIFILE_IMG_NAME", "memberProfile.png");

        // loadImage returns at once and only the completion callback sets the bitmaps, so a failed
        // load leaves both image views unchanged.
        imageLoader.loadImage(Image_URL, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                C_IView_ICARD_profilepic.setImageBitmap(loadedImage);
                ICARD_profile_pic.setImageBitmap(loadedImage);
            }
        });
    }

    public void MerchantOnlyData() {
        ll_userOnly_wallet.setVisibility(View.GONE);
        ll_MerchantOnly_wallet.setVisibility(View.VISIBLE);

        String Image_URL = Constants.PROFILE_IMG + MyPrefs.readString(getActivity(), "PRIFILE_IMG_NAME", "memberProfile.png");

        imageLoader.loadImage(Image_URL, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The merchant's stored image fills the shop logo and the ID card picture.
                CIV_dash_shop_logo.setImageBitmap(loadedImage);
                ICARD_profile_pic.setImageBitmap(loadedImage);
            }
        });

        // " - " is shown when no shop name or address is stored.
        tv_dash_shop_name.setText(MyPrefs.readString(getActivity(), "SHOP_NAME", " - "));
        tv_dash_address.setText(MyPrefs.readString(getActivity(), "ADDRESS", " - "));
        // The coupon list is set up before the visitor request so the list shows while the request
        // is pending.
        intMerchantCouponRecycle();
        //----------------------- dash Visitors
        GetDioscountVisitors();
    }

    public void CommonDataDisplay() {
        ICARD_full_name.setText(MyPrefs.readString(getActivity(), "NAME", "Sample User"));
        // String.valueOf returns the string unchanged here; a null would become the text "null".
        ICARD_ID.setText(String.valueOf(MyPrefs.readString(getActivity(), "MEMBER_ID", "TOP000000")));

        // The mobile number is stored as a long and shown as its decimal text; with no stored
        // value the default 400 is shown.
        long mobinumber = MyPrefs.readLong(getActivity(), "MOBILE", 400L);
        ICARD_phone.setText(String.valueOf(mobinumber));
        ICARD_email.setText(MyPrefs.readString(getActivity(), "EMAIL", "unknown@mail.example"));
        ICARD_country.setText(MyPrefs.readString(getActivity(), "COUNTRY", "COUNTRY"));
        ICARD_activation_date.setText(String.valueOf(MyPrefs.readString(getActivity(), "ACTIVATION_DATE", "00/00/0000")));
        ICARD_exp_date.setText(String.valueOf(MyPrefs.readString(getActivity(), "EXP_DATE", "00/00/0000")));
    }

    /**
     * Fills CouponNo with "1" to "5". The list is a field, so it is cleared first, and a view made
     * again on the same instance still shows five entries.
     */
    public void intMerchantCouponRecycle() {
        CouponNo.clear();
        CouponNo.add("1");
        CouponNo.add("2");
        CouponNo.add("3");
        CouponNo.add("4");
        CouponNo.add("5");

        // The RecyclerView's own size does not depend on its items, letting it skip relayout when
        // the adapter changes.
        rv_merchant_coupon_view.setHasFixedSize(true);
        // A LinearLayoutManager with no orientation given lays the coupons out in a vertical list.
        merchant_coupon_view_layoutManager = new LinearLayoutManager(getActivity());
        rv_merchant_coupon_view.setLayoutManager(merchant_coupon_view_layoutManager);
        merchant_coupon_mAdapter = new MerchantCouponAdapter(getActivity(), CouponNo);
        rv_merchant_coupon_view.setAdapter(merchant_coupon_mAdapter);
    }

    /**
     * Fetches visitor counts for the stored member. The dialog shown here is hidden on every
     * callback path while the dashboard is shown. Each call builds its own client with 100 second
     * timeouts.
     */
    public void GetDioscountVisitors() {
        viewDialog.showDialog();
        // When no member ID or token is stored, the placeholder values are sent to the server
        // unchanged.
        String MEMBER_ID = MyPrefs.readString(getActivity(), "MEMBER_ID", "00000");
        String TOKEN = MyPrefs.readString(getActivity(), "TOKEN", "00000");

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.connectTimeout(100, TimeUnit.SECONDS);
        httpClient.readTimeout(100, TimeUnit.SECONDS);
        httpClient.writeTimeout(100, TimeUnit.SECONDS);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build();
        Api api = retrofit.create(Api.class);
        // The token and member ID are passed in that order to getMerchantDiscountInfo; enqueue
        // runs the call off the main thread and calls back on it.
        Call<ResponseAddedDiscountInfo> call = api.getMerchantDiscountInfo(TOKEN, MEMBER_ID);
        call.enqueue(new Callback<ResponseAddedDiscountInfo>() {
            @Override
            public void onResponse(Call<ResponseAddedDiscountInfo> call, Response<ResponseAddedDiscountInfo> response) {
                // A reply after the dashboard was left has no activity for its toast or dialog.
                if (getActivity() == null) return;
                // Retrofit gives a null body for an unsuccessful HTTP status, which then takes the
                // else branch below.
                ResponseAddedDiscountInfo responseModel = response.body();
                Log.e("AddedDiscountInfo", "----------" + responseModel);

                // A null body or a false flag only logs; the counters keep their layout values.
                if (responseModel != null && responseModel.isFlag()) {
                    Toast.makeText(getActivity(), responseModel.getMessage(), Toast.LENGTH_SHORT).show();
                    // A successful reply first toasts the server message, then either reports
                    // missing data or fills the counters.
                    if (responseModel.getData() == null) {
                        Toast.makeText(getActivity(), "Not Found Data", Toast.LENGTH_SHORT).show();
                    } else {
                        // Each count is converted with String.valueOf so setText gets text rather
                        // than a number it would read as a resource ID.
                        tv_month_visits.setText(String.valueOf(responseModel.getData().getMonthVisitor()));
                        tv_total_visits.setText(String.valueOf(responseModel.getData().getVisitor()));
                        tv_week_visits.setText(String.valueOf(responseModel.getData().getWeekVisitor()));
                        tv_today_visits.setText(String.valueOf(responseModel.getData().getTodayVisitor()));
                        Log.e("AddedDiscountInfo", "--------------- responseModel.getData().getId() " + responseModel.getData().getId());
                    }

                } else {
                    Log.e("AddedDiscountInfo", "--------------- flag else :- " + responseModel);
                }
                // Reached by both branches, so the dialog is hidden whether or not data arrived.
                viewDialog.hideDialog();
            }
            @Override
            public void onFailure(Call<ResponseAddedDiscountInfo> call, Throwable t) {
                if (getActivity() == null) return;
                // A fresh empty model is built only so its message can be logged alongside the
                // failed call.
                ResponseAddedDiscountInfo errorresponse = new ResponseAddedDiscountInfo();
                Toast.makeText(getActivity(), "Please Try Again", Toast.LENGTH_SHORT).show();
                Log.e("AddedDiscountInfo", call + "---------------------  error:-" + errorresponse.getMessage());
                // Network or parsing failures end here, so the dialog is hidden on this path too.
                viewDialog.hideDialog();
            }
        });

    }
}
