/*
 * Loads the signed-in member's support tickets from the server and shows them ten at a time in a
 * list with previous and next buttons and a toolbar search. The full reply is kept in
 * FilteredSupportTicketList, and searchdata holds the current query. While the query is non-empty,
 * each page change re-filters that list through searchResult, so pages are cut from the matches
 * rather than from every ticket. All display goes through setAdepter, which cuts the current page
 * with generatePage, hands it to the adapter, recomputes totalPages and refreshes the buttons.
 */
package com.altevio.altevio.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.altevio.altevio.R;
import com.altevio.altevio.adapter.SupportTicketListAdapter;
import com.altevio.altevio.test.DataItem;
import com.altevio.altevio.test.ResponseSupportTicketList;
import com.altevio.altevio.utils.Api;
import com.altevio.altevio.utils.MyPrefs;
import com.altevio.altevio.utils.Constants;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SupportTicketListActivity extends AppCompatActivity {

    /**
     * Null until the first successful reply, then created by setAdepter and reused for every later
     * page.
     */
    public SupportTicketListAdapter mAdapter;

    RecyclerView rv_SupportTicketList;
    RecyclerView.LayoutManager SupportTicketList_layoutManager;

    ProgressDialog progressDialog;

    Button btn_SupportTicketList_pre, btn_SupportTicketList_next;
    /**
     * Zero-based index of the last page, recomputed by setAdepter for whichever list is being
     * paged.
     */
    int totalPages;
    int noCount = 1;
    boolean countComplate = false;
    /**
     * Zero-based page shown now. Search changes reset it to 0, and the button states keep it
     * between 0 and totalPages.
     */
    public int currentPage = 0;
    /**
     * Holds every ticket from the reply, numbered from 1. Both the unfiltered view and every
     * search work from it.
     */
    List<DataItem> FilteredSupportTicketList = new ArrayList<>();
    List<DataItem> SupportTicketList = new ArrayList<>();
    int ITEMS_PER_PAGE = 10;
    /**
     * Scratch results of the last generatePage call: the item count on a partly filled final page,
     * and that page's index.
     */
    int ITEMS_REMAINING = 0;
    int LAST_PAGE = 0;
    /**
     * Current search text; the empty string means no filter. The paging buttons test it to choose
     * between the full list and searchResult.
     */
    public String searchdata = "";

    public static final String TOOLBAR_NAME = "Merchant List";

    public MenuItem search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_ticket_list);
        setUpToolbar();
        findbyid();
        // The dialog must exist before onResponceSuccess calls show on it in the next step.
        progressdalog();
        // The call is asynchronous and Retrofit posts its callback to the main thread, so the
        // layout manager set below is in place before setAdepter attaches the adapter.
        onResponceSuccess();

        rv_SupportTicketList.setHasFixedSize(true);

        SupportTicketList_layoutManager = new LinearLayoutManager(this);
        rv_SupportTicketList.setLayoutManager(SupportTicketList_layoutManager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rv_SupportTicketList.getContext(), DividerItemDecoration.VERTICAL);
        rv_SupportTicketList.addItemDecoration(dividerItemDecoration);

        btn_SupportTicketList_next.setOnClickListener(new View.OnClickListener() {
                                                           @Override
                                                           public void onClick(View v) {
                                                               // Moves one page on, then rebuilds the page from the
                                                               // full list or, during a search, from the matches.
                                                               // The next button is disabled on the last page, so
                                                               // currentPage stays in range.
                                                               currentPage += 1;
                                                               if (searchdata.equalsIgnoreCase("")) {
                                                                   setAdepter(FilteredSupportTicketList);
                                                               } else {
                                                                   searchResult(searchdata);
                                                               }
                                                               toggleButtons();
                                                           }
                                                       }
        );
        btn_SupportTicketList_pre.setOnClickListener(new View.OnClickListener() {
                                                          @Override
                                                          public void onClick(View v) {
                                                              // Mirrors the next button. Previous is disabled on
                                                              // page 0, so the page never goes below 0.
                                                              currentPage -= 1;
                                                              if (searchdata.equalsIgnoreCase("")) {
                                                                  setAdepter(FilteredSupportTicketList);
                                                              } else {
                                                                  searchResult(searchdata);
                                                              }
                                                              toggleButtons();
                                                          }
                                                      }
        );
    }

           /**
            * Cuts page pageNumber out of the given list. With 23 items, ITEMS_REMAINING is 3 and
            * LAST_PAGE is 2, so page 2 copies indices 20 to 22 and page 1 copies 10 to 19. With 20
            * items, LAST_PAGE is 2 but only pages 0 and 1 are reached, both through the full
            * ten-item loop.
            */
           public ArrayList<DataItem> generatePage(int pageNumber,List<DataItem> FilteredSupportTicketList) {
           ITEMS_REMAINING = FilteredSupportTicketList.size() % ITEMS_PER_PAGE;
           LAST_PAGE = FilteredSupportTicketList.size() / ITEMS_PER_PAGE;
           int minIndex = pageNumber * ITEMS_PER_PAGE;
           int maxIndex = minIndex + ITEMS_PER_PAGE;

           ArrayList<DataItem> pageData = new ArrayList<>();

           if (pageNumber == LAST_PAGE && (ITEMS_REMAINING > 0)) {
               for (int i = minIndex; i < minIndex + ITEMS_REMAINING; i++) {
                   pageData.add(FilteredSupportTicketList.get(i));
               }
           } else {
               // Each out-of-range get is caught and logged on its own, so a short list yields a
               // short page instead of throwing. With 0 items, page 0 takes this branch, all ten
               // reads fail, and the page comes back empty.
               for (int i = minIndex; i < maxIndex; i++) {
                   try {
                       pageData.add(FilteredSupportTicketList.get(i));
                   } catch (Exception e) {
                       e.printStackTrace();
                   }
               }
           }
           return pageData;
    }
    /**
     * Keeps the tickets whose name, date, admin reply, email or issue contains the query, and
     * shows page currentPage of the matches. No matches gives totalPages (0 - 1) / 10, which
     * truncates to 0, so both buttons turn off.
     */
    public void searchResult(String newText) {
        // The query is lowercased once here and each field is lowercased per comparison, so
        // matching ignores case on both sides.
        String text = newText.toLowerCase();
        List<DataItem> searchThis = new ArrayList<>();

        if (FilteredSupportTicketList != null) {
            int size = FilteredSupportTicketList.size();
            for (int i = 0; i < size; i++) {
                DataItem data = FilteredSupportTicketList.get(i);
                String fullname= data.getFullname().toString().trim();
                String date= data.getDate().toString().trim();
                String adminReply= data.getAdminReplay().toString().trim();
                String email= data.getEmail().toString().trim();
                String issue= data.getIssue().toString().trim();

                if (
                        fullname.toLowerCase().indexOf(text) != -1 ||
                                date.toLowerCase().indexOf(text) != -1 ||
                                adminReply.toLowerCase().indexOf(text) != -1 ||
                                email.toLowerCase().indexOf(text) != -1 ||
                                issue.toLowerCase().indexOf(text) != -1

                        ) {
                    searchThis.add(data);
                }
            }
        }
        setAdepter(searchThis);
    }

    public void findbyid() {

        rv_SupportTicketList = (RecyclerView) findViewById(R.id.rv_SupportTicketList);
        btn_SupportTicketList_pre = (Button) findViewById(R.id.btn_SupportTicketList_pre);
        btn_SupportTicketList_next = (Button) findViewById(R.id.btn_SupportTicketList_next);
        // Previous starts disabled because the first page shown is page 0.
        btn_SupportTicketList_pre.setEnabled(false);
    }

    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.SupportTickettoolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Support Ticket List");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        // The back arrow closes the screen with the same slide transition used when screens open.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

            }
        });
    }

    /**
     * Reads the stored member ID and token, each defaulting to "00000" when absent. It builds a
     * Retrofit client with 100-second connect, read and write timeouts and a Gson converter, then
     * queues the ticket request. Both callbacks dismiss the progress dialog.
     */
    public void onResponceSuccess() {
        progressDialog.show();
        String MEMBER_ID = MyPrefs.readString(SupportTicketListActivity.this, "MEMBER_ID", "00000");
        String TOKEN = MyPrefs.readString(SupportTicketListActivity.this, "TOKEN", "00000");
        Log.e("SupportTicAct" ,"---------------token loaded");
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.connectTimeout(100, TimeUnit.SECONDS);
        httpClient.readTimeout(100, TimeUnit.SECONDS);
        httpClient.writeTimeout(100, TimeUnit.SECONDS);

        Retrofit retrofit = new Retrofit.Builder().baseUrl(Constants.BASE_URL).client(httpClient.build()).addConverterFactory(GsonConverterFactory.create(new Gson())).build();

        Api api = retrofit.create(Api.class);
        Call<ResponseSupportTicketList> call = api.getMerchantSupportTicketInfo(TOKEN, MEMBER_ID);
        call.enqueue(new Callback<ResponseSupportTicketList>() {
            @Override
            public void onResponse(Call<ResponseSupportTicketList> call, Response<ResponseSupportTicketList> response) {
                // Retrofit returns a null body for a non-success HTTP status, which falls to the
                // else branch just like a reply whose flag is false.
                ResponseSupportTicketList SupportTicketListResponse = response.body();
                Log.e("SupportTicAct" ,"----------" + SupportTicketListResponse);
                if (SupportTicketListResponse != null && SupportTicketListResponse.isFlag()) {
                    Toast.makeText(SupportTicketListActivity.this, SupportTicketListResponse.getMessage(), Toast.LENGTH_SHORT).show();

                    if (SupportTicketListResponse.getData() == null) {
                        Toast.makeText(SupportTicketListActivity.this, "Not Found Data", Toast.LENGTH_SHORT).show();
                    } else {
                        // The list starts empty, so positions 0 to size-1 are exactly the new
                        // tickets, and setIndex numbers them 1, 2, 3 and so on. addAll copies
                        // references, so the reply list passed to setAdepter carries the same
                        // numbers.
                        FilteredSupportTicketList.addAll(SupportTicketListResponse.getData());
                        for (int i = 0; i < SupportTicketListResponse.getData().size(); i++) {
                            FilteredSupportTicketList.get(i).setIndex(String.valueOf(i + 1));
                        }
                        setAdepter(SupportTicketListResponse.getData());
                    }
                } else {
                    Log.e("SupportTicAct" ,"--------------- flag else :- " + SupportTicketListResponse);
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ResponseSupportTicketList> call, Throwable t) {
                ResponseSupportTicketList SupportTicketListResponse = new ResponseSupportTicketList();
                Toast.makeText(SupportTicketListActivity.this, "Somthing Wrong!! \n Please Try Again", Toast.LENGTH_SHORT).show();
                Log.e("SupportTicAct" ,call + "---------------------  error:-" + SupportTicketListResponse.getMessage());

                progressDialog.dismiss();
            }
        });
    }

    /**
     * Shows page currentPage of dataList. The first call creates the adapter and attaches it to
     * the list view; later calls pass the page to the adapter's loadMore and ask it to redraw.
     * generatePage runs on every call to it, so the logging line computes the page once more.
     */
    public void setAdepter(List<DataItem> dataList) {
        if (mAdapter != null) {
            // We have reference to the adapter here and can do change,add,remove etc..
            mAdapter.loadMore(generatePage(currentPage,dataList));
            mAdapter.notifyDataSetChanged();
        } else {
            Log.e("===", "--------" + generatePage(currentPage, dataList));
            mAdapter = new SupportTicketListAdapter(SupportTicketListActivity.this, generatePage(currentPage, dataList));
            Log.e("===", "--------" + dataList);
            rv_SupportTicketList.setAdapter(mAdapter);
        }

        // The index of the last page that holds items: 23 items give 2 and 20 give 1, so pages 0 to
        // 2 or 0 to 1 exist. Up to 10 items give 0.
        totalPages = (dataList.size() - 1) / ITEMS_PER_PAGE;
        toggleButtons();
    }
    /**
     * Sets the buttons from currentPage and totalPages, checking the last page first. With
     * totalPages 2, page 2 enables only previous, page 0 only next, and page 1 both. With
     * totalPages 0 both are disabled, which covers empty and single-page lists.
     */
    private void toggleButtons() {
        if (currentPage == totalPages && totalPages > 0) {
            //last page
            btn_SupportTicketList_next.setEnabled(false);
            btn_SupportTicketList_pre.setEnabled(true);
        } else if (currentPage == 0 && totalPages > 0) {
            //first page
            btn_SupportTicketList_pre.setEnabled(false);
            btn_SupportTicketList_next.setEnabled(true);

        } else if (currentPage > 0 && currentPage <= totalPages) {
            //Any intermediate page
            btn_SupportTicketList_next.setEnabled(true);
            btn_SupportTicketList_pre.setEnabled(true);

        }
        else if(totalPages==0)
        {
            btn_SupportTicketList_next.setEnabled(false);
            btn_SupportTicketList_pre.setEnabled(false);
        }
    }

    public void progressdalog() {

        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Loding...");
        // Not cancelable, so it stays up until onResponse, onFailure or onDestroy dismisses it.
        progressDialog.setCancelable(false);
    }

    @Override
    protected void onDestroy() {
        // A rotation during the load destroys this screen before the reply; its dialog goes with it.
        progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the search menu and recolors the SearchView's text, hint and close icon white
        // to suit the toolbar, then attaches the query listener.
        getMenuInflater().inflate(R.menu.search_menu, menu);
        search = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(search);
        EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(Color.WHITE);
        searchEditText.setHintTextColor(Color.WHITE);
        ImageView icon = (ImageView) searchView.findViewById(R.id.search_close_btn);
        icon.setImageResource(R.drawable.ic_close_white_24dp);
        search(searchView);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // No item is handled here, so every selection gets the default handling.
        return super.onOptionsItemSelected(item);
    }
    /**
     * Filters live as the user types. Each change returns to page 0, so a shorter result list is
     * never paged past its end.
     */
    public void search(final SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                // Returning false leaves submit to the SearchView's default handling, since
                // filtering already happened on each change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                currentPage=0;
                if(newText.equalsIgnoreCase(""))
                {
                    searchdata="";
                    // Clearing the query restores paging over every ticket.
                    setAdepter(FilteredSupportTicketList);
                }else
                {
                    searchdata=newText;
                    searchResult(newText);
                }

                toggleButtons();
                return true;
            }
        });
    }
}
