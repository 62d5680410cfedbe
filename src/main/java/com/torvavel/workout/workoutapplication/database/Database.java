/*
 * Keeps the app's data in a Realm database behind one eagerly created singleton. It stores 30
 * workout-progress days, 30 diet days, per-date exercise and weight totals, and per-date nested
 * lists of the exercises done. Every public method first calls OpenDatabase, which initialises
 * Realm and stores the default instance in the shared realm field. Most methods then open a
 * transaction only if none is active. Day tables are keyed by the strings "1" to "30", and history
 * tables by the date string the caller supplies. Results are returned as Realm-managed objects, so
 * they stay bound to the Realm instance and thread that read them.
 */
package com.torvavel.workout.workoutapplication.database;

import android.content.Context;
import android.util.Log;

import com.torvavel.workout.workoutapplication.R;
import com.torvavel.workout.workoutapplication.models.Days_progress_model;
import com.torvavel.workout.workoutapplication.models.Diet_Days_Model;
import com.torvavel.workout.workoutapplication.models.ExerciesDayDetailModel;
import com.torvavel.workout.workoutapplication.models.ExerciesHistoryDetailmodelListRetrieve;
import com.torvavel.workout.workoutapplication.models.Exercise_history_model;
import com.torvavel.workout.workoutapplication.models.ExercisesListModel;
import com.torvavel.workout.workoutapplication.models.Weight_history_model;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;

public class Database {
    private static final Database ourInstance = new Database();
    /**
     * Overwritten by each OpenDatabase call, so every method works on the instance fetched at its
     * own start.
     */
    Realm realm;

    public static Database getInstance() {
        return ourInstance;
    }

    private Database() {
    }

    /**
     * Realm.init has to run before getDefaultInstance can supply an instance, and repeating it on
     * each call is permitted.
     */
    private void OpenDatabase(Context context) {
        Realm.init(context);
        realm = Realm.getDefaultInstance();
    }

    public void insertDBRecordFirstTime(Context mContext) {

        // Pixel size of the _18sdp dimension, used as the percentage text size for every day that
        // is not a rest day.
        int defaultPercentageTextSize = mContext.getResources().getDimensionPixelSize(R.dimen._18sdp);
        OpenDatabase(mContext);
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        // createObject with primary key "1" throws when day 1 already exists, whereas days 2 to 30
        // below use copyToRealmOrUpdate and would simply be overwritten.
        Days_progress_model simpleModel = realm.createObject(Days_progress_model.class, "1");
        simpleModel.setDayName(mContext.getResources().getString(R.string.txt_day) + " 1");
        simpleModel.setDayProgress(0.0);
        simpleModel.setCompletedLayout(false);
        simpleModel.setRestLayout(false);
        simpleModel.setPercentageTextSize(defaultPercentageTextSize);
        realm.commitTransaction();

        // Day 1 is committed on its own, then a second transaction adds days 2 to 30.
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        for (int i = 2; i <= 30; i++) {
            Days_progress_model simpleModel2 = new Days_progress_model();
            simpleModel2.setId(String.valueOf(i));
            simpleModel2.setDayName(mContext.getResources().getString(R.string.txt_day) + " " + i);
            simpleModel2.setDayProgress(0.0);
            simpleModel2.setCompletedLayout(false);
            // every fifth day is a rest day
            if (i == 5 || i == 10 || i == 15 || i == 20 || i == 25) {
                simpleModel2.setRestLayout(true);
                simpleModel2.setPercentageTextSize(0);
            } else {
                simpleModel2.setRestLayout(false);
                simpleModel2.setPercentageTextSize(defaultPercentageTextSize);
            }
            // copyToRealmOrUpdate inserts the day or replaces the row that has the same id.
            realm.copyToRealmOrUpdate(simpleModel2);
        }
        realm.commitTransaction();
    }

    /**
     * Copies the six fields into a fresh object and upserts it by id, so every stored field of
     * that day is replaced by the values in record.
     */
    public void insertRecord(Context mContext, Days_progress_model record) {
        OpenDatabase(mContext);
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        Days_progress_model simpleModel2 = new Days_progress_model();
        simpleModel2.setId(record.getId());
        simpleModel2.setDayName(record.getDayName());
        simpleModel2.setDayProgress(record.getDayProgress());
        simpleModel2.setCompletedLayout(record.isCompletedLayout());
        simpleModel2.setRestLayout(record.isRestLayout());
        simpleModel2.setPercentageTextSize(record.getPercentageTextSize());
        realm.copyToRealmOrUpdate(simpleModel2);
        realm.commitTransaction();

    }


    /**
     * Reads without a transaction and applies no sort, so the list follows Realm's result order
     * rather than the day number.
     */
    public ArrayList<Days_progress_model> getAllRecords(Context mContext) {
        ArrayList<Days_progress_model> resultRecords = new ArrayList<>();
        OpenDatabase(mContext);
        RealmResults<Days_progress_model> allDbrecords;
        allDbrecords = realm.where(Days_progress_model.class).findAll();
        Log.e("MainActiity", "db sizes are:" + allDbrecords.size());
        for (int i = 0; i < allDbrecords.size(); i++) {
            resultRecords.add(allDbrecords.get(i));
        }
        return resultRecords;
    }

