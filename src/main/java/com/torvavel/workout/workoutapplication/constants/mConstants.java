/*
 * Holds app-wide values as mutable static fields, plus a few helpers. The fields cover ad unit
 * ids, the current week, day and exercise position, notification times and ids, and share text.
 * The helpers do network checks, kg and pound conversion, and rounding. The static fields live as
 * long as the process, and any class that reads or writes them sees the same values.
 * clearAppProgressDataOnly resets progress in three steps: it sets the diet-reset flag, zeroes the
 * saved exercise index for days 1 to 30, and rebuilds the 30 workout days and 30 diet days through
 * Database.
 */
package com.torvavel.workout.workoutapplication.constants;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.torvavel.workout.workoutapplication.database.Database;
import com.torvavel.workout.workoutapplication.database.SharedPreferencesClass;
import com.torvavel.workout.workoutapplication.models.DietModelForDb;
import com.torvavel.workout.workoutapplication.models.ExercieDbModel;
import com.torvavel.workout.workoutapplication.models.ShopingMainModel;
import com.facebook.ads.AdSize;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class mConstants {
    public static boolean shouldShowInfoScreenAd = true;

    public static String getFullAdIdGoogle() {
        return "ca-app-pub-3940256099942544/1033173712";
    }

    public static String getBannerIdGoogle() {
        return "ca-app-pub-3940256099942544/6300978111";
    }



    /*Facebook Ids*/

    public static String getNativeBannerIdFacebook() {
        return "YOUR_FACEBOOK_NATIVE_BANNER_ID";

    }

    public static String getBannerIdFacebook() {
        return "YOUR_FACEBOOK_BANNER_ID";
    }

    public static String getNativeIdFacebook() {
        return "YOUR_FACEBOOK_NATIVE_ID";
    }

    public static String getFullAdIdFacebook() {
        return "YOUR_FACEBOOK_INTERSTITIAL_ID";
    }



    public static int currentWeekPage = 1;
    public static List<ExercieDbModel> allExercisesList;

    public static ShopingMainModel shopingMainModelW1 = null;
    public static ShopingMainModel shopingMainModelW2 = null;
    public static ShopingMainModel shopingMainModelW3 = null;
    public static ShopingMainModel shopingMainModelW4 = null;
    public static ShopingMainModel shopingMainModelW5 = null;
    public static String DATE_TODAY = "";
    public static boolean isTTSinitialized = false;
    public static String DEVICE_RESOLUTION = "";
    public static DietModelForDb dietModelForDb;
    public static String privacyLink = "https://fitness-app.example/privacy.html";
    public static double MET_VALUE = 4.5;

    public static String totalExeTimeOfOneDay;
    public static long totalExeTimeOfOneDayInMinutes = 0;
    public static int totalExercisesInSelectedDay = 0;

    public static int currentExerciseIndexRoutines = 0;
    public static int currentExerciseIndex = 0;
    public static int exerciseSelectedDay = 0;


    public static int UnChangedNotificationId = 155321;
    public static int changableNotificationId = 166321;

    // for start time of notification
    public static int notificationHour = 20;
    public static int notificationMinutes = 30;
    public static int notificationUpdateTime = 14400000;

    public static int notificationHourUC = 7;
    public static int notificationMinutesUC = 0;


    public static boolean isOffScreenLimitCalled2 = true;
    public static boolean isOffScreenLimitCalled3 = true;
    public static boolean isOffScreenLimitCalled4 = true;
    public static boolean isOffScreenLimitCalled5 = true;


    public static boolean ShowWeek1_From_Db = false;

    public static com.facebook.ads.AdSize mAdSize = com.facebook.ads.AdSize.BANNER_HEIGHT_50;


    /**
     * A day-first pattern with a two-digit day, an abbreviated month name and a four-digit year.
     * The month text depends on the locale the formatter is built with.
     */
    public static final String SHORT_DATE_FORMAT_DB = "dd-MMM-yyyy";

    /**
     * The word DayName stays literally in this text; nothing in this class substitutes it.
     */
    public static String shareText = "I have just finished DayName of 30 Days Workout. You should start working out at home too. You'll get result in no time. \nPlease download the app:\n";


    /**
     * Returns true as soon as any network reported by getAllNetworkInfo is in the CONNECTED state.
     * A null ConnectivityManager, a null array or no connected entry all give false.
     */
    public static boolean isConnectedToInternet(Context mContext) {
        boolean connected = false;
        ConnectivityManager connec = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connec != null) {
            NetworkInfo[] Infos = connec.getAllNetworkInfo();
            if (Infos != null) {
                for (int i = 0; i < Infos.length; i++)
                    if (Infos[i].getState() == NetworkInfo.State.CONNECTED) {
                        connected = true;
                        break;
                    }
            }
        }
        return connected;
    }

    public static float kgToPoundConversion(float kgInput) {
        // Example: 10 kg × 2.20462 = 22.0462, which rounds to 22.05 lb.
        float resultInPound = kgInput * 2.20462f;
        return mConstants.roundTwoDecimals2(resultInPound, 2);
    }

    public static float poundTokgConversion(float pound) {
        // Example: 100 lb × 0.453592 = 45.3592, which rounds to 45.36 kg.
        float resultInKg = pound * 0.453592f;
        return mConstants.roundTwoDecimals2(resultInKg, 2);
    }

    /**
     * DecimalFormat rounds with HALF_EVEN by default, so 0.125 becomes 0.12. roundTwoDecimals2
     * uses Math.round, which rounds the same value up to 0.13.
     */
    public static float roundTwoDecimals(float d) {
        // "#.##" drops trailing zeros. Float.valueOf accepts only '.' as the decimal separator,
        // so the format uses English symbols whatever the device's locale.
        DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        return Float.valueOf(twoDForm.format(d));
    }


    public static float roundTwoDecimals2(float value, int places) {
        // A negative count would make the factor a fraction below 1, so it is rejected with
        // IllegalArgumentException.
        if (places < 0) {
            throw new IllegalArgumentException();
        }
        // factor = 10^places; for 2 places, 154.3234 × 100 = 15432.34, rounded to 15432, then
        // 154.32. Math.round(float) returns an int, so products beyond the int range saturate.
        float factor = (float) Math.pow(10, places);
        return Math.round(value * factor) / factor;
    }



    /**
     * The Database calls create day 1 with createObject, which throws if a row with key "1"
     * already exists. The workout and diet day tables must therefore be empty before this runs, as
     * deleteSpecificObjectDataFromDb leaves them.
     */
    public static void clearAppProgressDataOnly(Context mContext) {
        SharedPreferencesClass.getInstance().editBooleanPreferences(SharedPreferencesClass.IS_DIET_PROGRESS_RESET_CONSTANT, true, mContext);
        for (int i = 1; i <= 30; i++) {
            // Each key is the constant followed by the day number, so day 7 is stored under that
            // constant plus "7".
            SharedPreferencesClass.getInstance().editIntPreferences(SharedPreferencesClass.CURRENT_EXERCIES_INDEZ_CONSTANT + i, 0, mContext);
        }
        Database.getInstance().insertDBRecordFirstTime(mContext);
        Database.getInstance().insertDietDayToDBFirstTime(mContext);


    }

}
