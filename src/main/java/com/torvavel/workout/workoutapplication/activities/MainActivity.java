/*
 * Builds the app's home screen: a four-tab pager of workout, diet, routines and reports fragments
 * under a toolbar and navigation drawer, with a banner ad, a text-to-speech helper and several
 * dialogs. onCreate sets up shared state in a fixed order: screen density and today's date go into
 * mConstants, a preference flag gates the one-time database seeding and alarm scheduling, and then
 * the pager and custom tab views are built. The weight/height dialog saves weights in kilograms
 * through inserWeightToDB and heights in preferences, then calls hidMenu so the toolbar item that
 * opens it disappears once both values exist. The workout fragment doubles as resumeListener and
 * is told about every onResume. Back presses, the drawer and the exit dialog all steer between
 * tabs, other activities and the feedback form.
 */
package com.torvavel.workout.workoutapplication.activities;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvavel.workout.workoutapplication.R;
import com.torvavel.workout.workoutapplication.activities.kotline.ShopingActivityWeekly;
import com.torvavel.workout.workoutapplication.broadcast.AlarmBroadcastReceiver;
import com.torvavel.workout.workoutapplication.constants.mConstants;
import com.torvavel.workout.workoutapplication.database.Database;
import com.torvavel.workout.workoutapplication.database.SharedPreferencesClass;
import com.torvavel.workout.workoutapplication.fragments.FragmentDietPlans;
import com.torvavel.workout.workoutapplication.fragments.FragmentReports;
import com.torvavel.workout.workoutapplication.fragments.FragmentRoutines;
import com.torvavel.workout.workoutapplication.fragments.FragmentWorkoutPlans;
import com.torvavel.workout.workoutapplication.interfaces.onResumeInterface;
import com.torvavel.workout.workoutapplication.models.Days_progress_model;
import com.torvavel.workout.workoutapplication.models.Weight_history_model;
import com.torvavel.workout.workoutapplication.utils.Speaker;
import com.torvavel.workout.workoutapplication.widget.NonSwipeableViewPager;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdListener;

