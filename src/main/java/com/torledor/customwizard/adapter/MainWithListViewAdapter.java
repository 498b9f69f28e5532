/*
 * Turns one MainWrapper into a RecyclerView of three row kinds. setData stores the wrapper,
 * rebuilds rows as two null placeholders plus the getData2 entries, and notifies. getItemViewType
 * gives positions 0 and 1 their own layouts and every later position type 2. Binding fills the
 * banner pager and dots, the nav icons, or one entry. Each holder gets the shared rows list and
 * the listener when it is created.
 */
package com.torledor.customwizard.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torledor.customwizard.R;
import com.torledor.customwizard.fragment.MainWithListViewFragment;
import com.torledor.customwizard.holder.MainWithListViewHolder;
import com.torledor.customwizard.impl.MyItemClickListener;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.wrapper.MainWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Home page list: row 0 is the banner (getData()), row 1 the navigation icons (getData1()), and
 * every later row one getData2() entry. Those rows have view type 2, which the fragment answers
 * by opening NavigationActivity with the entry's jump.
 */
public class MainWithListViewAdapter extends RecyclerView.Adapter<MainWithListViewHolder> {
    private FragmentActivity mActivity;
    /**
     * Null until setData; getItemCount reports 0 until then, so no bind reads it early.
     */
    private MainWrapper data;
    /**
     * Each holder captures the listener in onCreateViewHolder, so setOnMyItemClickListener has to
     * be called before holders are created.
     */
    private MyItemClickListener listener;
    /**
     * Lines up with adapter positions, because the holder reads its entry at getAdapterPosition():
     * the two header rows hold null, then come the getData2() entries. Refilled in place, so
     * holders made earlier see the new entries.
     */
    private List<MainWrapper.Data2Entity> rows = new ArrayList<>();
    /**
     * Rebuilt on each banner bind; the page listener reads this field, so it always works on the
     * newest dots.
     */
    private ImageView[] dots;
    /**
     * Index of the disabled dot for the current page; reset to 0 on each banner bind.
     */
    private int currentIndex;
    ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options = AppUtil.getNormalImageOptions();

    public MainWithListViewAdapter(FragmentActivity activity, MainWithListViewFragment fragment) {
        mActivity = activity;
    }

    public void setOnMyItemClickListener(MyItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * For example, three getData2 entries give five rows: positions 0 and 1 hold null, and the
     * entries sit at 2 to 4.
     */
    public void setData(MainWrapper data) {
        this.data = data;
        rows.clear();
        rows.add(null);
        rows.add(null);
        rows.addAll(data.getData2());
        notifyDataSetChanged();
    }

    @Override
    public MainWithListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View view;
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.item_list_home_banner, parent, false);
                break;
            case 1:
                view = inflater.inflate(R.layout.item_list_home_nav, parent, false);
                break;
            default:
                view = inflater.inflate(R.layout.item_list_main, parent, false);
                break;
        }
        // Every holder gets the same rows instance, which setData refills rather than replaces.
        return new MainWithListViewHolder(view, rows, listener);
    }

    @Override
    public void onBindViewHolder(MainWithListViewHolder holder, int position) {
        // Switching on position matches getItemViewType, because positions 0 and 1 always hold the
        // header types.
        switch (position) {
            case 0:
                setBanner(holder);
                break;
            case 1:
                List<MainWrapper.Data1Entity> data1 = data.getData1();
                // Icon slots beyond data1's size are hidden; for example, three entries with five
                // slots show three icons. A reused slot is made visible again when there are more
                // entries.
                for (int i = 0; i < holder.imglist.length; i++) {
                    if (i < data1.size()) {
                        holder.imglist[i].setVisibility(View.VISIBLE);
                        imageLoader.displayImage(data1.get(i).getImg(), holder.imglist[i], options);
                        // The final copy lets the click listener capture this icon's entry rather
                        // than the loop index.
                        final MainWrapper.Data1Entity nav = data1.get(i);
                        holder.imglist[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // as a category row: "dna" opens the test, any other jump NavigationActivity
                                listener.onMyItemClick(nav.getJump(), "2", nav.getId(), nav.getName());
                            }
                        });
                    } else {
                        holder.imglist[i].setVisibility(View.GONE);
                    }
                }
                break;
            default:
                // position indexes rows directly, because the two null placeholders fill positions
                // 0 and 1.
                MainWrapper.Data2Entity entry = rows.get(position);
                holder.title.setText(entry.getTitle());
                holder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageLoader.displayImage(entry.getImg(), holder.img, options);
                holder.sales.setText("已售" + entry.getSales() + "件");
                holder.like.setText(entry.getLike());
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Zero before the first setData; after it, at least 2 for the header rows.
        return data == null ? 0 : rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, position 0 maps to 0 (banner), 1 maps to 1 (nav), and 5 maps to 2 (entry).
        return position < 2 ? position : 2;
    }

    /**
     * One CENTER_CROP page per banner image, with a dot each; the current page's dot is shown
     * disabled, as the other banners of the app do.
     */
    private void setBanner(MainWithListViewHolder holder) {
        final int size = data.getData().size();
        ArrayList<View> viewList = new ArrayList<>();
        String[] imgList = new String[size];
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(mActivity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewList.add(imageView);
            imgList[i] = data.getData().get(i).getImg();
        }
        holder.viewPager.setAdapter(new MyViewPagerAdapter(viewList, imgList));
        // Old dots are removed first; otherwise a rebind of the same holder would stack a second
        // set.
        holder.dot_layout.removeAllViews();
        dots = new ImageView[size];
        for (int i = 0; i < size; i++) {
            dots[i] = new ImageView(mActivity);
            dots[i].setImageDrawable(mActivity.getResources().getDrawable(R.drawable.dot_selecter));
            dots[i].setPadding(5, 0, 5, 0);
            holder.dot_layout.addView(dots[i]);
        }
        // With no banner images the dots array is empty, so returning here keeps dots[0] from
        // being touched.
        if (size == 0) {
            return;
        }
        currentIndex = 0;
        dots[0].setEnabled(false);
        // Clearing first stops a rebound pager from running an earlier listener against an older
        // dots array.
        holder.viewPager.clearOnPageChangeListeners();
        holder.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                dots[currentIndex].setEnabled(true);
                // position % size keeps the index inside dots even when the pager reports a
                // position of size or more; for example, with 3 images, position 4 selects dot 1.
                currentIndex = position % size;
                dots[currentIndex].setEnabled(false);
            }
        });
    }
}
