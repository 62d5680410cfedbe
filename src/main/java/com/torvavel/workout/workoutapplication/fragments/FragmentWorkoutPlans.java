/*
 * Shows the workout-plans screen: a pager of four slider images that a background Timer advances
 * every three seconds, above a two-column grid of day-progress records read from Database and
 * shown by GridAdapter. Building the view fills the grid and, if today has no weight yet, copies
 * the last stored weight to today. A confirmation dialog can wipe exercise progress from Database,
 * SnapyDB and preferences; the grid is then rebuilt from freshly read records. The sliderImages
 * list is shared by the pager adapter and the timer task, which uses its size to wrap back to the
 * first page.
 */
package com.torvavel.workout.workoutapplication.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.torvavel.workout.workoutapplication.R;
import com.torvavel.workout.workoutapplication.activities.MainActivity;
import com.torvavel.workout.workoutapplication.adapters.GridAdapter;
import com.torvavel.workout.workoutapplication.constants.mConstants;
import com.torvavel.workout.workoutapplication.database.Database;
import com.torvavel.workout.workoutapplication.database.DatabaseSnapyDB;
import com.torvavel.workout.workoutapplication.database.SharedPreferencesClass;
import com.torvavel.workout.workoutapplication.interfaces.onResumeInterface;
import com.torvavel.workout.workoutapplication.models.Days_progress_model;
import com.torvavel.workout.workoutapplication.models.Weight_history_model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class FragmentWorkoutPlans extends Fragment implements onResumeInterface {

    /**
     * ************************************* VARIABLES *************************************
     */

    /* slider */
    private ViewPager autoSliderViewPager;
    /* arrays */
    ArrayList<Integer> sliderImages;
    /**
     * Records behind the grid; the same list object is handed to GridAdapter, so clearing or
     * replacing it must be matched by a new adapter, as clearAppExerciseData does.
     */
    ArrayList<Days_progress_model> gridImagesList;
    /* Adapter*/
    GridAdapter exercisesListAdapter;
    /* booleans */
    boolean autoSliderRunning = true;
    /**
     * Reset to the top at the end of onCreateView, after the grid has been attached.
     */
    ScrollView scrollView;
    /* timer */
    Timer timer;
    /* recycler view */
    private RecyclerView recyclerview;

    /**
     * Each time the fragment becomes visible it asks the host to hide its menu; if the host is
     * absent or not a MainActivity, the cast or call throws and the exception is swallowed.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            try {
                ((MainActivity) getActivity()).hidMenu();
            } catch (Exception ignored) {

            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_workout_plans, container, false);

        AutoSliderFunction(view);

        // Loaded before the adapter is built, because GridAdapter receives this list and a
        // reference to this fragment.
        gridImagesList = Database.getInstance().getAllRecords(getActivity());
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        recyclerview = ((RecyclerView) view.findViewById(R.id.recyclerview));
        exercisesListAdapter = new GridAdapter(getActivity(), FragmentWorkoutPlans.this, gridImagesList);
        // Two columns in a vertical grid, so records fill row by row, two per row.
        int mNoOfColumns = 2;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), mNoOfColumns);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(gridLayoutManager);
        recyclerview.setAdapter(exercisesListAdapter);

        // Runs after the grid is set up; it writes only weight history and does not touch the grid
        // list.
        insertYesterdaysWeigtToCurrentDate();

        scrollView.scrollTo(0, 0);
        return view;
    }

    public void finish() {
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The slider's timer thread ends with the view it pages; a new view starts a new one.
        if (timer != null)
            timer.cancel();
    }

    /**
     * Called by the host when the main screen resumes; the null check covers a call before
     * onCreateView has built the adapter.
     */
    @Override
    public void OnResumedMainScreen() {

        if (exercisesListAdapter != null)
            exercisesListAdapter.notifyDataSetChanged();
    }

    public void AutoSliderFunction(View view) {

        autoSliderViewPager = (ViewPager) view.findViewById(R.id.viewPagerAutoSlider);
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.indicator);

        // Four drawable ids; their count also bounds the wrap-around in SliderTimer.
        sliderImages = new ArrayList<>();
        sliderImages.add(R.drawable.slider_workout_1);
        sliderImages.add(R.drawable.slider_workout_2);
        sliderImages.add(R.drawable.slider_workout_3);
        sliderImages.add(R.drawable.slider_workout_4);

        SliderAdapter adapter = new SliderAdapter(getActivity(), sliderImages);
        autoSliderViewPager.setAdapter(adapter);

        tabLayout.setupWithViewPager(autoSliderViewPager, true);

        // Cancels a timer left from an earlier call so only one timer advances the pager at a
        // time.
        if (timer != null)
            timer.cancel();

        timer = new Timer();
        // The first tick comes after 3000 ms and then every 3000 ms on the Timer's own thread,
        // which is why SliderTimer posts its page change to the UI thread.
        timer.scheduleAtFixedRate(new SliderTimer(), 3000, 3000);

    }

    /**
     * -------------------------------sets weight function ----------------------------------------
     */
    public void insertYesterdaysWeigtToCurrentDate() {

        ArrayList<Weight_history_model> arrayList = Database.getInstance().getAllWeightData(getActivity());
        float todayTotalProgress = Database.getInstance().getWeightByDate(getActivity(), mConstants.DATE_TODAY);

        // A stored weight of 0 for today is taken to mean no entry yet; only then is the last
        // record in the history list copied forward, and nothing happens when the history is
        // empty.
        if (arrayList.size() > 0 && todayTotalProgress == 0) {
            float yesterdayWeight = arrayList.get(arrayList.size() - 1).getTotalProgress();
            inserWeightToDB(yesterdayWeight, mConstants.DATE_TODAY);
        }
    }

    private void inserWeightToDB(float totalProgressWeight, String date) {
        // The preference flag marks whether any weight has been written through this path; the
        // first call sets it before inserting.
        if (!SharedPreferencesClass.getInstance().getBooleanPreferences(SharedPreferencesClass.EXERCIES_WEIGHT_CONSTANT, getActivity())) {
            SharedPreferencesClass.getInstance().editBooleanPreferences(SharedPreferencesClass.EXERCIES_WEIGHT_CONSTANT, true, getActivity());

            Weight_history_model weight_history_model = new Weight_history_model();
            weight_history_model.setTotalProgress(totalProgressWeight);
            weight_history_model.setDate(date);
            // The first record goes through insertWeightFirstTime; every later call takes the else
            // branch and uses insertWeight.
            Database.getInstance().insertWeightFirstTime(getActivity(), weight_history_model);


            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
            try {
                // The date must match dd-MMM-yyyy with English month names; otherwise
                // ParseException skips the zero-weight record, while the first record above is
                // already stored.
                Date startDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).parse(date);
                // The parsed date is midnight, so subtracting 2 ms lands at 23:59:59.998 of the
                // previous calendar day, and formatting with day precision gives the day before.
                String yesterDdate = simpleDateFormat.format(new Date(startDate.getTime() - 2L));

                Weight_history_model weight_history_model2 = new Weight_history_model();
                weight_history_model2.setTotalProgress(0);
                weight_history_model2.setDate(yesterDdate);
                Database.getInstance().insertWeight(getActivity(), weight_history_model2);

            } catch (ParseException e) {
                e.printStackTrace();
            }


        } else {
            Weight_history_model weight_history_model = new Weight_history_model();
            weight_history_model.setTotalProgress(totalProgressWeight);
            weight_history_model.setDate(date);
            Database.getInstance().insertWeight(getActivity(), weight_history_model);
        }
    }

    /**
     * --------------------------------CLEAR APP DATA--------------------------------------------------
     */
    public void warningDialogDataReset() {
        try {
            // Any exception while building or showing the dialog, such as having no activity
            // attached, is ignored.
            deleteDataDialog();
        } catch (Exception ignored) {
        }

    }

    public void deleteDataDialog() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable by touch or back, so the user must choose one of the two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_delete_data);

        RelativeLayout yesLayout = (RelativeLayout) dialog.findViewById(R.id.yesLayout);
        RelativeLayout cancelLayout = (RelativeLayout) dialog.findViewById(R.id.cancelLayout);

        yesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Dismissed first so the reset confirmation dialog opened by clearAppExerciseData
                // is not stacked under this one.
                clearAppExerciseData();
            }
        });

        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public void clearAppExerciseData() {

        // Progress is removed from three stores: Database, the progress values handled by
        // mConstants, and SnapyDB.
        Database.getInstance().deleteSpecificObjectDataFromDb(getActivity());
        mConstants.clearAppProgressDataOnly(getActivity());

        DatabaseSnapyDB.getInstance().deleteAllData(getActivity());


        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_data_has_b_reset);

        RelativeLayout yesLayout = (RelativeLayout) dialog.findViewById(R.id.yesLayout);
        yesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();


        // The old list is cleared before being replaced, so the previous adapter, which still
        // points to it, holds no stale rows.
        gridImagesList.clear();
        gridImagesList = Database.getInstance().getAllRecords(getActivity());
        // A new adapter and layout manager are attached so the grid shows the freshly read
        // records.
        exercisesListAdapter = new GridAdapter(getActivity(), FragmentWorkoutPlans.this, gridImagesList);

        int numberOfColumns = 2;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), numberOfColumns);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(gridLayoutManager);
        recyclerview.setAdapter(exercisesListAdapter);
        exercisesListAdapter.notifyDataSetChanged();
    }

    /**
     * ************************** CLASSES ***********************************
     */
    private class SliderTimer extends TimerTask {

        @Override
        public void run() {

            // Null once the fragment is detached. In that case the tick is skipped rather than
            // crashing; it is read once, as the UI thread may detach the fragment meanwhile.
            Activity activity = getActivity();
            if (activity != null) {

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Advances one page or wraps: with four images, pages 0 to 2 move forward
                        // and page 3 goes back to 0.
                        if (autoSliderViewPager.getCurrentItem() < sliderImages.size() - 1) {
                            autoSliderViewPager.setCurrentItem(autoSliderViewPager.getCurrentItem() + 1);
                        } else {
                            autoSliderViewPager.setCurrentItem(0);
                        }
                    }
                });

            }
        }

    }

    /**
     * ************************** ADAPTERS ***********************************
     */
    public class SliderAdapter extends PagerAdapter {

        private Context context;
        private List<Integer> sliderImages;
        private List<String> colorName;

        public SliderAdapter(Context context, List<Integer> sliderImages) {
            this.context = context;
            this.sliderImages = sliderImages;
        }

        @Override
        public int getCount() {
            return sliderImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view == o;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.auto_slider_item, null);

            ImageView imgSlider = (ImageView) view.findViewById(R.id.imgSlider);
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout);

            // Images come from drawable resources, so the disk cache is turned off; centerCrop
            // fills the image view and trims the overflow.
            Glide.with(getActivity()).load(sliderImages.get(position)).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .centerCrop().into(new GlideDrawableImageViewTarget(imgSlider) {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable>
                        animation) {
                    super.onResourceReady(resource, animation);
                }

                @Override
                protected void setResource(GlideDrawable resource) {
                    super.setResource(resource);
                }
            });
            // The inflated page is added to the container here, as the pager expects, and removed
            // again in destroyItem.
            container.addView(view, 0);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public void setContext() {
    }
}
