/*
 * Shows the week 1 vegetarian shopping list as five vertical lists, one per food category, all
 * read from the static model mConstants.shopingMainModelW1. onActivityCreated binds the views and
 * gives each RecyclerView a layout manager. It then wires the save button and loads the model from
 * the local store under the key "week1", but only while the static field is still null, before
 * calling showData. showData hides each loader and attaches a ShopingListAdapterW1 built from one
 * category of the model's vegetarian list. Saving writes the same static model back under "week1".
 * A separate helper listens on a Firebase path and maps the StandardDiet child into a
 * DietModelForDb.
 */
package com.torvavel.workout.workoutapplication.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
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

/**
 * This class implements responsibilities like
 * while data is loading showing a progress
 * after load it will show data
 * this contains 5 sections like cereals,seafood meat etc
 */

public class FragmentVegetarianShopingListW1 extends Fragment implements onDataLoadedInterfaceShpngList {

    /**
     * Opened in onActivityCreated on the private preferences file named after the app_name string.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Day within the week, starting at 1 until setDayNumber replaces it.
     */
    private int dayNumber = 1;
    private DatabaseReference mDatabaseReference;
    /**
     * Public static node names: NODE_STANDARD_DIET is compared case-insensitively with child keys
     * in fetchDietDatailFinalStructure, and NODE_VEG_DIET is passed to every adapter built in
     * showData.
     */
    public static String NODE_DIET = "DietPlan";
    public static String NODE_EXERCISE = "Exercises";
    public static String NODE_STANDARD_DIET = "StandardDiet";
    public static String NODE_VEG_DIET = "VegetarianDiet";
    private String TAG = "FragmentVegetarian";
    /**
     * Set to this fragment in onActivityCreated, so it points at the fragment's own
     * OnDataLoadComplete.
     */
    onDataLoadedInterfaceShpngList onDataLoadedInterface;

    private RecyclerView recyclerview1,recyclerview2,recyclerview3,recyclerview4,recyclerview5;
    private MKLoader loading1,loading2,loading3,loading4,loading5;
    private RelativeLayout SaveLayout;

    /**
     * Category codes 1 to 5, each handed to an adapter together with its matching list and
     * RecyclerView: Seafood_Meat 1 goes to recyclerview1 and Dairy_Bakery 5 to recyclerview5.
     */
    private int Seafood_Meat=1;
    private int Cereals_Rice_Grains=2;
    private int Vegetables=3;
    private int Fruits=4;
    private int Dairy_Bakery=5;

    /*
    * This function setDayNumber() does set the current day we are in that particular week.*/

    public void setDayNumber(int dayNumber) {
        this.dayNumber = dayNumber;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Uses the generic shopping-list layout. attachToRoot is false because the fragment
        // manager adds the returned view to the container itself.
        return inflater.inflate(R.layout.fragment_generic_shoping_list, container, false);




    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        sharedPreferences = getActivity().getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);

        onDataLoadedInterface = this;


        // The generic layout's cardView1 section is removed from this screen; GONE also frees its
        // space.
        CardView cardView=(CardView)getView().findViewById(R.id.cardView1);
        cardView.setVisibility(View.GONE);

        // Every view is looked up through getView(), which is only non-null here because
        // onCreateView has already returned the inflated layout.
        SaveLayout=(RelativeLayout)getView().findViewById(R.id.SaveLayout);
        loading1=(MKLoader)getView().findViewById(R.id.loading1);
        recyclerview1=(RecyclerView)getView().findViewById(R.id.recyclerview1);
        loading2=(MKLoader)getView().findViewById(R.id.loading2);
        recyclerview2=(RecyclerView)getView().findViewById(R.id.recyclerview2);
        loading3=(MKLoader)getView().findViewById(R.id.loading3);
        recyclerview3=(RecyclerView)getView().findViewById(R.id.recyclerview3);
        loading4=(MKLoader)getView().findViewById(R.id.loading4);
        recyclerview4=(RecyclerView)getView().findViewById(R.id.recyclerview4);
        loading5=(MKLoader)getView().findViewById(R.id.loading5);
        recyclerview5=(RecyclerView)getView().findViewById(R.id.recyclerview5);