import io.realm.Realm;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the drawer's item listener itself, so onNavigationItemSelected below receives every
 * drawer tap.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{
    /**
     * Holds the options menu once onCreateOptionsMenu has run; it is null before that, which is
     * why hidMenu checks it before hiding anything.
     */
    Menu menu;
    /**
     * Kept as fields because the clear-data drawer item calls into the workout fragment after the
     * pager has been built.
     */
    FragmentDietPlans fragmentDietPlans;
    FragmentWorkoutPlans fragmentWorkoutPlans;
    /**
     * A pager that cannot be swiped, so pages change only through the tabs, the drawer items and
     * onBackPressed.
     */
    private NonSwipeableViewPager viewPager;
    /**
     * Assigned in setupViewPager to the workout fragment; onResume calls it on every resume.
     */
    onResumeInterface resumeListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for as long as this activity's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Window features must be requested before setContentView, so this call has to stay above
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Sets mConstants.DEVICE_RESOLUTION before the pager and its fragments are created further
        // down.
        getScreenWithHeight();
        // Must follow setContentView, because fbBanner looks up the ad container in this layout.
        fbBanner();
        // The speaker is started here with this activity and is stopped in onPause and torn down
        // in onDestroy and in the exit dialog.
        Speaker.getInstance().initTTS(MainActivity.this);
        // Locale.ENGLISH keeps the three-letter month abbreviation the same whatever the device
        // language, so this string matches the pattern inserWeightToDB parses; the result has the
        // form day-month-year, such as two digits, a month like Mar, and four digits.
        mConstants.DATE_TODAY = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(new Date().getTime());

        // The flag is written before any seeding, so this block runs on one launch only: it seeds
        // the workout and diet records and schedules both notification alarms.
        if (!SharedPreferencesClass.getInstance().getBooleanPreferences(SharedPreferencesClass.getInstance().IS_SECOND_TIME_RUN_CONSTANT, MainActivity.this)){
            SharedPreferencesClass.getInstance().editBooleanPreferences(SharedPreferencesClass.getInstance().IS_SECOND_TIME_RUN_CONSTANT, true, MainActivity.this);
            Database.getInstance().insertDBRecordFirstTime(MainActivity.this);
            Database.getInstance().insertDietDayToDBFirstTime(MainActivity.this);
            setAlarmToTrigger(MainActivity.this);
            setAlarmToTriggerChangeableTime(MainActivity.this);

        }

        // Runs on every launch, after any first-run seeding above.
        Database.getInstance().getAllRecords(MainActivity.this);
        // The introduction screen is started on top while this activity keeps building its views,
        // so the pager is ready when the user comes back.
        if (!SharedPreferencesClass.getInstance().getBooleanPreferences(SharedPreferencesClass.INTRO_CONSTANT, MainActivity.this)) {
            startActivity(new Intent(MainActivity.this, IntroductionActivity.class));
        }


        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle draws the hamburger icon on the toolbar and opens or closes the drawer;
        // syncState aligns the icon with the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);





        // Built before the TabLayout is linked to it, because setupWithViewPager reads the
        // adapter's page count and titles.
        viewPager = (NonSwipeableViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.bringToFront();

        // Tab labels come from the adapter's getPageTitle, so they follow the titles passed to
        // addFragment.
        tabLayout.setupWithViewPager(viewPager);
        // Keeps one page on each side of the current one alive, so a neighbouring tab is not
        // rebuilt on every switch.
        viewPager.setOffscreenPageLimit(1);
        // Replaces each tab's default view with a custom layout, copying its title across; the
        // first tab hides its divider so the leftmost tab has none on its edge.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            RelativeLayout tabCustome = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tab_layout_custome_workout, tabLayout, false);
            TextView title_main = (TextView)tabCustome.findViewById(R.id.tab_title);
            View verticalDivider = tabCustome.findViewById(R.id.verticalDivider);
            title_main.setText(tab.getText());
            if (i == 0){
                verticalDivider.setVisibility(View.GONE);
            }
            tab.setCustomView(tabCustome);
        }

    }


    /**
     * Logs the number of Days_progress_model rows held by Realm.
     */
    public void getAllDBRecords(){
        // Realm.init must run before getDefaultInstance, or there is no default configuration to
        // open.
        Realm.init(this);

        Realm realm = Realm.getDefaultInstance();

        Log.e("MainActiity","db sizes are:"+ realm.where(Days_progress_model.class).findAll().size());
    }

    /**
     * The order of addFragment calls fixes the tab positions: 0 workout, 1 diet, 2 routines, 3
     * reports; onNavigationItemSelected and onBackPressed rely on these indexes.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        fragmentDietPlans = new FragmentDietPlans();
        fragmentWorkoutPlans = new FragmentWorkoutPlans();
        FragmentReports fragmentReports = new FragmentReports();
        FragmentRoutines fragmentRoutines = new FragmentRoutines();
        // The workout fragment is stored as onResumeInterface, so it has to implement that
        // interface for this assignment to compile.
        resumeListener = fragmentWorkoutPlans;
        adapter.addFragment(fragmentWorkoutPlans, getResources().getString(R.string.tab1_main_txt));
        adapter.addFragment(fragmentDietPlans, getResources().getString(R.string.tab2_main_txt));
        adapter.addFragment(fragmentRoutines, getResources().getString(R.string.tab3_main_txt));
        adapter.addFragment(fragmentReports, getResources().getString(R.string.tab4_main_txt));



        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps fragments and their titles in two parallel lists indexed by page position; addFragment
     * appends to both so they stay the same length.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }


    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (viewPager.getCurrentItem() != 0){
            viewPager.setCurrentItem(0);
        } else {
            backDialog();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Speaker.getInstance().stopSpeaker();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Speaker.getInstance().destroy();
        adView.destroy();
    }

    /**
     * Opens a dialog showing today's weight in the saved unit and the saved height in feet and
     * inches; Done stores the values, Cancel discards them. WEIGHT_UNIT_CONSTANT false means
     * kilograms and true means pounds, while the database weight is read and written in kilograms.
     */
    public void showWeighHeightDialog(){

        final Dialog dialog = new Dialog(MainActivity.this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.weight_height_dialog_mainact);
        RelativeLayout btnDone = (RelativeLayout) dialog.findViewById(R.id.btnDone);
        RelativeLayout btnCancel = (RelativeLayout) dialog.findViewById(R.id.btnCancel);
        final EditText weight_input = (EditText) dialog.findViewById(R.id.weightInput);
        final EditText heightInputFeets = (EditText) dialog.findViewById(R.id.heightInputFeets);
        final EditText heightInputInches = (EditText) dialog.findViewById(R.id.heightInputInches);
        final Button btn_kg = (Button) dialog.findViewById(R.id.btnKg);
        final Button btn_lb = (Button) dialog.findViewById(R.id.btnLb);
        // Kg starts selected; the preference check below then sets the actual unit buttons.
        btn_kg.setSelected(true);
        float current_weight = 0;
        if (!SharedPreferencesClass.getInstance().getBooleanPreferences(SharedPreferencesClass.getInstance().WEIGHT_UNIT_CONSTANT, MainActivity.this)){
            btn_kg.setSelected(true);
            btn_lb.setSelected(false);
            // In kilogram mode today's stored weight is shown as is; in pound mode it is converted
            // with kgToPoundConversion before display.
            current_weight = Database.getInstance().getWeightByDate(MainActivity.this,mConstants.DATE_TODAY);
        } else {
            btn_lb.setSelected(true);
            btn_kg.setSelected(false);
            current_weight = mConstants.kgToPoundConversion(Database.getInstance().getWeightByDate(MainActivity.this,mConstants.DATE_TODAY));
        }
        // Moves the cursor to the end of the prefilled text; for a weight of 70.0 the text "70.0"
        // has length 4, so the cursor sits after the last zero.
        weight_input.setText(""+current_weight);
        weight_input.setSelection(String.valueOf(current_weight).length());

        // Saved height parts prefill the two height fields.
        int feetsSaved = SharedPreferencesClass.getInstance().getIntPreferences(SharedPreferencesClass.getInstance().HEIGHT_FEET_CONSTANT,MainActivity.this);
        int inchSaved = SharedPreferencesClass.getInstance().getIntPreferences(SharedPreferencesClass.getInstance().HEIGHT_INCH_CONSTANT,MainActivity.this);



        // Showing the keyboard is posted to the field's queue, so it runs after the focus change
        // finishes rather than inside it.
        weight_input.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && weight_input.isEnabled() && weight_input.isFocusable()) {
                    weight_input.post(new Runnable() {
                        @Override
                        public void run() {
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            imm.showSoftInput(weight_input, InputMethodManager.SHOW_IMPLICIT);
                        }
                    });
                }
            }
        });

        heightInputFeets.setText("" + feetsSaved);
        heightInputInches.setText("" + inchSaved);
        heightInputFeets.setSelection(String.valueOf(feetsSaved).length());
        heightInputInches.setSelection(String.valueOf(inchSaved).length());



        // Reacts on ACTION_DOWN and consumes both press and release by returning true, so the unit
        // switches and the weight converts as the finger touches down; other actions return false.
        btn_kg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (btn_kg.isSelected()) {
                            // already selected, nothing to do
                        } else {
                            // switch to kg and convert the entered weight
                            btn_kg.setSelected(true);
                            btn_lb.setSelected(false);
                            // Switching to kilograms converts the number in the field from pounds,
                            // so the displayed value keeps the same weight in the new unit.
                            if (weight_input.getText() != null && !weight_input.getText().toString().equals(0) && weight_input.getText().toString().trim().length() > 0) {
                                try {
                                    weight_input.setText(String.valueOf(mConstants.poundTokgConversion(Float.parseFloat(weight_input.getText().toString()))));
                                } catch (NumberFormatException e) {
                                    // no number to convert: the text stays as typed
                                }
                            }

                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        // button is UNPRESSED now
                        return true;
                }
                return false;
            }
        });
        // Mirrors the kg listener: on press it selects pounds and converts the field's number from
        // kilograms.
        btn_lb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        if (btn_lb.isSelected()) {
                            // already selected, nothing to do
                        } else {
                            // switch to lb and convert the entered weight
                            btn_lb.setSelected(true);
                            btn_kg.setSelected(false);
                            if (weight_input.getText() != null && !weight_input.getText().toString().equals(0) && weight_input.getText().toString().trim().length() > 0) {
                                try {
                                    weight_input.setText(""+mConstants.kgToPoundConversion(Float.parseFloat(weight_input.getText().toString())));
                                } catch (NumberFormatException e) {
                                    // no number to convert: the text stays as typed
                                }
                            }
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        // button is UNPRESSED now
                        return true;
                }
                return false;
            }
        });



        // Cancel closes the dialog without writing any weight, height or unit choice.
        btnCancel.setOnClickListener(new OnClickListener() {

            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        // Done saves the weight and the unit in use, then the height, each only when its field
        // holds a value, and then updates the menu.
        btnDone.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                float selectedWeight = 0;

                // Empty text, "0" and "0.0" are treated as no weight, so nothing is stored for
                // them.
                if (weight_input.getText() != null && !weight_input.getText().toString().equals(0)
                        && !weight_input.getText().toString().equals("0") && !weight_input.getText().toString().equals("0.0") && weight_input.getText().toString().trim().length() > 0) {
                    try {
                        // The unit preference follows the selected button, so the dialog opens in
                        // the same unit next time.
                        if (btn_kg.isSelected()){
                            SharedPreferencesClass.getInstance().editBooleanPreferences(SharedPreferencesClass.getInstance().WEIGHT_UNIT_CONSTANT, false, MainActivity.this);
                            selectedWeight = Float.parseFloat(weight_input.getText().toString());
                        } else {
                            SharedPreferencesClass.getInstance().editBooleanPreferences(SharedPreferencesClass.getInstance().WEIGHT_UNIT_CONSTANT, true, MainActivity.this);
                            // Pound input is converted to kilograms before it is stored, keeping
                            // every database weight in one unit.
                            selectedWeight = mConstants.poundTokgConversion(Float.parseFloat(weight_input.getText().toString()));
                        }

                        inserWeightToDB(selectedWeight,mConstants.DATE_TODAY);
                    } catch (NumberFormatException e) {
                        // Text such as a lone "." is no weight: nothing is stored, as for an empty field.
                    }

                }

                // Height is saved only when the feet field is non-empty and not "0"; an empty inch
                // field counts as 0, so feet "5" with empty inches stores 5 and 0.
                if (heightInputFeets.getText() != null && !heightInputFeets.getText().toString().equals(0) && !heightInputFeets.getText().toString().equals("0") && heightInputFeets.getText().toString().trim().length() > 0) {


                    int feet = Integer.parseInt(heightInputFeets.getText().toString());
                    int inch = 0;
                    if (heightInputInches.getText() != null && !heightInputInches.getText().toString().equals(0) && heightInputInches.getText().toString().trim().length() > 0) {
                        inch = Integer.parseInt(heightInputInches.getText().toString());
                    }

                    SharedPreferencesClass.getInstance().editIntPreferences(SharedPreferencesClass.getInstance().HEIGHT_FEET_CONSTANT,feet,MainActivity.this);
                    SharedPreferencesClass.getInstance().editIntPreferences(SharedPreferencesClass.getInstance().HEIGHT_INCH_CONSTANT,inch,MainActivity.this);

                }

                // Called after both are saved, so the menu item hides once a weight record and a
                // height exist.
                hidMenu();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * The first weight ever saved, tracked by the EXERCIES_WEIGHT_CONSTANT flag, goes through
     * insertWeightFirstTime and adds a zero entry dated the previous day; every later weight goes
     * through insertWeight alone.
     */
    private void inserWeightToDB(float weight,String date){

        if (!SharedPreferencesClass.getInstance().getBooleanPreferences(SharedPreferencesClass.getInstance().EXERCIES_WEIGHT_CONSTANT, MainActivity.this)){
            SharedPreferencesClass.getInstance().editBooleanPreferences(SharedPreferencesClass.getInstance().EXERCIES_WEIGHT_CONSTANT, true, MainActivity.this);
            Weight_history_model weight_history_model = new Weight_history_model();
            weight_history_model.setTotalProgress(weight);
            weight_history_model.setDate(date);
            Database.getInstance().insertWeightFirstTime(MainActivity.this, weight_history_model);
            DateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
            try {
                // on the first entry, also store a zero weight dated the previous day
                Date date_today = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).parse(date);
                // The parsed date is midnight of that day, so stepping back 2 milliseconds lands
                // just before midnight of the previous day, and formatting it yields the previous
                // day's string in the same pattern.
                date_today=new Date(date_today.getTime()- 2);
                String lastDay = simpleDateFormat.format(date_today);
                Weight_history_model weight_history_model1 = new Weight_history_model();
                weight_history_model1.setTotalProgress(0);
                weight_history_model1.setDate(lastDay);
                Database.getInstance().insertWeight(MainActivity.this, weight_history_model1);
            } catch (ParseException e) {
                e.printStackTrace();
            }


        } else {
            Weight_history_model weight_history_model = new Weight_history_model();
            weight_history_model.setTotalProgress(weight);
            weight_history_model.setDate(date);
            Database.getInstance().insertWeight(MainActivity.this, weight_history_model);
        }
    }



    /**
     * Shows the privacy policy page in a WebView inside a dialog, with a progress bar until the
     * page finishes loading.
     */
    public void showPrivacyDialog() {
        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.privacy_dialog);
        TextView OkBtn = dialog.findViewById(R.id.OkBtn);
        final ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
        final WebView privacy_policyWebView = (WebView) dialog.findViewById(R.id.privacy_policyWebView);


        WebSettings settings = privacy_policyWebView.getSettings();
        // JavaScript is turned on so that scripts on the loaded page can run.
        settings.setJavaScriptEnabled(true);
        privacy_policyWebView.loadUrl(mConstants.privacyLink);
        privacy_policyWebView.setWebViewClient(new WebViewClient() {
            // When the page has loaded, the WebView is shown and the progress bar hidden.
            public void onPageFinished(WebView view, String url) {
                privacy_policyWebView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        });

        OkBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();


    }

    /**
     * Hides the menu item that opens the weight/height dialog once at least one weight record
     * exists and a non-zero feet height is saved; while the menu has not been created yet nothing
     * happens.
     */
    public void hidMenu(){
        ArrayList<Weight_history_model> weight_history_models = Database.getInstance().getAllWeightData(MainActivity.this);
        int heightFeet = SharedPreferencesClass.getInstance().getIntPreferences(SharedPreferencesClass.getInstance().HEIGHT_FEET_CONSTANT, MainActivity.this);
        int heightINches = SharedPreferencesClass.getInstance().getIntPreferences(SharedPreferencesClass.getInstance().HEIGHT_INCH_CONSTANT, MainActivity.this);


        if (weight_history_models.size() > 0 && heightFeet !=0){
            if (menu != null) {
                menu.findItem(R.id.menu_item1).setVisible(false);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.main_menu, menu);
        this.menu = menu;
        hidMenu();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle item selection
        switch (item.getItemId()) {
            // The only item handled here opens the weight/height dialog; any other goes to the
            // superclass.
            case R.id.menu_item1:
                showWeighHeightDialog();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.navigation_item_1) {
            viewPager.setCurrentItem(0);
        } else if (id == R.id.navigation_item_2) {
            viewPager.setCurrentItem(1);
        } else if (id == R.id.navigation_item_3) {
            Intent intent = new Intent(MainActivity.this, ShopingActivityWeekly.class);
            startActivity(intent);
        } else if (id == R.id.navigation_item_4) {
            viewPager.setCurrentItem(3);
        } else if (id == R.id.navigation_item_5) {
            // The market scheme opens the store app on this app's page; with no app to handle it
            // startActivity throws and a toast is shown instead.
            String url = "market://details?id=" + getPackageName();
            Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                startActivity(rateIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "App not found", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.navigation_item_6) {
            showPrivacyDialog();
        } else if (id == R.id.navigation_item_notification) {
            Intent settingIntent = new Intent(MainActivity.this, SettingActivity.class);
            startActivity(settingIntent);
        } else if (id == R.id.navigation_item_share) {
            shareMessage();
        } else if (id == R.id.navigation_item_clear_data){
            // Moves to the workout tab first so its reset confirmation appears over its own page.
            if (fragmentWorkoutPlans != null){
                viewPager.setCurrentItem(0);
                fragmentWorkoutPlans.warningDialogDataReset();
            }
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Shares a text message with this app's store link through the system chooser; any exception
     * while building or starting it shows a toast.
     */
    public void shareMessage(){
        try{
            String msg;
            String link = "https://play.google.com/store/apps/details?id=" + getPackageName();
            msg = "I am using " + getResources().getString(R.string.app_name) + " Applicatoin,\n" +
                    "You can download the app:\n" + link;
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, "" + msg);
            startActivity(Intent.createChooser(intent, "Share with"));
        }
        catch(Exception e)
        {
            Toast.makeText(this, "App not found", Toast.LENGTH_SHORT).show();
        }
    }




    // Logs the screen size and density and stores the density bucket name in mConstants.DEVICE_RESOLUTION
    public void getScreenWithHeight(){
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // getSize fills the display's width and height in pixels, which are logged at the end.
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        DisplayMetrics metrics = new DisplayMetrics();
        int densityDpi = (int) (metrics.density * 160f);
        Log.e("MainActivityOld", "screen DPI::"+densityDpi);
        // Fills metrics from the default display; the switch then maps the density bucket to its
        // name, and low density or any density not listed leaves DEVICE_RESOLUTION unchanged.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        switch(metrics.densityDpi){
            case DisplayMetrics.DENSITY_LOW:
                Log.e("MainActivityOld", "screen DENSITY_LOW::"+metrics.densityDpi);
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                Log.e("MainActivityOld", "screen DENSITY_MEDIUM::"+metrics.densityDpi);
                mConstants.DEVICE_RESOLUTION = "mdpi";
                break;
            case DisplayMetrics.DENSITY_HIGH:
                Log.e("MainActivityOld", "screen DENSITY_HIGH::"+metrics.densityDpi);
                mConstants.DEVICE_RESOLUTION = "hdpi";
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                Log.e("MainActivityOld", "screen DENSITY_XHIGH::"+metrics.densityDpi);
                mConstants.DEVICE_RESOLUTION = "xhdpi";
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                Log.e("MainActivityOld", "screen DENSITY_XXHIGH::"+metrics.densityDpi);
                mConstants.DEVICE_RESOLUTION = "xxhdpi";
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                Log.e("MainActivityOld", "screen DENSITY_XXXHIGH::"+metrics.densityDpi);
                mConstants.DEVICE_RESOLUTION = "xxxhdpi";
                break;
        }

        Log.e("MainActivityOld","screen dimesions::"+width+" & "+height);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // resumeListener is assigned in setupViewPager during onCreate, so it is non-null
        // here only as long as that assignment stays ahead of the first onResume.
        resumeListener.OnResumedMainScreen();
    }

    // Schedules the daily notification at the fixed time
    public void setAlarmToTrigger(Context context) {
        // Builds today's calendar at the fixed notification hour and minute; for a time of 08:00
        // when it is now 09:30, the check below moves it to 08:00 tomorrow.
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, mConstants.notificationHourUC);
        calendar.set(Calendar.MINUTE, mConstants.notificationMinutesUC);
        calendar.set(Calendar.SECOND, 0);
        // A time that has already passed today is next due tomorrow.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // in M+
            Intent myIntent = new Intent(context, AlarmBroadcastReceiver.class);
            myIntent.putExtra("alarmID",mConstants.UnChangedNotificationId);
            // The request code is UnChangedNotificationId, unlike the changeable alarm's, so the
            // two PendingIntents stay separate; FLAG_UPDATE_CURRENT makes a later call with the
            // same id update this one's extras instead of adding a second.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, mConstants.UnChangedNotificationId, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // From M on, setExactAndAllowWhileIdle still fires during Doze. Earlier versions use
            // plain set.
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        } else {
            Intent myIntent = new Intent(context, AlarmBroadcastReceiver.class);
            myIntent.putExtra("alarmID",mConstants.UnChangedNotificationId);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, mConstants.UnChangedNotificationId, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }
    }

    // Schedules the daily notification at the user-changeable time
    public static void setAlarmToTriggerChangeableTime(Context context) {
        // Static and needing only a Context, it repeats the steps of setAlarmToTrigger with
        // notificationHour, notificationMinutes and changableNotificationId, so calling it again
        // with the same id updates the existing alarm.
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, mConstants.notificationHour);
        calendar.set(Calendar.MINUTE, mConstants.notificationMinutes);
        calendar.set(Calendar.SECOND, 0);
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // in M+
            Intent myIntent = new Intent(context, AlarmBroadcastReceiver.class);
            myIntent.putExtra("alarmID",mConstants.changableNotificationId);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, mConstants.changableNotificationId, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        } else {
            Intent myIntent = new Intent(context, AlarmBroadcastReceiver.class);
            myIntent.putExtra("alarmID",mConstants.changableNotificationId);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, mConstants.changableNotificationId, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }
    }


    /**
     * Exit confirmation with three choices: rate opens the store page, cancel leads to the
     * feedback form, and exit ends the process.
     */
    public void backDialog(){

        final Dialog dialog = new Dialog(MainActivity.this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back or a touch outside closes the dialog without rating, feedback or exit.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_exit);
        RelativeLayout btnExit = (RelativeLayout)dialog.findViewById(R.id.exitLayout);
        RelativeLayout btnRate = (RelativeLayout)dialog.findViewById(R.id.rateusLayout);
        RelativeLayout btnCancel = (RelativeLayout)dialog.findViewById(R.id.cancelLayout);


        btnRate.setOnClickListener(new OnClickListener() {

            public void onClick(View arg0) {
                dialog.dismiss();
                String url = "market://details?id=" + getPackageName();
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MainActivity.this, "App not found", Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                commentsPopUp();
            }
        });

        btnExit.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                // System.exit ends the process, so later lifecycle callbacks such as onDestroy
                // cannot be relied on; the speaker is therefore destroyed here first.
                Speaker.getInstance().destroy();

                dialog.dismiss();
                System.exit(0);
            }
        });

        dialog.show();
    }

    /**
     * Collects a name, an email and a comment and hands them to an email app; submitting needs a
     * non-empty comment plus at least one of name or email.
     */
    public void commentsPopUp() {
        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.feedback_comment_dialog);
        final EditText nameFB = (EditText) dialog.findViewById(R.id.nameFB);
        final EditText emailFB = (EditText) dialog.findViewById(R.id.emailFB);
        final EditText commentFB = (EditText) dialog.findViewById(R.id.commentFB);
        RelativeLayout btnSubmit = (RelativeLayout) dialog.findViewById(R.id.btn_submit);


        btnSubmit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (commentFB != null) {
                    // Example: empty name, filled email and filled comment pass; a filled comment
                    // with both name and email empty shows the alert instead.
                    if (commentFB.getText().toString().isEmpty() || (commentFB.getText()) == null || (nameFB.getText().toString().isEmpty() && emailFB.getText().toString().isEmpty())) {
                        AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
                        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        alertDialog.setTitle("Oops...");
                        alertDialog.setMessage("Please Provide Name or Email!");
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL,
                                "OK",
                                new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();

                                    }
                                });
                        alertDialog.show();
                    } else {

                        // The form closes only on valid input; on invalid input the alert appears
                        // over it and the typed text stays in place.
                        dialog.dismiss();
                        // ACTION_SENDTO with a mailto: URI limits the chooser to email apps. The
                        // name goes into the subject, the email below the comment.
                        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:feedback@app.example"));
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, nameFB.getText().toString() + " - Fitsha feedback");
                        sendIntent.putExtra(Intent.EXTRA_TEXT, commentFB.getText().toString() + "\n" + emailFB.getText().toString());
                        try {
                            startActivity(sendIntent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(MainActivity.this, "App not found", Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            }
        });

        dialog.show();
    }

    /**
     * Created in fbBanner during onCreate and destroyed in onDestroy.
     */
    private AdView adView;

    /**
     * Creates a standard-height banner with the id from mConstants, adds it to the ad container
     * and switches the container's visibility with the result: hidden on error, shown once an ad
     * loads.
     */
    public void fbBanner(){
        adView = new AdView(this, mConstants.getBannerIdFacebook(), AdSize.BANNER_HEIGHT_50);

        RelativeLayout adViewLayout = (RelativeLayout) findViewById(R.id.adBannerLayout);
        adViewLayout.addView(adView);

        adView.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                    adViewLayout.setVisibility(View.GONE);
            }
            @Override
            public void onAdLoaded(Ad ad) {
                adViewLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });
        // Loading starts only after the listener is attached, so the load or error callback
        // reaches it.
        adView.loadAd();
    }
    public void admobBanner() {
    }
}
