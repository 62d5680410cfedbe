/*
 * Shows a vegetarian shopping list for week 4 as five vertical lists, one per food category, with
 * a save button. onCreateView inflates a shared generic layout; onActivityCreated binds its views
 * and gives each list its own layout manager. It then loads the week-4 model from DatabaseSnapyDB
 * into the static field mConstants.shopingMainModelW4, but only if that field is still null, and
 * calls showData to attach one adapter per category. The model lives in a static field, so it
 * outlasts this fragment instance, and the save button writes that same object back under the key
 * "week4".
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
import com.torvavel.workout.workoutapplication.adapters.ShopingListAdapterW4;
import com.torvavel.workout.workoutapplication.constants.mConstants;
import com.torvavel.workout.workoutapplication.database.DatabaseSnapyDB;
import com.torvavel.workout.workoutapplication.interfaces.onDataLoadedInterfaceShpngList;
import com.tuyenmonkey.mkloader.MKLoader;

public class FragmentVegetarianShopingListW4 extends Fragment implements onDataLoadedInterfaceShpngList {

    private int dayNumber = 1;
    private String TAG = "FragmentVegetarian";
    /**
     * Category codes 1 to 5, passed to each ShopingListAdapterW4 next to the matching list, so
     * code 1 goes with getSeafood_Meat and code 5 with getDairy_Bakery.
     */
    private int Seafood_Meat = 1;
    private int Cereals_Rice_Grains = 2;
    private int Vegetables = 3;
    private int Fruits = 4;
    private int Dairy_Bakery = 5;

    private MKLoader loading1, loading2, loading3, loading4, loading5;
    private RecyclerView recyclerview1, recyclerview2, recyclerview3, recyclerview4, recyclerview5;
    private RelativeLayout SaveLayout;

    onDataLoadedInterfaceShpngList onDataLoadedInterface;
    /**
     * showData passes NODE_VEG_DIET to every adapter, so all five lists come from the vegetarian
     * part of the model.
     */
    public static String NODE_STANDARD_DIET="StandardDiet";
    public static String NODE_VEG_DIET="VegetarianDiet";
    private SharedPreferences sharedPreferences;

    public FragmentVegetarianShopingListW4() {
        // Required empty public constructor
    }

    public void setDayNumber(int mDayNumber){
        dayNumber = mDayNumber;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; adding it here as well would attach it twice.
        return inflater.inflate(R.layout.fragment_generic_shoping_list, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The preferences file is named after the app_name string resource, so every screen that
        // opens preferences with that name shares the same file.
        sharedPreferences = getActivity().getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
        onDataLoadedInterface=this;

        // getView() is non-null here because onCreateView already returned the inflated view; the
        // generic layout's first card is hidden on this screen.
        CardView cardView1 = (CardView) getView().findViewById(R.id.cardView1);
        cardView1.setVisibility(View.GONE);

        SaveLayout = (RelativeLayout) getView().findViewById(R.id.SaveLayout);

        loading1 = (MKLoader) getView().findViewById(R.id.loading1);
        recyclerview1 = (RecyclerView) getView().findViewById(R.id.recyclerview1);

        loading2 = (MKLoader) getView().findViewById(R.id.loading2);
        recyclerview2 = (RecyclerView) getView().findViewById(R.id.recyclerview2);

        loading3 = (MKLoader) getView().findViewById(R.id.loading3);
        recyclerview3 = (RecyclerView) getView().findViewById(R.id.recyclerview3);

        loading4 = (MKLoader) getView().findViewById(R.id.loading4);
        recyclerview4 = (RecyclerView) getView().findViewById(R.id.recyclerview4);

        loading5 = (MKLoader) getView().findViewById(R.id.loading5);
        recyclerview5 = (RecyclerView) getView().findViewById(R.id.recyclerview5);

        // Each RecyclerView gets its own LinearLayoutManager because a manager already attached to
        // one RecyclerView cannot be set on another; RecyclerView rejects it with an
        // IllegalArgumentException.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
        linearLayoutManager2.setOrientation(RecyclerView.VERTICAL);

        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(getActivity());
        linearLayoutManager3.setOrientation(RecyclerView.VERTICAL);

        LinearLayoutManager linearLayoutManager4 = new LinearLayoutManager(getActivity());
        linearLayoutManager4.setOrientation(RecyclerView.VERTICAL);

        LinearLayoutManager linearLayoutManager5 = new LinearLayoutManager(getActivity());
        linearLayoutManager5.setOrientation(RecyclerView.VERTICAL);

        recyclerview1.setLayoutManager(linearLayoutManager);
        recyclerview2.setLayoutManager(linearLayoutManager2);
        recyclerview3.setLayoutManager(linearLayoutManager3);
        recyclerview4.setLayoutManager(linearLayoutManager4);
        recyclerview5.setLayoutManager(linearLayoutManager5);

        SaveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The toast is shown before the write, so it appears whatever the database call
                // does.
                Toast.makeText(getActivity(), ""+getResources().getString(R.string.shoppinglist_saved_btn_toast_msg), Toast.LENGTH_SHORT).show();
                // Saves the current static model, including whatever state the adapters hold in
                // it, under the same "week4" key that the load below reads.
                DatabaseSnapyDB.getInstance().insertShopingListToDBFirstTime(getActivity(),"week4",mConstants.shopingMainModelW4);
            }
        });

        // The database is read only when the static model is empty, so once it is loaded, later
        // instances of this fragment reuse the in-memory object and do not reload it.
        if (mConstants.shopingMainModelW4==null) {
            mConstants.shopingMainModelW4 = DatabaseSnapyDB.getInstance().getShopingListData(getActivity(), "week4");
        }
        showData();
    }

    public void setContext(){

    }

    /**
     * Closes the whole host activity, not just this fragment.
     */
    public void finish()
    {
        getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }



    /**
     * If the model is still null after loading, nothing changes and the loaders and lists keep the
     * visibility set in the layout.
     */
    public void showData(){
        if(mConstants.shopingMainModelW4!=null) {
            // Each of the five blocks follows the same order: hide the loader, build an adapter
            // from one category list with its code and node, attach it, then show the list.
            loading1.setVisibility(View.GONE);
            ShopingListAdapterW4 shopingListAdapter = new ShopingListAdapterW4(getActivity(), mConstants.shopingMainModelW4.getVegetarianList().getSeafood_Meat(),Seafood_Meat,NODE_VEG_DIET);
            recyclerview1.setAdapter(shopingListAdapter);

            recyclerview1.setVisibility(View.VISIBLE);

            loading2.setVisibility(View.GONE);
            ShopingListAdapterW4 shopingListAdapter2 = new ShopingListAdapterW4(getActivity(), mConstants.shopingMainModelW4.getVegetarianList().getCereals_Rice_Grains(),Cereals_Rice_Grains,NODE_VEG_DIET);
            recyclerview2.setAdapter(shopingListAdapter2);

            recyclerview2.setVisibility(View.VISIBLE);

            loading3.setVisibility(View.GONE);
            ShopingListAdapterW4 shopingListAdapter3 = new ShopingListAdapterW4(getActivity(), mConstants.shopingMainModelW4.getVegetarianList().getVegetables(),Vegetables,NODE_VEG_DIET);
            recyclerview3.setAdapter(shopingListAdapter3);

            recyclerview3.setVisibility(View.VISIBLE);

            loading4.setVisibility(View.GONE);
            ShopingListAdapterW4 shopingListAdapter4 = new ShopingListAdapterW4(getActivity(), mConstants.shopingMainModelW4.getVegetarianList().getFruits(),Fruits,NODE_VEG_DIET);
            recyclerview4.setAdapter(shopingListAdapter4);

            recyclerview4.setVisibility(View.VISIBLE);

            loading5.setVisibility(View.GONE);
            ShopingListAdapterW4 shopingListAdapter5 = new ShopingListAdapterW4(getActivity(), mConstants.shopingMainModelW4.getVegetarianList().getDairy_Bakery(),Dairy_Bakery,NODE_VEG_DIET);
            recyclerview5.setAdapter(shopingListAdapter5);

            recyclerview5.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Left empty; the lists are filled directly by showData rather than through this callback.
     */
    @Override
    public void OnDataLoadComplete(int category) {

    }
}
