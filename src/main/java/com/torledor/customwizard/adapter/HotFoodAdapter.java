/*
 * Shows one image per entry of a HotFoodWrapper's getData list, loading each URL through the
 * shared ImageLoader with the app's normal display options. The holder is built with the listener
 * and the whole wrapper, while binding only sets the image. setFragment stores the owning
 * HotFoodFragment.
 */
package com.torledor.customwizard.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torledor.customwizard.R;
import com.torledor.customwizard.fragment.HotFoodFragment;
import com.torledor.customwizard.holder.HotFoodHolder;
import com.torledor.customwizard.impl.MyItemClickListener;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.wrapper.HotFoodWrapper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HotFoodAdapter extends RecyclerView.Adapter<HotFoodHolder> {
    private FragmentActivity mActivity;
    private HotFoodWrapper data;
    private MyItemClickListener listener;
    private HotFoodFragment hotFoodFragment;
    private String store_id;
    private int currentIndex;
    private ImageView[] dots;
    /**
     * The loader and display options are fetched once per adapter rather than on every bind.
     */
    ImageLoader imageLoader=ImageLoader.getInstance();
    DisplayImageOptions options= AppUtil.getNormalImageOptions();
    public HotFoodAdapter(FragmentActivity activity) {
        mActivity = activity;
    }

    public void setOnMyItemClickListener(MyItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(HotFoodWrapper data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public HotFoodHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_list_hotfood, null);
        return new HotFoodHolder(view, listener, data);
    }

    @Override
    public void onBindViewHolder(HotFoodHolder holder, int position) {
        // Only the image is set here; the URL comes from the entry at the same position.
        imageLoader.displayImage(data.getData().get(position).getImg(),holder.imageView,options);
    }

    @Override
    public long getItemId(int position) {
        // Parses the entry's id string as a long; a non-numeric id throws NumberFormatException.
        String id = data.getData().get(position).getId();
        return Long.valueOf(id);
    }

    @Override
    public int getItemCount() {
        // Zero rows until setData provides a wrapper.
        return data == null ? 0 : data.getData().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so holders are never shared between positions.
        return position;
    }

    public void setFragment(HotFoodFragment fragment) {
        this.hotFoodFragment = fragment;
    }

}
