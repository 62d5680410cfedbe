package com.torvavel.workout.workoutapplication.activities;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torvavel.workout.workoutapplication.AppTestSupport;
import com.torvavel.workout.workoutapplication.R;
import com.torvavel.workout.workoutapplication.database.Database;
import com.torvavel.workout.workoutapplication.fragments.FragmentStandardDiet;
import com.torvavel.workout.workoutapplication.fragments.FragmentVegetarianDiet;
import com.torvavel.workout.workoutapplication.models.Diet_Days_Model;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Drives the diet screens through the shared test helpers. The first test picks a day from the
 * main screen's 30-day grid, opens DietActivity for it, and reads the first dish of each meal list
 * on the standard and vegetarian pages. The other tests open DietActivity directly with a day
 * extra. They check that Done records only that day, and that a day beyond the seeded range leaves
 * both pages loading. The two private helpers find a page's view by tab position and read a list's
 * first row.
 */
public class DietTest extends AppTestSupport {

    /**
     * Assumes row 0 has been laid out; findViewHolderForAdapterPosition returns null for a row not
     * yet bound, and the call chain would then throw.
     */
    private static String firstDish(View page, int listId) {
        RecyclerView list = page.findViewById(listId);
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvDietName)).getText().toString();
    }

    /**
     * Position 0 means the standard diet fragment and any other position the vegetarian one; each
     * is found by type through the inherited page helper, not through the pager's index.
     */
    private static View page(DietActivity diet, int position) {
        if (position == 0) {
            return page(diet, FragmentStandardDiet.class).getView();
        }
        return page(diet, FragmentVegetarianDiet.class).getView();
    }

    @Test
    public void theDietTabOpensADayWithBothDietsAndDoneChecksTheDay() {
        MainActivity main = startAppAfterIntro();
        ViewPager pages = main.findViewById(R.id.viewpager);
        // Index 1 is the Diet tab, the second of the four tabs.
        pages.setCurrentItem(1);
        idle(200);
        RecyclerView grid = main.fragmentDietPlans.getView().findViewById(R.id.recyclerview);
        assertEquals(30, grid.getAdapter().getItemCount());
        View day3 = grid.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Day 3", ((TextView) day3.findViewById(R.id.tvDays)).getText().toString());
        // An unfinished day hides its check box rather than showing it unchecked.
        assertEquals(View.GONE, day3.findViewById(R.id.dietDayCB).getVisibility());

        click(day3);
        // openNext fails unless DietActivity is what the grid's click started.
        DietActivity diet = openNext(main, DietActivity.class);
        assertEquals("Day 3", diet.getSupportActionBar().getTitle());
        View standard = page(diet, 0);
        assertEquals(View.VISIBLE, standard.findViewById(R.id.DoneLayout).getVisibility());
        assertEquals(View.GONE, standard.findViewById(R.id.loadingBreakfast).getVisibility());
        assertEquals("Greek yogurt with honey", firstDish(standard, R.id.breakfast_recyclerview));
        assertEquals("Boiled corn", firstDish(standard, R.id.supper_recyclerview));
        assertEquals("Grilled fish with rice", firstDish(standard, R.id.dinner_recyclerview));
        // No ad is served, so the ad card stays hidden.
        assertEquals(View.GONE, standard.findViewById(R.id.nativeAdCardView).getVisibility());

        ((TabLayout) diet.findViewById(R.id.tabs)).getTabAt(1).select();
        idle(200);
        View vegetarian = page(diet, 1);
        assertEquals("Banana smoothie", firstDish(vegetarian, R.id.breakfast_recyclerview));
        assertEquals("Tofu salad", firstDish(vegetarian, R.id.supper_recyclerview));
        assertEquals("Mushroom risotto", firstDish(vegetarian, R.id.dinner_recyclerview));

        // Done on the vegetarian page also counts for the day and closes the diet screen.
        click(vegetarian.findViewById(R.id.DoneLayout));
        assertTrue(diet.isFinishing());
        // Calling onResume by hand makes the fragment reload as it would on returning to it, so
        // the grid shows the stored check.
        main.fragmentDietPlans.onResume();
        idle(200);
        grid = main.fragmentDietPlans.getView().findViewById(R.id.recyclerview);
        CheckBox check = grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.dietDayCB);
        assertEquals(View.VISIBLE, check.getVisibility());
        assertTrue(check.isChecked());
    }

    @Test
    public void doneRecordsTheDayGivenInTheExtraAndNoOther() {
        MainActivity main = startAppAfterIntro();
        // The day arrives only through the ExerciseDay extra, not the grid; the loop then expects
        // the record with id "7" checked and every other record unchecked.
        DietActivity diet = open(DietActivity.class, new Intent(main, DietActivity.class).putExtra("ExerciseDay", 7));
        click(page(diet, 0).findViewById(R.id.DoneLayout));

        for (Diet_Days_Model day : Database.getInstance().getAllDietRecords(main)) {
            assertEquals(day.getPkId().equals("7"), day.isChecked());
        }
    }

    @Test
    public void aDayWithNoDietKeepsItsLoadersAndHidesDone() {
        MainActivity main = startAppAfterIntro();
        // Day 31 is one past the 30 seeded days, so both pages keep their loading state and hide
        // Done.
        DietActivity diet = open(DietActivity.class, new Intent(main, DietActivity.class).putExtra("ExerciseDay", 31));
        for (int position = 0; position < 2; position++) {
            View page = page(diet, position);
            assertEquals(View.GONE, page.findViewById(R.id.DoneLayout).getVisibility());
            assertEquals(View.VISIBLE, page.findViewById(R.id.loadingBreakfast).getVisibility());
            assertEquals(View.GONE, page.findViewById(R.id.breakfast_recyclerview).getVisibility());
        }
    }
}
