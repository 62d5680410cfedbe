/*
 * Stores and reads weekly shopping lists in a SnappyDB key-value store, one JSON string per week
 * under the key "ShopingData" plus the week name. A single shared instance holds the DB handle.
 * Each public method opens the store with the given Context, does one read, write or delete, and
 * closes it again, so no handle stays open between calls. Models go to and from JSON with Gson.
 */
package com.torvavel.workout.workoutapplication.database;

import android.content.Context;
import android.util.Log;

import com.torvavel.workout.workoutapplication.models.ShopingMainModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

import java.lang.reflect.Type;

/**
 * This class is for storing the shoping list data in the snappyDb.
 */
public class DatabaseSnapyDB
{
    /**
     * Handle set by OpenDatabase and used until CloseDatabase; it keeps its last value when
     * opening fails or the Context is null.
     */
    DB snappydb;

    private static final DatabaseSnapyDB ourInstance = new DatabaseSnapyDB();

    public static DatabaseSnapyDB getInstance()
    {
        return ourInstance;
    }

    private DatabaseSnapyDB()
    {
        snappydb = null;
    }

    private void OpenDatabase(Context mContext)
    {
        if (mContext != null)
        {
            try
            {
                snappydb = DBFactory.open(mContext);  //create or open an existing database
            }
            catch (SnappydbException e)
            {
                e.printStackTrace();
            }
        }
    }

    private void CloseDatabase()
    {
        try
        {
            snappydb.close();
        }
        catch (SnappydbException e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Writes the model as JSON and replaces any value already under the same week key; a null
     * Context skips the whole call.
     */
    public void insertShopingListToDBFirstTime(Context ActivityContext, String SelectedWeek, ShopingMainModel modelOfShopList)
    {
        if (ActivityContext != null)
        {
            OpenDatabase(ActivityContext);
            Gson gson = new Gson();
            String shopingListJson = gson.toJson(modelOfShopList);

            try
            {
                //add the shopingListBeaen
                snappydb.put("ShopingData" + SelectedWeek, shopingListJson);

            }
            catch (SnappydbException e)
            {
                e.printStackTrace();
            }
            CloseDatabase();
        }
    }

    public ShopingMainModel getShopingListData(Context ActivityContext, String SelectedWeek)
    {
        Log.e("DatabaseSnapyDB", "DB has been accesseD by:" + SelectedWeek);
        OpenDatabase(ActivityContext);
        Gson gson = new Gson();
        String shopingListJson = null;

        try
        {
            // If the read throws, shopingListJson stays null and the method returns null.
            shopingListJson = snappydb.get("ShopingData" + SelectedWeek);
        }
        catch (SnappydbException e)
        {
            e.printStackTrace();
        }
        Type type = new TypeToken<ShopingMainModel>()
        {
        }.getType();
        ShopingMainModel modelOfShopingList = null;
        // A missing or blank value gives null instead of a parse, so callers must handle null for
        // a week that was never stored.
        if (shopingListJson != null && !shopingListJson.trim().equals(""))
        {
            modelOfShopingList = gson.fromJson(shopingListJson, type);
        }
        CloseDatabase();
        return modelOfShopingList;

    }

    public void deleteAllData(Context ActivityContext)
    {
        OpenDatabase(ActivityContext);
        try
        {
            // Only the five keys week1 to week5 are removed; lists stored under any other
            // SelectedWeek value stay.
            snappydb.del("ShopingDataweek1");
            snappydb.del("ShopingDataweek2");
            snappydb.del("ShopingDataweek3");
            snappydb.del("ShopingDataweek4");
            snappydb.del("ShopingDataweek5");
        }
        catch (SnappydbException e)
        {
            e.printStackTrace();
        }
        CloseDatabase();

    }
}
