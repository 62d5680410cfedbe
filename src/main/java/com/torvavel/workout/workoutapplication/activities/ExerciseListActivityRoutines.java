/*
 * Shows the exercises of one routine, chosen by the "RoutineNumber" intent extra, read live from
 * the Firebase Realtime Database, with a banner ad at the bottom. onCreate wires the views, turns
 * the routine number into a title and calls fetchRoutinesExerciseDatail. That method's listener
 * refills allExercisesList, totals the duration and publishes the list, time and count through
 * static fields in mConstants before it sets the RecyclerView adapter. exerciseInfoDialog takes a
 * position into that same list. onDestroy detaches the listener and destroys the ad view that
 * fbBanner created, so both must have been set up in onCreate first.
 */
package com.torvavel.workout.workoutapplication.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.torvavel.workout.workoutapplication.R;
import com.torvavel.workout.workoutapplication.activities.kotline.ExerciseInfoActivityRoutineKotline;
import com.torvavel.workout.workoutapplication.adapters.ExerciseListAdapterRoutine;
import com.torvavel.workout.workoutapplication.constants.mConstants;
import com.torvavel.workout.workoutapplication.models.ExercieDbModel;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdListener;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ExerciseListActivityRoutines extends AppCompatActivity {

    private ImageView backButton;

    private static String NODE_SHOPING_LIST1 = "Seafood_Meat";
    private static String NODE_SHOPING_LIST2 = "Cereals_Rice_Grains";
    private static String NODE_SHOPING_LIST3 = "Vegetables";
    private static String NODE_SHOPING_LIST4 = "Fruits";
    private static String NODE_SHOPING_LIST5 = "Dairy_Bakery";

    /**
     * Public and mutable; NODE_EXERCISE is the last path segment read under each routine title.
     */
    public static String NODE_EXERCISE="Exercises";
    public static String NODE_DIET="DietPlan";
    public static String NODE_STANDARD_DIET="StandardDiet";
    public static String NODE_VEG_DIET="VegetarianDiet";
    private FirebaseDatabase firebaseDatabaseInstance;
    private DatabaseReference mDatabaseReference;
    /**
     * The reference and listener are kept as a pair so onDestroy can detach exactly the listener
     * that was attached.
     */
    private DatabaseReference routineReference;
    private ValueEventListener routineListener;
    private AdView adView;
    ChildEventListener childEventListener;
    private  RecyclerView exercisesListRV;
    private  RelativeLayout startLayout,startLayoutRestDay,restDaylayout;
    /**
     * One list object for the whole activity: each snapshot clears and refills it rather than
     * replacing it, and mConstants and the adapter hold the same object.
     */
    List<ExercieDbModel> allExercisesList = new ArrayList<>();
    private TextView tvExerciseDay;
    private MKLoader loadingBar ;

    String imgBaseURL ="https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/";

    private SharedPreferences sharedPreferences;
    private String TAG = "ExerciseListActivity";
    String exerciseDayNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while this screen is in front.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_list_exercise);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sharedPreferences = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
        // Creates adView, which onDestroy later destroys without a null check.
        fbBanner();
        // Makes the routine-specific exercise index the shared current index before any exercise
        // screen is opened from here.
        mConstants.currentExerciseIndex = mConstants.currentExerciseIndexRoutines;
        // A missing extra gives 1, so Morning Exercise; any number other than 2 or 3 also keeps
        // that title. The title is also the database child read at the end of onCreate, so these
        // strings must match the node names.
        int routineNumber =  getIntent().getIntExtra("RoutineNumber",1);
        String title="Morning Exercise";
        if(routineNumber==1){title="Morning Exercise";}
        if(routineNumber==2){title="Six Packs Exercise";}
        if(routineNumber==3){title="Night Stretch";}

        getSupportActionBar().setTitle(""+title);


        backButton = (ImageView) findViewById(R.id.backButton);
        exercisesListRV=(RecyclerView)findViewById(R.id.exercisesListRV);
        startLayout=(RelativeLayout)findViewById(R.id.startLayout);
        startLayoutRestDay=(RelativeLayout)findViewById(R.id.startLayoutRestDay);
        restDaylayout=(RelativeLayout)findViewById(R.id.restDaylayout);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvExerciseDay=(TextView)findViewById(R.id.tvExerciseDay);
        loadingBar = (MKLoader) findViewById(R.id.loadingBar);
        // Marks the info screen to show its ad, then opens the routine exercise screen.
        startLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                mConstants.shouldShowInfoScreenAd = true;
                startActivity(new Intent(ExerciseListActivityRoutines.this, ExerciseInfoActivityRoutineKotline.class));


            }
        });

        // On an empty routine the start button just closes this screen.
        startLayoutRestDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();



            }
        });

        tvExerciseDay.setText(exerciseDayNumber);
        // Only a starting value: fetchRoutinesExerciseDatail replaces this root with "Routines"
        // before it reads.
        mDatabaseReference = FirebaseDatabase.getInstance().getReference().child("FitnessApplication");
        LinearLayoutManager linearLayoutManager =new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        exercisesListRV.setLayoutManager(linearLayoutManager);

        // Reads Routines/<title>/Exercises, for example Routines/Night Stretch/Exercises.
        fetchRoutinesExerciseDatail(title,NODE_EXERCISE);


    }


    /**
     * Pads to at least two digits for the time string: 5 gives "05", 12 gives "12", 125 stays
     * "125".
     */
    private String formatNumber(long digits) {

        if (digits < 10) {
            return "0" + digits;
        } else {
            return "" + digits;
        }
    }

    /**
     * toMinutes truncates, so 150000 ms gives 2 and anything under 60000 ms gives 0.
     */
    public long convertTimeToMinutes(int milliSeconds){
        if (milliSeconds!=0){
            return TimeUnit.MILLISECONDS.toMinutes(milliSeconds);
        }else {
            return 0;
        }
    }

    /**
     * Reads <child>/<nodeName> under whatever root mDatabaseReference holds at call time, and
     * fills the totals without setting an adapter.
     */
    private void fetchExerciseDatailFinalStructure( String child, String nodeName){
        mDatabaseReference.child(child).child(nodeName).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                Log.e(TAG, "onChildAdded:" + dataSnapshot.getKey()+" && " +dataSnapshot.getChildren());
                allExercisesList.clear();
                int totalTime=0;


                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    Log.e(TAG, "onChildAdded:" + dataSnapshot.getKey());
                    ExercieDbModel exercieDbModel = postSnapshot.getValue(ExercieDbModel.class);
                    allExercisesList.add(exercieDbModel);

                    int numOfFramesInExe = exercieDbModel.getNumOfFramesInExercise();
                    int steps = exercieDbModel.getSteps();
                    int fInterval = exercieDbModel.getOneFrameInterval();

                    // Same per-exercise arithmetic as in fetchRoutinesExerciseDatail, with the
                    // same truncation to whole seconds.
                    totalTime = totalTime + (((numOfFramesInExe *fInterval/1000)*steps)*1000);

                }
                mConstants.allExercisesList = allExercisesList;
                loadingBar.setVisibility(View.GONE);

                if(allExercisesList.size()>0){
                    startLayout.setVisibility(View.VISIBLE);
                    int totalSeconds= totalTime/1000;
                    long hours = totalSeconds / 3600;
                    long minutes = (totalSeconds % 3600) / 60;
                    long seconds = (totalSeconds % 3600) % 60;

                    mConstants.totalExeTimeOfOneDay =hours>0?formatNumber(hours)+":"+formatNumber(minutes)+":"+formatNumber(seconds):
                            formatNumber(minutes)+":"+formatNumber(seconds);
                    mConstants.totalExeTimeOfOneDayInMinutes= convertTimeToMinutes(totalTime);
                    mConstants.totalExercisesInSelectedDay=allExercisesList.size();


                }else {
                    restDaylayout.setVisibility(View.VISIBLE);
                    startLayoutRestDay.setVisibility(View.VISIBLE);
                }


            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                System.out.println("The read failed: " + databaseError.getCode());

            }

        });


    }

    private void fetchRoutinesExerciseDatail( String child, String nodeName){
        // From here on the field points at "Routines" for any later read through it.
        mDatabaseReference= FirebaseDatabase.getInstance().getReference().child("Routines");

        // The listener stays attached until onDestroy and reruns this whole block, including
        // building a new adapter, on each data change.
        routineReference = mDatabaseReference.child(child).child(nodeName);
        // addValueEventListener returns the listener it was given; keeping it lets onDestroy
        // remove it.
        routineListener = routineReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                Log.e(TAG, "onChildAdded:" + dataSnapshot.getKey()+" && " +dataSnapshot.getChildren());
                // Clearing first makes each snapshot replace the previous contents instead of
                // appending to them.
                allExercisesList.clear();
                int totalTime=0;


                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                        Log.e(TAG, "onChildAdded:" + dataSnapshot.getKey());
                        // getValue maps the child's fields onto ExercieDbModel.
                        ExercieDbModel exercieDbModel = postSnapshot.getValue(ExercieDbModel.class);
                        allExercisesList.add(exercieDbModel);

                        int numOfFramesInExe = exercieDbModel.getNumOfFramesInExercise();
                        int steps = exercieDbModel.getSteps();
                        int fInterval = exercieDbModel.getOneFrameInterval();

                        // Each exercise adds whole seconds times steps: 10 frames at 1500 ms is
                        // 15000/1000 = 15 s, times 3 steps is 45, times 1000 is 45000 ms. The
                        // division truncates, so 3 frames at 1050 ms count as 3 s, not 3.15 s.
                        totalTime = totalTime + (((numOfFramesInExe *fInterval/1000)*steps)*1000);

                    }
                    mConstants.allExercisesList = allExercisesList;
                    // The loader hides after the first snapshot, whether or not the routine has
                    // exercises.
                    loadingBar.setVisibility(View.GONE);

                // Each change shows only the layouts of what the routine now holds.
                if(allExercisesList.size()>0){
                    startLayout.setVisibility(View.VISIBLE);
                    restDaylayout.setVisibility(View.GONE);
                    startLayoutRestDay.setVisibility(View.GONE);
                    // Worked example: 3725000 ms is 3725 s, so 1 hour, 2 minutes, 5 seconds,
                    // giving "01:02:05"; 125000 ms has no hours and gives "02:05".
                    int totalSeconds= totalTime/1000;
                    long hours = totalSeconds / 3600;
                    long minutes = (totalSeconds % 3600) / 60;
                    long seconds = (totalSeconds % 3600) % 60;

                   mConstants.totalExeTimeOfOneDay =hours>0?formatNumber(hours)+":"+formatNumber(minutes)+":"+formatNumber(seconds):
                            formatNumber(minutes)+":"+formatNumber(seconds);
                    // Whole minutes only, truncated: 3725000 ms gives 62.
                    mConstants.totalExeTimeOfOneDayInMinutes= convertTimeToMinutes(totalTime);
                    mConstants.totalExercisesInSelectedDay=allExercisesList.size();

                    // The adapter gets the same list object, not a copy, so it and
                    // exerciseInfoDialog index the same entries.
                    ExerciseListAdapterRoutine exerciseListAdapter = new ExerciseListAdapterRoutine(ExerciseListActivityRoutines.this, ExerciseListActivityRoutines.this, allExercisesList);
                    exercisesListRV.setAdapter(exerciseListAdapter);

                }else {
                    // The list the adapter shows was just emptied, so the adapter goes too.
                    exercisesListRV.setAdapter(null);
                    startLayout.setVisibility(View.GONE);
                    restDaylayout.setVisibility(View.VISIBLE);
                    startLayoutRestDay.setVisibility(View.VISIBLE);
                }


            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A failed read stops the loader and says so; neither the start nor the rest-day
                // layout is shown.
                System.out.println("The read failed: " + databaseError.getCode());
                loadingBar.setVisibility(View.GONE);
                Toast.makeText(ExerciseListActivityRoutines.this, "No data loaded! Please Restart the application", Toast.LENGTH_SHORT).show();

            }

        });


    }
    /**
     * Same two-digit padding as formatNumber.
     */
    private String formatNumbering(long digits) {

        if (digits < 10) {
            return "0" + digits;
        } else {
            return "" + digits;
        }
    }

    /**
     * Closes the screen directly instead of using the default back handling.
     */
    @Override
    public void onBackPressed() {


        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // routineReference and routineListener are set by the read that onCreate always starts.
        routineReference.removeEventListener(routineListener);
        adView.destroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes the screen; the event still goes to super afterwards.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Holds the latest dialog so its close button can dismiss it; each call replaces it with a new
     * one.
     */
    Dialog dialogExerciseInfo;
    /**
     * pos must be a valid index into allExercisesList as it is filled now, otherwise get throws.
     */
    public void exerciseInfoDialog(int pos){
        dialogExerciseInfo = new Dialog(this);
        dialogExerciseInfo.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogExerciseInfo.setCanceledOnTouchOutside(true);
        dialogExerciseInfo.setCancelable(true);
        // A transparent window background leaves only what the dialog layout itself draws.
        dialogExerciseInfo.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogExerciseInfo.setContentView(R.layout.dialog_exercise_info);
        ImageView btnCross = dialogExerciseInfo.findViewById(R.id.btnCancel);
        ImageView gifImageView = dialogExerciseInfo.findViewById(R.id.gifImageViewExercise);
        TextView exerciseNameDialog = dialogExerciseInfo.findViewById(R.id.exerciseNameDialog);
        TextView exerciseDescriptionDialog = dialogExerciseInfo.findViewById(R.id.exerciseDescriptionDialog);
        final MKLoader loadingBarGif = (MKLoader)dialogExerciseInfo.findViewById(R.id.loadingBarGif);
        exerciseNameDialog.setText(allExercisesList.get(pos).getName());
        exerciseDescriptionDialog.setText(allExercisesList.get(pos).getExerciseDescription());

        btnCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogExerciseInfo.dismiss();
            }
        });

        // Glide loads the exercise's big image as an animated GIF, and DiskCacheStrategy.SOURCE
        // keeps the downloaded source data on disk. Both callbacks return false, so Glide still
        // puts the result into the view itself. Only a successful load hides the small loader, so
        // after an error it stays visible.
        Glide.with(this)
                .load(allExercisesList.get(pos).getBig_image_ref())
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(new RequestListener<String, GifDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GifDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, String model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        loadingBarGif.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(gifImageView);
        dialogExerciseInfo.show();
    }

public void fbBanner(){

        // A 50 dp high banner whose placement id comes from mConstants.
        adView = new AdView(this, mConstants.getBannerIdFacebook(), AdSize.BANNER_HEIGHT_50);
    final RelativeLayout adViewLayout = (RelativeLayout)findViewById(R.id.adBannerLayout);
    // The ad view is placed in the layout before loading; the listener then shows or hides the
    // whole layout.
    adViewLayout.addView(adView);

        NativeAdListener adListener = new NativeAdListener(){
        @Override
        public void onError(Ad ad, AdError adError) {
            // Ad error callback
            adViewLayout.setVisibility(View.GONE);

        }

        @Override
        public void onAdLoaded(Ad ad) {
            // Ad loaded callback
            adViewLayout.setVisibility(View.VISIBLE);

        }

        @Override
        public void onAdClicked(Ad ad) {
            // Ad clicked callback
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            // Ad impression logged callback
        }


        @Override
        public void onMediaDownloaded(Ad ad) {

        }
    };
        // The listener is attached before loadAd so the load result reaches it.
        adView.setAdListener(adListener);

        // Request an ad
        adView.loadAd();
}
}
