/*
 * Shows a shopping cart list and keeps its selection and total price in step. setData marks every
 * entry selected, indexes the entries by position in the static isSelectedList, and writes the sum
 * into the fragment's total_price. Tapping a row's checkbox flips that entry, copies the new state
 * into the fragment's goodlist at the same position, recomputes the total, and tells myCallBack
 * whether all entries are now selected. Holders receive this adapter, the DBmanager instance, the
 * activity and the fragment.
 */
package com.torledor.customwizard.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torledor.customwizard.R;
import com.torledor.customwizard.fragment.ShoppingCartFragment;
import com.torledor.customwizard.holder.ShoppingCartHolder;
import com.torledor.customwizard.impl.MyCallBack;
import com.torledor.customwizard.sqlite.DBmanager;
import com.torledor.customwizard.wrapper.UserCartBean;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ShoppingCartAdapter extends RecyclerView.Adapter<ShoppingCartHolder> {


    /**
     * Public so other code can read the cart entries; isSelectedList holds the same objects.
     */
    public List<UserCartBean> data;
    private FragmentActivity activity;
    private int layoutId = 0;
    private boolean isSelect;
    private String nowcheckedStateStr;
    /**
     * Receives "true" or "false" after each tap, so it must be set before any row is tapped.
     */
    private MyCallBack myCallBack;
    public ShoppingCartFragment shoppingCartFragment;

    public ShoppingCartAdapter(FragmentActivity activity, boolean select, ShoppingCartFragment shoppingCartFragment) {
        this.activity = activity;
        isSelect = select;
        this.shoppingCartFragment = shoppingCartFragment;
    }
/*全选后的回调用*/
    public void setMyCallBack(MyCallBack myCallBack) {
        this.myCallBack = myCallBack;
    }

    public void setItemLayout(int layoutId) {
        this.layoutId = layoutId;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public ShoppingCartHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_list_shopping_car,parent,false);

        return new ShoppingCartHolder(view,this,DBmanager.getInstance(activity),activity,shoppingCartFragment);
    }

    @Override
    public void onBindViewHolder(final ShoppingCartHolder holder, final int position) {

        holder.bind_item(data.get(position),position);

        // The map entry is the same bean as data.get(position), so this restores its selection
        // state when rows rebind.
        if (getIsSelectedList().get(position)!=null){
            holder.goods_select.setChecked(getIsSelectedList().get(position).isSelect());
        }
        holder.goods_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCartBean nowcheckedState = getIsSelectedList().get(position);
                // Flipping the bean also changes the object in data, since initDate stored those
                // same instances.
                nowcheckedState.isSelect = !nowcheckedState.isSelect;
                holder.goods_select.setChecked(nowcheckedState.isSelect);
                getIsSelectedList().put(position, nowcheckedState);

                // Keeps the fragment's own list in step at the same index, so goodlist must have
                // an entry at this position.
                shoppingCartFragment.goodlist.get(position).isSelect = nowcheckedState.isSelect;

                setPriceTotle();
                // Starts as "true" and drops to "false" at any unselected entry; 3 entries with
                // one cleared report "false".
                nowcheckedStateStr = "true";
                for (int i = 0; i < getIsSelectedList().size(); i++) {
                    if (!getIsSelectedList().get(i).isSelect){
                        nowcheckedStateStr = "false";
                    }
                }
                myCallBack.onCallBack(nowcheckedStateStr);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (data==null){
            return 0;
        }else {
            return data.size();
        }
    }

    public void setData(List<UserCartBean> data) {
        this.data = data;
        // A new map for each call drops the previous data's selections before initDate fills it
        // again.
        isSelectedList = new HashMap<>();
        initDate();
        setPriceTotle();
        notifyDataSetChanged();
    }

    /**
     * Sums number × price over the selected entries only. number must parse as an int and price as
     * a double, or a NumberFormatException is thrown; a number of 3 with a price of "9.9" adds
     * 29.7. The sum is rounded to cents, so it shows as "29.7", not with the double's noise.
     */
    public void setPriceTotle() {
        Double temp = 0.0;
        Iterator<Map.Entry<Integer,UserCartBean>> it = isSelectedList.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, UserCartBean> entry = it.next();
            if (entry.getValue().isSelect)
            temp = temp + Integer.valueOf(entry.getValue().number)*Double.valueOf(entry.getValue().price);
        }
        shoppingCartFragment.total_price.setText("合计：￥"+new BigDecimal(temp.toString()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
    }

    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Static, so it is shared by every instance of this adapter and reachable through
     * getIsSelectedList; its keys run from 0 to size - 1.
     */
    public static HashMap<Integer, UserCartBean> isSelectedList;
    /**
     * Selects every entry and stores it under its position, so a new cart starts fully selected.
     */
    private void initDate() {
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setSelect(true);
            getIsSelectedList().put(i, data.get(i));
        }
    }

    public static HashMap<Integer, UserCartBean> getIsSelectedList() {
        return isSelectedList;
    }

}