    public Days_progress_model getSingleDayRecord(Context mContext, int ID) {
        OpenDatabase(mContext);
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        // The int id is turned into the string key, so 7 looks up "7". findFirst returns null for
        // a missing key, and the log line below reads the result, so ID must name an existing day.
        Days_progress_model resultRecords = realm.where(Days_progress_model.class).equalTo("pkId", "" + ID).findFirst();
        // A read changes nothing: the transaction ends here rather than staying open.
        realm.commitTransaction();
        Log.e("MainActiity", "db records are:" + resultRecords.getDayName() + "  ** " + resultRecords.getId());
        return resultRecords;
    }

    /**
     * Same two-step layout as the workout days: day 1 through createObject, which requires that no
     * row "1" exists, then days 2 to 30 upserted, all unchecked.
     */
    public void insertDietDayToDBFirstTime(Context mContext) {
        OpenDatabase(mContext);
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        Diet_Days_Model simpleModel = realm.createObject(Diet_Days_Model.class, "1");
        simpleModel.setDayName(mContext.getResources().getString(R.string.txt_day) + " 1");
        simpleModel.setChecked(false);
        realm.commitTransaction();

        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        for (int i = 2; i <= 30; i++) {
            Diet_Days_Model simpleModel2 = new Diet_Days_Model();
            simpleModel2.setPkId(String.valueOf(i));
            simpleModel2.setDayName(mContext.getResources().getString(R.string.txt_day) + " " + i);
            simpleModel2.setChecked(false);
            realm.copyToRealmOrUpdate(simpleModel2);
        }
        realm.commitTransaction();
    }

    /**
     * Like getAllRecords, it runs with no transaction and applies no sort.
     */
    public ArrayList<Diet_Days_Model> getAllDietRecords(Context mContext) {
        ArrayList<Diet_Days_Model> resultRecords = new ArrayList<>();
        OpenDatabase(mContext);
        RealmResults<Diet_Days_Model> allDbrecords;
        allDbrecords = realm.where(Diet_Days_Model.class).findAll();

        for (int i = 0; i < allDbrecords.size(); i++) {
            resultRecords.add(allDbrecords.get(i));
        }
        return resultRecords;
    }

    public void insertDietRecord(Context mContext, Diet_Days_Model record) {
        OpenDatabase(mContext);
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        // Copies only key, name and checked state into a new object, then upserts it by pkId.
        Diet_Days_Model simpleModel2 = new Diet_Days_Model();
        simpleModel2.setPkId(record.getPkId());
        simpleModel2.setDayName(record.getDayName());
        simpleModel2.setChecked(record.isChecked());
        realm.copyToRealmOrUpdate(simpleModel2);
        realm.commitTransaction();

    }


    /* Exercise history */

    public void insertExerciseHistorFirstTime(Context mContext, Exercise_history_model
            progress) {
        // The date string becomes the primary key and the id is fixed to "1". createObject throws
        // if that date already has a row, so later changes for the same date go through
        // insertExerciseHistor.
        OpenDatabase(mContext);
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        Exercise_history_model simpleModel = realm.createObject(Exercise_history_model.class, "" + progress.getDate());
        simpleModel.setId("1");
        simpleModel.setTotalProgress(progress.getTotalProgress());
        realm.commitTransaction();

    }

    public void insertExerciseHistor(Context mContext, Exercise_history_model progress) {
        OpenDatabase(mContext);
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        // Upserts the caller's object by its date key.
        realm.copyToRealmOrUpdate(progress);
        realm.commitTransaction();

    }

    public int getProgressByDate(Context mContext, String date) {
        OpenDatabase(mContext);
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        // Matches the date string exactly, so it must be written in the same format used when the
        // row was stored. A date with no row returns 0.
        Exercise_history_model resultRecords = realm.where(Exercise_history_model.class).equalTo("date", "" + date).findFirst();
        realm.commitTransaction();
        if (resultRecords != null) {
            return resultRecords.getTotalProgress();
        } else {
            return 0;
        }
    }

    public ArrayList<Exercise_history_model> getAllProgressData(Context mContext) {
        OpenDatabase(mContext);
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        // Sorting compares the date strings character by character, so ascending order follows
        // time only when the stored format puts the year first.
        RealmResults<Exercise_history_model> resultRecords = realm.where(Exercise_history_model.class).findAllSorted("date", Sort.ASCENDING);
        realm.commitTransaction();
        ArrayList<Exercise_history_model> allData = new ArrayList<>();
        if (resultRecords.size() > 0) {
            for (int i = 0; i < resultRecords.size(); i++) {
                allData.add(resultRecords.get(i));
            }
        }
        return allData;
    }


    /*========================================================================================================
     *  insertWeightFirstTime
     * */

