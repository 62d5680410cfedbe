/*
 * Shows one diet day in two tabs, standard and vegetarian, and fills them from a realtime database
 * read. onCreate clears the shared mConstants.dietModelForDb, creates both fragments with the day
 * number, and registers a fragment lifecycle callback before the pager is set up. The value
 * listener builds a new DietModelForDb, publishes it to mConstants and sets isDataLoaded. It then
 * calls OnDataLoadComplete on each fragment whose view already exists, while the lifecycle
 * callback covers fragments whose view is created later. So a page is filled whether its view or
 * the data comes first.
 */
package com.torvavel.workout.workoutapplication.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

import com.torvavel.workout.workoutapplication.AdsManagerWO;
import com.torvavel.workout.workoutapplication.R;
import com.torvavel.workout.workoutapplication.constants.mConstants;
import com.torvavel.workout.workoutapplication.fragments.FragmentStandardDiet;
import com.torvavel.workout.workoutapplication.fragments.FragmentVegetarianDiet;
import com.torvavel.workout.workoutapplication.interfaces.onDataLoadedInterface;
import com.torvavel.workout.workoutapplication.models.DietModelForDb;
import com.torvavel.workout.workoutapplication.models.Diet_Model;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/**
 * One day of the diet plan, opened from the diet grid with the day in the extra "ExerciseDay".
 * It reads FitnessApplication/DietPlan/Day<N> into mConstants.dietModelForDb and then tells both
 * diet fragments, which fill their meal lists and show Done.
 */
public class DietActivity extends AppCompatActivity {

    private FragmentStandardDiet fragmentStandardDiet;
    private FragmentVegetarianDiet fragmentVegetarianDiet;
    /**
     * Set only after a snapshot has arrived; the lifecycle callback reads it to decide whether a
     * newly created page view can be filled at once.
     */
    private boolean isDataLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabbed_pages);

        // Defaults to day 1 when the extra is missing; the same number gives the title and the
        // Day<N> node, e.g. 7 reads Day7.
        final int dayNumber = getIntent().getIntExtra("ExerciseDay", 1);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Day " + dayNumber);

        // The fragments show the native banner only if it has loaded before they are made.
        AdsManagerWO.loadNativeBannerAdFacebook(this);
        // The model is shared, so the day shown before must not fill this day's lists.
        mConstants.dietModelForDb = null;

        // Both fragments are kept in fields so the listener can call them directly; the pager
        // adapter hands out these same instances rather than new ones.
        fragmentStandardDiet = new FragmentStandardDiet();
        fragmentVegetarianDiet = new FragmentVegetarianDiet();
        fragmentStandardDiet.setDayNumber(dayNumber);
        fragmentVegetarianDiet.setDayNumber(dayNumber);

        // A page whose view is made after the data arrived is filled as soon as its view exists.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                // Only pages implementing the interface are told, and only once data is present;
                // before that, creating a view does nothing here.
                if (isDataLoaded && f instanceof onDataLoadedInterface) {
                    ((onDataLoadedInterface) f).OnDataLoadComplete();
                }
            }
        }, false);

        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the standard diet; any other position is the vegetarian one.
                return position == 0 ? fragmentStandardDiet : fragmentVegetarianDiet;
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "Standard" : "Vegetarian";
            }
        });
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // addValueEventListener keeps listening, so every later change to the day's node rebuilds
        // the model and refills the pages that have views.
        FirebaseDatabase.getInstance().getReference().child("FitnessApplication")
                .child(FragmentStandardDiet.NODE_DIET).child("Day" + dayNumber)
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // A new model per snapshot means a diet no longer in the snapshot stays
                        // unset rather than being kept from an earlier read.
                        DietModelForDb dietModelForDb = new DietModelForDb();
                        dietModelForDb.setDayId("" + dayNumber);
                        for (DataSnapshot diet : dataSnapshot.getChildren()) {
                            // Keys are compared ignoring case; a child matching neither name is
                            // skipped.
                            if (diet.getKey().equalsIgnoreCase(FragmentStandardDiet.NODE_STANDARD_DIET)) {
                                dietModelForDb.setStandardDiet(diet.getValue(Diet_Model.class));
                            }
                            if (diet.getKey().equalsIgnoreCase(FragmentStandardDiet.NODE_VEG_DIET)) {
                                dietModelForDb.setVegetarianDiet(diet.getValue(Diet_Model.class));
                            }
                        }
                        // The model is published before isDataLoaded is set and before the
                        // fragments are told, since they are filled from mConstants.
                        mConstants.dietModelForDb = dietModelForDb;
                        isDataLoaded = true;
                        // getView() is null until a page's view is made; such pages are filled
                        // later by the lifecycle callback.
                        if (fragmentStandardDiet.getView() != null) {
                            fragmentStandardDiet.OnDataLoadComplete();
                        }
                        if (fragmentVegetarianDiet.getView() != null) {
                            fragmentVegetarianDiet.OnDataLoadComplete();
                        }
                    }

                    // A cancelled read leaves isDataLoaded false, so the pages stay unfilled.
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
