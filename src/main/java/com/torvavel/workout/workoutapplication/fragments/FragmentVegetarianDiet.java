/*
 * Shows one day's vegetarian meal plan in five vertical lists (breakfast, snacks, lunch, supper,
 * dinner), plus a Facebook native banner ad card when AdsManagerWO holds one. onCreateView binds
 * the views, sets up layout managers, wires the Done button and fills the ad. The lists are filled
 * from the shared mConstants.dietModelForDb only when OnDataLoadComplete is called. A Firebase
 * path reads the plan straight from "FitnessApplication"/parent/child and fills the breakfast,
 * snacks, lunch and dinner lists. Pressing Done records the current dayNumber as finished through
 * Database and closes the activity. onDestroyView detaches the shared ad from the views this
 * fragment gave it.
 */
package com.torvavel.workout.workoutapplication.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvavel.workout.workoutapplication.AdsManagerWO;
import com.torvavel.workout.workoutapplication.R;
import com.torvavel.workout.workoutapplication.adapters.DietListAdapter;
import com.torvavel.workout.workoutapplication.constants.mConstants;
import com.torvavel.workout.workoutapplication.database.Database;
import com.torvavel.workout.workoutapplication.interfaces.onDataLoadedInterface;
import com.torvavel.workout.workoutapplication.models.DietModelForDb;
import com.torvavel.workout.workoutapplication.models.Diet_Days_Model;
import com.torvavel.workout.workoutapplication.models.Diet_Model;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Until OnDataLoadComplete or the Firebase listener attaches adapters, each list shows only its
 * loading spinner.
 */
public class FragmentVegetarianDiet extends Fragment implements onDataLoadedInterface {
    private String TAG = "FragmentVegetarian";

    private DatabaseReference mDatabaseReference;
    private RecyclerView dinner_recyclerview, breakfast_recyclerview, lunch_recyclerview, snacks_recyclerview, supper_recyclerview;
    private RelativeLayout DoneLayout;
    private MKLoader loadingDinner, loadingBreakfast, loadingLunch, loadingSnacks, loadingSupper;
    private SharedPreferences sharedPreferences;

    public static String NODE_DIET = "DietPlan";
    public static String NODE_EXERCISE = "Exercises";
    /**
     * The Firebase listener compares this value with each child key, ignoring case, to pick out
     * the vegetarian plan.
     */
    public static String NODE_VEG_DIET = "VegetarianDiet";
    public static String NODE_STANDARD_DIET = "StandardDiet";
    /**
     * Defaults to day 1 if setDayNumber is not called before Done is pressed.
     */
    private int dayNumber = 1;

    public void setDayNumber(int dayNumber) {
        this.dayNumber = dayNumber;
    }

