/*
 * First tutorial slide of the intro. It inflates fragment_custom_intro1 and fills its image, title
 * and description with the tut1 drawable and the first tutorial strings. It holds no input, and
 * canGoForward always returns true, so the user can move past it at once.
 */
package com.torvavel.workout.workoutapplication.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvavel.workout.workoutapplication.R;
import com.heinrichreimersoftware.materialintro.app.SlideFragment;

/**
 * This class is responsible for handling the pre workout tutorial class public class CustomIntroFragment1 extends SlideFragment
 */
public class CustomIntroFragment1 extends SlideFragment
{
    static boolean poundSelected;

    public static CustomIntroFragment1 newInstance()
    {
        return new CustomIntroFragment1();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        View view = inflater.inflate(R.layout.fragment_custom_intro1, container, false);

        ImageView tutorialImage = (ImageView) view.findViewById(R.id.tutorailImg);
        TextView title = ((TextView) view.findViewById(R.id.title));
        TextView description = ((TextView) view.findViewById(R.id.description));

        // Sets the picture as the view background, so it is stretched to the ImageView's bounds
        // instead of being scaled as image content.
        tutorialImage.setBackgroundResource(R.drawable.tut1);
        title.setText(getResources().getString(R.string.txt_tutorial_title_1));
        description.setText(getResources().getString(R.string.txt_tutorial_description_1));

        return view;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public boolean canGoForward()
    {
        return true;
    }
}
