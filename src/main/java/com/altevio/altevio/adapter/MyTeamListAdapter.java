/*
 * Shows a team member table in which each row fills eleven text views: No, Lavel, serial number,
 * MurchantId, name, joining date, country, state, city, status and member count. Every column
 * comes from its own string list, and row i reads element i of each list. The lists are stored as
 * given and are only read while binding.
 */
package com.altevio.altevio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altevio.altevio.R;

import java.util.ArrayList;

public class MyTeamListAdapter extends RecyclerView.Adapter<MyTeamListAdapter.ViewHolder> {

    /**
     * The eleven lists must stay aligned by index; getItemCount reads only No, so any shorter list
     * makes binding that row throw IndexOutOfBoundsException.
     */
    ArrayList<String> No, Lavel, SrNo, MurchantId, Name, JoiningDate, Country, State, City, Status, MemberCount;
    private Context context;

    /**
     * The parameter order matches the field order, so a caller that swaps two lists of equal
     * length swaps those columns without any error.
     */
    public MyTeamListAdapter(Context context, ArrayList<String> no, ArrayList<String> lavel, ArrayList<String> srNo, ArrayList<String> murchantId, ArrayList<String> name, ArrayList<String> joiningDate, ArrayList<String> country, ArrayList<String> state, ArrayList<String> city, ArrayList<String> status, ArrayList<String> memberCount) {
        this.context = context;
        No = no;
        Lavel = lavel;
        SrNo = srNo;
        MurchantId = murchantId;
        Name = name;
        JoiningDate = joiningDate;
        Country = country;
        State = state;
        City = city;
        Status = status;
        MemberCount = memberCount;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_myteam_single, parent, false);

        return new MyTeamListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The row's tag is its No value.
        holder.itemView.setTag(No.get(position));
        holder.tv_no.setText(No.get(position));
        holder.tv_lavel.setText(Lavel.get(position));
        holder.tv_srNo.setText(SrNo.get(position));
        holder.tv_Mid.setText(MurchantId.get(position));
        holder.tv_name.setText(Name.get(position));
        holder.tv_JoinDate.setText(JoiningDate.get(position));
        holder.tv_country.setText(Country.get(position));
        holder.tv_state.setText(State.get(position));
        holder.tv_city.setText(City.get(position));
        holder.tv_status.setText(Status.get(position));
        holder.tv_memberCount.setText(MemberCount.get(position));
    }

    @Override
    public int getItemCount() {
        // Only No sets the row count; the other lists are never checked against it.
        return No.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Each view matches one list by name, with tv_Mid showing MurchantId and tv_JoinDate
         * showing JoiningDate.
         */
        TextView tv_no, tv_lavel, tv_srNo, tv_Mid, tv_name, tv_JoinDate, tv_country, tv_state, tv_city
                , tv_status, tv_memberCount;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_no = itemView.findViewById(R.id.tv_no);
            tv_lavel = itemView.findViewById(R.id.tv_lavel);
            tv_srNo = itemView.findViewById(R.id.tv_srNo);
            tv_Mid = itemView.findViewById(R.id.tv_Mid);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_JoinDate = itemView.findViewById(R.id.tv_JoinDate);
            tv_country = itemView.findViewById(R.id.tv_country);
            tv_state = itemView.findViewById(R.id.tv_state);
            tv_city = itemView.findViewById(R.id.tv_city);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_memberCount = itemView.findViewById(R.id.tv_memberCount);
        }
    }
}