    /**
     * nativeAdLayout is the container the banner is inflated into; adView1 holds the inflated
     * banner row built in inflateAd.
     */
    private NativeAdLayout nativeAdLayout;
    CardView nativeAdCardView;
    private LinearLayout adView1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_standard_diet, container, false);
        sharedPreferences = getActivity().getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
        DoneLayout = (RelativeLayout) view.findViewById(R.id.DoneLayout);

        loadingBreakfast = view.findViewById(R.id.loadingBreakfast);
        breakfast_recyclerview = view.findViewById(R.id.breakfast_recyclerview);
        loadingSnacks = view.findViewById(R.id.loadingSnacks);
        snacks_recyclerview = view.findViewById(R.id.snacks_recyclerview);
        loadingLunch = view.findViewById(R.id.loadingLunch);
        lunch_recyclerview = view.findViewById(R.id.lunch_recyclerview);
        loadingSupper = view.findViewById(R.id.loadingSupper);
        supper_recyclerview = view.findViewById(R.id.supper_recyclerview);
        loadingDinner = view.findViewById(R.id.loadingDinner);
        dinner_recyclerview = view.findViewById(R.id.dinner_recyclerview);


        // Five separate managers are needed because RecyclerView rejects a layout manager already
        // attached to another RecyclerView.
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity());
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(getActivity());
        layoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
        LinearLayoutManager layoutManager4 = new LinearLayoutManager(getActivity());
        layoutManager4.setOrientation(LinearLayoutManager.VERTICAL);
        LinearLayoutManager layoutManager5 = new LinearLayoutManager(getActivity());
        layoutManager5.setOrientation(LinearLayoutManager.VERTICAL);
        breakfast_recyclerview.setLayoutManager(layoutManager1);
        snacks_recyclerview.setLayoutManager(layoutManager2);
        lunch_recyclerview.setLayoutManager(layoutManager3);
        dinner_recyclerview.setLayoutManager(layoutManager4);
        supper_recyclerview.setLayoutManager(layoutManager5);

        DoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The day is stored both as an id string and as a label; for example, dayNumber 3
                // gives id "3", label "Day 3" and completed flag true.
                String dayNo = "" + dayNumber;
                Database.getInstance().insertDietRecord(getActivity(), new Diet_Days_Model(dayNo, "Day " + dayNumber, true));
                // The activity is closed right after the record is written, so the user leaves the
                // plan as soon as the day is saved.
                getActivity().finish();
            }
        });

        nativeAdLayout = view.findViewById(R.id.nativeAdLayout);
        nativeAdCardView = view.findViewById(R.id.nativeAdCardView);

        //Facebook native banner ad
        if (AdsManagerWO.nativeBannerAdFacebook!=null) {

            // The ad is inflated only when it has finished loading; a created but unloaded ad
            // hides the card.
            if (AdsManagerWO.nativeBannerAdFacebook.isAdLoaded()) {
                nativeAdCardView.setVisibility(View.VISIBLE);
                inflateAd(AdsManagerWO.nativeBannerAdFacebook);
            } else {
                nativeAdCardView.setVisibility(View.GONE);
            }

        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The shared ad lets go of this fragment's views.
        if (AdsManagerWO.nativeBannerAdFacebook != null) {
            AdsManagerWO.nativeBannerAdFacebook.unregisterView();
        }
    }

    public void setContext() {
    }

    /**
     * addValueEventListener keeps the listener attached, so onDataChange runs on the first read
     * and again on every later change at FitnessApplication/parentValue/childValue, rebuilding the
     * four adapters each time. Each call also replaces mDatabaseReference.
     */
    private void fetchDietDatailFinalStructure(final String parentValue, final String childValue) {
        mDatabaseReference = FirebaseDatabase.getInstance().getReference().child("FitnessApplication");
        mDatabaseReference.child(parentValue).child(childValue).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.e(TAG, "onChildAdded:" + dataSnapshot.getKey() + " && " + dataSnapshot.getChildren());
                DietModelForDb dietModelForDb = new DietModelForDb();
                // Only a child whose key equals NODE_VEG_DIET, ignoring case, is mapped into a
                // Diet_Model. Every other child is logged and skipped, and with duplicate matches
                // the last one wins.
                for (DataSnapshot children : dataSnapshot.getChildren()) {
                    Log.e(TAG, "onChildAdded children:" + children.getChildrenCount());
                    if (children.getKey().equalsIgnoreCase(NODE_VEG_DIET)) {
                        Diet_Model value = children.getValue(Diet_Model.class);
                        Log.e(TAG, "onChildAdded:" + value);
                        dietModelForDb.setVegetarianDiet(value);
                    }
                    Log.e(TAG, "dietModelForDb is filled:" + dietModelForDb);
                }
                // This path sets adapters for breakfast, snacks, lunch and dinner only, and leaves
                // the supper list and its spinner as they are.
                loadingBreakfast.setVisibility(View.GONE);
                DietListAdapter breakfast_adapter = new DietListAdapter(getActivity(), dietModelForDb.getVegetarianDiet().getBreakfast());
                breakfast_recyclerview.setAdapter(breakfast_adapter);
                breakfast_recyclerview.setVisibility(View.VISIBLE);
                loadingSnacks.setVisibility(View.GONE);
                DietListAdapter snacks_adapter = new DietListAdapter(getActivity(), dietModelForDb.getVegetarianDiet().getSnack());
                snacks_recyclerview.setAdapter(snacks_adapter);
                snacks_recyclerview.setVisibility(View.VISIBLE);
                loadingLunch.setVisibility(View.GONE);
                DietListAdapter lunch_adapter = new DietListAdapter(getActivity(), dietModelForDb.getVegetarianDiet().getLunch());
                lunch_recyclerview.setAdapter(lunch_adapter);
                lunch_recyclerview.setVisibility(View.VISIBLE);
                loadingDinner.setVisibility(View.GONE);
                DietListAdapter dinner_adapter = new DietListAdapter(getActivity(), dietModelForDb.getVegetarianDiet().getDinner());
                dinner_recyclerview.setAdapter(dinner_adapter);
                dinner_recyclerview.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A failed or denied read only prints the error code, so the lists keep showing
                // their spinners.
                System.out.println("The read failed: " + databaseError.getCode());
            }
        });
    }

    /**
     * Closes the host activity, which removes this fragment along with it.
     */
    public void finish() {
        getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void OnDataLoadComplete() {

        // Any exception thrown while building the adapters is logged under the tag
        // "FragmentStandardDiet", and the lists not yet reached keep their previous state.
        try {
            // Both the shared model and its vegetarian part must be non-null, or nothing on screen
            // changes. The Done button is made visible only inside this branch, after data exists.
            if (mConstants.dietModelForDb != null && mConstants.dietModelForDb.getVegetarianDiet() != null) {
                DoneLayout.setVisibility(View.VISIBLE);
                loadingBreakfast.setVisibility(View.GONE);
                DietListAdapter breakfast_adapter = new DietListAdapter(getActivity(), mConstants.dietModelForDb.getVegetarianDiet().getBreakfast());
                breakfast_recyclerview.setAdapter(breakfast_adapter);
                breakfast_recyclerview.setVisibility(View.VISIBLE);
                loadingSnacks.setVisibility(View.GONE);
                DietListAdapter snacks_adapter = new DietListAdapter(getActivity(), mConstants.dietModelForDb.getVegetarianDiet().getSnack());
                snacks_recyclerview.setAdapter(snacks_adapter);
                snacks_recyclerview.setVisibility(View.VISIBLE);
                loadingLunch.setVisibility(View.GONE);
                DietListAdapter lunch_adapter = new DietListAdapter(getActivity(), mConstants.dietModelForDb.getVegetarianDiet().getLunch());
                lunch_recyclerview.setAdapter(lunch_adapter);
                lunch_recyclerview.setVisibility(View.VISIBLE);
                loadingSupper.setVisibility(View.GONE);
                DietListAdapter supper_adapter = new DietListAdapter(getActivity(), mConstants.dietModelForDb.getVegetarianDiet().getSupper());
                supper_recyclerview.setAdapter(supper_adapter);
                supper_recyclerview.setVisibility(View.VISIBLE);
                loadingDinner.setVisibility(View.GONE);
                DietListAdapter dinner_adapter = new DietListAdapter(getActivity(), mConstants.dietModelForDb.getVegetarianDiet().getDinner());
                dinner_recyclerview.setAdapter(dinner_adapter);
                dinner_recyclerview.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Log.e("FragmentStandardDiet", "" + e);
        }
    }

    /**
     * Called from onCreateView with the shared ad. It inflates the banner layout into
     * nativeAdLayout, adds the AdChoices view and copies the ad's texts into the labels. It then
     * registers the banner with the icon view and with the title and button as clickable views.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        try {
            // Unregister last ad

            nativeBannerAd.unregisterView();

            // Inflating with the activity keeps the banner in the activity's theme; the
            // attachToRoot=false argument on the next line lets addView insert it explicitly.
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            // Add the Ad view into the ad container.
            adView1 = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
            // addView appends to whatever nativeAdLayout already contains; nothing in this method
            // removes earlier children of the container.
            nativeAdLayout.addView(adView1);

            // Add the AdOptionsView
            RelativeLayout adChoicesContainer = adView1.findViewById(R.id.ad_choices_container);
            // removeAllViews followed by adding at index 0 keeps exactly one AdOptionsView in the
            // choices container.
            AdOptionsView adOptionsView = new AdOptionsView(getActivity(), nativeBannerAd, nativeAdLayout);
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);

            // Create native UI using the ad metadata.
            TextView nativeAdTitle = adView1.findViewById(R.id.native_ad_title);
            TextView nativeAdSocialContext = adView1.findViewById(R.id.native_ad_social_context);

            TextView sponsoredLabel = adView1.findViewById(R.id.native_ad_sponsored_label);
            AdIconView nativeAdIconView = adView1.findViewById(R.id.native_icon_view);
            Button nativeAdCallToAction = adView1.findViewById(R.id.native_ad_call_to_action);

            // Set the Text.
            nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
            // INVISIBLE rather than GONE keeps the button's space in the row, so the layout does
            // not shift when an ad has no call to action.
            nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
            nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
            sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

            // Register the Title and CTA button to listen for clicks.
            List<View> clickableViews = new ArrayList<>();
            // Only the title and the call-to-action button respond to clicks; the icon is passed
            // separately as the ad's icon view.
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);
            nativeBannerAd.registerViewForInteraction(adView1, nativeAdIconView, clickableViews);


        } catch (Exception e) {
            // Any failure here is only logged, and the ad card stays visible because onCreateView
            // made it visible before calling this method.
            Log.e("FragmentStandardDiet", "ad inflat exception:" + e);
        }
    }

}
