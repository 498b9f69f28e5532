/*
 * Renders a store page as a list: row 0 is an image carousel, row 1 a block of navigation icons,
 * and each later row one product from getData2. The carousel view created here is stored into the
 * CakeFragment passed to setFragment, and its item list is rebuilt inside that fragment on bind,
 * so the fragment must be set before the first layout pass. Tapping a navigation icon hides the
 * CakeFragment and shows a MiddleDetailFragment on the activity's back stack. The dot helpers keep
 * a page indicator in which the disabled dot marks the current page.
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
import com.torledor.customwizard.fragment.CakeFragment;
import com.torledor.customwizard.fragment.MiddleDetailFragment;
import com.torledor.customwizard.holder.DrinkAndSweetyHolder;
import com.torledor.customwizard.impl.MyItemClickListener;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.wrapper.RowIndexWrapper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CakeAdapter2 extends RecyclerView.Adapter<DrinkAndSweetyHolder> {
    private FragmentActivity mActivity;

    private RowIndexWrapper data;

    public CakeAdapter2(FragmentActivity activity) {
        mActivity = activity;
    }

    MyItemClickListener listener;

    public void setOnMyItemClickListener(MyItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(RowIndexWrapper data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public DrinkAndSweetyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View view = null;
        // Because the view type is the position, row 0 gets the banner layout, row 1 the
        // navigation layout and all later rows the product layout.
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.item_list_banner_main, parent, false);
                // Shares the carousel with the fragment; it stays null there until row 0 has been
                // created.
                cakeFragment.banner_view = (ImageCycleView) view.findViewById(R.id.banner_view);
                break;
            case 1:
                view = inflater.inflate(R.layout.item_list_nav_circle, parent, false);
                break;
            default:
                view = inflater.inflate(R.layout.item_list_main, parent, false);
                break;
        }

        return new DrinkAndSweetyHolder(view, listener, data);
    }

    @Override
    public void onBindViewHolder(DrinkAndSweetyHolder holder, int position) {
        ImageLoader loader = ImageLoader.getInstance();
        DisplayImageOptions options = AppUtil.getNormalImageOptions();

        switch (position) {
            case 0:
                //轮播图片
                cakeFragment.infos = new ArrayList<>();
                // Builds one ADInfo per getData() entry, with the entry's index as content.
                // setImageResources runs after each addition, so the last call carries the full
                // list. An empty getData() leaves the carousel untouched.
                for (int i=0; i<data.getData().size(); i++){
                    ADInfo newInfo=new ADInfo();
                    newInfo.setUrl(data.getData().get(i).getImg());
                    newInfo.setContent(i+"");
                    cakeFragment.infos.add(newInfo);
                    cakeFragment.banner_view.setImageResources(cakeFragment.infos,cakeFragment.bannerCycleViewListener);
                }
                break;
            case 1:
                //导航
                store_id = data.getData3().getStore_id();
                // With four or fewer navigation entries the second icon row is hidden.
                if (data.getData1().size()<=4){
                    holder.navigation_layout2.setVisibility(View.GONE);
                }
                setNav(holder.img_nav,holder.text_nav,data.getData1().size(),data.getData1(),data);
                break;
            default:
                // 1.更新当前的数据
                RowIndexWrapper.DataEntity dataEntity = data.getData2().get(position - 2);
                holder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                loader.displayImage(dataEntity.getImg(), holder.img, options);
                holder.sales.setText("已售"+ dataEntity.getSales()+"件");
                holder.like.setText(dataEntity.getLike());
                holder.title.setText(dataEntity.getTitle());
                break;
        }

    }

    @Override
    public long getItemId(int position) {
        // Parses the id of the getData() entry at the same position; a non-numeric id throws
        // NumberFormatException.
        String data_id = data.getData().get(position).getId();
        return Long.valueOf(data_id);
    }

    @Override
    public int getItemCount() {
        // Two fixed rows plus one per product: five products give 7, and null data gives 0.
        return data == null ? 0 : data.getData2().size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * @Description:设置Banner图
     */
    private void setBanner(ViewPager banner, int count, List<RowIndexWrapper.DataEntity> list) {

        // Creates count center-cropped ImageViews and a URL array of the same size, filled from
        // list in order. List must hold no more than count entries. Both are passed to a
        // MyViewPagerAdapter set on the given pager.
        ArrayList<View> imageList = new ArrayList<>();
        String[] imageUrlList = new String[count];

        //创建图片View
        for (int i = 0; i < count; i++) {
            ImageView img = new ImageView(mActivity);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageList.add(img);
        }

        int i = 0;
        //设置图片路径
        for (RowIndexWrapper.DataEntity data_Entity : list) {
            imageUrlList[i++] = data_Entity.getImg();
        }

        MyViewPagerAdapter bannerAdapter = new MyViewPagerAdapter(imageList, imageUrlList);
        // 2.设置适配器
        banner.setAdapter(bannerAdapter);
    }



    /**
     * Store id from getData3, refreshed each time the navigation row binds.
     */
    private String store_id;

    /**
     * @Description:设置导航条
     */
    private void setNav(ImageView[] imgArr, TextView[] textArr, int count, List<RowIndexWrapper.DataEntity> list,RowIndexWrapper qdata) {

        // Binds the first count icons and labels, so imgArr and textArr need at least count
        // entries. Each listener captures its own copies of the entry's name, jump and id and the
        // store's name and id, so an icon opens the values from the bind that attached it.
        for (int i = 0; i < count; i++) {
            ImageLoader loader = ImageLoader.getInstance();
            DisplayImageOptions options = AppUtil.getNormalImageOptions();

            //加载图片
            String img_url = list.get(i).getImg();
            loader.displayImage(img_url, imgArr[i], options);
            //设置导航文字
            textArr[i].setText(list.get(i).getName());
            //页面跳转
            String jump = list.get(i).getJump();

            final String data1_name=list.get(i).getName();
            final String store_name = qdata.getData3().getStore_name();
            final String store_id = qdata.getData3().getStore_id();
            final String id = list.get(i).getId();

            imgArr[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tag = "";
                    Bundle bundle = new Bundle();
                    Fragment fragment = new MiddleDetailFragment();

                    bundle.putString("title", data1_name);
                    bundle.putString("store_name",store_name);
                    bundle.putString("jump",jump);
                    bundle.putString("store_id",store_id);
                    bundle.putString("right", "店铺详情");
                    bundle.putString("id",id);

                    // The detail fragment is added over the hidden CakeFragment in R.id.content,
                    // not swapped for it. The back stack entry lets Back remove it and show
                    // CakeFragment again.
                    if (fragment != null) {
                        fragment.setArguments(bundle);
                        FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
                        transaction.hide(cakeFragment);
                        transaction.add(R.id.content, fragment, tag);
                        transaction.addToBackStack(null);
                        transaction.commit();
                    }
                }
            });

        }
    }

    // 圆点集合
    private ImageView[] dots;
    /**
     * Index of the dot now shown disabled, that is, the selected page.
     */
    private int currentIndex;
    /**
     * @Description:创建点的集合
     */
    public void setDot(LinearLayout reg_dot, int count) {

        // Dots are built only on the first call; later calls with any count keep the first set.
        // Dot 0 is then disabled to mark page one, which needs count of at least 1.
        if (dots == null) {
            dots = new ImageView[count];

            for (int i = 0; i < count; i++) {
                ImageView img = new ImageView(mActivity);
                //设置每个小圆点对应的图片
                img.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.dot_selecter));

                //设置每个小圆点的间隔
                img.setPadding(5, 0, 5, 0);
                img.setEnabled(true);
                dots[i] = img;
                //添加到布局文件
                reg_dot.addView(img);
            }
            //设置默认为第一页
            currentIndex = 0;
            dots[currentIndex].setEnabled(false);
        }


    }

    /**
     * @Description:设置底部小点
     */
    private void setCurrentDot(int position) {

        // Ignores positions outside 0 to 2 and repeats of the current index. Going from 0 to 2
        // disables dots[2], re-enables dots[0] and sets currentIndex to 2. Needs dots from setDot.
        if (position < 0 || position > 2 || currentIndex == position) {
            return;
        }

        dots[position].setEnabled(false);
        dots[currentIndex].setEnabled(true);

        currentIndex = position;

    }

    /**
     * Owner of the carousel and the fragment hidden during navigation; set it before any view is
     * created.
     */
    private CakeFragment cakeFragment;
    public void setFragment(CakeFragment cakeFragment) {
        this.cakeFragment=cakeFragment;
    }
}
