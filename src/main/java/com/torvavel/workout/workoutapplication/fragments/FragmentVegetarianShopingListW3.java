/*
 * Shows the week 3 vegetarian shopping list as five vertical lists, one per food category, from
 * the static model mConstants.shopingMainModelW3. onActivityCreated binds the views, gives each
 * RecyclerView its own layout manager and wires the save button. It then loads the model from the
 * local store under the key "week3" if the field is still null, and calls showData. showData hides
 * each loader and attaches a ShopingListAdapterW3 built from one category of the vegetarian list.
 * Saving writes the same static model back under "week3".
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.torvavel.workout.workoutapplication.R;
import com.torvavel.workout.workoutapplication.adapters.ShopingListAdapterW3;
import com.torvavel.workout.workoutapplication.constants.mConstants;
import com.torvavel.workout.workoutapplication.database.DatabaseSnapyDB;
import com.torvavel.workout.workoutapplication.interfaces.onDataLoadedInterfaceShpngList;
import com.tuyenmonkey.mkloader.MKLoader;

/**
 * This class implements responsibilities like
 * while data is loading showing a progress
 * after load it will show data
 * this contains 5 sections like cereals,seafood meat etc
 */

public class FragmentVegetarianShopingListW3 extends Fragment implements onDataLoadedInterfaceShpngList {

    private SharedPreferences sharedPreferences;
    /**
     * Day within the week, starting at 1 until setDayNumber replaces it.
     */
    private int dayNumber = 1;
    public static String NODE_STANDARD_DIET = "StandardDiet";
    /**
     * Passed as the last argument to all five ShopingListAdapterW3 instances in showData.
     */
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
     * Category codes 1 to 5, each paired with one category list and one RecyclerView: Seafood_Meat
     * 1 goes to recyclerview1 and Dairy_Bakery 5 to recyclerview5.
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
        // Same generic layout as the other weeks. attachToRoot is false because the fragment
        // manager attaches the view to the container.
        return inflater.inflate(R.layout.fragment_generic_shoping_list, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        sharedPreferences = getActivity().getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);

        onDataLoadedInterface = this;

        CardView cardView=(CardView)getView().findViewById(R.id.cardView1);
        // Removes the generic layout's cardView1 section, and its space, from this screen.
        cardView.setVisibility(View.GONE);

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

        // Separate managers are needed, because a LayoutManager attached to a second RecyclerView
        // throws IllegalArgumentException.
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

        // Shows the toast, then writes the current static model under "week3", the key it is
        // loaded from below.
        SaveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getActivity(),""+getResources().getString(R.string.shoppinglist_saved_btn_toast_msg), Toast.LENGTH_SHORT).show();

                DatabaseSnapyDB.getInstance().insertShopingListToDBFirstTime(getActivity(), "week3", mConstants.shopingMainModelW3);
            }
        });


        // The model is loaded from the local store only while the static field is empty, so a
        // model already in memory wins over the stored copy.
        if(mConstants.shopingMainModelW3==null){
            mConstants.shopingMainModelW3 = DatabaseSnapyDB.getInstance().getShopingListData(getActivity(),"week3");
        }
           // Called regardless of the load result. With a null model, showData binds nothing and
           // the loaders stay visible.
           showData();

    }


    public void finish() {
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
        // Without a model, all five lists stay unbound.
        if(mConstants.shopingMainModelW3!=null)
        {
            // For each category: hide the loader, build the adapter from the category list, its
            // code and NODE_VEG_DIET, attach it, and reveal the list. For example,
            // getSeafood_Meat() with code 1 fills recyclerview1.
            loading1.setVisibility(View.GONE);
            ShopingListAdapterW3 adapter1=new ShopingListAdapterW3(getActivity(),mConstants.shopingMainModelW3.getVegetarianList().getSeafood_Meat(), Seafood_Meat, NODE_VEG_DIET);
            recyclerview1.setAdapter(adapter1);
            recyclerview1.setVisibility(View.VISIBLE);

            loading2.setVisibility(View.GONE);
            ShopingListAdapterW3 adapter2=new ShopingListAdapterW3(getActivity(),mConstants.shopingMainModelW3.getVegetarianList().getCereals_Rice_Grains(), Cereals_Rice_Grains, NODE_VEG_DIET);
            recyclerview2.setAdapter(adapter2);
            recyclerview2.setVisibility(View.VISIBLE);

            loading3.setVisibility(View.GONE);
            ShopingListAdapterW3 adapter3=new ShopingListAdapterW3(getActivity(),mConstants.shopingMainModelW3.getVegetarianList().getVegetables(), Vegetables, NODE_VEG_DIET);
            recyclerview3.setAdapter(adapter3);
            recyclerview3.setVisibility(View.VISIBLE);

            loading4.setVisibility(View.GONE);
            // Fruits uses code 4 and fills recyclerview4. List, code and view must stay aligned.
            ShopingListAdapterW3 adapter4=new ShopingListAdapterW3(getActivity(),mConstants.shopingMainModelW3.getVegetarianList().getFruits(),Fruits, NODE_VEG_DIET);
            recyclerview4.setAdapter(adapter4);
            recyclerview4.setVisibility(View.VISIBLE);

            loading5.setVisibility(View.GONE);
            ShopingListAdapterW3 adapter5=new ShopingListAdapterW3(getActivity(),mConstants.shopingMainModelW3.getVegetarianList().getDairy_Bakery(), Dairy_Bakery, NODE_VEG_DIET);
            recyclerview5.setAdapter(adapter5);
            recyclerview5.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Load callback from onDataLoadedInterfaceShpngList. The type argument is ignored here.
     */
    @Override
    public void OnDataLoadComplete(int type) {


    }

}
