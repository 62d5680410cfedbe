/*
 * Shows the exercises of one workout day and the totals the exercise screens use. onCreate reads
 * the day number from the launching intent, restores that day's saved exercise index from shared
 * preferences, and attaches a value listener to FitnessApplication/DayN/Exercises. Each data
 * change rebuilds allExercisesList and totals its duration. It then publishes the list, formatted
 * time, whole minutes and count through static mConstants fields, and shows either the list with a
 * start button or the rest-day layout. onDestroy detaches that listener, exerciseInfoDialog shows
 * one list entry in a popup, and insertRoutinesDataToDb writes parallel arrays into the Routines
 * tree.
 */
package com.torvavel.workout.workoutapplication.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.torvavel.workout.workoutapplication.activities.kotline.ExerciseInfoActivityKotline;
import com.torvavel.workout.workoutapplication.adapters.ExerciseListAdapter;
import com.torvavel.workout.workoutapplication.constants.mConstants;
import com.torvavel.workout.workoutapplication.models.ExercieDbModel;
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

public class ExerciseListActivity extends AppCompatActivity {

    private TextView tvExerciseDay;
    private RelativeLayout startLayout, restDaylayout, startLayoutRestDay;
    private RecyclerView exercisesListRV;
    private ImageView backButton;
    private DatabaseReference mDatabaseReference;
    private FirebaseDatabase firebaseDatabaseInstance;
    private MKLoader loadingBar;
    private SharedPreferences sharedPreferences;
    String imgBaseURL = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/" ;
    String exerciseDayNumber ;
    /**
     * Name of the child node under each day that holds that day's exercise nodes.
     */
    public static String NODE_EXERCISE ="Exercises";
    private String TAG = "ExerciseListActivity";
    ChildEventListener childEventListener;
    /**
     * Kept together with exercisesListener so onDestroy can detach exactly the listener that
     * fetchExerciseDatailFinalStructure attached.
     */
    private DatabaseReference exercisesReference;
    private ValueEventListener exercisesListener;
    /**
     * One list instance is reused for every callback: it is cleared and refilled in place, handed
     * to mConstants and to the adapter, and indexed by exerciseInfoDialog, so all of them see the
     * latest data.
     */
    List<ExercieDbModel> allExercisesList = new ArrayList();
    /**
     * Held in a field so the cancel button's click handler can dismiss the dialog built in the
     * same call.
     */
    Dialog dialogExerciseInfo ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The screen stays on for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_list_exercise);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sharedPreferences = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
        // The key adds the selected day to a fixed prefix, so each day keeps its own position; for
        // example, if exerciseSelectedDay is 3 the key is "currentExerciseIndex3". With nothing
        // saved, the index starts at 0.
        mConstants.currentExerciseIndex = sharedPreferences.getInt("currentExerciseIndex"+mConstants.exerciseSelectedDay, 0);

        // Defaults to 1 when the intent carries no extra. The title text uses "Day 1" with a
        // space, while the database key built below is "Day1" without one.
        int currentExerciseNumber= getIntent().getIntExtra("ExerciseDay", 1);
        exerciseDayNumber = "Day "+currentExerciseNumber;

        //set title
        getSupportActionBar().setTitle(""+exerciseDayNumber);

        backButton = (ImageView) findViewById(R.id.backButton);
        exercisesListRV = (RecyclerView) findViewById(R.id.exercisesListRV);
        startLayout = (RelativeLayout) findViewById(R.id.startLayout);
        startLayoutRestDay = (RelativeLayout) findViewById(R.id.startLayoutRestDay);
        restDaylayout = (RelativeLayout) findViewById(R.id.restDaylayout);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvExerciseDay = (TextView) findViewById(R.id.tvExerciseDay);
        loadingBar = (MKLoader) findViewById(R.id.loadingBar);

        // Sets the flag before starting the next screen, then finishes so that pressing back there
        // does not return to this list.
        startLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mConstants.shouldShowInfoScreenAd = true;
                startActivity(new Intent(ExerciseListActivity.this, ExerciseInfoActivityKotline.class));
                finish();
            }
        });

        // On a rest day there is nothing to start, so this button only closes the screen.
        startLayoutRestDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        tvExerciseDay.setText(exerciseDayNumber);

        // Root under which every "DayN" node lives; the fetch below appends the day and the
        // exercises node to it.
        mDatabaseReference  =  FirebaseDatabase.getInstance().getReference().child("FitnessApplication");


        // Creating Layout Manager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Setting the layout Manager
        exercisesListRV.setLayoutManager(linearLayoutManager);

        String whichDayExercisesTOFetch = "Day"+currentExerciseNumber;



        fetchExerciseDatailFinalStructure( whichDayExercisesTOFetch, NODE_EXERCISE);

    }

    /**
     * Pads to at least two digits for clock display, for example 7 gives "07" and 12 gives "12";
     * values of 100 or more are returned unchanged.
     */
    private String formatNumber(long number) {
        if (number < 10) {
            return "0" + number;
        } else {
            return "" + number;
        }
    }
    /**
     * TimeUnit truncates to whole minutes, so 119999 ms gives 1. The zero check returns the same 0
     * that the conversion would.
     */
    public long convertTimeToMinutes(int timeInMiliSeconds) {
        if (timeInMiliSeconds != 0) {
            return TimeUnit.MILLISECONDS.toMinutes(timeInMiliSeconds);
        } else {
            return 0;
        }

    }

    private void fetchExerciseDatailFinalStructure(String whichDayExercisesTOFetch, String exercisesLocation) {
        // A value listener stays attached until onDestroy, so onDataChange runs again every time
        // this day's node changes, not just once.
        exercisesReference = mDatabaseReference.child(whichDayExercisesTOFetch).child(exercisesLocation);
        // The returned listener is stored so that onDestroy can remove it.
        exercisesListener = exercisesReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Log.e(TAG, "onChildAdded:"+dataSnapshot.getKey()+ " && "+dataSnapshot.getChildren() );

                // The listener fires again on every change, so the list is emptied first;
                // otherwise each update would append duplicates.
                allExercisesList.clear();
                int timeToExercise = 0;
                for (DataSnapshot exerciseNumber : dataSnapshot.getChildren()) {
                    // each child is one exercise node, e.g. Exercise01
                    Log.e(TAG, "onChildAdded:"+dataSnapshot.getKey() );
                    ExercieDbModel exerciseModel= exerciseNumber.getValue(ExercieDbModel.class);
                    allExercisesList.add(exerciseModel);
                    // Seconds per pass, using integer division: 8 frames at 500 ms gives 4000/1000
                    // = 4, but 3 frames at 300 ms gives 900/1000 = 0. Multiplied by steps and by
                    // 1000, 4 s times 10 steps adds 40000 ms to the total.
                    int  currentExerciseTime = exerciseModel.getNumOfFramesInExercise()* exerciseModel.getOneFrameInterval()/1000;
                    int  currentExerciseSteps= exerciseModel.getSteps();
                    // total time of all exercises in milliseconds
                    timeToExercise+= currentExerciseTime * currentExerciseSteps *1000;
                }
                // Shares the same list object rather than a snapshot, so later clears and refills
                // are visible through mConstants too.
                mConstants.allExercisesList = allExercisesList;

                loadingBar.setVisibility(View.GONE);
                // A day node with no exercise children is treated as a rest day, and no adapter
                // is shown.
                if (allExercisesList.size() > 0) {
                    startLayout.setVisibility(View.VISIBLE);
                    restDaylayout.setVisibility(View.GONE);
                    startLayoutRestDay.setVisibility(View.GONE);
                    // Back to seconds, then split into hours, minutes and seconds. For example,
                    // 3725 s gives 1 h, 2 min, 5 s and shows "01:02:05". 125 s has no hours and
                    // shows "02:05".
                    timeToExercise = timeToExercise / 1000;
                    long hour = timeToExercise / 3600;
                    long minutes = (timeToExercise % 3600) / 60;
                    long seconds = timeToExercise % 60;

                    String totalExerciseTime = (hour > 0) ? formatNumber(hour) + ":" + formatNumber(minutes) + ":" + formatNumber(seconds) :
                            formatNumber(minutes) + ":" + formatNumber(seconds);

                    mConstants.totalExeTimeOfOneDay = totalExerciseTime;
                    // Whole minutes, truncated. For example, 125 s becomes 125000 ms, which gives 2.
                    mConstants.totalExeTimeOfOneDayInMinutes=convertTimeToMinutes(timeToExercise*1000);

                    mConstants.totalExercisesInSelectedDay = allExercisesList.size();
                    // A fresh adapter is built on each data change and given the activity twice
                    // along with the shared list.
                    ExerciseListAdapter exerciseListAdapter = new ExerciseListAdapter( ExerciseListActivity.this, ExerciseListActivity.this,allExercisesList);
                    exercisesListRV.setAdapter(exerciseListAdapter);
                }else{
                    // The list the adapter shows was just emptied, so the adapter goes too.
                    exercisesListRV.setAdapter(null);
                    startLayout.setVisibility(View.GONE);
                    restDaylayout.setVisibility(View.VISIBLE);
                    startLayoutRestDay.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // On failure only the loader is hidden and a toast is shown. The list, the adapter
                // and the layout visibility are left as they were.
                System.out.println("The read failed: " + databaseError.getCode());
                loadingBar.setVisibility(View.GONE);
                Toast.makeText(ExerciseListActivity.this, "No data loaded! Please Restart the application", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Same parsing and totals as the day fetch, but reads Routines/<routine>/<location> and
     * replaces mDatabaseReference with the Routines root. Its listener is not stored, so onDestroy
     * does not detach it. In the empty case it only shows the rest-day views, without hiding the
     * start layout or clearing the adapter.
     */
    private void fetchRoutinesExerciseDatail(String whichRoutineToFetch, String exercisesLocation) {
        mDatabaseReference  =  FirebaseDatabase.getInstance().getReference().child("Routines");
        mDatabaseReference.child(whichRoutineToFetch).child(exercisesLocation).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Log.e(TAG, "onChildAdded:"+dataSnapshot.getKey()+ " && "+dataSnapshot.getChildren() );

                allExercisesList.clear();
                int timeToExercise = 0;
                for (DataSnapshot exerciseNumber : dataSnapshot.getChildren()) {
                    Log.e(TAG, "onChildAdded:"+dataSnapshot.getKey() );
                    ExercieDbModel exerciseModel= exerciseNumber.getValue(ExercieDbModel.class);
                    allExercisesList.add(exerciseModel);
                    int  currentExerciseTime = exerciseModel.getNumOfFramesInExercise()* exerciseModel.getOneFrameInterval()/1000;
                    int  currentExerciseSteps= exerciseModel.getSteps();
                    // total time of all exercises in milliseconds
                    timeToExercise+= currentExerciseTime * currentExerciseSteps *1000;
                }
                mConstants.allExercisesList = allExercisesList;

                loadingBar.setVisibility(View.GONE);
                if (allExercisesList.size() > 0) {
                    startLayout.setVisibility(View.VISIBLE);
                    timeToExercise = timeToExercise / 1000;
                    long hour = timeToExercise / 3600;
                    long minutes = (timeToExercise % 3600) / 60;
                    long seconds = timeToExercise % 60;

                    String totalExerciseTime = (hour > 0) ? formatNumber(hour) + ":" + formatNumber(minutes) + ":" + formatNumber(seconds) :
                            formatNumber(minutes) + ":" + formatNumber(seconds);

                    mConstants.totalExeTimeOfOneDay = totalExerciseTime;
                    mConstants.totalExeTimeOfOneDayInMinutes=convertTimeToMinutes(timeToExercise*1000);

                    mConstants.totalExercisesInSelectedDay = allExercisesList.size();
                    ExerciseListAdapter exerciseListAdapter = new ExerciseListAdapter( ExerciseListActivity.this, ExerciseListActivity.this,allExercisesList);
                    exercisesListRV.setAdapter(exerciseListAdapter);
                }else{
                    restDaylayout.setVisibility(View.VISIBLE);
                    startLayoutRestDay.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                System.out.println("The read failed: " + databaseError.getCode());
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        // The home item is the up arrow enabled in onCreate. The activity finishes, and the event
        // still goes on to the superclass.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }



    @Override
    public void onBackPressed() {
        // Back closes this screen directly instead of going through the default handling.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching here stops later database updates from touching the views of a destroyed
        // activity. exercisesReference is always set in onCreate before this can run.
        exercisesReference.removeEventListener(exercisesListener);
    }

    /**
     * Reads every array at indices 0 to itemCount-1, so each must hold at least itemCount entries.
     * It also points mDatabaseReference at the Routines root. Each setValue is asynchronous and
     * replaces any existing node with the same key, so running it again with the same arguments
     * overwrites rather than adds.
     */
    public void insertRoutinesDataToDb(int itemCount,String whichDayTablesToFetch, boolean[] shouldSetTimer, String[] big_image_ref, String[] small_image_ref,String[] exerciseName, int[] numOfFramesInExercise, int[] oneFrameInterval,String[] exerciseDescription,int[] exerciseSteps){
        mDatabaseReference  =  FirebaseDatabase.getInstance().getReference().child("Routines");
        for(int i = 0; i<itemCount; i++){
            ExercieDbModel model = new ExercieDbModel(exerciseName[i], exerciseSteps[i],exerciseDescription[i],big_image_ref[i], numOfFramesInExercise[i],
                    oneFrameInterval[i],shouldSetTimer[i],small_image_ref[i] );
            // all exercises of one routine go into one basket; formatNumbering gives every exercise node
            // the same number of leading zeros, so that firebase keeps them sorted and the list comes back in order

            String formattedExerciseNumber = formatNumbering((i + 1));
            // Writes to Routines/<whichDayTablesToFetch>/Exercises/ExerciseNN, numbering from 1:
            // Exercise01 up to Exercise09, then Exercise10. Keys stay the same length only for up
            // to 99 exercises.
            mDatabaseReference.child(whichDayTablesToFetch+ "").child("Exercises")
                    .child("Exercise" +formattedExerciseNumber)
                    .setValue(model, new DatabaseReference.CompletionListener() {
                        @Override
                        public void onComplete(@Nullable DatabaseError error, @NonNull DatabaseReference ref) {
                            // A null error means the write succeeded. Both branches log at error
                            // level, and the second one always prints null.
                            if(error!=null){
                                Log.e("ExerciesListActivity","database response error:"+error);
                            }else{
                                Log.e("ExerciesListActivity", "database response error else:"+error );
                            }
                        }
                    });
        }
    }
    /**
     * Same two-digit padding as formatNumber, used for database keys rather than for clock text.
     */
    private String formatNumbering(long number) {
        if (number < 10) {
            return "0" + number;
        } else {
            return "" + number;
        }
    }

    /**
     * index must be a valid position in allExercisesList at the moment of the call, because the
     * text and the image are read straight from that list. Each call builds a new dialog and
     * replaces the one held in the field.
     */
    public void exerciseInfoDialog(int index) {
        dialogExerciseInfo = new Dialog(ExerciseListActivity.this);
        dialogExerciseInfo.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogExerciseInfo.setCanceledOnTouchOutside(true);
        dialogExerciseInfo.setCancelable(true);
        // A transparent window background lets the dialog layout's own shape show, without the
        // default frame behind it.
        dialogExerciseInfo.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogExerciseInfo.setContentView(R.layout.dialog_exercise_info);

        ImageView btnCancel = (ImageView) dialogExerciseInfo.findViewById(R.id.btnCancel);
        ImageView id_exercisseImageInfo = (ImageView) dialogExerciseInfo.findViewById(R.id.gifImageViewExercise);
        TextView id_exerciseName = (TextView) dialogExerciseInfo.findViewById(R.id.exerciseNameDialog);
        TextView id_exerciseDescription = (TextView) dialogExerciseInfo.findViewById(R.id.exerciseDescriptionDialog);
        MKLoader loadingBarGif = (MKLoader) dialogExerciseInfo.findViewById(R.id.loadingBarGif);

        id_exerciseName.setText( allExercisesList.get(index).getName());
        id_exerciseDescription.setText( allExercisesList.get(index).getExerciseDescription());

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogExerciseInfo.dismiss();
            }
        });

        // Loads big_image_ref as an animated GIF. SOURCE caching keeps the downloaded original on
        // disk, so reopening the same exercise can skip the network.
        Glide.with(this)
                .load(allExercisesList.get(index).getBig_image_ref())
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(new RequestListener<String, GifDrawable>() {
                    @Override
                    public boolean onResourceReady(GifDrawable resource, String model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // The loader inside the dialog is hidden only on success. If the load
                        // fails it stays visible.
                        loadingBarGif.setVisibility(View.GONE);

                        // Returning false in both callbacks lets Glide go on and handle the
                        // resource or the failure itself, including setting the image into the
                        // view.
                        return false;
                    }
                    @Override
                    public boolean onException(Exception e, String model, Target<GifDrawable> target, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(id_exercisseImageInfo);

        dialogExerciseInfo.show();
    }
}
