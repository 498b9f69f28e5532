/*
 * Lists the contacts in the third import group (getData3) with avatar, name, phone and birthday,
 * and it has no checkbox. When a contact carries an add status, the status text appears in the
 * row's tip view. A cloud icon marks contacts with a non-zero uid. It uses the same holder and row
 * layout as the other import lists, and setData must run before the list lays out.
 */
package com.torledor.customwizard.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torledor.customwizard.R;
import com.torledor.customwizard.holder.BirthdayImportHolder;
import com.torledor.customwizard.impl.MyItemClickListener;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.wrapper.BirthdayImportWrapper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BirthdayImportThreeAdapter extends RecyclerView.Adapter<BirthdayImportHolder> {

    private FragmentActivity mActivity;

    public BirthdayImportThreeAdapter(FragmentActivity mActivity) {
        this.mActivity = mActivity;
    }

    private BirthdayImportWrapper data;
    private MyItemClickListener listener;

    public void setListener(MyItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public BirthdayImportHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_list_import_birthday_one, parent, false);
        return new BirthdayImportHolder(view);
    }

    @Override
    public void onBindViewHolder(BirthdayImportHolder holder, int position) {
        BirthdayImportWrapper.Data3Entity dataEntity = data.getData3().get(position);
        ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions options = AppUtil.getNormalImageOptions();
        imageLoader.displayImage(dataEntity.getBigimg(), holder.img_head, options);
        // A uid other than 0 marks a bound contact. The icon is never hidden again, which holds
        // because each holder serves one position.
        if (dataEntity.getUid() != 0) {     //是否绑定，根据Uid判断
            holder.ic_yun.setVisibility(View.VISIBLE);
        }
        holder.name.setText(dataEntity.getName());
        holder.phone.setText(dataEntity.getPhone() + "");
        holder.birthday.setText(dataEntity.getBirthday());
        // A null or empty status leaves the tip as the layout defines it. Otherwise the status
        // text itself is shown.
        if (!TextUtils.isEmpty(dataEntity.getAdd_status())) {
            holder.tip.setVisibility(View.VISIBLE);
            holder.tip.setText(dataEntity.getAdd_status());
        }
    }

    @Override
    public int getItemCount() {
        // A null third group counts as empty, but data must already be set.
        return data.getData3() != null ? data.getData3().size() : 0;
    }

    public void setData(BirthdayImportWrapper data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With one view type per position, a row's icon and tip state never carry over to another
        // row.
        return position;
    }
}
