/*
 * Shows one QmiWrapper as a banner row, a navigation row and one row per product. Row 0 takes its
 * banner images from getData and writes the ImageCycleView and ADInfo list into the QmiFragment.
 * Row 1 lays out the entries of getData1 as shortcuts that open a MiddleDetailFragment carrying
 * the store from getData3, and later rows show getData2 at position - 2. Neither constructor sets
 * qmiFragment, so setFragment has to be called before the header rows are created or bound. The
 * view type equals the position, so each row gets its own layout choice and holder.
 */
package com.torledor.customwizard.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torledor.customwizard.R;
import com.torledor.customwizard.banner.ADInfo;
import com.torledor.customwizard.banner.ImageCycleView;
import com.torledor.customwizard.fragment.MiddleDetailFragment;
import com.torledor.customwizard.fragment.QmiFragment;
import com.torledor.customwizard.holder.QmiHolder;
import com.torledor.customwizard.impl.MyItemClickListener;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.wrapper.QmiWrapper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class QmiAdapter extends RecyclerView.Adapter<QmiHolder> {

    private FragmentActivity mActivity;
    private QmiWrapper data;
    /**
     * Passed into each holder at creation, so it must be set before rows are created to reach
     * them.
     */
    MyItemClickListener listener;
    /**
     * Page indicator dots built by setDot; the current dot is marked disabled and the others
     * enabled.
     */
    private ImageView[] dots;
    private int currentIndex;
    /**
     * Store id taken from getData3 when the nav row last bound.
     */
    private String store_id;
    private QmiFragment qmiFragment;

    public void setData(QmiWrapper data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public QmiAdapter(FragmentActivity mActivity) {
        this.mActivity = mActivity;
    }

    /*监听回调*/
    public void setOnMyItemClickListener(MyItemClickListener listener) {
        this.listener = listener;
    }

    public QmiAdapter(FragmentActivity mActivity, QmiWrapper data) {
        this.mActivity = mActivity;
        this.data = data;
    }

    @Override
    public QmiHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = null;
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        switch (viewType) {
            case 0:/*频道顶头*/
                convertView = inflater.inflate(R.layout.item_list_banner_main, parent, false);
                // Kept on the fragment so that binding row 0 and the fragment itself work on the
                // same banner view.
                qmiFragment.banner_view = (ImageCycleView) convertView.findViewById(R.id.banner_view);
                break;
            case 1:
                convertView = inflater.inflate(R.layout.item_list_nav_circle, parent, false);
                break;
            default:
                convertView = inflater.inflate(R.layout.item_list_main, parent, false);
        }

        // The holder also receives the wrapper that is current at creation time.
        return new QmiHolder(convertView, listener, data);
    }

    @Override
    public void onBindViewHolder(QmiHolder holder, int position) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions options = AppUtil.getNormalImageOptions();
        switch (position) {
            case 0:

                // Rebuilds the banner list each time row 0 binds. Each ADInfo takes a getData
                // image url and its index as text, so the first banner gets "0".
                qmiFragment.infos = new ArrayList<>();
                for (int i = 0; i < data.getData().size(); i++) {
                    ADInfo info = new ADInfo();
                    info.setUrl(data.getData().get(i).getImg());
                    info.setContent(i + "");
                    qmiFragment.infos.add(info);
                    /*设置话题轮播图*/
                    qmiFragment.banner_view.setImageResources(qmiFragment.infos, qmiFragment.bannerCycleViewListener);
                }

                break;
            case 1:

                store_id = data.getData3().getStore_id();
                // Four or fewer nav entries hide the second nav row.
                if (data.getData1().size() <= 4) {
                    holder.navigation_layout2.setVisibility(View.GONE);
                }
                // setNav indexes holder.img_nav and holder.text_nav by entry, so those arrays must
                // hold at least as many slots as getData1 has entries.
                setNav(holder.img_nav, holder.text_nav, data.getData1().size(), data.getData1(), data);

                break;
            default:
                // Skips the banner and nav rows, so position 2 shows product 0.
                QmiWrapper.Data2Entity data2Entity = data.getData2().get(position - 2);
                holder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageLoader.displayImage(data2Entity.getImg(), holder.img, options);
                // Wraps the sales count in the Chinese "sold … pieces" label; a count of 12 shows
                // as 已售12件.
                holder.sales.setText("已售" + data2Entity.getSales() + "件");
                holder.like.setText(data2Entity.getLike());
                holder.title.setText(data2Entity.getTitle());

                break;
        }
    }

    @Override
    public int getItemCount() {
        if (data == null) {
            return 0;
        } else {
            // Two header rows plus one per product; getData2 must be non-null once data is set.
            return data.getData2().size() + 2;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Builds one center-cropped ImageView per slot, copies the image urls in list order, then
     * gives both to MyViewPagerAdapter. data may hold no more than size entries, or the url array
     * overflows.
     */
    private void setBanner(ViewPager viewPager, int size, List<QmiWrapper.DataEntity> data) {
        ArrayList<View> viewList = new ArrayList<>();
        String[] imgList = new String[size];
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(mActivity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewList.add(imageView);
        }

        int i = 0;
        for (QmiWrapper.DataEntity img : data) {
            imgList[i] = img.getImg();
            i++;
        }
        viewPager.setAdapter(new MyViewPagerAdapter(viewList, imgList));
    }

    private void setNav(ImageView[] img_nav, TextView[] tv_nav, int size, List<QmiWrapper.Data1Entity>
            data, QmiWrapper qdata) {
        for (int i = 0; i < size; i++) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            DisplayImageOptions options = AppUtil.getNormalImageOptions();
            imageLoader.displayImage(data.get(i).getImg(), img_nav[i], options);
            tv_nav[i].setText(data.get(i).getName());

            // Copied into finals for each entry, so each click listener keeps its own entry's
            // values instead of reading the loop variables later.
            final String jump = data.get(i).getJump();
            final String data1_name = data.get(i).getName();
            final String store_name = qdata.getData3().getStore_name();
            final String store_id = qdata.getData3().getStore_id();
            final String id = data.get(i).getId();
            img_nav[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String fragmentTag = "";
                    Bundle bundle = new Bundle();
                    // Each tap builds a new detail fragment. Its arguments carry the entry title,
                    // the store name and id, jump, the entry id and the fixed right-side label
                    // 店铺详情.
                    Fragment fragment = new MiddleDetailFragment();
                    bundle.putString("title", data1_name);
                    bundle.putString("store_name", store_name);
                    bundle.putString("jump", jump);
                    bundle.putString("store_id", store_id);
                    bundle.putString("right", "店铺详情");
                    bundle.putString("id", id);
                    if (fragment != null) {
                        fragment.setArguments(bundle);
                        FragmentTransaction fragmentTransaction = mActivity.getSupportFragmentManager().beginTransaction();
                        // Hiding rather than replacing keeps qmiFragment's views alive, and
                        // addToBackStack lets Back undo the add and show qmiFragment again.
                        fragmentTransaction.hide(qmiFragment);
                        fragmentTransaction.add(R.id.content, fragment, fragmentTag);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    }
                }
            });
        }
    }

    public void setDot(LinearLayout dot_layout, int length) {

        // Dots are built only once; later calls keep the first set, whatever length they pass.
        if (dots == null) {
            dots = new ImageView[length];
            for (int i = 0; i < length; i++) {
                dots[i] = new ImageView(mActivity);
                /*循环添加进点图片*/
                dots[i].setImageDrawable(mActivity.getResources().getDrawable(R.drawable.dot_selecter));
                /*设置填充*/
                dots[i].setPadding(5, 0, 5, 0);
                dots[i].setEnabled(true);
                /*将点添加进当中*/
                dot_layout.addView(dots[i]);
            }
            currentIndex = 0;
            // Starts with the first dot marked as current.
            dots[currentIndex].setEnabled(false);
        }
    }

    private void setCurrentDot(int position) {
        // Applies only positions 0 to 2 that differ from the current one. For example, moving from
        // 0 to 2 disables dot 2, re-enables dot 0 and sets currentIndex to 2. setDot must have run
        // first.
        if (position >= 0 && position <= 2 && currentIndex != position) {
            dots[position].setEnabled(false);
            dots[currentIndex].setEnabled(true);
            currentIndex = position;
        }
    }

    /**
     * Must be called before rows 0 and 1 are created or bound, because both read and write this
     * fragment.
     */
    public void setFragment(QmiFragment fragment) {
        this.qmiFragment = fragment;
    }
}
