/*
 * Shows a weekly shopping-list menu. onCreate gives each of five week rows a click listener that
 * starts ShopingDetailsListActKotline with an Int extra "weeknumber" from 1 to 5. Before wiring
 * the rows, it keeps the screen on and installs the toolbar as the action bar with an up arrow and
 * the shopping-list title. It also opens the app-named private preferences and takes the Firebase
 * database root reference. Finally it sets three mConstants flags to true; both the back key and
 * the up arrow close the screen.
 */
package com.torvavel.workout.workoutapplication.activities.kotline

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.WindowManager
import android.widget.RelativeLayout

import com.torvavel.workout.workoutapplication.R
import com.torvavel.workout.workoutapplication.constants.mConstants
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase

class ShopingActivityWeekly : AppCompatActivity() {
    private var sharedPreferences: SharedPreferences? = null

    private var btnWeek1: RelativeLayout? = null
    private var btnWeek2: RelativeLayout? = null
    private var btnWeek3: RelativeLayout? = null
    private var btnWeek4: RelativeLayout? = null
    private var btnWeek5: RelativeLayout? = null
    private var mDatabaseReference: DatabaseReference? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // Keeps the display from dimming or locking while this window is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_shoping_weekly)

        mDatabaseReference = FirebaseDatabase.getInstance().reference
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        // supportActionBar is non-null here only because setSupportActionBar ran just above;
        // moving these calls before it would throw.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setTitle("" + resources.getString(R.string.txt_shoping_list))

        sharedPreferences = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE)

        btnWeek1 = findViewById(R.id.btnWeek1)
        btnWeek2 = findViewById(R.id.btnWeek2)
        btnWeek3 = findViewById(R.id.btnWeek3)
        btnWeek4 = findViewById(R.id.btnWeek4)
        btnWeek5 = findViewById(R.id.btnWeek5)


        // The five listeners differ only in the number put under the "weeknumber" key; for
        // example, tapping btnWeek3 starts the details screen with 3. Adding a week means a new
        // view id, field and listener.
        btnWeek1!!.setOnClickListener {
            val intent = Intent(this@ShopingActivityWeekly, ShopingDetailsListActKotline::class.java)
            intent.putExtra("weeknumber", 1)
            startActivity(intent)
        }

        btnWeek2!!.setOnClickListener {
            val intent = Intent(this@ShopingActivityWeekly, ShopingDetailsListActKotline::class.java)
            intent.putExtra("weeknumber", 2)
            startActivity(intent)
        }
        btnWeek3!!.setOnClickListener {
            val intent = Intent(this@ShopingActivityWeekly, ShopingDetailsListActKotline::class.java)
            intent.putExtra("weeknumber", 3)
            startActivity(intent)
        }

        btnWeek4!!.setOnClickListener {
            val intent = Intent(this@ShopingActivityWeekly, ShopingDetailsListActKotline::class.java)
            intent.putExtra("weeknumber", 4)
            startActivity(intent)
        }

        btnWeek5!!.setOnClickListener {
            val intent = Intent(this@ShopingActivityWeekly, ShopingDetailsListActKotline::class.java)
            intent.putExtra("weeknumber", 5)
            startActivity(intent)
        }

        // These shared flags are set to true on every creation of this activity and are not
        // cleared anywhere in this class.
        mConstants.isOffScreenLimitCalled2 = true
        mConstants.isOffScreenLimitCalled3 = true
        mConstants.isOffScreenLimitCalled4 = true
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }


    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {

        // The toolbar up arrow reports android.R.id.home and finishes this screen instead of
        // navigating to a parent; every item still falls through to the default handler.
        if (menuItem.itemId == android.R.id.home)
            finish()

        return super.onOptionsItemSelected(menuItem)
    }

}
