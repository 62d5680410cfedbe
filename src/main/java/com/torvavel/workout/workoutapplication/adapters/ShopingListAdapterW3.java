/*
 * Lists ShopingModel rows with a title, a name and a checkbox, and stores each toggle in the
 * shared mConstants.shopingMainModelW3. DietType selects that model's standard or vegetarian list,
 * and whichList (1 to 5) selects one of its five categories. Rows show the checked state from this
 * adapter's own list, while toggles are saved to the shared model at the same index. That state
 * survives a rebind only if this list mirrors the shared category list.
 */
package com.torvavel.workout.workoutapplication.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.torvavel.workout.workoutapplication.R;
import com.torvavel.workout.workoutapplication.constants.mConstants;
import com.torvavel.workout.workoutapplication.models.ShopingModel;

import java.util.ArrayList;

public class ShopingListAdapterW3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_ONE = 1;
    public static final int VIEW_TWO = 2;
    /**
     * Matched against DietType with equalsIgnoreCase, so letter case does not matter.
     */
    public static String NODE_STANDARD_DIET = "StandardDiet";
    public static String NODE_VEG_DIET = "VegetarianDiet";
    ArrayList<ShopingModel> list;
    int whichList;
    private Context mCurrentActivity;
    /**
     * Codes for the five categories; whichList must equal one of them for a toggle to be stored.
     */
    private int Seafood_Meat = 1;
    private int Cereals_Rice_Grains = 2;
    private int Vegetables = 3;
    private int Fruits = 4;
    private int Dairy_Bakery = 5;
    private String DietType = "";

    /**
     * nDietType has to be non-null for the listener's equalsIgnoreCase call; unknown diet or
     * category values make toggles no-ops.
     */
    public ShopingListAdapterW3(Context currentActivity, ArrayList<ShopingModel> arrayList, int nWhichList, String nDietType) {
        mCurrentActivity = currentActivity;
        list = arrayList;
        whichList = nWhichList;
        DietType = nDietType;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.shoping_list_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Every row reports VIEW_ONE, so binding always enters this branch.
        if (holder.getItemViewType() == VIEW_ONE) {
            // The catch applies to binding only, not to the listener that runs on a later tap.
            try {

                ViewHolder viewHolder = (ViewHolder) holder;
                // A null title or name appears as the text "null" because of the + ""
                // concatenation.
                viewHolder.tvDietTitle.setText(list.get(position).getItemTitle() + "");
                viewHolder.tvDietName.setText(list.get(position).getItemName() + "");
                // Detach the recycled view's old listener so it doesn't write to the previous item
                viewHolder.shopingCB.setOnCheckedChangeListener(null);
                // With the listener cleared, this call restores the box without triggering a write
                // to the shared model.
                viewHolder.shopingCB.setChecked(list.get(position).isChecked());
                // Each bind installs a fresh listener that holds the current position as its index
                // into the shared model.
                viewHolder.shopingCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // The two diet checks are independent, but at most one can match because
                        // the keys differ.
                        if (DietType.equalsIgnoreCase(NODE_STANDARD_DIET)) {
                            if (whichList == Seafood_Meat) {
                                // The shared category list must be at least as long as this
                                // adapter's list and in matching order, or the write lands on
                                // another item or throws outside the catch.
                                mConstants.shopingMainModelW3.getStandardList().getSeafood_Meat().get(position).setChecked(b);
                            }
                            if (whichList == Cereals_Rice_Grains) {
                                mConstants.shopingMainModelW3.getStandardList().getCereals_Rice_Grains().get(position).setChecked(b);
                            }
                            if (whichList == Vegetables) {
                                mConstants.shopingMainModelW3.getStandardList().getVegetables().get(position).setChecked(b);
                            }
                            if (whichList == Fruits) {
                                mConstants.shopingMainModelW3.getStandardList().getFruits().get(position).setChecked(b);
                            }
                            if (whichList == Dairy_Bakery) {
                                mConstants.shopingMainModelW3.getStandardList().getDairy_Bakery().get(position).setChecked(b);
                            }
                        }

                        // Same category dispatch as above, applied to getVegetarianList.
                        if (DietType.equalsIgnoreCase(NODE_VEG_DIET)) {
                            if (whichList == Seafood_Meat) {
                                mConstants.shopingMainModelW3.getVegetarianList().getSeafood_Meat().get(position).setChecked(b);
                            }
                            if (whichList == Cereals_Rice_Grains) {
                                mConstants.shopingMainModelW3.getVegetarianList().getCereals_Rice_Grains().get(position).setChecked(b);
                            }
                            if (whichList == Vegetables) {
                                mConstants.shopingMainModelW3.getVegetarianList().getVegetables().get(position).setChecked(b);
                            }
                            if (whichList == Fruits) {
                                mConstants.shopingMainModelW3.getVegetarianList().getFruits().get(position).setChecked(b);
                            }
                            if (whichList == Dairy_Bakery) {
                                mConstants.shopingMainModelW3.getVegetarianList().getDairy_Bakery().get(position).setChecked(b);
                            }
                        }

                    }
                });

            } catch (Exception e) {
                Log.e("GridAdapter", "Error is:" + e);
            }
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_ONE;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvDietTitle, tvDietName;
        CheckBox shopingCB;

        public ViewHolder(View itemView) {
            super(itemView);
            // onClick is empty, so a tap on the row itself has no effect; only the checkbox
            // changes state.
            itemView.setOnClickListener(this);
            tvDietTitle = (TextView) itemView.findViewById(R.id.tvDietTitle);
            tvDietName = (TextView) itemView.findViewById(R.id.tvDietName);
            shopingCB = (CheckBox) itemView.findViewById(R.id.shopingCB);
        }

        @Override
        public void onClick(View view) {
        }

    }

}
