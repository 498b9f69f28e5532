/*
 * Feeds a RecyclerView whose first row is an image banner, second row a set of navigation icons,
 * and every later row one product card. The row count is the size of the wrapper's getData2 list
 * plus the two header rows, and each position is its own view type, so onCreateViewHolder picks
 * the layout by position. The banner widget and its ADInfo list live on the DrinkAndSweetyFragment
 * passed to setFragment, which must be called before row 0 is created or bound, since both
 * position-0 paths dereference it. Tapping a navigation icon hides that fragment and adds a
 * MiddleDetailFragment over it with a back-stack entry.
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
import com.torledor.customwizard.fragment.DrinkAndSweetyFragment;
import com.torledor.customwizard.fragment.MiddleDetailFragment;
import com.torledor.customwizard.holder.DrinkAndSweetyHolder;
import com.torledor.customwizard.impl.MyItemClickListener;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.wrapper.RowIndexWrapper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DrinkAndSweetyAdapter extends RecyclerView.Adapter<DrinkAndSweetyHolder> {
    /**
     * Used to inflate rows, create ImageViews and reach the support FragmentManager for the
     * navigation transaction.
     */
    private FragmentActivity mActivity;
    /**
     * One wrapper supplies every row: getData for banner images, getData1 for navigation icons,
     * getData2 for product cards and getData3 for store name and id.
     */
    private RowIndexWrapper data;
    private MyItemClickListener listener;
    /**
     * Owning fragment whose banner_view, infos and bannerCycleViewListener fields this adapter
     * writes and reads; it is also the fragment hidden when a navigation icon is tapped.
     */
    private DrinkAndSweetyFragment drinkAndSweetyFragment;
    private String store_id;
    /**
     * Index of the dot currently shown as selected, which is kept disabled while the others stay
     * enabled.
     */
    private int currentIndex;
    private ImageView[] dots;

    public DrinkAndSweetyAdapter(FragmentActivity activity) {
        mActivity = activity;
    }

    public void setOnMyItemClickListener(MyItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the whole wrapper and redraws every row; passing null makes the count zero.
     */
    public void setData(RowIndexWrapper data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public DrinkAndSweetyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
        switch (viewType) {
            case 0:
                View view0 = layoutInflater.inflate(R.layout.item_list_banner_main, parent, false);
                // Hands the banner widget to the fragment so the position-0 bind and the fragment
                // can drive the same view.
                drinkAndSweetyFragment.banner_view = (ImageCycleView) view0.findViewById(R.id.banner_view);
                return new DrinkAndSweetyHolder(view0, listener, data);
            case 1:
                View view1 = layoutInflater.inflate(R.layout.item_list_nav_circle, parent, false);
                return new DrinkAndSweetyHolder(view1, listener, data);

            default:
                View view = layoutInflater.inflate(R.layout.item_list_main, parent, false);
                return new DrinkAndSweetyHolder(view, listener, data);
        }
    }

    @Override
    public void onBindViewHolder(DrinkAndSweetyHolder holder, int position) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions options = AppUtil.getNormalImageOptions();
        switch (position) {
            case 0:
                // The ad list is rebuilt from an empty list on every bind, so rebinding row 0 does
                // not duplicate entries; each entry's content is its index as a string, for
                // example "0", "1", "2" for three images.
                drinkAndSweetyFragment.infos = new ArrayList<ADInfo>();
                for (int i = 0; i < data.getData().size(); i++) {

                    ADInfo info = new ADInfo();
                    info.setUrl(data.getData().get(i).getImg());
                    info.setContent(i + "");
                    drinkAndSweetyFragment.infos.add(info);


                    // setImageResources runs once per image with the list built so far, so the
                    // last call receives the full list.
                    drinkAndSweetyFragment.banner_view.setImageResources(drinkAndSweetyFragment.infos,
                            drinkAndSweetyFragment.bannerCycleViewListener);


                }

                break;
            case 1:
                store_id = data.getData3().getStore_id();
                // With at most four navigation entries the second navigation row is hidden; with
                // five or more it stays visible.
                if (data.getData1().size() <= 4) {
                    holder.navigation_layout2.setVisibility(View.GONE);
                }

                // Fills one icon and label per getData1 entry, so the holder's img_nav and
                // text_nav arrays must have at least that many slots.
                setNav(holder.img_nav, holder.text_nav, data.getData1().size(), data.getData1(), data);
                break;
            default:
                // Product rows start after the two header rows, so position 2 reads getData2 index
                // 0 and position 5 reads index 3.
                RowIndexWrapper.DataEntity data2Entity = data.getData2().get(position -2 );
                holder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageLoader.displayImage(data2Entity.getImg(), holder.img, options);
                // The sales count is wrapped in a fixed Chinese prefix and suffix.
                holder.sales.setText("已售" + data2Entity.getSales() + "件");
                holder.like.setText(data2Entity.getLike());
                holder.title.setText(data2Entity.getTitle());
                break;
        }

    }

    @Override
    public long getItemId(int position) {
        // Parses the id string of the getData entry with Long.valueOf, which throws
        // NumberFormatException for a non-numeric id.
        String id = data.getData().get(position).getId();
        return Long.valueOf(id);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.getData2().size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView reuses holders only within one view type, so a holder is only ever reused
        // for the same position.
        return position;
    }

    /**
     * 初始化广告页面
     */
    private void setBanner(ViewPager viewPager, int size, List<RowIndexWrapper.DataEntity> data) {
        ArrayList<View> viewList = new ArrayList<View>();
        String[] imgList = new String[size];
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(mActivity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewList.add(imageView);
        }
        int i = 0;
        for (RowIndexWrapper.DataEntity mData : data) {
            imgList[i] = mData.getImg();
            i++;
        }
        viewPager.setAdapter(new MyViewPagerAdapter(viewList, imgList));

    }

    /**
     * Each entry's values are copied into final locals so every click listener captures its own
     * entry; qdata supplies the store name and id shared by all icons.
     */
    private void setNav(ImageView[] img_nav, TextView[] tv_nav,
                        int size, final List<RowIndexWrapper.DataEntity> data, final RowIndexWrapper qdata) {
        for (int i = 0; i < size; i++) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            DisplayImageOptions options = AppUtil.getNormalImageOptions();
            imageLoader.displayImage(data.get(i).getImg(), img_nav[i], options);
            tv_nav[i].setText(data.get(i).getName());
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
                    Fragment fragment = new MiddleDetailFragment();
                    bundle.putString("title", data1_name);
                    bundle.putString("store_name", store_name);
                    bundle.putString("jump", jump);
                    bundle.putString("store_id", store_id);
                    bundle.putString("right", "店铺详情");
                    bundle.putString("id", id);
                    if (fragment != null) {
                        fragment.setArguments(bundle);
                        // Hides the list fragment rather than replacing it, so its views survive;
                        // addToBackStack(null) lets Back undo both the hide and the add.
                        FragmentTransaction fragmentTransaction = mActivity.getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.hide(drinkAndSweetyFragment);
                        fragmentTransaction.add(R.id.content, fragment, fragmentTag);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    }
                }
            });
        }
    }

    /**
     * 设置点的View
     */
    public void setDot(LinearLayout dot_layout, int length) {
        if (dots == null) {
            dots = new ImageView[length];
            for (int i = 0; i < length; i++) {
                dots[i] = new ImageView(mActivity);
                dots[i].setImageDrawable(mActivity.getResources().getDrawable(R.drawable.dot_selecter));
                dots[i].setPadding(5, 0, 5, 0);
                dots[i].setEnabled(true);
                dot_layout.addView(dots[i]);
            }
            currentIndex = 0;
            dots[currentIndex].setEnabled(false);
        }
    }

    /**
     * Swaps which dot is disabled; requires setDot to have run. Example: currentIndex 0 and
     * position 2 disables dot 2, enables dot 0 and sets currentIndex to 2; positions outside 0 to
     * 2, or equal to currentIndex, are ignored.
     */
    private void setCurrentDot(int position) {
        if (position < 0 || position > 2 || currentIndex == position) {
            return;
        }
        dots[position].setEnabled(false);
        dots[currentIndex].setEnabled(true);

        currentIndex = position;
    }

    /**
     * Must be called before the first row is created, since position 0 writes into this fragment.
     */
    public void setFragment(DrinkAndSweetyFragment fragment) {
        this.drinkAndSweetyFragment = fragment;
    }

}
