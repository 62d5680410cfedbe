/*
 * Shows the week-one standard shopping list as five category lists: seafood and meat,
 * cereals/rice/grains, vegetables, fruits, and dairy and bakery. Each list is a RecyclerView with
 * its own loader. onCreateView only inflates the layout. onActivityCreated then looks up the
 * views, loads the shared mConstants.shopingMainModelW1 from DatabaseSnapyDB under the key "week1"
 * if it is not yet in memory, and calls showData to bind one ShopingListAdapterW1 per category.
 * The Save button writes that same static model back under "week1", so whatever it holds at tap
 * time is what gets stored.
 */
package com.torvavel.workout.workoutapplication.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.torvavel.workout.workoutapplication.R;
import com.torvavel.workout.workoutapplication.adapters.ShopingListAdapterW1;
import com.torvavel.workout.workoutapplication.constants.mConstants;
import com.torvavel.workout.workoutapplication.database.DatabaseSnapyDB;
import com.torvavel.workout.workoutapplication.interfaces.onDataLoadedInterfaceShpngList;
import com.torvavel.workout.workoutapplication.models.DietModelForDb;
import com.torvavel.workout.workoutapplication.models.Diet_Model;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.tuyenmonkey.mkloader.MKLoader;

public class FragmentStandardShopingListW1 extends Fragment implements onDataLoadedInterfaceShpngList {

    private DatabaseReference mDatabaseReference;
    public static String NODE_DIET = "DietPlan",NODE_EXERCISE="Exercises", NODE_VEG_DIET="VegetarianDiet", NODE_STANDARD_DIET="StandardDiet";

    private String TAG = "FragmentVegetarian";

    /**
     * Category codes 1 to 5 given to the adapters to tell the lists apart, in the same order as
     * recyclerview1 to recyclerview5.
     */
    private int Seafood_Meat = 1, Cereals_Rice_Grains = 2, Vegetables = 3, Fruits = 4, Dairy_Bakery = 5;
    /**
     * Set to this fragment itself in onActivityCreated, typed as the shopping-list load callback.
     */
    onDataLoadedInterfaceShpngList onDataLoadedInterface;

    private RecyclerView recyclerview1;
    private MKLoader loading1;

    private RecyclerView recyclerview2;
    private MKLoader loading2;

    private RecyclerView recyclerview3;
    private MKLoader loading3;

    private RecyclerView recyclerview4;
    private MKLoader loading4;

    private RecyclerView recyclerview5;
    private MKLoader loading5;

    private RelativeLayout SaveLayout;
    private SharedPreferences sharedPreferences;

