/*
 * Shows the week-five standard-diet shopping list as five vertical lists, one per food group, all
 * drawn from the shared static model mConstants.shopingMainModelW5. Once the activity exists,
 * onActivityCreated binds the views and gives each list its layout manager. If the shared model is
 * still null, it loads it from DatabaseSnapyDB under "week5", then calls showData to attach one
 * ShopingListAdapterW5 per food group. The save button writes that same shared object back under
 * "week5", so every instance of this fragment reads and saves one model.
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
import com.torvavel.workout.workoutapplication.adapters.ShopingListAdapterW5;
import com.torvavel.workout.workoutapplication.constants.mConstants;
import com.torvavel.workout.workoutapplication.database.DatabaseSnapyDB;
import com.torvavel.workout.workoutapplication.interfaces.onDataLoadedInterfaceShpngList;
import com.tuyenmonkey.mkloader.MKLoader;

public class FragmentStandardShopingListW5 extends Fragment implements onDataLoadedInterfaceShpngList {
    private FragmentActivity mContext;
    private String TAG = "FragmentVegetarian";
    private SharedPreferences sharedPreferences;
    private RecyclerView recyclerview1, recyclerview2, recyclerview3, recyclerview4, recyclerview5;
    private MKLoader loading1, loading2, loading3, loading4, loading5;

    public static String NODE_VEG_DIET = "VegetarianDiet";
    /**
     * Only NODE_STANDARD_DIET is passed to the adapters in this class, as the diet name that goes
     * with each category list.
     */
    public static String NODE_STANDARD_DIET = "StandardDiet";
    private int dayNumber = 1;
    onDataLoadedInterfaceShpngList onDataLoadedInterface;
    /**
     * These category codes 1 to 5 are handed to the adapter beside the matching list; for example,
     * recyclerview3 gets the vegetables list together with code 3.
     */
    private int Seafood_Meat = 1;
    private int Cereals_Rice_Grains = 2;
    private int Vegetables = 3;
    private int Fruits = 4;
    private int Dairy_Bakery = 5;
    private RelativeLayout SaveLayout;

    public void setDayNumber(int dayNumber) {
        this.dayNumber = dayNumber;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_generic_shoping_list, container, false);
        return view;
    }

    public void setContext() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The preferences file is named after the app_name string and opened in private mode.
        sharedPreferences = getActivity().getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
        onDataLoadedInterface = this;

        // Views are looked up here rather than in onCreateView, which relies on getView() being
        // non-null; onActivityCreated runs only after onCreateView has returned the inflated
        // layout.
        SaveLayout = (RelativeLayout) getView().findViewById(R.id.SaveLayout);

        loading1 = getView().findViewById(R.id.loading1);
        recyclerview1 = getView().findViewById(R.id.recyclerview1);
        loading2 = getView().findViewById(R.id.loading2);
        recyclerview2 = getView().findViewById(R.id.recyclerview2);
        loading3 = getView().findViewById(R.id.loading3);
        recyclerview3 = getView().findViewById(R.id.recyclerview3);
        loading4 = getView().findViewById(R.id.loading4);
        recyclerview4 = getView().findViewById(R.id.recyclerview4);
        loading5 = getView().findViewById(R.id.loading5);
        recyclerview5 = getView().findViewById(R.id.recyclerview5);


        // Each RecyclerView gets its own LinearLayoutManager because RecyclerView refuses a layout
        // manager that is already attached to another RecyclerView.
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
        recyclerview1.setLayoutManager(layoutManager1);
        recyclerview2.setLayoutManager(layoutManager2);
        recyclerview3.setLayoutManager(layoutManager3);
        recyclerview4.setLayoutManager(layoutManager4);
        recyclerview5.setLayoutManager(layoutManager5);

        SaveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getActivity(), "" + getResources().getString(R.string.shoppinglist_saved_btn_toast_msg), Toast.LENGTH_SHORT).show();
                // Saves whatever the shared model holds at the moment of the tap, including
                // changes made through the adapters, because this is the same object they were
                // given.
                DatabaseSnapyDB.getInstance().insertShopingListToDBFirstTime(getActivity(), "week5", mConstants.shopingMainModelW5);
            }
        });

        // The database is read only while the static cache is empty, so later creations of this
        // fragment reuse the in-memory model and any unsaved edits instead of reloading.
        if(mConstants.shopingMainModelW5 == null) {
            mConstants.shopingMainModelW5 = DatabaseSnapyDB.getInstance().getShopingListData(getActivity(), "week5");
        }

        showData();

    }

    @Override
    public void onAttach(Activity activity) {
        // The cast requires the host to be a FragmentActivity; any other Activity would throw
        // ClassCastException during attach.
        mContext = (FragmentActivity) activity;
        super.onAttach(activity);
    }


    /**
     * Closes the whole host activity, not just this fragment.
     */
    public void finish() {
        getActivity().finish();
    }

    public void showData() {
        // When nothing was stored for week five the model stays null, so no adapters are attached
        // and the loading spinners are left as the layout defines them.
        if (mConstants.shopingMainModelW5 != null) {
            loading1.setVisibility(View.GONE);
            // All five lists come from getStandardList(); the int code is the only thing that
            // tells each adapter which food group it holds.
            ShopingListAdapterW5 recyclerviewAdapter1 = new ShopingListAdapterW5(getActivity(), mConstants.shopingMainModelW5.getStandardList().getSeafood_Meat(), Seafood_Meat, NODE_STANDARD_DIET);
            recyclerview1.setAdapter(recyclerviewAdapter1);
            recyclerview1.setVisibility(View.VISIBLE);
            loading2.setVisibility(View.GONE);
            ShopingListAdapterW5 recyclerviewAdapter2 = new ShopingListAdapterW5(getActivity(), mConstants.shopingMainModelW5.getStandardList().getCereals_Rice_Grains(), Cereals_Rice_Grains, NODE_STANDARD_DIET);
            recyclerview2.setAdapter(recyclerviewAdapter2);
            recyclerview2.setVisibility(View.VISIBLE);
            loading3.setVisibility(View.GONE);
            ShopingListAdapterW5 recyclerviewAdapter3 = new ShopingListAdapterW5(getActivity(), mConstants.shopingMainModelW5.getStandardList().getVegetables(), Vegetables, NODE_STANDARD_DIET);
            recyclerview3.setAdapter(recyclerviewAdapter3);
            recyclerview3.setVisibility(View.VISIBLE);
            loading4.setVisibility(View.GONE);
            ShopingListAdapterW5 recyclerviewAdapter4 = new ShopingListAdapterW5(getActivity(), mConstants.shopingMainModelW5.getStandardList().getFruits(), Fruits, NODE_STANDARD_DIET);
            recyclerview4.setAdapter(recyclerviewAdapter4);
            recyclerview4.setVisibility(View.VISIBLE);
            loading5.setVisibility(View.GONE);
            ShopingListAdapterW5 recyclerviewAdapter5 = new ShopingListAdapterW5(getActivity(), mConstants.shopingMainModelW5.getStandardList().getDairy_Bakery(), Dairy_Bakery, NODE_STANDARD_DIET);
            recyclerview5.setAdapter(recyclerviewAdapter5);
            recyclerview5.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The int passed to this callback is ignored and nothing happens here.
     */
    @Override
    public void OnDataLoadComplete(int value) {
    }
}
