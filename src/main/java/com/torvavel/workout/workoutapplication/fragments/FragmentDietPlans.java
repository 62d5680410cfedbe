package com.torvavel.workout.workoutapplication.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvavel.workout.workoutapplication.R;
import com.torvavel.workout.workoutapplication.adapters.DietPlanGridAdapter;
import com.torvavel.workout.workoutapplication.database.Database;

/**
 * Diet tab: the 30 diet days in a grid, with a check on the days marked done. The grid is read
 * again whenever the tab shows, so a day marked done in DietActivity shows its check.
 */
public class FragmentDietPlans extends Fragment {

    private RecyclerView recyclerview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_diet_plans, container, false);
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            showDietDays();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showDietDays();
    }

    private void showDietDays() {
        if (recyclerview != null && getActivity() != null) {
            recyclerview.setAdapter(new DietPlanGridAdapter(getActivity(), FragmentDietPlans.this, Database.getInstance().getAllDietRecords(getActivity())));
        }
    }
}
