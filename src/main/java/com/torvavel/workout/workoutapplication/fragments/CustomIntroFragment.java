/*
 * Intro slide where the user enters body weight and height. The kg and lb buttons act as a two-way
 * toggle seeded from the stored weight unit, and switching converts any number already typed. Done
 * stores the chosen unit, saves the weight in kg to Database through inserWeightToDB, saves feet
 * and inches to SharedPreferencesClass and finishes the activity; Cancel finishes without saving.
 * initSpiner is a separate helper that fills a kg/lbs spinner and returns today's weight in the
 * stored unit.
 */
package com.torvavel.workout.workoutapplication.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.torvavel.workout.workoutapplication.R;
import com.torvavel.workout.workoutapplication.constants.mConstants;
import com.torvavel.workout.workoutapplication.database.Database;
import com.torvavel.workout.workoutapplication.database.SharedPreferencesClass;
import com.torvavel.workout.workoutapplication.models.Weight_history_model;
import com.heinrichreimersoftware.materialintro.app.SlideFragment;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * This class is responsible for handling the initial service for public class CustomIntroFragment extends SlideFragment
 */
public class CustomIntroFragment extends SlideFragment
{
    /**
     * Set to false by onCreateView and by initSpiner to match the stored unit; being static, its
     * value is shared by all instances of this class.
     */
    static boolean poundSelected;

