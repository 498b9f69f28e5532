/*
 * Shows a limited-time product detail list: row 0 is a header with the main item's title and a
 * fixed caption, and each later row is one product from getProduct. The wrapper can be given at
 * construction or later through setData; the row count is the product list size plus one for the
 * header, or zero while the wrapper or its product list is null. The position doubles as the view
 * type, so onCreateViewHolder picks the header layout for 0 and the product layout otherwise, and
 * onBindViewHolder switches on the same value.
 */
package com.torledor.customwizard.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torledor.customwizard.R;
import com.torledor.customwizard.holder.LimitShopDetailHolder;
import com.torledor.customwizard.impl.MyItemClickListener;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.wrapper.LimitShopDetailWrapper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LimitShopDetailAdapter extends RecyclerView.Adapter<LimitShopDetailHolder> {
    private FragmentActivity mActivity;
    MyItemClickListener listener;
    private LimitShopDetailWrapper data;
    private String jump;
    public void setData(LimitShopDetailWrapper data) {
        this.data = data;
        this.notifyDataSetChanged();
    }

    /**
     * Accepts an initial response so rows can show without a later setData call.
     */
    public LimitShopDetailAdapter(FragmentActivity activity, String jump,LimitShopDetailWrapper response) {
        mActivity = activity;
        this.jump = jump;
        this.data=response;
    }

    public void setOnMyItemClickListener(MyItemClickListener listener){
        this.listener=listener;
    }
    @Override
    public LimitShopDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(mActivity);

        View view=null;
        switch (viewType){
            case 0:
                view = layoutInflater.inflate(R.layout.item_limit_shop_detail_one, parent, false);
                break;
            default:
                view = layoutInflater.inflate(R.layout.item_limit_shop_detail, parent, false);
                break;
        }


        // The holder only gets the listener; all text and images are set in onBindViewHolder.
        return new LimitShopDetailHolder(view,listener);
        }


    @Override
    public void onBindViewHolder(LimitShopDetailHolder holder, int position) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions options = AppUtil.getNormalImageOptions();
        switch (position){
            case 0:
                holder.title.setText(data.getData().getTitle());
                // The header reuses the money field for a fixed Chinese caption instead of a
                // price.
                holder.tv_money.setText("本时间段其他产品");
                break;
            default:
                // Product rows are offset by the header: position 1 reads getProduct index 0 and
                // position 4 reads index 3.
                holder.title.setText(data.getProduct().get(position-1).getTitle());
                holder.tv_content.setText(data.getProduct().get(position-1).getIntro());
                imageLoader.displayImage(data.getProduct().get(position-1).getImg(),holder.img_detai,options);
                // Double.valueOf parses the price string, so "12" is shown as 12.0 after the
                // currency sign; a non-numeric price throws NumberFormatException.
                holder.tv_money.setText("￥"+Double.valueOf(data.getProduct().get(position-1).getPrice()));
                break;
        }

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {



        // Example: three products give four rows, the header plus three product rows.
        return data==null||data.getProduct()==null?0:data.getProduct().size()+1;


    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
