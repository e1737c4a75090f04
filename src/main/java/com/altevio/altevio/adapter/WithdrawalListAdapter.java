/*
 * Shows a table of text rows where each row pairs the name, position, office, age, start date and
 * salary at the same index of six separate lists. The lists are read as given and never changed
 * here.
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

public class WithdrawalListAdapter extends RecyclerView.Adapter<WithdrawalListAdapter.ViewHolder> {
    private Context context;
    ArrayList<String> Position;
    ArrayList<String> Name;
    ArrayList<String> Office;
    ArrayList<String> Age;
    ArrayList<String> StartDate;
    ArrayList<String> Salary;

    /**
     * The name list comes first in the arguments but the position list is assigned first; callers
     * must pass the lists in the argument order shown.
     */
    public WithdrawalListAdapter(Context context, ArrayList<String> name,ArrayList<String> position, ArrayList<String> office, ArrayList<String> age, ArrayList<String> startDate, ArrayList<String> salary) {
        this.context = context;
        this.Position = position;
        this.Name = name;
        this.Office = office;
        this.Age = age;
        this.StartDate = startDate;
        this.Salary = salary;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_withdrawall_list_single, parent, false);
        return new ViewHolder(v1);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each row is tagged with its name string, which is all a click handler elsewhere could
        // recover from the view.
        holder.itemView.setTag(Name.get(position));
        holder.tv_name.setText(Name.get(position));
        // Every list is read at the same index, so each must be at least as long as Name or
        // binding that row throws an IndexOutOfBoundsException.
        holder.tv_position.setText(Position.get(position));
        holder.tv_office.setText(Office.get(position));
        holder.tv_age.setText(Age.get(position));
        holder.tv_start_date.setText(StartDate.get(position));
        holder.tv_salary.setText(Salary.get(position));
    }

    @Override
    public int getItemCount() {
        // The row count follows Name only; the other five lists are assumed to match it.
        return Name.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name ,tv_position ,tv_office,tv_age, tv_start_date, tv_salary;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_position = (TextView) itemView.findViewById(R.id.tv_position);
            tv_office = (TextView) itemView.findViewById(R.id.tv_office);
            tv_age = (TextView) itemView.findViewById(R.id.tv_age);
            tv_start_date = (TextView) itemView.findViewById(R.id.tv_start_date);
            tv_salary = (TextView) itemView.findViewById(R.id.tv_salary);
        }
    }
}
