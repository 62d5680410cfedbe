/*
 * Displays and changes the time of the daily reminder kept in the app's preferences.
 * reminderMinutesOfDay reads the stored minutes of the day, falling back to the mConstants hour
 * and minute. showReminderTime and the time picker both split that value into hours and minutes.
 * Picking a time calls changeReminderTime, which stores it, updates the shared mConstants fields,
 * asks MainActivity to schedule the alarm again and then refreshes the label, in that order.
 */
package com.torvavel.workout.workoutapplication.activities;

import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.torvavel.workout.workoutapplication.R;
import com.torvavel.workout.workoutapplication.constants.mConstants;
import com.torvavel.workout.workoutapplication.database.SharedPreferencesClass;

import java.util.Locale;

/**
 * Shows the time of the changeable daily reminder and lets the user pick another. The time is kept
 * as minutes of the day under NOTIFICATION_TITME_CONSTANT; until it is changed it is the default
 * of mConstants, 20:30.
 */
public class SettingActivity extends AppCompatActivity {

    private SharedPreferences sharedPreferences;
    private TextView tvReminderTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Reminder");

        // Opened once here and used by every read and write in this screen.
        sharedPreferences = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
        tvReminderTime = findViewById(R.id.tvReminderTime);
        showReminderTime();

        findViewById(R.id.btnChangeTime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // E.g. 1230 minutes opens the picker at 20:30 (1230 / 60 = 20, 1230 % 60 = 30);
                // the last argument makes it a 24-hour picker.
                int minutesOfDay = reminderMinutesOfDay();
                new TimePickerDialog(SettingActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        changeReminderTime(hourOfDay, minute);
                    }
                }, minutesOfDay / 60, minutesOfDay % 60, true).show();
            }
        });
    }

    private int reminderMinutesOfDay() {
        // The fallback applies only while nothing is stored under the key; after the first change
        // the stored value wins, even if the mConstants fields differ.
        return sharedPreferences.getInt(SharedPreferencesClass.NOTIFICATION_TITME_CONSTANT, mConstants.notificationHour * 60 + mConstants.notificationMinutes);
    }

    private void showReminderTime() {
        int minutesOfDay = reminderMinutesOfDay();
        // %02d pads to two digits, e.g. 425 minutes shows as 07:05.
        tvReminderTime.setText(String.format(Locale.ENGLISH, "%02d:%02d", minutesOfDay / 60, minutesOfDay % 60));
    }

    /**
     * Stores the new time and schedules the changeable reminder for it, in place of the old one.
     */
    public void changeReminderTime(int hourOfDay, int minute) {
        // Stored as one int, e.g. 7:05 becomes 7 × 60 + 5 = 425; commit() writes synchronously, so
        // the value is stored before the alarm is rescheduled.
        sharedPreferences.edit().putInt(SharedPreferencesClass.NOTIFICATION_TITME_CONSTANT, hourOfDay * 60 + minute).commit();
        // Updated before the alarm call so the shared fields and the stored value agree when it
        // runs.
        mConstants.notificationHour = hourOfDay;
        mConstants.notificationMinutes = minute;
        MainActivity.setAlarmToTriggerChangeableTime(this);
        showReminderTime();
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
