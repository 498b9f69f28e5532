/*
 * Shows a RowIndexWrapper's data list as rows. Each row binds its sales, title, number, price and
 * rmb text, and loads an image through the shared ImageLoader with the app's normal display
 * options. Every position is its own view type, so the first row can take a different layout when
 * the adapter is built with jump "pretty". The click listener is handed to each holder when it is
 * created, so setOnMyItemClickListener must run before views are created.
 */
package com.torledor.customwizard.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torledor.customwizard.R;
import com.torledor.customwizard.holder.CakeHolder;
import com.torledor.customwizard.impl.MyItemClickListener;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.wrapper.RowIndexWrapper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CakeAdapter extends RecyclerView.Adapter<CakeHolder> {
    private FragmentActivity mActivity;
    private RowIndexWrapper data;
    private String jump;


    public void setData(RowIndexWrapper data) {
        this.data = data;
        notifyDataSetChanged();
    }
    public CakeAdapter(FragmentActivity activity, String jump) {
        mActivity = activity;
        this.jump=jump;
    }

    MyItemClickListener listener;

    public void setOnMyItemClickListener(MyItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public CakeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View view = null;
        // View type equals position, so only row 0 with jump "pretty" gets the circle navigation
        // layout. Every other row, and row 0 for any other jump, uses the info layout; jump must
        // not be null.
        if (viewType == 0&&jump.equals("pretty")) {
                view = inflater.inflate(R.layout.item_list_nav_circle, parent, false);
            } else {
                view = inflater.inflate(R.layout.item_list_qmi_info, parent, false);
            }

            return new CakeHolder(view,listener);

    }

    @Override
    public void onBindViewHolder(CakeHolder holder, int position) {
        ImageLoader loader = ImageLoader.getInstance();
        DisplayImageOptions options = AppUtil.getNormalImageOptions();

            // The sales label is forced visible on every bind, so a recycled holder never keeps an
            // earlier visibility.
            holder.sales_down.setText(data.getData().get(position).getSales());
            holder.sales_down.setVisibility(View.VISIBLE);
            holder.title.setText(data.getData().get(position).getTitle());
            holder.number.setText(data.getData().get(position).getNumber()+"");
            holder.price.setText(data.getData().get(position).getPrice());
            holder.rmb.setText(data.getData().get(position).getRmb());
            holder.images.setScaleType(ImageView.ScaleType.CENTER_CROP);
            loader.displayImage(data.getData().get(position).getImages(), holder.images, options);

    }

    /**
     * Parses the row's string id as a long; Long.valueOf throws NumberFormatException for a
     * non-numeric id.
     */
    @Override
    public long getItemId(int position) {
        String data_id = data.getData().get(position).getId();
        return Long.valueOf(data_id);
    }

    @Override
    public int getItemCount() {
        // A null wrapper gives an empty list, so the adapter can be attached before setData.
        return data == null ? 0 : data.getData().size();
    }
    /**
     * Returning the position makes each row its own view type, which onCreateViewHolder relies on
     * to recognise row 0.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
