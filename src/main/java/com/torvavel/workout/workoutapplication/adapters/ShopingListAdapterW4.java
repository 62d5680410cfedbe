/*
 * Lists shopping items in a RecyclerView, each row showing a title, a name and a checkbox taken
 * from the list given to the constructor. A checkbox toggle is written into the shared static
 * model mConstants.shopingMainModelW4, choosing the standard or vegetarian branch from DietType
 * and one of five category lists from whichList. Binding clears the old listener, restores the
 * checked state, then attaches a new one, so only user taps reach the shared model. Writes reuse
 * the row position, so the shown list must match that category list index by index.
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

public class ShopingListAdapterW4 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int VIEW_ONE = 1;
    public static final int VIEW_TWO = 2;
    private Context mCurrentActivity;
    /**
     * Rows on screen, read for text and initial checked state; must not be null since getItemCount
     * reads its size.
     */
    ArrayList<ShopingModel> list;
    /**
     * Category code compared against the five fields below, 1 for Seafood_Meat up to 5 for
     * Dairy_Bakery; any other value makes a toggle change nothing.
     */
    int whichList;

    private int Seafood_Meat = 1;
    private int Cereals_Rice_Grains = 2;
    private int Vegetables = 3;
    private int Fruits = 4;
    private int Dairy_Bakery = 5;

    /**
     * Matched against DietType ignoring case, so "standarddiet" also selects the standard branch.
     */
    public static String NODE_STANDARD_DIET = "StandardDiet";
    public static String NODE_VEG_DIET = "VegetarianDiet";
    private String DietType;

    public ShopingListAdapterW4(Context context, ArrayList<ShopingModel> list, int type, String DietType) {
        mCurrentActivity = context;
        this.list = list;
        this.whichList = type;
        this.DietType = DietType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shoping_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        switch (holder.getItemViewType()) {
            case VIEW_ONE:
                try {
                    final ViewHolder shopingItem = (ViewHolder) holder;
                    // Concatenating an empty string turns the value into text, so a null title or
                    // name shows as the word null.
                    shopingItem.tvDietTitle.setText(list.get(position).getItemTitle() + "");
                    shopingItem.tvDietName.setText(list.get(position).getItemName() + "");
                    // Detach the recycled holder's old listener so restoring the state doesn't update another item
                    shopingItem.shopingCB.setOnCheckedChangeListener(null);
                    shopingItem.shopingCB.setChecked(list.get(position).isChecked());
                    // The listener keeps the position from this bind and uses it as the index into
                    // the shared category list.
                    shopingItem.shopingCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            // Both diet checks run in turn; with a DietType matching neither name,
                            // a tap only changes the checkbox itself.
                            if (DietType.equalsIgnoreCase(NODE_STANDARD_DIET)) {
                                if (whichList == Seafood_Meat)
                                    mConstants.shopingMainModelW4.getStandardList().getSeafood_Meat().get(position).setChecked(b);
                                if (whichList == Cereals_Rice_Grains)
                                    mConstants.shopingMainModelW4.getStandardList().getCereals_Rice_Grains().get(position).setChecked(b);
                                if (whichList == Vegetables)
                                    mConstants.shopingMainModelW4.getStandardList().getVegetables().get(position).setChecked(b);
                                if (whichList == Fruits)
                                    mConstants.shopingMainModelW4.getStandardList().getFruits().get(position).setChecked(b);
                                if (whichList == Dairy_Bakery)
                                    mConstants.shopingMainModelW4.getStandardList().getDairy_Bakery().get(position).setChecked(b);
                            }
                            // Example: whichList 3, DietType "VegetarianDiet" and a tap turning on
                            // the row at position 2 sets
                            // getVegetarianList().getVegetables().get(2) to checked, while the
                            // standard block above was skipped.
                            if (DietType.equalsIgnoreCase(NODE_VEG_DIET)) {
                                if (whichList == Seafood_Meat)
                                    mConstants.shopingMainModelW4.getVegetarianList().getSeafood_Meat().get(position).setChecked(b);
                                if (whichList == Cereals_Rice_Grains)
                                    mConstants.shopingMainModelW4.getVegetarianList().getCereals_Rice_Grains().get(position).setChecked(b);
                                if (whichList == Vegetables)
                                    mConstants.shopingMainModelW4.getVegetarianList().getVegetables().get(position).setChecked(b);
                                if (whichList == Fruits)
                                    mConstants.shopingMainModelW4.getVegetarianList().getFruits().get(position).setChecked(b);
                                if (whichList == Dairy_Bakery)
                                    mConstants.shopingMainModelW4.getVegetarianList().getDairy_Bakery().get(position).setChecked(b);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Any exception while binding, such as a failed cast or an index outside the
                    // list, is logged and the row keeps whatever was already set.
                    Log.e("GridAdapter", "Error is:" + e);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Single row type, so the switch in onBindViewHolder always takes the VIEW_ONE branch.
        return VIEW_ONE;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvDietTitle, tvDietName;
        CheckBox shopingCB;

        /**
         * Looks up the two text views and the checkbox once per inflated row.
         */
        public ViewHolder(View itemView) {
            super(itemView);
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
