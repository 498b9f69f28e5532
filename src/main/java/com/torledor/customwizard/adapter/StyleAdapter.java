/*
 * Drives the home list. Row 0 is a magazine banner, row 1 a category nav, and each row from 2 on
 * shows one data entry. setData reads the first entry's viewState to choose how entries look. In
 * text mode a tap opens a web page; in image mode the row shows image and end time, and a tap
 * stacks a StyleDetailFragment over the StyleFragment. The StyleFragment given to setFragment
 * shares state with the adapter: it receives the banner view, the banner entries and the banner
 * listener. The ViewPager and dot helpers build a page banner and an indicator row.
 */
package com.torledor.customwizard.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torledor.customwizard.R;
import com.torledor.customwizard.activity.MyWebViewActivity;
import com.torledor.customwizard.banner.ADInfo;
import com.torledor.customwizard.banner.ImageCycleView;
import com.torledor.customwizard.fragment.StyleDetailFragment;
import com.torledor.customwizard.fragment.StyleFragment;
import com.torledor.customwizard.holder.StyleHolder;
import com.torledor.customwizard.impl.MyItemClickListener;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.wrapper.StyleWrapper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页微杂
 */
public class StyleAdapter extends RecyclerView.Adapter<StyleHolder> {

    ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options = AppUtil.getNormalImageOptions();
    private String store_id;
    private StyleWrapper data;
    private MyItemClickListener listener;
    private FragmentActivity mActivity;
    private StyleFragment styleFragment;

    public StyleAdapter(FragmentActivity mActivity) {
        this.mActivity = mActivity;
    }

