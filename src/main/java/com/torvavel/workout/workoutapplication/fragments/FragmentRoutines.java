/*
 * Builds the routines tab's view and wires each routine layout to start the routine exercise list,
 * passing the tapped routine's number as an int extra that the started activity reads under the
 * same key.
 */
package com.torvavel.workout.workoutapplication.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvavel.workout.workoutapplication.R;
import com.torvavel.workout.workoutapplication.activities.ExerciseListActivityRoutines;

/**
 * Routines tab: Morning Exercise, Six Packs Exercise and Night Stretch. Each opens
 * ExerciseListActivityRoutines with its "RoutineNumber", 1 to 3.
 */
public class FragmentRoutines extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework adds the returned view
        // to the container itself.
        View view = inflater.inflate(R.layout.fragment_routines, container, false);
        openRoutineOnClick(view.findViewById(R.id.routineMorning), 1);
        openRoutineOnClick(view.findViewById(R.id.routineSixPacks), 2);
        openRoutineOnClick(view.findViewById(R.id.routineNightStretch), 3);
        return view;
    }

    /**
     * The number is captured by the anonymous listener, and getActivity is read only at click
     * time, when the fragment is attached.
     */
    private void openRoutineOnClick(View routineLayout, final int routineNumber) {
        routineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ExerciseListActivityRoutines.class);
                intent.putExtra("RoutineNumber", routineNumber);
                startActivity(intent);
            }
        });
    }
}
