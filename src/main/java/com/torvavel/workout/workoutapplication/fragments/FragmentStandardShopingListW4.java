/*
 * Shows the week-four standard-diet shopping list as five vertical lists, one per food group:
 * seafood and meat, cereals, vegetables, fruits, and dairy and bakery. When the host activity is
 * created it binds the layout's views, gives each RecyclerView its own layout manager and wires
 * the save control. It loads mConstants.shopingMainModelW4 from DatabaseSnapyDB under the key
 * "week4" only if that static field is still null. showData then creates one ShopingListAdapterW4
 * per group from the model's standard list and swaps each loader for its list. Being static, the
 * model outlives this fragment.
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

/**
 * Assigns itself as its own onDataLoadedInterfaceShpngList in onActivityCreated, but
 * OnDataLoadComplete is empty, so only the direct showData call there fills the lists.
 */
public class FragmentStandardShopingListW4 extends Fragment implements onDataLoadedInterfaceShpngList {
    private String TAG = "FragmentVegetarian";
    private FragmentActivity mContext;
    private RelativeLayout SaveLayout;
    private SharedPreferences sharedPreferences;
    private MKLoader loading1, loading2, loading3, loading4, loading5;
    private RecyclerView recyclerview1, recyclerview2, recyclerview3, recyclerview4, recyclerview5;

    /**
     * Public static and not final, so any code may change them; only NODE_STANDARD_DIET is handed
     * to the adapters here, and changing it affects each adapter built later.
     */
    public static String NODE_VEG_DIET = "VegetarianDiet";
    public static String NODE_STANDARD_DIET = "StandardDiet";
    /**
     * Group codes 1 to 5 passed to each adapter with its list; code n always goes with
     * recyclerviewn, for example 5 (Dairy_Bakery) with recyclerview5.
     */
    private int Seafood_Meat = 1;
    private int Cereals_Rice_Grains = 2;
    private int Vegetables = 3;
    private int Fruits = 4;
    private int Dairy_Bakery = 5;
    private int dayNumber = 1;
    onDataLoadedInterfaceShpngList onDataLoadedInterface;

    public FragmentStandardShopingListW4() {

    }

    public void setDayNumber(int dayNumber) {
        this.dayNumber = dayNumber;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because attaching the returned view to the container is left to
        // the fragment manager.
        View view = inflater.inflate(R.layout.fragment_generic_shoping_list, container, false);
        return view;
    }

    /**
     * Runs once onCreateView has returned, so getView() is non-null; the ids below must all exist
     * in fragment_generic_shoping_list or the setLayoutManager calls fail with a
     * NullPointerException.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        sharedPreferences = getActivity().getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
        onDataLoadedInterface = this;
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

        // Five separate LinearLayoutManager instances, since one manager may be attached to only
        // one RecyclerView at a time and sharing it would throw.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(getActivity());
        linearLayoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
        LinearLayoutManager linearLayoutManager4 = new LinearLayoutManager(getActivity());
        linearLayoutManager4.setOrientation(LinearLayoutManager.VERTICAL);


        recyclerview1.setLayoutManager(linearLayoutManager);
        recyclerview2.setLayoutManager(linearLayoutManager1);
        recyclerview3.setLayoutManager(linearLayoutManager2);
        recyclerview4.setLayoutManager(linearLayoutManager3);
        recyclerview5.setLayoutManager(linearLayoutManager4);


        // Shows the toast and then writes the static model, as it stands at click time, under
        // "week4"; the message comes first so it appears regardless of the write, and every
        // further click writes again.
        SaveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), "" + getResources().getString(R.string.shoppinglist_saved_btn_toast_msg),
                        Toast.LENGTH_SHORT).show();
                DatabaseSnapyDB.getInstance().insertShopingListToDBFirstTime(getActivity(), "week4", mConstants.shopingMainModelW4);
            }
        });

        // Only an empty static model triggers a database read, so returning to this screen reuses
        // the in-memory copy; a null result from the read leaves showData idle and the five
        // loaders visible.
        if (mConstants.shopingMainModelW4 == null) {
            mConstants.shopingMainModelW4 = DatabaseSnapyDB.getInstance().getShopingListData(getActivity(), "week4");
        }
        showData();
    }

    @Override
    public void onAttach(Activity activity) {
        // The cast throws ClassCastException for a host activity that is not a FragmentActivity.
        mContext = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    public void setContext() {

    }
    /**
     * Finishes the host activity as a whole, not just this fragment, and must run only while
     * attached because getActivity() is null otherwise.
     */
    public void finish() {
        getActivity().finish();
    }


    /**
     * Skips everything when the model is null; otherwise each of the five groups hides its loader,
     * receives a new adapter over the matching list from getStandardList() and is made visible, so
     * calling it again replaces all five adapters.
     */
    public void showData() {
        if (mConstants.shopingMainModelW4 != null) {
            loading1.setVisibility(View.GONE);
            ShopingListAdapterW4 mAdapter1 = new ShopingListAdapterW4(getActivity(), mConstants.shopingMainModelW4.getStandardList().getSeafood_Meat(),
                    Seafood_Meat, NODE_STANDARD_DIET);
            recyclerview1.setAdapter(mAdapter1);
            recyclerview1.setVisibility(View.VISIBLE);


            loading2.setVisibility(View.GONE);
            ShopingListAdapterW4 mAdapter2 = new ShopingListAdapterW4(getActivity(), mConstants.shopingMainModelW4.getStandardList().getCereals_Rice_Grains(),
                    Cereals_Rice_Grains, NODE_STANDARD_DIET);
            recyclerview2.setAdapter(mAdapter2);
            recyclerview2.setVisibility(View.VISIBLE);


            loading3.setVisibility(View.GONE);
            ShopingListAdapterW4 mAdapter3 = new ShopingListAdapterW4(getActivity(), mConstants.shopingMainModelW4.getStandardList().getVegetables(),
                    Vegetables, NODE_STANDARD_DIET);
            recyclerview3.setAdapter(mAdapter3);
            recyclerview3.setVisibility(View.VISIBLE);

            loading4.setVisibility(View.GONE);
            ShopingListAdapterW4 mAdapter4 = new ShopingListAdapterW4(getActivity(), mConstants.shopingMainModelW4.getStandardList().getFruits(),
                    Fruits, NODE_STANDARD_DIET);
            recyclerview4.setAdapter(mAdapter4);
            recyclerview4.setVisibility(View.VISIBLE);


            loading5.setVisibility(View.GONE);
            ShopingListAdapterW4 mAdapter5 = new ShopingListAdapterW4(getActivity(), mConstants.shopingMainModelW4.getStandardList().getDairy_Bakery(),
                    Dairy_Bakery, NODE_STANDARD_DIET);
            recyclerview5.setAdapter(mAdapter5);
            recyclerview5.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Has no body, so a completion signal through this interface does not change the screen.
     */
    @Override
    public void OnDataLoadComplete(int success) {
    }
}
