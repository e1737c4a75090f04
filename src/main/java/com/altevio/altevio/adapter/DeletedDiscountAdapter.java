/*
 * Lists deleted discount records, one row each with the shop image, index, customer name, date,
 * mobile, shop, address, discount and visit count. The constructor configures the shared image
 * loader with memory and disk caching. onBindViewHolder fills a recycled row from the item at its
 * position and alternates the row background. loadMore replaces the whole backing list and
 * redraws, so a caller paging in more data must pass the combined list.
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
import com.altevio.altevio.model.deletedDiscount.DataItem;
import com.altevio.altevio.utils.Constants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class DeletedDiscountAdapter extends RecyclerView.Adapter<DeletedDiscountAdapter.ViewHolder> {

    private ImageLoader imageLoader;
    /**
     * Backing list for every bind and count; it is the caller's list object, and loadMore swaps
     * the reference rather than adding to it.
     */
    List<DataItem> DeletedDiscountList;
    private Context context;

    public DeletedDiscountAdapter(Context context, List<DataItem> DeletedDiscountList) {
        this.context = context;
        this.DeletedDiscountList = DeletedDiscountList;
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(defaultOptions)
                .build();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
    }

    /**
     * Replaces rather than appends: if a caller passes only the next page, the earlier rows
     * disappear. notifyDataSetChanged rebinds every row because no finer-grained change is
     * reported.
     */
    public void loadMore(List<DataItem> newDeletedDiscountList) {
        DeletedDiscountList = newDeletedDiscountList;
        notifyDataSetChanged();
    }

    @Override
    public DeletedDiscountAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_deleted_discount_list, viewGroup, false);
        return new DeletedDiscountAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final DeletedDiscountAdapter.ViewHolder viewHolder, final int i) {

        // The tag is the record itself, so code holding the row view can get back the item it
        // shows.
        viewHolder.itemView.setTag(DeletedDiscountList.get(i));
        // The image URL is the SHOP_IMG prefix followed by the discount image's file name.
        String imageURI = Constants.SHOP_IMG + DeletedDiscountList.get(i).getDiscountImage().getImageName();

        // displayImage binds the load to the image view, so a late image for an earlier item never
        // lands on a recycled row.
        ImageLoader.getInstance().displayImage(imageURI, viewHolder.tv_DeletedDis_image);

        viewHolder.tv_DeletedDis_no.setText(DeletedDiscountList.get(i).getIndex());
        viewHolder.tv_DeletedDis_fullName.setText(DeletedDiscountList.get(i).getFullname());
        viewHolder.tv_DeletedDis_date.setText(DeletedDiscountList.get(i).getDate());
        // String.valueOf turns the mobile value into text before it is shown; the visit count
        // below is converted the same way.
        String mobile = String.valueOf(DeletedDiscountList.get(i).getMobile());
        viewHolder.tv_DeletedDis_mobile.setText(mobile);
        viewHolder.tv_DeletedDis_shopname.setText(DeletedDiscountList.get(i).getShopName());
        viewHolder.tv_DeletedDis_address.setText(DeletedDiscountList.get(i).getAddress());
        viewHolder.tv_DeletedDis_discount.setText(DeletedDiscountList.get(i).getDiscount());
        String visit = String.valueOf(DeletedDiscountList.get(i).getVisitor());
        viewHolder.tv_DeletedDis_total_visits.setText(visit);

        // Even positions (0, 2, 4) get the white colour and odd positions (1, 3) get no
        // background, which gives striped rows. Both branches must set something, because a
        // recycled row keeps its old background; without the else branch, an odd row reused from
        // an even one would stay white.
        if ((i % 2) != 1) {
            viewHolder.rootLayout_DeletedDiscountTicket.setBackgroundColor(context.getResources().getColor(R.color.colorTextWhite));
        } else {
            viewHolder.rootLayout_DeletedDiscountTicket.setBackground(null);
        }
    }

    @Override
    public int getItemCount() {
        return DeletedDiscountList.size();
    }

    /**
     * Looks up every text field, the image view and the row's root layout once per inflated row,
     * so binding only sets values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_DeletedDis_no,tv_DeletedDis_date,tv_DeletedDis_total_visits,tv_DeletedDis_discount,tv_DeletedDis_address,tv_DeletedDis_mobile,
                tv_DeletedDis_shopname,tv_DeletedDis_fullName;
        ImageView tv_DeletedDis_image;
        LinearLayout rootLayout_DeletedDiscountTicket;

        public ViewHolder(View view) {
            super(view);
            tv_DeletedDis_total_visits = (TextView) view.findViewById(R.id.tv_DeletedDis_total_visits);
            tv_DeletedDis_discount = (TextView) view.findViewById(R.id.tv_DeletedDis_discount);
            tv_DeletedDis_address = (TextView) view.findViewById(R.id.tv_DeletedDis_address);
            tv_DeletedDis_shopname = (TextView) view.findViewById(R.id.tv_DeletedDis_shopname);
            tv_DeletedDis_mobile = (TextView) view.findViewById(R.id.tv_DeletedDis_mobile);
            tv_DeletedDis_no = (TextView) view.findViewById(R.id.tv_DeletedDis_no);
            tv_DeletedDis_fullName = (TextView) view.findViewById(R.id.tv_DeletedDis_fullName);
            tv_DeletedDis_date = (TextView) view.findViewById(R.id.tv_DeletedDis_date);
            tv_DeletedDis_image = (ImageView) view.findViewById(R.id.tv_DeletedDis_image);
            rootLayout_DeletedDiscountTicket = (LinearLayout) view.findViewById(R.id.rootLayout_DeletedDiscountTicket);
        }
    }
}