    public static CustomIntroFragment newInstance()
    {
        return new CustomIntroFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Shows the soft keyboard when the slide opens and resizes the window so the input fields
        // stay visible above it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        View view = inflater.inflate(R.layout.fragment_custom_intro, container, false);
        poundSelected = false;
        final RelativeLayout btnDone = (RelativeLayout) view.findViewById(R.id.btnDone);
        RelativeLayout btnCancel = (RelativeLayout) view.findViewById(R.id.btnCancel);
        final EditText weightInput = (EditText) view.findViewById(R.id.weightInput);
        final EditText heightInputFeets = (EditText) view.findViewById(R.id.heightInputFeets);
        final EditText heightInputInches = (EditText) view.findViewById(R.id.heightInputInches);
        final Button btnKg = (Button) view.findViewById(R.id.btnKg);
        final Button btnLb = (Button) view.findViewById(R.id.btnLb);

        weightInput.setFocusable(true);
        weightInput.setCursorVisible(true);

        // WEIGHT_UNIT_CONSTANT false means kg and true means lb; a missing key reads false, so kg
        // is the default selection.
        if (SharedPreferencesClass.getInstance().getBooleanPreferences(SharedPreferencesClass.WEIGHT_UNIT_CONSTANT, getActivity()) == false)
        {
            //kg is set, its not a usecase
            btnKg.setSelected(true);
            btnLb.setSelected(false);
        }
        else
        {
            //lb is set, its not a usecase
            btnLb.setSelected(true);
            btnKg.setSelected(false);
        }

        btnKg.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Acting on ACTION_DOWN and returning true for down and up consumes the gesture,
                // so the button's own click handling never runs; any other action returns false.
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        // Only a switch from lb converts the text; pressing kg while it is already
                        // selected changes nothing.
                        if (!btnKg.isSelected())
                        {
                            btnKg.setSelected(true);
                            btnLb.setSelected(false);

                            if (weightInput.getText() != null && !weightInput.getText().toString().equals(0) && weightInput.getText().toString().trim().length() > 0)
                            {
                                try
                                {
                                    // The typed value is taken as pounds and replaced by its kg
                                    // equivalent from mConstants.poundTokgConversion.
                                    weightInput.setText(String.valueOf(mConstants.poundTokgConversion(Float.parseFloat(weightInput.getText().toString()))));
                                }
                                catch (NumberFormatException e)
                                {
                                    // no number to convert: the text stays as typed
                                }
                            }
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        return true;
                }
                return false;
            }
        });

        btnLb.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch (event.getAction())
                {

                    case MotionEvent.ACTION_DOWN:
                        // Mirror of the kg handler: only a switch from kg converts the text.
                        if (!btnLb.isSelected())
                        {
                            btnLb.setSelected(true);
                            btnKg.setSelected(false);

                            if (weightInput.getText() != null && weightInput.getText().toString() != null && !weightInput.getText().toString().equals(0) && weightInput.getText().toString().trim().length() > 0)
                            {
                                try
                                {
                                    // The typed value is taken as kg and replaced by its pound
                                    // equivalent from mConstants.kgToPoundConversion.
                                    weightInput.setText(String.valueOf(mConstants.kgToPoundConversion(Float.parseFloat(weightInput.getText().toString()))));
                                }
                                catch (NumberFormatException e)
                                {
                                    // no number to convert: the text stays as typed
                                }
                            }
                        }
                        // Returning true here as well means a press on an already selected lb
                        // button is consumed without effect.
                        return true;
                    case MotionEvent.ACTION_UP:

                        return true;
                }
                return false;

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Cancel leaves without saving anything entered on this slide.
                getActivity().finish();
            }
        });

        btnDone.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // Skips the weight when the field is empty, blank or exactly "0"; other text such
                // as "0.0" is still parsed and stored.
                if (weightInput.getText() != null && weightInput.getText().toString() != null && !weightInput.getText().toString().equals("0") && weightInput.getText().toString().trim().length() > 0)
                {
                    float weightToInsert = 0;

                    try
                    {
                        //putting the weight in the unit currently selected in kg only and other boolean as well here
                        if (btnKg.isSelected())
                        {
                            // is kg selected; since putting weight to db as kg only
                            SharedPreferencesClass.getInstance().editBooleanPreferences(SharedPreferencesClass.WEIGHT_UNIT_CONSTANT, false, getActivity());  //false means kg by default we will follow
                            // With kg selected, the typed number is stored as it is.
                            weightToInsert = Float.parseFloat(weightInput.getText().toString());
                        }
                        else
                        {
                            //is pound selected
                            SharedPreferencesClass.getInstance().editBooleanPreferences(SharedPreferencesClass.WEIGHT_UNIT_CONSTANT, true, getActivity());  //false means kg by default we will follow
                            // The database receives kg only, so a pound entry is converted here
                            // before inserWeightToDB.
                            weightToInsert = mConstants.poundTokgConversion(Float.parseFloat(weightInput.getText().toString()));
                        }

                        //it will insert the updated weight to db for first time or later
                        inserWeightToDB(weightToInsert, mConstants.DATE_TODAY);
                    }
                    catch (NumberFormatException e)
                    {
                        // Text such as a lone "." is no weight: nothing is stored, as for an empty field.
                    }
                }

                // Height is saved only when the feet field has text, and inches fall back to 0
                // when their field is empty: feet 5 with no inches stores 5 and 0.
                if (heightInputFeets.getText() != null && !heightInputFeets.getText().toString().equals(0) && heightInputFeets.getText().toString().trim().length() > 0)
                {
                    int heightFeet = Integer.parseInt(heightInputFeets.getText().toString());
                    int heightInch = 0;

                    if (heightInputInches.getText() != null && !heightInputInches.getText().toString().equals(0) && heightInputInches.getText().toString().trim().length() > 0)
                    {
                        heightInch = Integer.parseInt(heightInputInches.getText().toString());
                    }
                    //updating the new height in the shared prefs
                    SharedPreferencesClass.getInstance().editIntPreferences(SharedPreferencesClass.HEIGHT_FEET_CONSTANT, heightFeet, getActivity());
                    SharedPreferencesClass.getInstance().editIntPreferences(SharedPreferencesClass.HEIGHT_INCH_CONSTANT, heightInch, getActivity());
                }

                //finishes the activity
                getActivity().finish();
            }
        });

        return view;
    }

    /**
     * Fills the spinner with kg at index 0 and lbs at index 1, selects the stored unit and returns
     * today's weight from Database in that unit. The kg value is converted to pounds when lb is
     * stored.
     */
    public float initSpiner(Spinner spinnnerWeightSelector)
    {
        List<String> list = new ArrayList<>();
        list.add("kg");
        list.add("lbs");

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnnerWeightSelector.setAdapter(adapter);

        float weight = 0;
        if (SharedPreferencesClass.getInstance().getBooleanPreferences(SharedPreferencesClass.WEIGHT_UNIT_CONSTANT, getActivity()) == false)
        {
            //kg is set
            poundSelected = false;
            spinnnerWeightSelector.setSelection(0);

            // Weights come back from Database in kg, as the Done handler stores them, so none is
            // converted here.
            weight = Database.getInstance().getWeightByDate(getActivity(), mConstants.DATE_TODAY);

        }
        else
        {
            //lb is set
            poundSelected = true;
            spinnnerWeightSelector.setSelection(1);

            weight = mConstants.kgToPoundConversion(Database.getInstance().getWeightByDate(getActivity(), mConstants.DATE_TODAY));

        }

        return weight;
    }

    /**
     * Adds a weight record for the given date. The very first time, tracked by the
     * EXERCIES_WEIGHT_CONSTANT flag, it calls insertWeightFirstTime and then adds a zero-weight
     * record dated one day earlier. Every later call only appends with insertWeight.
     */
    private void inserWeightToDB(float weight, String date)
    {

        //check if the db need to be initialized for the first time
        if (SharedPreferencesClass.getInstance().getBooleanPreferences(SharedPreferencesClass.EXERCIES_WEIGHT_CONSTANT, getActivity()) == false)
        {
            // The flag is set before the inserts, so later calls take the insertWeight path even
            // if the extra record below is never written.
            SharedPreferencesClass.getInstance().editBooleanPreferences(SharedPreferencesClass.EXERCIES_WEIGHT_CONSTANT, true, getActivity());

            Weight_history_model objectWeightHistory = new Weight_history_model();
            objectWeightHistory.setTotalProgress(weight);
            objectWeightHistory.setDate(date);

            // The first record goes through insertWeightFirstTime; the zero record below uses the
            // regular insertWeight.
            Database.getInstance().insertWeightFirstTime(getActivity(), objectWeightHistory);

            // date must match dd-MMM-yyyy with English month names. Otherwise parsing
            // fails and only the first record is stored.
            DateFormat oldformat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
            Date inputDate = null;
            try
            {
                inputDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).parse(date);
                // The parsed date is midnight of that day, and taking off 2 ms lands at
                // 23:59:59.998 of the previous day, so formatting gives the day before in the same
                // pattern.
                Date dateModified = new Date(inputDate.getTime() - 2);
                String newDateString = oldformat.format(dateModified);

                Weight_history_model objectWeightHistory_1 = new Weight_history_model();
                // A zero weight is stored for that earlier day next to the real entry.
                objectWeightHistory_1.setTotalProgress(0);
                objectWeightHistory_1.setDate(newDateString);

                Database.getInstance().insertWeight(getActivity(), objectWeightHistory_1);

            }
            catch (ParseException e)
            {
                e.printStackTrace();
            }


        }
        else
        {
            //not the very initial insertion of the weight, so use insert to table commad
            Weight_history_model objectWeightHistory = new Weight_history_model();
            objectWeightHistory.setTotalProgress(weight);
            objectWeightHistory.setDate(date);

            Database.getInstance().insertWeight(getActivity(), objectWeightHistory);
        }

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public boolean canGoForward()
    {
        // This slide never blocks forward navigation in the intro, whether or not its fields are
        // filled.
        return true;
    }
}
