/*
 * Second tutorial slide of the intro, built like the first. It reuses the fragment_custom_intro1
 * layout and fills it with the tut2 drawable and the second tutorial title and description.
 * canGoForward always returns true, so this slide never holds the user back.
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
 * This class is responsible for handling the 2nd pre workout tutorial info public class CustomIntroFragment2 extends SlideFragment
 */
public class CustomIntroFragment2 extends SlideFragment
{
    static boolean poundSelected;

    public static CustomIntroFragment2 newInstance()
    {
        return new CustomIntroFragment2();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        // Shares the fragment_custom_intro1 layout with the first slide, so the ids tutorailImg,
        // title and description must stay in that layout for both slides.
        View view = inflater.inflate(R.layout.fragment_custom_intro1, container, false);

        ImageView tutorialImage = (ImageView) view.findViewById(R.id.tutorailImg);
        TextView title = ((TextView) view.findViewById(R.id.title));
        TextView description = ((TextView) view.findViewById(R.id.description));

        tutorialImage.setBackgroundResource(R.drawable.tut2);
        title.setText(getResources().getString(R.string.txt_tutorial_title_2));
        description.setText(getResources().getString(R.string.txt_tutorial_description_2));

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
