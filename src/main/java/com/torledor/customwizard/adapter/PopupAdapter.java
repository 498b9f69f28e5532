/*
 * Shows selectable tabs, one per sub-item, using the layout chosen by setItemLayout. The last
 * selected tab view is tracked in btn_tab. Binding an entry whose is_yes is 1 marks it selected. A
 * tap clears the previous tab's selection, toggles the tapped tab and reports the entry's id
 * through the MyCallBack. setOptList clears the tracked selection before it refreshes.
 */
package com.torledor.customwizard.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torledor.customwizard.holder.MyHolder;
import com.torledor.customwizard.impl.MyCallBack;
import com.torledor.customwizard.wrapper.RowIndexWrapper;

import java.util.List;

public class PopupAdapter extends RecyclerView.Adapter<MyHolder> {

    private final FragmentActivity activity;
    private List<RowIndexWrapper.GoodsCateEntity.SubItemEntity> optList;
    private int index;

    private MyCallBack listener;

    public void setListener(MyCallBack listener) {
        this.listener = listener;
    }

    public void setOptList(List<RowIndexWrapper.GoodsCateEntity.SubItemEntity> optList) {
        this.optList = optList;
        // Deselecting the tracked view first stops a tab from the old list staying highlighted
        // after the refresh.
        if (btn_tab != null) {
            btn_tab.setSelected(false);
            btn_tab = null;
        }
        notifyDataSetChanged();
    }

    private TextView btn_tab;

    public PopupAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Zero means no layout has been chosen, and getItemCount then reports no rows, so
     * setItemLayout must be called before the list is shown.
     */
    private int layoutId = 0;

    public void setItemLayout(int layoutId) {
        this.layoutId = layoutId;
    }


    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View view = layoutInflater.inflate(layoutId, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        holder.btn_tab.setText(optList.get(position).getName());



        int is_yes = optList.get(position).getIs_yes();
        if (is_yes == 1) {
            holder.btn_tab.setSelected(true);
            btn_tab = holder.btn_tab;
        }

        holder.btn_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tab already tracked skips this step and only toggles it, so a second
                // tap deselects it while the callback still fires.
                if (btn_tab != null && btn_tab != v) {
                    btn_tab.setSelected(false);
                }
                v.setSelected(!v.isSelected());
                btn_tab = (TextView) v;
                listener.onCallBack(optList.get(position).getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return layoutId == 0 ? layoutId : (optList == null) ? 0 : (index == 1) ? optList.size() + 1 : optList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