    public void setOnMyItemClickListener(MyItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * True selects image mode for entries. It is set in setData and passed to each holder when the
     * holder is created.
     */
    private boolean viewState = false;

    public void setData(StyleWrapper data) {
        this.data = data;

        // Image mode only when the list is non-empty, its first entry is not null and that entry's
        // viewState is exactly "1"; every other case gives text mode.
        if (!data.getData().isEmpty() && data.getData().get(0) != null && data.getData().get(0).getViewState().equals("1")) {
            viewState = true;
        } else {
            viewState = false;
        }
        notifyDataSetChanged();
    }

    @Override
    public void onViewRecycled(StyleHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public StyleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(mActivity);
        View mView;
        // View type equals position: 0 is the banner, 1 the category nav, and anything else a list
        // entry.
        switch (viewType) {
            case 0:
                mView = mLayoutInflater.inflate(R.layout.item_list_banner_main, parent, false);
                // styleFragment must be set through setFragment before row 0 is created, since the
                // banner view is stored on it here.
                styleFragment.banner_view = (ImageCycleView) mView.findViewById(R.id.banner_view);
                break;
            case 1:
                mView = mLayoutInflater.inflate(R.layout.item_list_nav_style, parent, false);
                break;
            default:
                mView = mLayoutInflater.inflate(R.layout.item_list_style_two, parent, false);
                break;
        }
        // The holder keeps the listener, data and viewState current at creation; later changes
        // reach it only through rebinding.
        return new StyleHolder(mView, listener, data, viewState);
    }

    @Override
    public void onBindViewHolder(StyleHolder holder, final int position) {
        switch (position) {
            case 0:
                styleFragment.infos = new ArrayList<ADInfo>();
                // One ADInfo per magazine, with its image URL and its index as content. The banner
                // is refreshed with the growing list on each pass.
                for (int i = 0; i < data.getMagazine().size(); i++) {
                    ADInfo info = new ADInfo();
                    info.setUrl(data.getMagazine().get(i).getImg());
                    info.setContent(i + "");
                    styleFragment.infos.add(info);
                    styleFragment.banner_view.setImageResources(styleFragment.infos, styleFragment.bannerCycleViewListener);

                }
                break;
            case 1:
                // Passes the category count as size, so the holder's nav image and text arrays
                // must have at least that many slots.
                setNav(holder.img_nav, holder.text_nav, data.getCate().size(), data.getCate(), data);
                break;
            default:

                // Rows 0 and 1 are the banner and nav, so position 2 binds entry 0.
                final StyleWrapper.DataBean dataBean = data.getData().get(position - 2);
                if (!viewState) {
                    holder.q_tv.setText(dataBean.getTitle());
                    holder.a_tv.setText(dataBean.getIntro());
                    holder.style_two_img.setVisibility(View.GONE);
                    // Text mode hides the image and clears the time.
                    holder.time.setText("");
                    holder.mLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        // Opens the web view screen with the entry's name and URL as the "title"
                        // and "url" extras.
                        Intent intent = new Intent(mActivity, MyWebViewActivity.class);
                        intent.putExtra("title", dataBean.getWebName());
                        intent.putExtra("url", dataBean.getWebUrl());
                        mActivity.overridePendingTransition(R.anim.slide_in_right,
                                R.anim.slide_out_left);
                        mActivity.startActivity(intent);
                        }
                    });
                } else {
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    DisplayImageOptions options = AppUtil.getNormalImageOptions();
                    holder.style_two_img.setVisibility(View.VISIBLE);
                    imageLoader.displayImage(data.getData().get(position - 2).getImg(), holder.style_two_img, options);
                    holder.q_tv.setText(dataBean.getTitle());
                    // Image mode limits the title to one line and the intro to two.
                    holder.q_tv.setMaxLines(1);
                    holder.a_tv.setText(dataBean.getIntro());

                    holder.a_tv.setMaxLines(2);
                    holder.time.setText(dataBean.getEndTime());
                    holder.mLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Hides the list fragment and adds a detail fragment, with the entry
                            // id as its "id" argument, into R.id.content. The back stack entry
                            // lets Back remove the detail and show the list again.
                            FragmentTransaction fragmentTransaction = mActivity.getSupportFragmentManager().beginTransaction();
                            Log.i("kanzheli", "onClick: kanzhelikanzhelikanzheli" + position);
                            Bundle bundle = new Bundle();
                            bundle.putString("id", data.getData().get(position - 2).getId());
                            StyleDetailFragment f = new StyleDetailFragment();
                            f.setArguments(bundle);
                            fragmentTransaction.hide(styleFragment);
                            fragmentTransaction.add(R.id.content, f);
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commit();
                        }
                    });
                }

                break;
        }
    }

    @Override
    public long getItemId(int position) {
        // Parses the id string of the entry at this position as a long; a non-numeric id makes
        // Long.valueOf throw NumberFormatException.
        String id = data.getData().get(position).getId();
        return Long.valueOf(id);
    }

    @Override
    public int getItemCount() {
        // Entries plus two fixed rows for banner and nav, so 5 entries give 7 rows. A null wrapper
        // gives 0.
        return data == null ? 0 : data.getData().size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public void setFragment(StyleFragment fragment) {
        styleFragment = fragment;
    }

    /**
     * Creates size center-cropped ImageViews and copies each magazine image URL into imgList. data
     * must hold no more than size items, or the array write goes out of bounds.
     */
    private void setBanner(ViewPager viewPager, int size, List<StyleWrapper.MagazineBean> data) {

        ArrayList<View> viewList = new ArrayList<>();
        String[] imgList = new String[size];
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(mActivity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewList.add(imageView);
        }
        int i = 0;
        for (StyleWrapper.MagazineBean img : data) {
            imgList[i] = img.getImg();
            i++;
        }
        viewPager.setAdapter(new MyViewPagerAdapter(viewList, imgList));
    }

    private ImageView[] dots;

    /**
     * Only the first call builds dots; later calls leave the existing dots alone whatever length
     * is passed. The current dot is shown by disabling it, so dot 0 starts disabled.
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

    private int currentIndex;

    private void setCurrentDot(int position) {
        // Accepts only indices 0 to 2 that differ from the current one. With currentIndex 0 and
        // position 2, dot 2 is disabled, dot 0 enabled again, and currentIndex becomes 2.
        if (position < 0 || position > 2 || currentIndex == position) {
            return;
        }
        dots[position].setEnabled(false);
        dots[currentIndex].setEnabled(true);
        currentIndex = position;
    }


    /**
     * For each category, loads its image, sets its name, and on an image tap reports the category
     * id to the listener, which must be set by then.
     */
    private void setNav(ImageView[] img_nav, TextView[] tv_nav, int size, List<StyleWrapper.CateBean> data, StyleWrapper qdata) {
        for (int i = 0; i < size; i++) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            DisplayImageOptions options = AppUtil.getNormalImageOptions();
            imageLoader.displayImage(data.get(i).getImg(), img_nav[i], options);
            tv_nav[i].setText(data.get(i).getName());
            final String id = data.get(i).getId();
            img_nav[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMyItemClick(id);
                }
            });
        }
    }

}
