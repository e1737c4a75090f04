/*
 * Shows a merchant's current discount on a card, with a delete action behind a confirmation
 * dialog, and a list of discount records fetched by getMerchantDeletedDiscountList, shown ten per
 * page with previous/next buttons and a search box. onCreate starts two independent Retrofit
 * requests: GetAddedDiscountInfo fills the card and stores DiscountId, which DeleteDiscount later
 * sends, and onResponceSuccess fills FilteredDeletedDisList and shows its first page. Paging state
 * lives in currentPage, totalPages and searchdata. The buttons and search box change that state
 * and call setAdepter, which slices a page with generatePage and then runs toggleButtons.
 * findbyid, the ViewDialog and progressdalog must all be set up before the requests that use them.
 */
package com.altevio.altevio.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.altevio.altevio.R;
import com.altevio.altevio.adapter.DeletedDiscountAdapter;
import com.altevio.altevio.base.ViewDialog;
import com.altevio.altevio.model.ResponceChangePass;
import com.altevio.altevio.model.addedDiscountInfo.ResponseAddedDiscountInfo;
import com.altevio.altevio.model.deletedDiscount.DataItem;
import com.altevio.altevio.model.deletedDiscount.ResponseDeletedDiscount;
import com.altevio.altevio.utils.Api;
import com.altevio.altevio.utils.MyPrefs;
import com.altevio.altevio.utils.Constants;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DiscountListActivity extends AppCompatActivity {

    RecyclerView rv_DeletedDiscountList;
    TextView tv_dis_view_CatName,tv_dis_view_Date,tv_Merchant_added_discount_percentage;
    ImageView iv_Merchant_added_dis_view_Img;
    CardView CardV_merchantdiscount;
    ViewDialog viewDialog;

    /**
     * Id of the discount shown on the card, set only by a successful GetAddedDiscountInfo response
     * and sent by DeleteDiscount; it stays null until then.
     */
    String  DiscountId;
    LinearLayout ll_NoData_merchantdiscount,ll_discount_delete;
    private ImageLoader imageLoader;
    RecyclerView.LayoutManager DeletedDiscountList_layoutManager;
    /**
     * Zero-based index of the last page of the list most recently passed to setAdepter, not a page
     * count.
     */
    int totalPages;
    /**
     * Zero-based page being shown. The buttons move it by one, a search text change resets it to
     * 0, and generatePage reads it through setAdepter.
     */
    public int currentPage = 0;
    public DeletedDiscountAdapter mAdapter;
    Button btn_DeletedDisList_next,btn_DeletedDisList_pre;
    /**
     * Current search text. Empty means no filter, so the paging buttons page
     * FilteredDeletedDisList itself; otherwise they re-run searchResult with this text.
     */
    public String searchdata = "";

    /**
     * Every record received from the list request; searchResult filters from it and an empty
     * search pages it directly.
     */
    List<DataItem> FilteredDeletedDisList = new ArrayList<>();
    int ITEMS_PER_PAGE = 10;
    /**
     * ITEMS_REMAINING and LAST_PAGE are overwritten by each generatePage call and read only there.
     */
    int ITEMS_REMAINING = 0;
    int LAST_PAGE = 0;

    // Returns the slice of the list shown on the given page.
    public ArrayList<DataItem> generatePage(int index, List<DataItem> list) {

        // For 23 items, ITEMS_REMAINING is 3 and LAST_PAGE is 2, so page 2 copies items 20 to 22
        // and pages 0 and 1 copy ten each. With an exact multiple, such as 20 items,
        // ITEMS_REMAINING is 0, so every page takes the else branch.
        ITEMS_REMAINING = list.size() % ITEMS_PER_PAGE;
        LAST_PAGE = list.size() / ITEMS_PER_PAGE;
        int start = index * ITEMS_PER_PAGE;
        int end = ITEMS_PER_PAGE;
        ArrayList<DataItem> pageData = new ArrayList<DataItem>();

        // The short last page is copied exactly; every other page tries ten positions.
        if (index == LAST_PAGE && ITEMS_REMAINING > 0) {
            for (int i = start; i < start + ITEMS_REMAINING; i++) {
                pageData.add(list.get(i));
            }
        } else {
            for (int i = start; i < start + end; i++) {
                // Positions past the end throw IndexOutOfBoundsException, which is caught and
                // printed, so the page just comes out shorter. An empty list gives an empty page
                // 0, and page 2 of 20 items comes out empty.
                try {
                    pageData.add(list.get(i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return pageData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount_list);

        // Images are cached in memory and on disk by default. The shared ImageLoader instance is
        // set up before GetAddedDiscountInfo's callback loads the card image.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(defaultOptions).build();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);

        // Order matters: findbyid must bind the views before the delete listener is set on
        // ll_discount_delete, viewDialog must exist before GetAddedDiscountInfo shows it, and
        // progressdalog must create progressDialog before onResponceSuccess shows it.
        SetUpToolBar();
        findbyid();
        viewDialog = new ViewDialog(this);
        GetAddedDiscountInfo();
        ll_discount_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDilogue();
            }
        });

        progressdalog();
        onResponceSuccess();
        // Tells RecyclerView that adapter changes do not change its own size, so it can skip
        // re-measuring itself on updates.
        rv_DeletedDiscountList.setHasFixedSize(true);
        DeletedDiscountList_layoutManager = new LinearLayoutManager(this);
        rv_DeletedDiscountList.setLayoutManager(DeletedDiscountList_layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        rv_DeletedDiscountList.addItemDecoration(dividerItemDecoration);

        btn_DeletedDisList_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // currentPage is changed before re-paging because generatePage reads it. With a
                // search active, the matches are rebuilt from searchdata, so the page is taken
                // from the matches rather than the full list.
                currentPage--;
                if (searchdata.equalsIgnoreCase(""))
                    setAdepter(FilteredDeletedDisList);
                else
                    searchResult(searchdata);
                toggleButtons();
            }
        });

        btn_DeletedDisList_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the previous button one page forward. toggleButtons disables this button
                // once currentPage equals totalPages, for example page 2 of 23 items.
                currentPage++;
                if (searchdata.equalsIgnoreCase(""))
                    setAdepter(FilteredDeletedDisList);
                else
                    searchResult(searchdata);
                toggleButtons();
            }
        });
    }

    public void searchResult(String searchText) {
        searchText = searchText.toLowerCase();
        ArrayList<DataItem> filteredList = new ArrayList<DataItem>();
        // Matched items are the same objects as in the full list, so they keep the index numbers
        // set by onResponceSuccess and their original order.
        if (FilteredDeletedDisList != null) {
            for (int i = 0; i < FilteredDeletedDisList.size(); i++) {

                DataItem item = FilteredDeletedDisList.get(i);
                String Strname = item.getFullname().toString().trim();
                String Strdate = item.getDate().toString().trim();

                // Both sides are lowercased, so this is a case-insensitive substring test on the
                // full name or the date: "ab" and "AB" both match a name "Abc Shop".
                if ((Strname.toLowerCase().indexOf(searchText) != -1 || (Strdate.toLowerCase().indexOf(searchText) != -1))) {
                    filteredList.add(item);
                }
            }
        }
        // Pages the matches at currentPage. No matches gives an empty page and totalPages 0, which
        // disables both buttons.
        setAdepter(filteredList);
    }


    public void SetUpToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.discount_list_toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar only returns the toolbar after setSupportActionBar, so the title is
        // set after that call.
        getSupportActionBar().setTitle("Discount List");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The back arrow closes the activity, and overridePendingTransition right after
                // finish chooses the exit animation.
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
    }

    public void findbyid() {
        ll_discount_delete = findViewById(R.id.ll_discount_delete);
        iv_Merchant_added_dis_view_Img = findViewById(R.id.iv_Merchant_added_dis_view_Img);
        tv_Merchant_added_discount_percentage = findViewById(R.id.tv_Merchant_added_discount_percentage);
        tv_dis_view_CatName = findViewById(R.id.tv_dis_view_CatName);
        tv_dis_view_Date = findViewById(R.id.tv_dis_view_Date);
        ll_NoData_merchantdiscount = findViewById(R.id.ll_NoData_merchantdiscount);
        CardV_merchantdiscount = findViewById(R.id.CardV_merchantdiscount);
        rv_DeletedDiscountList = findViewById(R.id.rv_DeletedDiscountList);
        btn_DeletedDisList_next = findViewById(R.id.btn_DeletedDisList_next);
        btn_DeletedDisList_pre = findViewById(R.id.btn_DeletedDisList_pre);
        // Starts disabled because currentPage begins at 0; toggleButtons takes over once a list is
        // paged.
        btn_DeletedDisList_pre.setEnabled(false);
    }

    public void deleteDilogue() {

        // The dialog itself is passed to DeleteDiscount so the response can turn it into a success
        // message or dismiss it.
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Are you sure?")
                .setContentText("Won't be able to Delete this Discount!")
                .setConfirmText("Yes,delete it!")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        DeleteDiscount(sDialog);
                    }
                })
                .show();
    }

    public void GetAddedDiscountInfo() {

        viewDialog.showDialog();
        // The member id and token are read from the MEMBER_ID and TOKEN keys, with "00000" passed
        // as the default argument.
        String strMerchantId = MyPrefs.readString(DiscountListActivity.this, "MEMBER_ID", "00000");
        String strToken = MyPrefs.readString(DiscountListActivity.this, "TOKEN", "00000");

        // A new OkHttp client and Retrofit instance are built on each call, with 100-second
        // connect, read and write timeouts and Gson parsing of the body. DeleteDiscount and
        // onResponceSuccess repeat the same setup.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.connectTimeout(100, TimeUnit.SECONDS);
        httpClient.readTimeout(100, TimeUnit.SECONDS);
        httpClient.writeTimeout(100, TimeUnit.SECONDS);

        Gson gson = new Gson();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        Api apiInterface = retrofit.create(Api.class);
        Call<ResponseAddedDiscountInfo> callLogin = apiInterface.getMerchantDiscountInfo(strToken, strMerchantId);

        // enqueue runs the request off the main thread, and Retrofit on Android delivers both
        // callbacks on the main thread, so they can touch views directly.
        callLogin.enqueue(new Callback<ResponseAddedDiscountInfo>() {
            @Override
            public void onResponse(Call<ResponseAddedDiscountInfo> call, Response<ResponseAddedDiscountInfo> response) {

                ResponseAddedDiscountInfo responseModel = response.body();

                Log.e("AddedDiscountInfo", "----------" + responseModel);

                // Retrofit gives a null body for non-success HTTP codes.
                if (responseModel == null) {
                    Toast.makeText(DiscountListActivity.this, "Somthing Wrong!! \n Please Try Again", Toast.LENGTH_SHORT).show();
                } else if (responseModel.isFlag()) {
                    Toast.makeText(DiscountListActivity.this, responseModel.getMessage(), Toast.LENGTH_SHORT).show();

                    // A true flag with no data still shows the server message but swaps the card
                    // for the no-data layout.
                    if (responseModel.getData() == null) {
                        ll_NoData_merchantdiscount.setVisibility(View.VISIBLE);
                        CardV_merchantdiscount.setVisibility(View.GONE);
                        Toast.makeText(DiscountListActivity.this, "Not Found Data", Toast.LENGTH_SHORT).show();

                    } else {
                        ll_NoData_merchantdiscount.setVisibility(View.GONE);
                        CardV_merchantdiscount.setVisibility(View.VISIBLE);
                        // The image URL is Constants.SHOP_IMG followed by the returned image name.
                        // The bitmap is set only when the asynchronous load completes, so the text
                        // fields below fill in first.
                        String strImageUrl = Constants.SHOP_IMG + responseModel.getData().getDiscountImage().getImageName();
                        imageLoader.loadImage(strImageUrl, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                iv_Merchant_added_dis_view_Img.setImageBitmap(loadedImage);
                            }
                        });
                        tv_Merchant_added_discount_percentage.setText(responseModel.getData().getDiscount() + "%");
                        tv_dis_view_CatName.setText(responseModel.getData().getCategory());
                        tv_dis_view_Date.setText(responseModel.getData().getDate());
                        // Stored for DeleteDiscount, which sends this id.
                        DiscountId = responseModel.getData().getId();
                        Log.e("AddedDiscountInfo", "--------------- responseModel.getData().getId() " + responseModel.getData().getId());
                    }

                } else {
                    Log.e("AddedDiscountInfo", "--------------- flag else :- " + responseModel);

                    // With a false flag only the card and no-data visibility change; no fields are
                    // filled and DiscountId keeps its earlier value.
                    if (responseModel.getData() == null) {
                        ll_NoData_merchantdiscount.setVisibility(View.VISIBLE);
                        CardV_merchantdiscount.setVisibility(View.GONE);
                    } else {
                        ll_NoData_merchantdiscount.setVisibility(View.GONE);
                        CardV_merchantdiscount.setVisibility(View.VISIBLE);
                    }
                }
                // The loading dialog is hidden on every branch here and in onFailure, so it closes
                // on every outcome.
                viewDialog.hideDialog();
            }

            @Override
            public void onFailure(Call<ResponseAddedDiscountInfo> call, Throwable t) {
                ResponseAddedDiscountInfo responseModel = new ResponseAddedDiscountInfo();
                Toast.makeText(DiscountListActivity.this, "Somthing Wrong!! \n Please Try Again", Toast.LENGTH_SHORT).show();
                Log.e("AddedDiscountInfo", call + "---------------------  error:-" + responseModel.getMessage());
                viewDialog.hideDialog();
            }
        });
    }

    /**
     * Sends the TOKEN value and DiscountId, and is called only from the confirm button of
     * deleteDilogue's dialog.
     */
    public void DeleteDiscount(final SweetAlertDialog sDialog) {


        String strToken = MyPrefs.readString(DiscountListActivity.this, "TOKEN", "00000");

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.connectTimeout(100, TimeUnit.SECONDS);
        httpClient.readTimeout(100, TimeUnit.SECONDS);
        httpClient.writeTimeout(100, TimeUnit.SECONDS);

        Gson gson = new Gson();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        Api apiInterface = retrofit.create(Api.class);
        Call<ResponceChangePass> callLogin = apiInterface.deleteMerchantDiscount(strToken, DiscountId);

        callLogin.enqueue(new Callback<ResponceChangePass>() {
            @Override
            public void onResponse(Call<ResponceChangePass> call, Response<ResponceChangePass> response) {

                ResponceChangePass responseModel = response.body();

                Log.e("DeleteDiscount", "---------------Delete Success " + responseModel);

                // Retrofit gives a null body for non-success HTTP codes. A refused delete closes the
                // question and tells the user.
                if (responseModel != null) {
                    if (responseModel.isFlag()) {
                        Log.e("DeleteDiscount", "--------------Delete Success constants" + responseModel.getMessage());
                        // After a successful delete the card is swapped for the no-data layout
                        // without fetching again.
                        ll_NoData_merchantdiscount.setVisibility(View.VISIBLE);
                        CardV_merchantdiscount.setVisibility(View.GONE);

                        // The same dialog becomes a success message. Clearing the confirm listener
                        // means its OK no longer calls DeleteDiscount.
                        sDialog.setTitleText("Deleted!")
                                .setContentText(responseModel.getMessage())
                                .setConfirmText("OK")
                                .setConfirmClickListener(null)
                                .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);

                    } else {
                        Log.e("DeleteDiscount", "--------------- flag else :- " + responseModel.getMessage());
                        sDialog.dismissWithAnimation();
                        Toasty.error(DiscountListActivity.this, responseModel.getMessage(), Toast.LENGTH_SHORT, true).show();
                    }
                } else {
                    Log.e("DeleteDiscount", "--------------- Null Data :- " + responseModel);
                    sDialog.dismissWithAnimation();
                    Toasty.error(DiscountListActivity.this, "Somthing Wrong!! \n Please Try Again", Toast.LENGTH_SHORT, true).show();
                }
            }

            @Override
            public void onFailure(Call<ResponceChangePass> call, Throwable t) {
                Toasty.error(DiscountListActivity.this, "Somthing Wrong!! \n Please Try Again", Toast.LENGTH_SHORT, true).show();
                Log.e("DeleteDiscount", "---------------------  error:-" + t.toString());
            }
        });
    }


    public void onResponceSuccess() {
        // progressDialog must already exist from progressdalog. It cannot be cancelled by the user
        // and is closed only in the callbacks below.
        progressDialog.show();
        String strMerchantId = MyPrefs.readString(this, "MEMBER_ID", "00000");
        String strToken = MyPrefs.readString(this, "TOKEN", "00000");

        Log.e("DiscountListActivity", "---------------token loaded");

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.connectTimeout(100, TimeUnit.SECONDS);
        httpClient.readTimeout(100, TimeUnit.SECONDS);
        httpClient.writeTimeout(100, TimeUnit.SECONDS);

        Gson gson = new Gson();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .client(httpClient.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        Api apiInterface = retrofit.create(Api.class);
        Call<ResponseDeletedDiscount> callLogin = apiInterface.getMerchantDeletedDiscountList(strToken, strMerchantId);

        callLogin.enqueue(new Callback<ResponseDeletedDiscount>() {
            @Override
            public void onResponse(Call<ResponseDeletedDiscount> call, Response<ResponseDeletedDiscount> response) {

                ResponseDeletedDiscount responseModel = response.body();

                Log.e("DiscountListActivity", "----------" + responseModel);

                // Retrofit gives a null body for non-success HTTP codes.
                if (responseModel == null) {
                    Toast.makeText(DiscountListActivity.this, "Somthing Wrong!! \n Please Try Again", Toast.LENGTH_SHORT).show();
                } else if (responseModel.isFlag()) {
                    Toast.makeText(DiscountListActivity.this, responseModel.getMessage(), Toast.LENGTH_SHORT).show();
                    if (responseModel.getData() == null) {
                        Toast.makeText(DiscountListActivity.this, "Not Found Data", Toast.LENGTH_SHORT).show();

                    } else {
                        // New items are appended, so each successful load adds to what the list
                        // already holds.
                        FilteredDeletedDisList.addAll(responseModel.getData());
                        for (int i = 0; i < responseModel.getData().size(); i++) {
                            // Numbers "1", "2", … are written to positions 0 to n-1 of the
                            // accumulated list. These are the new items only while the list
                            // started empty. The objects are shared with getData(), so the adapter
                            // sees the same numbers.
                            FilteredDeletedDisList.get(i).setIndex(String.valueOf(i + 1));
                        }
                        // Pages the freshly fetched list. On the first load it holds the same
                        // items as FilteredDeletedDisList, which later paging and search use.
                        setAdepter(responseModel.getData());
                    }

                } else {
                    Log.e("DiscountListActivity", "--------------- flag else :- " + responseModel);
                }

                // Dismissed on every branch of onResponse and also in onFailure, so the spinner
                // closes on every outcome.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ResponseDeletedDiscount> call, Throwable t) {
                ResponseDeletedDiscount responseModel = new ResponseDeletedDiscount();
                Toast.makeText(DiscountListActivity.this, "Somthing Wrong!! \n Please Try Again", Toast.LENGTH_SHORT).show();
                Log.e("DiscountListActivity", call + "---------------------  error:-" + responseModel.getMessage());
                progressDialog.dismiss();
            }
        });
    }

    public void setAdepter(List<DataItem> list) {

        // The first call builds the adapter around the page and attaches it. Later calls hand the
        // new page to mAdapter.loadMore and then tell the RecyclerView that the data changed.
        if (null == mAdapter) {
            Log.e("===", "--------" + generatePage(currentPage, list));
            mAdapter = new DeletedDiscountAdapter(this, generatePage(currentPage, list));
            Log.e("===", "--------" + list);
            rv_DeletedDiscountList.setAdapter(mAdapter);
        } else {
            mAdapter.loadMore(generatePage(currentPage, list));
            mAdapter.notifyDataSetChanged();
        }
        // The index of the last page that holds items: 23 items give 2, 20 items give 1. toggleButtons
        // treats currentPage values from 0 up to this number as valid pages.
        totalPages = (list.size() - 1) / ITEMS_PER_PAGE;
        // An empty list gives (0 - 1) / 10 = 0, because Java integer division truncates toward
        // zero, so both buttons end up disabled.
        toggleButtons();
    }

    private void toggleButtons() {
        // On the last of several pages only previous works, on page 0 of several only next works,
        // in between both work, and with a single page (totalPages 0) neither works. Any other
        // combination, such as currentPage above a nonzero totalPages, leaves the buttons as they
        // were.
        if (currentPage == totalPages && totalPages > 0) {
            btn_DeletedDisList_next.setEnabled(false);
            btn_DeletedDisList_pre.setEnabled(true);
        } else if (currentPage == 0 && totalPages > 0) {
            btn_DeletedDisList_pre.setEnabled(false);
            btn_DeletedDisList_next.setEnabled(true);
        } else if (currentPage > 0 && currentPage <= totalPages) {
            btn_DeletedDisList_next.setEnabled(true);
            btn_DeletedDisList_pre.setEnabled(true);
        } else if (totalPages == 0) {
            btn_DeletedDisList_next.setEnabled(false);
            btn_DeletedDisList_pre.setEnabled(false);
        }
    }

    ProgressDialog progressDialog;

    public void progressdalog() {
        // An indeterminate spinner that the back key cannot dismiss; onResponceSuccess shows it
        // and its callbacks dismiss it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Loding...");
        progressDialog.setCancelable(false);

    }

    /**
     * The search menu item, set in onCreateOptionsMenu.
     */
    public MenuItem search;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.search_menu, menu);
        search = menu.findItem(R.id.search);
        // MenuItemCompat.getActionView returns the SearchView declared as this menu item's action
        // view.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(search);

        // search_src_text and search_close_btn are SearchView's own inner views. The text and hint
        // are turned white and the close icon is replaced, so they show in white like the toolbar
        // title.
        final EditText et = (EditText) searchView.findViewById(R.id.search_src_text);
        et.setTextColor(Color.WHITE);
        et.setHintTextColor(Color.WHITE);
        ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.ic_close_white_24dp);
        // Attaches the query listener, so filtering runs on every text change.
        search(searchView);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No item is handled here; every selection goes to the default handling.
        return super.onOptionsItemSelected(item);
    }

    public void search(SearchView searchView) {

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false lets SearchView take its default action on submit; filtering has
                // already run as the text changed.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every text change restarts at page 0 so each new result set shows from its
                // start. Clearing the text pages the full list again.
                currentPage = 0;
                if (newText.equalsIgnoreCase("")) {
                    searchdata = "";
                    setAdepter(FilteredDeletedDisList);
                } else {
                    searchdata = newText;
                    searchResult(newText);
                }
                toggleButtons();
                return true;
            }
        });
    }

}
