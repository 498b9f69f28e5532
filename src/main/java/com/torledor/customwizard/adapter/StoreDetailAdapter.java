/*
 * Shows one store's details: row 0 is a header holding an image banner and head info, and every
 * later row is one comment. The adapter writes the banner view and the list of banner entries
 * straight into the StoreDetailFragment passed to the constructor. That fragment's
 * bannerCycleViewListener then receives banner events.
 */
package com.torledor.customwizard.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torledor.customwizard.R;
import com.torledor.customwizard.banner.ADInfo;
import com.torledor.customwizard.banner.ImageCycleView;
import com.torledor.customwizard.fragment.StoreDetailFragment;
import com.torledor.customwizard.holder.StoreDetailHolder;
import com.torledor.customwizard.impl.MyItemClickListener;
import com.torledor.customwizard.wrapper.StoreDetailWrapper;

import java.util.ArrayList;

/**
 * 商家fragment详情页的adapter
 */
public class StoreDetailAdapter extends RecyclerView.Adapter<StoreDetailHolder> {
    private StoreDetailWrapper data;
    MyItemClickListener listener;
    private final FragmentActivity activity;
    StoreDetailFragment fragment;

    public void setOnMyItemClickListener(MyItemClickListener listener) {
        this.listener = listener;
    }

    public StoreDetailAdapter(FragmentActivity activity, StoreDetailFragment storeDetailFragment) {
        this.activity = activity;
        fragment = storeDetailFragment;
    }

    @Override
    public StoreDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(activity);
        View mView;
        // View type equals position, so only row 0 inflates the header layout. Its banner view is
        // handed to the fragment so the fragment can drive it.
        if (viewType == 0) {
            mView = mLayoutInflater.inflate(R.layout.item_list_store_detail, parent, false);
            fragment.banner_view = (ImageCycleView) mView.findViewById(R.id.banner_view);
        } else {
            mView = mLayoutInflater.inflate(R.layout.item_list_store_detail_comment, parent, false);
        }
        return new StoreDetailHolder(mView);
    }

    @Override
    public void onBindViewHolder(final StoreDetailHolder holder, final int position) {
        if (position == 0) {
            fragment.infos = new ArrayList<ADInfo>();
            // Builds one ADInfo per image, with the index as text content ("0", "1", ...).
            // setImageResources runs on each pass with the list so far, so the last call carries
            // the full list.
            for (int i = 0; i < data.getData().size(); i++) {
                ADInfo info = new ADInfo();
                info.setUrl(data.getData().get(i).getImg());
                info.setContent(i + "");
                fragment.infos.add(info);
                fragment.banner_view.setImageResources(fragment.infos, fragment.bannerCycleViewListener);

            }
            holder.bind_head(data,activity);

        } else {
            // Row 0 is the header, so comments start at row 1: position 1 binds comment 0.
            holder.bind_comment(data, position - 1);
        }
    }

    @Override
    public int getItemCount() {
        // No wrapper gives 0 rows, and no comment list gives 1 (the header only). Otherwise the
        // count is the comments plus the header, so 3 comments give 4 rows.
        return data == null ? 0 : data.getData_info().getComment() == null ? 1 : data.getData_info().getComment().size() + 1;
    }

    public void setData(StoreDetailWrapper data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
