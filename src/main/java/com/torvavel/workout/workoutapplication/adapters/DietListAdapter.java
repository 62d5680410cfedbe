/*
 * Shows a list of plain strings, one per row, from a list the caller passes in. onCreateViewHolder
 * inflates a row and wraps it in ViewHolder, which looks up the text view once. onBindViewHolder
 * then writes the string at the row's position into that view. Every position reports the same
 * view type, so the single binding case is the one that runs.
 */
package com.torvavel.workout.workoutapplication.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvavel.workout.workoutapplication.R;

import java.util.ArrayList;

public class DietListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_ONE = 1;
    public static final int VIEW_TWO = 2;
    private Context mCurrentActivity;
    /**
     * Stored by reference as given; the adapter reads it on every getItemCount and bind.
     */
    ArrayList<String> list;

    public DietListAdapter(Context context,  ArrayList<String> list) {

        this.mCurrentActivity = context;
        this.list = list;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.diet_list_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        switch (holder.getItemViewType()) {
            case VIEW_ONE:
                // Any exception while binding, such as a position past the list's end, is logged
                // and dropped, so one bad row does not stop the rest of the list from drawing.
                try {
                    ((ViewHolder) holder).tvDietName.setText(list.get(position));

                } catch (Exception ee) {
                    Log.e("GridAdapter", "Error is:" + ee);
                }
                break;

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Always VIEW_ONE, the only case onBindViewHolder handles.
        return VIEW_ONE;
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /*Item RowView*/
        TextView tvDietName;

        public ViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);
            tvDietName = (TextView) itemView.findViewById(R.id.tvDietName);

        }

        @Override
        public void onClick(View view) {

        }
    }


}
