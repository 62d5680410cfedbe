/*
 * Shows one day of the standard diet as five meal lists: breakfast, snacks, lunch, supper and
 * dinner. Each list is a RecyclerView with its own loader spinner, and the spinner is hidden when
 * the list gets an adapter. The lists are filled by OnDataLoadComplete from the shared
 * mConstants.dietModelForDb, or by fetchDietDatailFinalStructure, which reads a Firebase node and
 * builds its own model. onCreateView must run first, because both paths write into the views it
 * looks up. Tapping the Done layout saves the day set through setDayNumber and closes the host
 * activity, while a shared Facebook native banner ad from AdsManagerWO is bound to this fragment's
 * views and released in onDestroyView.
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

public class FragmentStandardDiet extends Fragment implements onDataLoadedInterface {

    private DatabaseReference mDatabaseReference;
    /**
     * Key names for the Firebase diet tree; this class matches only NODE_STANDARD_DIET, against
     * the child keys of the fetched node and ignoring case.
     */
    public static String NODE_DIET = "DietPlan",NODE_EXERCISE="Exercises", NODE_VEG_DIET="VegetarianDiet", NODE_STANDARD_DIET="StandardDiet";

    private String TAG = "FragmentVegetarian";

    /**
     * Day that the Done button records; it stays 1 unless setDayNumber is called before the user
     * taps Done.
     */
    private int dayNumber = 1;
    /**
     * Set to this fragment itself in onCreateView, typed as the load-complete callback.
     */
    onDataLoadedInterface onDataLoadedInterface;

    private RecyclerView breakfast_recyclerview;
    private MKLoader loadingBreakfast;

    private RecyclerView snacks_recyclerview;
    private MKLoader loadingSnacks;

    private RecyclerView lunch_recyclerview;
    private MKLoader loadingLunch;

    private RecyclerView supper_recyclerview;
    private MKLoader loadingSupper;

    private RecyclerView dinner_recyclerview;
    private MKLoader loadingDinner;

    /**
     * Done button; this class makes it visible only in OnDataLoadComplete, once a standard diet is
     * present.
     */
    private RelativeLayout DoneLayout;
    private SharedPreferences sharedPreferences;

    //For FB native Ad
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout adView1;
    CardView nativeAdCardView;

    public void setDayNumber(int dayNumber) {
        this.dayNumber = dayNumber;
    }
    public void setContext(){
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_standard_diet, container, false);

        // Opens the app-private preferences file named after the app name string.
        sharedPreferences = getActivity().getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
        onDataLoadedInterface = FragmentStandardDiet.this;
        DoneLayout = (RelativeLayout)view.findViewById(R.id.DoneLayout);


        loadingBreakfast = (MKLoader)view.findViewById(R.id.loadingBreakfast);
        breakfast_recyclerview = (RecyclerView)view.findViewById(R.id.breakfast_recyclerview);

        loadingSnacks = (MKLoader)view.findViewById(R.id.loadingSnacks);
        snacks_recyclerview = (RecyclerView)view.findViewById(R.id.snacks_recyclerview);

        loadingLunch = (MKLoader)view.findViewById(R.id.loadingLunch);
        lunch_recyclerview = (RecyclerView)view.findViewById(R.id.lunch_recyclerview);

        loadingSupper = (MKLoader)view.findViewById(R.id.loadingSupper);
        supper_recyclerview = (RecyclerView)view.findViewById(R.id.supper_recyclerview);

        loadingDinner = (MKLoader)view.findViewById(R.id.loadingDinner);
        dinner_recyclerview = (RecyclerView)view.findViewById(R.id.dinner_recyclerview);


        // Each RecyclerView gets its own LinearLayoutManager because one layout manager cannot be
        // attached to two RecyclerViews; all five lay their items out vertically.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        LinearLayoutManager layoutManager_Snacks = new LinearLayoutManager(getActivity());
        layoutManager_Snacks.setOrientation(LinearLayoutManager.VERTICAL);


        LinearLayoutManager layoutManager_lunch = new LinearLayoutManager(getActivity());
        layoutManager_lunch.setOrientation(LinearLayoutManager.VERTICAL);

        LinearLayoutManager layoutManager_supper = new LinearLayoutManager(getActivity());
        layoutManager_supper.setOrientation(LinearLayoutManager.VERTICAL);

        LinearLayoutManager layoutManager_dinner = new LinearLayoutManager(getActivity());
        layoutManager_dinner.setOrientation(LinearLayoutManager.VERTICAL);

        breakfast_recyclerview.setLayoutManager(layoutManager);
        snacks_recyclerview.setLayoutManager(layoutManager_Snacks);
        lunch_recyclerview.setLayoutManager(layoutManager_lunch);
        dinner_recyclerview.setLayoutManager(layoutManager_dinner);
        supper_recyclerview.setLayoutManager(layoutManager_supper);


        DoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field at tap time, so a setDayNumber call made after the view was
                // built still takes effect.
                int dayNumber = FragmentStandardDiet.this.dayNumber;
                // For day 3 this builds the record ("3", "Day 3", true): the id is the bare number
                // and the title puts "Day " in front of it.
                Diet_Days_Model model = new Diet_Days_Model(""+dayNumber,"Day "+dayNumber,true);
                // The record is written before finish(), while the fragment is still attached and
                // getActivity() still returns the host.
                Database.getInstance().insertDietRecord(getActivity(),model);
                getActivity().finish();

            }
        });


        nativeAdLayout = view.findViewById(R.id.nativeAdLayout);
        //For FB Native Ad Work
        nativeAdCardView = (CardView) view.findViewById(R.id.nativeAdCardView);
        // If the shared ad is null, the card keeps the visibility the layout gives it. If the ad
        // exists but has not loaded, GONE removes the card so that no empty space is left.
        if (AdsManagerWO.nativeBannerAdFacebook != null) {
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
            // The ad object is static and outlives this fragment, so this drops its hold on views
            // that are being destroyed; the next inflateAd registers it again.
            AdsManagerWO.nativeBannerAdFacebook.unregisterView();
        }
    }

    /**
     * Reads FitnessApplication/<dietPlan>/<diet_main> through addValueEventListener, so the
     * callback runs once with the current data and again after every later change at that node.
     * Each call to this method adds one more listener. This path fills breakfast, snacks, lunch
     * and dinner, and it does not touch the supper list or DoneLayout.
     */
    private void fetchDietDatailFinalStructure(String dietPlan, String diet_main){

        mDatabaseReference = FirebaseDatabase
                .getInstance().getReference().child("FitnessApplication");
        mDatabaseReference.child(dietPlan).child(diet_main)
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        Log.e(TAG, "onChildAdded:" + dataSnapshot.getKey()+" && " + dataSnapshot.getChildren());

                        DietModelForDb dietModelForDb = new DietModelForDb();
                        // Only a child whose key equals "StandardDiet" ignoring case is turned
                        // into a Diet_Model; other children are only logged.
                        for (DataSnapshot postSnapshot2: dataSnapshot.getChildren()) {
                            Log.e(TAG, "onChildAdded children:" + postSnapshot2.getChildrenCount());
                            if (postSnapshot2.getKey().equalsIgnoreCase(NODE_STANDARD_DIET)) {
                                Diet_Model data = postSnapshot2.getValue(Diet_Model.class);
                                Log.e(TAG, "onChildAdded:" + data);
                                dietModelForDb.setStandardDiet(data);
                            }
                            Log.e(TAG, "dietModelForDb is filled:" + dietModelForDb);
                        }


                        // Each meal hides its loader and gets a new adapter, so every later data
                        // change rebuilds the four lists from the new snapshot.
                        loadingBreakfast.setVisibility(View.GONE);
                        DietListAdapter breakfast_adapter = new DietListAdapter(getActivity(), dietModelForDb.getStandardDiet().getBreakfast());
                        breakfast_recyclerview.setAdapter(breakfast_adapter);
                        breakfast_recyclerview.setVisibility(View.VISIBLE);

                        loadingSnacks.setVisibility(View.GONE);
                        DietListAdapter snacks_adapter = new DietListAdapter(getActivity(), dietModelForDb.getStandardDiet().getSnack());
                        snacks_recyclerview.setAdapter(snacks_adapter);
                        snacks_recyclerview.setVisibility(View.VISIBLE);

                        loadingLunch.setVisibility(View.GONE);
                        DietListAdapter lunch_adapter = new DietListAdapter(getActivity(), dietModelForDb.getStandardDiet().getLunch());
                        lunch_recyclerview.setAdapter(lunch_adapter);
                        lunch_recyclerview.setVisibility(View.VISIBLE);

                        loadingDinner.setVisibility(View.GONE);
                        DietListAdapter dinner_adapter = new DietListAdapter(getActivity(), dietModelForDb.getStandardDiet().getDinner());
                        dinner_recyclerview.setAdapter(dinner_adapter);
                        dinner_recyclerview.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // A failed or refused read only prints the error code; the loaders stay
                        // visible.
                        System.out.println("The read failed: " + databaseError.getCode());
                    }
                });

    }

    /**
     * Lets other code close the screen; it throws a NullPointerException when the fragment is
     * detached, because getActivity() then returns null.
     */
    public void finish(){
        getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void OnDataLoadComplete() {
        try {
            if (mConstants.dietModelForDb != null && mConstants.dietModelForDb.getStandardDiet() != null) {

                // Done appears only here, once there is data for the user to confirm.
                DoneLayout.setVisibility(View.VISIBLE);
                loadingBreakfast.setVisibility(View.GONE);
                DietListAdapter breakfast_adapter = new DietListAdapter(getActivity(), mConstants.dietModelForDb.getStandardDiet().getBreakfast());
                breakfast_recyclerview.setAdapter(breakfast_adapter);
                breakfast_recyclerview.setVisibility(View.VISIBLE);

                loadingSnacks.setVisibility(View.GONE);
                DietListAdapter snacks_adapter = new DietListAdapter(getActivity(), mConstants.dietModelForDb.getStandardDiet().getSnack());
                snacks_recyclerview.setAdapter(snacks_adapter);
                snacks_recyclerview.setVisibility(View.VISIBLE);

                loadingLunch.setVisibility(View.GONE);
                DietListAdapter lunch_adapter = new DietListAdapter(getActivity(), mConstants.dietModelForDb.getStandardDiet().getLunch());
                lunch_recyclerview.setAdapter(lunch_adapter);
                lunch_recyclerview.setVisibility(View.VISIBLE);


                loadingSupper.setVisibility(View.GONE);
                DietListAdapter supper_adapter = new DietListAdapter(getActivity(), mConstants.dietModelForDb.getStandardDiet().getSupper());
                supper_recyclerview.setAdapter(supper_adapter);
                supper_recyclerview.setVisibility(View.VISIBLE);

                loadingDinner.setVisibility(View.GONE);
                DietListAdapter dinner_adapter = new DietListAdapter(getActivity(), mConstants.dietModelForDb.getStandardDiet().getDinner());
                dinner_recyclerview.setAdapter(dinner_adapter);
                dinner_recyclerview.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Log.e("FragmentStandardDiet",  "" + e);
        }
    }

    //For FB Native Ad
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Clears the shared ad's binding to any earlier views, then builds a fresh ad row inside
        // nativeAdLayout and registers the ad on it.
        try {

            // Unregister last ad
            nativeBannerAd.unregisterView();

            // Add the Ad view into the ad container.
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            // attachToRoot is false so the row takes its layout params from nativeAdLayout and is
            // added by the next line; each call appends one more row.
            adView1 = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
            nativeAdLayout.addView(adView1);

            // Add the AdOptionsView
            RelativeLayout adChoicesContainer = adView1.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(getActivity(), nativeBannerAd, nativeAdLayout);
            // The container is cleared first, so exactly one AdOptionsView sits at index 0.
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
            // INVISIBLE rather than GONE keeps the button's space, so the row does not shift when
            // the ad has no call to action.
            nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
            nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
            sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

            // Clickable areas of the ad.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);

            // Only the title and the call-to-action button respond to taps; the icon view is
            // passed separately for the SDK to fill with the ad icon.
            nativeBannerAd.registerViewForInteraction(
                    adView1,
                    nativeAdIconView,
                    clickableViews);
        } catch (Exception e) {

            // A failure here is only logged, and the card, already made visible, keeps whatever
            // was added before the error.
            Log.e("FragmentStandardDiet", "ad inflat exception:" + e);
        }


    }
}
