/*
 * Shows one week's shopping list in a standard and a vegetarian tab. weekModel and setWeekModel
 * map the week number to one of five shared mConstants fields. onCreate builds the pager at once
 * when that field or a saved list exists. Otherwise it listens on the week's database node and, on
 * a usable snapshot, stores the model and then builds the pager. setupViewPager picks the fragment
 * pair for the week with the same number mapping.
 */
package com.torvavel.workout.workoutapplication.activities.kotline

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.view.MenuItem
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.torvavel.workout.workoutapplication.R
import com.torvavel.workout.workoutapplication.constants.mConstants
import com.torvavel.workout.workoutapplication.database.DatabaseSnapyDB
import com.torvavel.workout.workoutapplication.fragments.*
import com.torvavel.workout.workoutapplication.models.ShopingMainModel

/**
 * One week of the shopping list: a standard and a vegetarian tab. The week's fragments show
 * mConstants.shopingMainModelW<N> or, while it is null, the list saved for that week. When nothing
 * is saved either, the week is read from the database into that field before the pages are made.
 */
class ShopingDetailsListActKotline : AppCompatActivity() {

    private var weekNumber = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tabbed_pages)

        // Defaults to 1; both the lower-case "week$weekNumber" key for the saved list and the
        // capitalised "Week$weekNumber" database node come from it.
        weekNumber = intent.getIntExtra("weeknumber", 1)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = "Week $weekNumber"

        // The database is read only when both checks find nothing; a saved list alone is enough to
        // build the pages at once.
        if (weekModel() == null && DatabaseSnapyDB.getInstance().getShopingListData(this, "week$weekNumber") == null) {
            FirebaseDatabase.getInstance().reference.child("FitnessApplication").child("ShopingList")
                    .child("Week$weekNumber").addValueEventListener(object : ValueEventListener {
                        override fun onDataChange(dataSnapshot: DataSnapshot) {
                            // Later changes in the database leave the ticks the user made alone.
                            if (weekModel() == null && !isFinishing) {
                                // !isFinishing skips a snapshot that arrives after the screen is
                                // closing. getValue gives null for an empty node; then the field
                                // stays null, the pager is still built, and a later snapshot
                                // passes the check again.
                                setWeekModel(dataSnapshot.getValue(ShopingMainModel::class.java))
                                // Pages are built only after the field is set, since the week's
                                // fragments show it.
                                setupViewPager()
                            }
                        }

                        override fun onCancelled(error: DatabaseError) {
                        }
                    })
        } else {
            setupViewPager()
        }
    }

    /**
     * Any number outside 2 to 5 falls back to week 1's field, e.g. 0 or 6 show week 1's list.
     */
    private fun weekModel(): ShopingMainModel? = when (weekNumber) {
        2 -> mConstants.shopingMainModelW2
        3 -> mConstants.shopingMainModelW3
        4 -> mConstants.shopingMainModelW4
        5 -> mConstants.shopingMainModelW5
        else -> mConstants.shopingMainModelW1
    }

    private fun setWeekModel(model: ShopingMainModel?) {
        when (weekNumber) {
            2 -> mConstants.shopingMainModelW2 = model
            3 -> mConstants.shopingMainModelW3 = model
            4 -> mConstants.shopingMainModelW4 = model
            5 -> mConstants.shopingMainModelW5 = model
            else -> mConstants.shopingMainModelW1 = model
        }
    }

    private fun setupViewPager() {
        // Each call makes new fragment instances; the mapping matches weekModel, so a number
        // outside 2 to 5 shows week 1's pair.
        val pages: List<Fragment> = when (weekNumber) {
            2 -> listOf(FragmentStandardShopingListW2(), FragmentVegetarianShopingListW2())
            3 -> listOf(FragmentStandardShopingListW3(), FragmentVegetarianShopingListW3())
            4 -> listOf(FragmentStandardShopingListW4(), FragmentVegetarianShopingListW4())
            5 -> listOf(FragmentStandardShopingListW5(), FragmentVegetarianShopingListW5())
            else -> listOf(FragmentStandardShopingListW1(), FragmentVegetarianShopingListW1())
        }
        // Two titles for the two fragments of every pair; positions line up with the pages list.
        val titles = listOf("Standard", "Vegetarian")
        val viewPager = findViewById<ViewPager>(R.id.viewpager)
        viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment = pages[position]
            override fun getCount(): Int = pages.size
            override fun getPageTitle(position: Int): CharSequence = titles[position]
        }
        findViewById<TabLayout>(R.id.tabs).setupWithViewPager(viewPager)
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(menuItem)
    }
}