    public void insertWeightFirstTime(Context mContext, Weight_history_model
            progress) {
        OpenDatabase(mContext);
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        // Same pattern as the exercise-history first insert: date as primary key, id fixed to "1",
        // and an exception if that date already exists.
        Weight_history_model simpleModel = realm.createObject(Weight_history_model.class, "" + progress.getDate());
        simpleModel.setId("1");
        simpleModel.setTotalProgress(progress.getTotalProgress());
        realm.commitTransaction();
    }

    public void insertWeight(Context mContext, Weight_history_model progress) {
        OpenDatabase(mContext);
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        realm.copyToRealmOrUpdate(progress);
        realm.commitTransaction();
    }

    public float getWeightByDate(Context mContext, String date) {
        OpenDatabase(mContext);
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        // An exact string match on date, like getProgressByDate. A missing date yields 0.
        Weight_history_model resultRecords = realm.where(Weight_history_model.class).equalTo("date", "" + date).findFirst();
        realm.commitTransaction();
        if (resultRecords != null) {
            return resultRecords.getTotalProgress();
        } else {
            return 0;
        }
    }

    public ArrayList<Weight_history_model> getAllWeightData(Context mContext) {
        OpenDatabase(mContext);
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        // The same text-based ordering on date as getAllProgressData.
        RealmResults<Weight_history_model> resultRecords = realm.where(Weight_history_model.class).findAllSorted("date", Sort.ASCENDING);
        realm.commitTransaction();
        ArrayList<Weight_history_model> allData = new ArrayList<>();
        for (int i = 0; i < resultRecords.size(); i++) {
            allData.add(resultRecords.get(i));
        }
        return allData;
    }


    /*========================================================================================================
     *  insertExerciesHistoryDatewiseFirstTime
     * */

    public void insertExerciesHistoryDatewiseFirstTime(Context mContext, ExerciesHistoryDetailmodelListRetrieve
            progress) {
        OpenDatabase(mContext);
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }

        // Builds the nested graph by hand: a parent keyed by date, then a new managed list entry
        // per day, each holding new managed detail objects with the exercise name and time copied
        // in. The children have no primary key of their own and are reached only through the
        // parent's lists.
        ExerciesHistoryDetailmodelListRetrieve simpleModel = realm.createObject(ExerciesHistoryDetailmodelListRetrieve.class, progress.getDate());
        for (int i=0;i<progress.getExercisesListModels().size();i++){
            ExercisesListModel exercisesListModel= realm.createObject(ExercisesListModel.class);
            exercisesListModel.setDayName(progress.getExercisesListModels().get(i).getDayName());
            for (int j=0;j<progress.getExercisesListModels().get(i).getExerciesDayDetailModels().size();j++){
                ExerciesDayDetailModel exerciesDayDetailModel=realm.createObject(ExerciesDayDetailModel.class);
                exerciesDayDetailModel.setExerciseName(progress.getExercisesListModels().get(i).getExerciesDayDetailModels().get(j).getExerciseName());
                exerciesDayDetailModel.setExerciseTime(progress.getExercisesListModels().get(i).getExerciesDayDetailModels().get(j).getExerciseTime());
                exercisesListModel.getExerciesDayDetailModels().add(exerciesDayDetailModel);
            }
            simpleModel.getExercisesListModels().add(exercisesListModel);
        }
        realm.commitTransaction();
    }

    public void insertExerciesHistoryDatewise(Context mContext, ExerciesHistoryDetailmodelListRetrieve progress) {
        OpenDatabase(mContext);
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        // copyToRealmOrUpdate copies the whole nested graph and matches the parent by its date
        // key.
        realm.copyToRealmOrUpdate(progress);
        realm.commitTransaction();
    }

    public RealmList<ExercisesListModel> getExerciesHistoryByDatewise(Context mContext, String date) {
        OpenDatabase(mContext);
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        // Returns the live managed list of day entries stored for that date, or null when the date
        // has no record.
        ExerciesHistoryDetailmodelListRetrieve resultRecords = realm.where(ExerciesHistoryDetailmodelListRetrieve.class).equalTo("date", "" + date).findFirst();
        Log.e("Constraints", "getExerciesHistoryByDatewise: "+resultRecords );

     return    resultRecords != null ? resultRecords.getExercisesListModels() : null;

    }

    public void getExerciesHistoryAllData(Context mContext) {
        OpenDatabase(mContext);
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
     // Only logs what it finds and returns nothing.
     RealmResults<ExerciesHistoryDetailmodelListRetrieve> realmResults=realm.where(ExerciesHistoryDetailmodelListRetrieve.class).findAll();
        realm.commitTransaction();

        Log.e("Constraints", "getExerciesHistoryAllData: "+realmResults);
    }

    /**
     * Clears every row of the workout-day and diet-day tables while leaving the history and weight
     * tables alone. An exception from either delete is logged and the transaction is still
     * committed, so a delete that already succeeded is kept.
     */
    public void deleteSpecificObjectDataFromDb(Context mContext) {

        OpenDatabase(mContext);
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        try {
            realm.delete(Days_progress_model.class);
            realm.delete(Diet_Days_Model.class);
        }catch (Exception e)
        {
            Log.e("Constraints", "deleteSpecificObjectDataFromDb: "+e );
        }

        realm.commitTransaction();
    }

}
