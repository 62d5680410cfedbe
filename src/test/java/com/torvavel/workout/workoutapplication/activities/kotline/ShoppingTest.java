/*
 * Drives the shopping-list screens through the navigation drawer under Robolectric and checks what
 * each week's list shows and what it keeps. openWeek goes from the drawer item to the week picker
 * and then presses a week button to reach the detail screen. firstItem and name read the first row
 * of one fragment's list. restart nulls the static per-week lists in mConstants, so reopening a
 * week must rebuild its list; that is how the tests tell saved ticks from ticks held only in
 * memory.
 */
package com.torvavel.workout.workoutapplication.activities.kotline;

import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torvavel.workout.workoutapplication.AppTestSupport;
import com.torvavel.workout.workoutapplication.R;
import com.torvavel.workout.workoutapplication.activities.MainActivity;
import com.torvavel.workout.workoutapplication.constants.mConstants;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ShoppingTest extends AppTestSupport {

    private ShopingDetailsListActKotline openWeek(MainActivity main, int week) {
        NavigationView navigationView = main.findViewById(R.id.nav_view);
        // The drawer action is performed on the menu directly, and idle(300) runs before openNext
        // looks for the weekly screen it starts.
        navigationView.getMenu().performIdentifierAction(R.id.navigation_item_3, 0);
        idle(300);
        ShopingActivityWeekly weeks = openNext(main, ShopingActivityWeekly.class);
        click(weeks.findViewById(getId(week)));
        return openNext(weeks, ShopingDetailsListActKotline.class);
    }

    /**
     * Weeks are 1-based. For example, week 2 gives index 1, which is btnWeek2. Week 0 or 6 throws
     * ArrayIndexOutOfBoundsException.
     */
    private static int getId(int week) {
        return new int[]{R.id.btnWeek1, R.id.btnWeek2, R.id.btnWeek3, R.id.btnWeek4, R.id.btnWeek5}[week - 1];
    }

    private static View firstItem(ShopingDetailsListActKotline week, int page, int listId) {
        // page is the fragment's index in the fragment manager. The tests use 0 for the list with
        // the meat section and 1 for the vegetarian list.
        View fragment = week.getSupportFragmentManager().getFragments().get(page).getView();
        RecyclerView list = fragment.findViewById(listId);
        // The first row must already be laid out and bound. Otherwise
        // findViewHolderForAdapterPosition returns null and reading itemView throws.
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    private static String name(View item) {
        return ((TextView) item.findViewById(R.id.tvDietName)).getText().toString();
    }

    /** What a new process sees: the lists kept in memory are gone. */
    private static void restart() {
        // The chained assignment nulls weeks 1 to 3 in one statement.
        mConstants.shopingMainModelW1 = mConstants.shopingMainModelW2 = mConstants.shopingMainModelW3 = null;
        mConstants.shopingMainModelW4 = mConstants.shopingMainModelW5 = null;
    }

    @Test
    public void ticksSavedForAWeekSurviveARestartUntilProgressIsReset() {
        MainActivity main = startAppAfterIntro();
        ShopingDetailsListActKotline week = openWeek(main, 2);
        assertEquals("Week 2", week.getSupportActionBar().getTitle());
        View chicken = firstItem(week, 0, R.id.recyclerview1);
        assertEquals("Chicken breast (week 2)", name(chicken));
        assertEquals("500 g", ((TextView) chicken.findViewById(R.id.tvDietTitle)).getText().toString());
        // Ticking alone is not enough to survive a restart; the tick must be followed by the save
        // button below.
        click(chicken.findViewById(R.id.shopingCB));
        click(week.findViewById(R.id.SaveLayout));
        assertEquals(main.getString(R.string.shoppinglist_saved_btn_toast_msg), ShadowToast.getTextOfLatestToast());

        restart();
        week = openWeek(main, 2);
        // After the restart the tick can only come from the saved state.
        assertTrue(((CheckBox) firstItem(week, 0, R.id.recyclerview1).findViewById(R.id.shopingCB)).isChecked());
        // The vegetarian list has no meat section.
        View vegetarian = week.getSupportFragmentManager().getFragments().get(1).getView();
        assertEquals(View.GONE, vegetarian.findViewById(R.id.cardView1).getVisibility());
        assertEquals("Brown rice (week 2)", name(firstItem(week, 1, R.id.recyclerview2)));

        NavigationView navigationView = main.findViewById(R.id.nav_view);
        // The clear-data item opens a confirmation dialog, and its yes button is pressed next.
        navigationView.getMenu().performIdentifierAction(R.id.navigation_item_clear_data, 0);
        idle(300);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.yesLayout));
        restart();
        week = openWeek(main, 2);
        // After confirming and restarting, the week-2 tick is gone.
        assertFalse(((CheckBox) firstItem(week, 0, R.id.recyclerview1).findViewById(R.id.shopingCB)).isChecked());
    }

    @Test
    public void eachWeekLoadsItsOwnListFromTheDatabaseWhenNothingIsSaved() {
        MainActivity main = startAppAfterIntro();
        ShopingDetailsListActKotline week1 = openWeek(main, 1);
        assertEquals("Chicken breast", name(firstItem(week1, 0, R.id.recyclerview1)));
        // This tick is never saved; it must not appear in week 5.
        click(firstItem(week1, 0, R.id.recyclerview1).findViewById(R.id.shopingCB));

        ShopingDetailsListActKotline week5 = openWeek(main, 5);
        View chicken = firstItem(week5, 0, R.id.recyclerview1);
        assertEquals("Chicken breast (week 5)", name(chicken));
        assertFalse(((CheckBox) chicken.findViewById(R.id.shopingCB)).isChecked());
        // Opening weeks 1 and 5 must not fill week 3's cached list.
        assertNull(mConstants.shopingMainModelW3);
    }
}