        // Five separate managers are required: a RecyclerView library LayoutManager can be
        // attached to only one RecyclerView, and reusing one throws IllegalArgumentException.
        LinearLayoutManager mLayoutManager=new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        LinearLayoutManager mLayoutManager1=new LinearLayoutManager(getActivity());
        mLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);

        LinearLayoutManager mLayoutManager2=new LinearLayoutManager(getActivity());
        mLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);

        LinearLayoutManager mLayoutManager3=new LinearLayoutManager(getActivity());
        mLayoutManager3.setOrientation(LinearLayoutManager.VERTICAL);

        LinearLayoutManager mLayoutManager4=new LinearLayoutManager(getActivity());
        mLayoutManager4.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerview1.setLayoutManager(mLayoutManager);
        recyclerview2.setLayoutManager(mLayoutManager1);
        recyclerview3.setLayoutManager(mLayoutManager2);
        recyclerview4.setLayoutManager(mLayoutManager3);
        recyclerview5.setLayoutManager(mLayoutManager4);

        // The toast is shown first, then whatever model the static field holds at click time is
        // written under the key "week1", the same key used to load it.
        SaveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getActivity(),""+getResources().getString(R.string.shoppinglist_saved_btn_toast_msg), Toast.LENGTH_SHORT).show();

                DatabaseSnapyDB.getInstance().insertShopingListToDBFirstTime(getActivity(),"week1", mConstants.shopingMainModelW1);
            }
        });


        // The model is read from the local store only when the static field is empty, so a model
        // already loaded in this process is reused and not replaced by the stored copy when the
        // fragment is re-created.
        if(mConstants.shopingMainModelW1==null){
            mConstants.shopingMainModelW1= DatabaseSnapyDB.getInstance().getShopingListData(getActivity(),"week1");
        }
           // showData is called even if the lookup returned null; in that case it does nothing and
           // all five loaders stay visible.
           showData();


    }



    /**
     * This reads FitnessApplication/<dietPlan>/<diet_main>. addValueEventListener stays attached,
     * so onDataChange runs once with the current data and again after every change under that
     * path.
     */
    private void fetchDietDatailFinalStructure(String dietPlan, String diet_main)
    {
        // Every read starts from the FitnessApplication root, so the listened path is
        // FitnessApplication/dietPlan/diet_main.
        mDatabaseReference= FirebaseDatabase.getInstance().getReference().child("FitnessApplication");
        mDatabaseReference.child(dietPlan).child(diet_main).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.e(TAG, "onChildAdded:" + dataSnapshot.getKey()+" && "+dataSnapshot.getChildren());
                // A new DietModelForDb is built on each callback, so every change under the path
                // starts from an empty model rather than adding to an earlier one.
                DietModelForDb dietModelForDb=new DietModelForDb();
                for(DataSnapshot singleItem:dataSnapshot.getChildren()) {
                    Log.e(TAG, "onChildAdded children:" + singleItem.getChildrenCount());

                    // Only a child whose key matches StandardDiet, in any letter case, is mapped
                    // to Diet_Model. Every other child is only logged.
                    if (singleItem.getKey().equalsIgnoreCase(NODE_STANDARD_DIET)) {
                        Diet_Model dietModel = singleItem.getValue(Diet_Model.class);
                        Log.e(TAG, "onChildAdded:" + dietModel);
                        dietModelForDb.setStandardDiet(dietModel);
                    }
                    Log.e(TAG, "dietModelForDb is filled:" + dietModelForDb);
                }

            }

            @Override
            public void onCancelled(DatabaseError error) {
                // A failed or cancelled read only prints the error code, and the listener reports
                // no further data.
                System.out.println("The read failed: " + error.getCode());
            }
        });
    }



    public void finish() {
        // Closes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    public void setContext() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

      /*
    * This function showData() just shows the data in the related views.*/

    public void showData()
    {
        // If the model is null, nothing is bound, and the loaders and lists keep their layout
        // defaults.
        if(mConstants.shopingMainModelW1!=null)
        {
            // Each category follows the same steps: hide its loader, build an adapter from the
            // category list, its code and NODE_VEG_DIET, attach the adapter, and then show the
            // list. For example, getSeafood_Meat() with code 1 fills recyclerview1.
            loading1.setVisibility(View.GONE);
            ShopingListAdapterW1 adapter1=new ShopingListAdapterW1(getActivity(),mConstants.shopingMainModelW1.getVegetarianList().getSeafood_Meat(), Seafood_Meat, NODE_VEG_DIET);
            recyclerview1.setAdapter(adapter1);
            recyclerview1.setVisibility(View.VISIBLE);

            loading2.setVisibility(View.GONE);
            ShopingListAdapterW1 adapter2=new ShopingListAdapterW1(getActivity(),mConstants.shopingMainModelW1.getVegetarianList().getCereals_Rice_Grains(), Cereals_Rice_Grains, NODE_VEG_DIET);
            recyclerview2.setAdapter(adapter2);
            recyclerview2.setVisibility(View.VISIBLE);

            loading3.setVisibility(View.GONE);
            ShopingListAdapterW1 adapter3=new ShopingListAdapterW1(getActivity(),mConstants.shopingMainModelW1.getVegetarianList().getVegetables(), Vegetables, NODE_VEG_DIET);
            recyclerview3.setAdapter(adapter3);
            recyclerview3.setVisibility(View.VISIBLE);

            loading4.setVisibility(View.GONE);
            // Fruits uses code 4 and fills recyclerview4. A mismatch between a code and its list
            // would hand the adapter the wrong category number.
            ShopingListAdapterW1 adapter4=new ShopingListAdapterW1(getActivity(),mConstants.shopingMainModelW1.getVegetarianList().getFruits(),Fruits, NODE_VEG_DIET);
            recyclerview4.setAdapter(adapter4);
            recyclerview4.setVisibility(View.VISIBLE);

            loading5.setVisibility(View.GONE);
            ShopingListAdapterW1 adapter5=new ShopingListAdapterW1(getActivity(),mConstants.shopingMainModelW1.getVegetarianList().getDairy_Bakery(), Dairy_Bakery, NODE_VEG_DIET);
            recyclerview5.setAdapter(adapter5);
            recyclerview5.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Callback from onDataLoadedInterfaceShpngList. Here it ignores the type argument and rebinds
     * nothing.
     */
    @Override
    public void OnDataLoadComplete(int type) {


    }
}