    private int dayNumber = 1;
    /**
     * Host activity captured in onAttach.
     */
    private FragmentActivity mContext;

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
        // Only inflation happens here. The views are bound in onActivityCreated, which runs after
        // this view is returned, so getView() there is not null.
        View view = inflater.inflate(R.layout.fragment_generic_shoping_list, container, false);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        sharedPreferences = getActivity().getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);



        onDataLoadedInterface = FragmentStandardShopingListW1.this;
        SaveLayout = (RelativeLayout)getView().findViewById(R.id.SaveLayout);
        loading1 = (MKLoader)getView().findViewById(R.id.loading1);
        recyclerview1 = (RecyclerView)getView().findViewById(R.id.recyclerview1);

        loading2 = (MKLoader)getView().findViewById(R.id.loading2);
        recyclerview2 = (RecyclerView)getView().findViewById(R.id.recyclerview2);

        loading3 = (MKLoader)getView().findViewById(R.id.loading3);
        recyclerview3 = (RecyclerView)getView().findViewById(R.id.recyclerview3);

        loading4 = (MKLoader)getView().findViewById(R.id.loading4);
        recyclerview4 = (RecyclerView)getView().findViewById(R.id.recyclerview4);

        loading5 = (MKLoader)getView().findViewById(R.id.loading5);
        recyclerview5 = (RecyclerView)getView().findViewById(R.id.recyclerview5);


        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        LinearLayoutManager layoutManager_2 = new LinearLayoutManager(getActivity());
        layoutManager_2.setOrientation(LinearLayoutManager.VERTICAL);

        LinearLayoutManager layoutManager_3 = new LinearLayoutManager(getActivity());
        layoutManager_3.setOrientation(LinearLayoutManager.VERTICAL);

        LinearLayoutManager layoutManager_4 = new LinearLayoutManager(getActivity());
        layoutManager_4.setOrientation(LinearLayoutManager.VERTICAL);

        LinearLayoutManager layoutManager_5 = new LinearLayoutManager(getActivity());
        layoutManager_5.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerview1.setLayoutManager(layoutManager);
        recyclerview2.setLayoutManager(layoutManager_2);
        recyclerview3.setLayoutManager(layoutManager_3);
        recyclerview4.setLayoutManager(layoutManager_4);
        recyclerview5.setLayoutManager(layoutManager_5);

        // The toast is shown before the write, so it appears whatever the insert does. The value
        // saved is the static model as it is at tap time, the same object showData gave to the
        // adapters.
        SaveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(),""+getResources().getString(R.string.shoppinglist_saved_btn_toast_msg), Toast.LENGTH_SHORT).show();
                DatabaseSnapyDB.getInstance().insertShopingListToDBFirstTime(getActivity(), "week1", mConstants.shopingMainModelW1);
            }
        });



        // Storage is read only when no model is in memory, so coming back to this screen reuses
        // the model already held rather than reading it again.
        if (mConstants.shopingMainModelW1 == null){
            mConstants.shopingMainModelW1 = DatabaseSnapyDB.getInstance().getShopingListData(getActivity(),"week1");
        }
        // If storage also returns null, showData binds nothing and all five loaders stay visible.
        showData();
    }

    @Override
    public void onAttach(Activity context) {
        // The cast throws a ClassCastException if the host activity is not a FragmentActivity.
        mContext = (FragmentActivity) context;
        super.onAttach(context);
    }

    /**
     * Reads FitnessApplication/<dietPlan>/<diet_main> through a persistent listener and builds a
     * DietModelForDb from the child keyed StandardDiet. That model stays local to the callback and
     * no view changes, so the shopping lists depend only on showData.
     */
    private void fetchDietDatailFinalStructure(String dietPlan,String diet_main){

        mDatabaseReference = FirebaseDatabase
                .getInstance().getReference().child("FitnessApplication");
        mDatabaseReference.child(dietPlan).child(diet_main)
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        Log.e(TAG, "onChildAdded:" + dataSnapshot.getKey()+" && " + dataSnapshot.getChildren());

                        DietModelForDb dietModelForDb = new DietModelForDb();
                        for (DataSnapshot postSnapshot2: dataSnapshot.getChildren()) {
                            Log.e(TAG, "onChildAdded children:" + postSnapshot2.getChildrenCount());
                            if (postSnapshot2.getKey().equalsIgnoreCase(NODE_STANDARD_DIET)) {
                                Diet_Model data = postSnapshot2.getValue(Diet_Model.class);
                                Log.e(TAG, "onChildAdded:" + data);
                                dietModelForDb.setStandardDiet(data);
                            }
                            Log.e(TAG, "dietModelForDb is filled:" + dietModelForDb);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // A failed read only prints the error code.
                        System.out.println("The read failed: " + databaseError.getCode());
                    }
                });

    }

    /**
     * Throws a NullPointerException when the fragment is detached, because getActivity() then
     * returns null.
     */
    public void finish(){
        getActivity().finish();
    }

    /**
     * Binds the five lists from mConstants.shopingMainModelW1.getStandardList(). Each adapter gets
     * its item list, its category code and NODE_STANDARD_DIET. Calling this again replaces every
     * adapter with new ones over the same shared model.
     */
    public void showData(){
        if (mConstants.shopingMainModelW1 != null){
            loading1.setVisibility(View.GONE);
            // The seafood and meat items go to recyclerview1 with code 1; the four blocks below
            // follow the same pattern for codes 2 to 5.
            ShopingListAdapterW1 shopingListAdapter = new ShopingListAdapterW1(getActivity(), mConstants.shopingMainModelW1.getStandardList().getSeafood_Meat(), Seafood_Meat, NODE_STANDARD_DIET);
            recyclerview1.setAdapter(shopingListAdapter);
            recyclerview1.setVisibility(View.VISIBLE);

            loading2.setVisibility(View.GONE);
            ShopingListAdapterW1 shopingListAdapter2 = new ShopingListAdapterW1(getActivity(), mConstants.shopingMainModelW1.getStandardList().getCereals_Rice_Grains(), Cereals_Rice_Grains, NODE_STANDARD_DIET);
            recyclerview2.setAdapter(shopingListAdapter2);
            recyclerview2.setVisibility(View.VISIBLE);

            loading3.setVisibility(View.GONE);
            ShopingListAdapterW1 shopingListAdapter3 = new ShopingListAdapterW1(getActivity(), mConstants.shopingMainModelW1.getStandardList().getVegetables(), Vegetables, NODE_STANDARD_DIET);
            recyclerview3.setAdapter(shopingListAdapter3);
            recyclerview3.setVisibility(View.VISIBLE);

            loading4.setVisibility(View.GONE);
            ShopingListAdapterW1 shopingListAdapter4 = new ShopingListAdapterW1(getActivity(), mConstants.shopingMainModelW1.getStandardList().getFruits(), Fruits, NODE_STANDARD_DIET);
            recyclerview4.setAdapter(shopingListAdapter4);
            recyclerview4.setVisibility(View.VISIBLE);

            loading5.setVisibility(View.GONE);
            ShopingListAdapterW1 shopingListAdapter5 = new ShopingListAdapterW1(getActivity(), mConstants.shopingMainModelW1.getStandardList().getDairy_Bakery(), Dairy_Bakery, NODE_STANDARD_DIET);
            recyclerview5.setAdapter(shopingListAdapter5);
            recyclerview5.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void OnDataLoadComplete(int weekNo) {

    }

}
