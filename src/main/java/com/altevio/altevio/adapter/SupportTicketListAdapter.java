/*
 * Shows support tickets as rows, each with the ticket photo, the admin reply photo, number, date,
 * issue text, a status label and the admin reply. Row backgrounds alternate by position. Photos
 * load through Universal Image Loader, configured in the constructor with memory and disk caching.
 * loadMore swaps in a whole new list and triggers a full rebind; it neither appends nor computes
 * differences.
 */
package com.altevio.altevio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altevio.altevio.R;
import com.altevio.altevio.test.DataItem;
import com.altevio.altevio.utils.Constants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class SupportTicketListAdapter extends RecyclerView.Adapter<SupportTicketListAdapter.ViewHolder> {


    private Context context;
    private ImageLoader imageLoader;



    /**
     * Replaced wholesale by loadMore and read by onBindViewHolder and getItemCount, so both always
     * see the latest list given.
     */
    List<DataItem> SupportTicketList;

    public SupportTicketListAdapter(Context context, List<DataItem> supportTicketItems) {

        this.context = context;

        SupportTicketList = supportTicketItems;


        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        ImageLoaderConfiguration imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(defaultOptions)
                .build();

        // Initialize ImageLoader with configuration.
        imageLoader = ImageLoader.getInstance();
        // getInstance() returns one loader shared across the process, so the caching options set
        // here also apply to every other user of that instance.
        imageLoader.init(imageLoaderConfiguration);
    }


    /**
     * The new list replaces the old one, so the caller must pass everything to show. For example,
     * with 10 tickets shown, passing a list of 20 shows 20, while passing only the 10 new ones
     * shows just those 10. notifyDataSetChanged rebinds every visible row.
     */
    public void loadMore(List<DataItem> supportTicketItems) {
        SupportTicketList = supportTicketItems;
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rc_support_ticket_list, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.itemView.setTag(SupportTicketList.get(position));


        // The photo URL is the prefix constant followed by the photo's image name, built by plain
        // concatenation.
        String SUPPORT_TICKET_PHOTO = Constants.MERCHANT_SUPPORT_TICKET_IMG + SupportTicketList.get(position).getSupportTicketPhoto().getImageName();

        // displayImage binds each load to its image view, so a late photo for an earlier ticket
        // never lands on a recycled row; a ticket without a photo keeps the placeholder.
        holder.iv_supp_ticket_img.setImageResource(R.drawable.member_ph_picture);
        imageLoader.displayImage(SUPPORT_TICKET_PHOTO, holder.iv_supp_ticket_img);


        String ADMIN_PHOTO = Constants.MERCHANT_SUPPORT_TICKET_IMG + SupportTicketList.get(position).getAdminImage().getImageName();

        // The reply photo follows the same order as the ticket photo: placeholder first, then the
        // load, so a recycled row never shows the previous ticket's admin image while loading.
        holder.iv_supp_ticket_img_replay.setImageResource(R.drawable.member_ph_picture);
        imageLoader.displayImage(ADMIN_PHOTO, holder.iv_supp_ticket_img_replay);



        holder.tv_supp_ticket_no.setText(SupportTicketList.get(position).getIndex());
        holder.tv_supp_ticket_date.setText(SupportTicketList.get(position).getDate());
        holder.tv_supp_ticket_issue.setText(SupportTicketList.get(position).getIssue());
        // A true status shows "Open"; any false status shows the other label.
        if(SupportTicketList.get(position).isStatus()) {
            holder.tv_supp_ticket_state.setText("Open");
        } else {
            holder.tv_supp_ticket_state.setText("Panding");
        }
        holder.tv_supp_ticket_adminReplay.setText(SupportTicketList.get(position).getAdminReplay());




        // Even positions get the white background and odd ones have it cleared. Position 0 gives 0
        // % 2 = 0, which is not 1, so it turns white; position 3 gives 1, so its background is
        // removed. Both branches set a value, so a recycled row never keeps the other row's
        // stripe.
        if ((position % 2) != 1) {
            holder.rootLayout_supportTicket.setBackgroundColor(context.getResources().getColor(R.color.colorTextWhite));

        } else {

            holder.rootLayout_supportTicket.setBackground(null);

        }





    }


    @Override
    public int getItemCount() {
        // The count follows the current list, so it changes after loadMore swaps the reference.
        return SupportTicketList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_supp_ticket_adminReplay, tv_supp_ticket_state, tv_supp_ticket_no, tv_supp_ticket_date, tv_supp_ticket_issue;
        LinearLayout rootLayout_supportTicket;

        ImageView iv_supp_ticket_img, iv_supp_ticket_img_replay;


        public ViewHolder(View itemView) {
            super(itemView);

            tv_supp_ticket_adminReplay = (TextView) itemView.findViewById(R.id.tv_supp_ticket_adminReplay);
            tv_supp_ticket_state = (TextView) itemView.findViewById(R.id.tv_supp_ticket_state);
            tv_supp_ticket_no = (TextView) itemView.findViewById(R.id.tv_supp_ticket_no);
            tv_supp_ticket_date = (TextView) itemView.findViewById(R.id.tv_supp_ticket_date);
            tv_supp_ticket_issue = (TextView) itemView.findViewById(R.id.tv_supp_ticket_issue);

            iv_supp_ticket_img = (ImageView) itemView.findViewById(R.id.iv_supp_ticket_img);
            iv_supp_ticket_img_replay = (ImageView) itemView.findViewById(R.id.iv_supp_ticket_img_replay);


            rootLayout_supportTicket = (LinearLayout) itemView.findViewById(R.id.rootLayout_supportTicket);

        }

    }


}
