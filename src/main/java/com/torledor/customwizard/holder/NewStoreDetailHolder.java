/*
 * Binds one row of a store-detail RecyclerView in one of two forms. The header row goes through
 * bind_head: a banner ViewPager with a row of page dots, plus the store's notice, counts, name,
 * intro and info texts. A goods row goes through bind_item: title, intro, price, sales and image,
 * plus a button that opens a detail fragment over the store page. The dot state in dots and
 * currentIndex is shared: setDot builds it, and the banner's page listener updates it through
 * setCurrentDot while the user scrolls.
 */
package com.torledor.customwizard.holder;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torledor.customwizard.R;
import com.torledor.customwizard.adapter.MyViewPagerAdapter;
import com.torledor.customwizard.fragment.DetailFragment;
import com.torledor.customwizard.impl.MyItemClickListener;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.wrapper.NewStoreDetailWrapper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class NewStoreDetailHolder extends RecyclerView.ViewHolder {

    /**
     * Looks up every child view once, so each bind call only writes data into views held by this
     * holder. findViewById returns null for ids the inflated layout lacks, so a holder should only
     * be given the bind method that matches its layout.
     */
    public NewStoreDetailHolder(View itemView, MyItemClickListener listener, NewStoreDetailWrapper data) {
        super(itemView);
        viewpager = (ViewPager) itemView.findViewById(R.id.viewpager);
        dot_layout = (LinearLayout)itemView.findViewById(R.id.dot_layout);
        notice = (TextView)itemView.findViewById(R.id.notice);
        look_num = (TextView)itemView.findViewById(R.id.look_num);
        collection = (TextView)itemView.findViewById(R.id.collection);
        store_name = (TextView)itemView.findViewById(R.id.store_name);
        intro = (TextView)itemView.findViewById(R.id.intro);
        info = (TextView)itemView.findViewById(R.id.info);
        title = (TextView)itemView.findViewById(R.id.title);
        item_intro = (TextView)itemView.findViewById(R.id.item_intro);
        img = (ImageView) itemView.findViewById(R.id.img);
        price = (TextView)itemView.findViewById(R.id.price);
        sale = (TextView)itemView.findViewById(R.id.sale);
        look_detail = (Button)itemView.findViewById(R.id.look_detail);
    }

    /**
     * The banner is built from data.getMagazine() before the text fields are filled. All the texts
     * come from the same data.getInfo() object.
     */
    public void bind_head(NewStoreDetailWrapper data, final FragmentActivity mActivity) {
        setBanner(viewpager, data, mActivity);
        notice.setText(data.getInfo().getNotice());
        look_num.setText(data.getInfo().getNum());
        collection.setText(data.getInfo().getCollect());
        store_name.setText(data.getInfo().getStore_name());
        intro.setText(data.getInfo().getIntro());
        info.setText(data.getInfo().getInfo());
    }

    /**
     * position is used directly as an index into data.getData(), so the caller must pass the goods
     * index within that list. The click listener is replaced on each bind, so the button always
     * opens the goods bound last.
     */
    public void bind_item(final NewStoreDetailWrapper data, final String jump, int position, final FragmentActivity activity) {
        final NewStoreDetailWrapper.DataEntity goods = data.getData().get(position);
        title.setText(goods.getTitle());
        item_intro.setText(goods.getIntro());
        price.setText(goods.getPrice());
        sale.setText(goods.getSales());
        look_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store page is found by its fragment tag and hidden in the same transaction
                // that adds the detail page. The two changes are therefore applied and reversed
                // together.
                FragmentManager manager = activity.getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();

                Fragment newStoreDetail = manager.findFragmentByTag("NewStoreDetail");
                transaction.hide(newStoreDetail);

                DetailFragment fragment = new DetailFragment();
                Bundle bundle = new Bundle();
                // The detail page gets the category name as its title and a fixed label for its
                // right-hand button. It also gets the jump value unchanged, the store id from the
                // header info and the id of this goods entry.
                bundle.putString("title", data.getInfo().getCate_name());
                bundle.putString("right", "店铺详情");
                bundle.putString("jump", jump);
                bundle.putString("store_id", data.getInfo().getId());
                bundle.putString("id", goods.getId());
                fragment.setArguments(bundle);

                transaction.add(R.id.content, fragment, "Detail");
                // With the transaction on the back stack, pressing Back removes the detail
                // fragment and shows the hidden store page again.
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        DisplayImageOptions options = AppUtil.getNormalImageOptions();
        // Universal Image Loader fetches the image asynchronously into img, using the shared
        // default display options.
        ImageLoader.getInstance().displayImage(goods.getImg(), img, options);
    }

    /**
     * Builds one CENTER_CROP ImageView per magazine entry and a parallel array of image URLs, so
     * viewList.get(i) shows imgList[i]. For example, three magazine entries give three views,
     * three URLs and three dots.
     */
    private void setBanner(ViewPager viewPager, final NewStoreDetailWrapper data, FragmentActivity mActivity) {
        ArrayList<View> viewList = new ArrayList<>();
        final int size = data.getMagazine().size();
        String[] imgList = new String[size];
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(mActivity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewList.add(imageView);
        }

        int i = 0;
        // A second pass copies the URLs in list order, using the same index as the views created
        // above.
        for (NewStoreDetailWrapper.MagazineEntity img : data.getMagazine()) {
            imgList[i] = img.getImg();
            i++;
        }

        viewPager.setAdapter(new MyViewPagerAdapter(viewList, imgList));
        setDot(dot_layout, size, mActivity);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            /**
             * Description
             * 当页面滑动时回调这个方法，把position和positionOffset（range在0~1之间）回调回来。
             * 当position相对于原position变化时(点的个数*循环次数)，position-(点的个数*循环次数)=position%点的个数
             */
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The raw page position is reduced modulo the picture count to get a dot index.
                // With size 3, page 4 maps to dot 1.
                position = position % size;
                setCurrentDot(position);
            }

            /**
             * Description
             * 这个方法是回调当前页被选中的position
             */
            @Override
            public void onPageSelected(int position) {
            }

            /**
             * Description
             * 将手势的状态回调回来,state的值是ViewPager.SCROLL_STATE_DRAGGING，
             * ViewPager.SCROLL_STATE_IDLE，ViewPager.SCROLL_STATE_SETTLING中之一。
             */
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Index of the dot currently shown as selected, which is its disabled state.
     */
    private int currentIndex;
    /**
     * Null until setDot first builds the dots; then it holds one dot per banner picture.
     */
    private ImageView[] dots;

    /**
     * Dots are created only on the first call with images. Later binds keep the existing dots and
     * selection even if length differs. The first dot starts selected, which is shown as disabled.
     */
    public void setDot(LinearLayout dot_layout, int length, FragmentActivity mActivity) {
        if (dots == null && length > 0) {
            dots = new ImageView[length];
            for (int i = 0; i < length; i++) {
                dots[i] = new ImageView(mActivity);
                //这啊就是设置默认的圆点
                dots[i].setImageDrawable(mActivity.getResources().getDrawable(R.drawable.dot_selecter));
                // Adds 5 px of padding on each side of every dot so neighbouring dots do not
                // touch.
                dots[i].setPadding(5, 0, 5, 0);
                dots[i].setEnabled(true);
                dot_layout.addView(dots[i]);
            }
            currentIndex = 0;
            dots[currentIndex].setEnabled(false);
        }
    }

    /**
     * Moves the selection by disabling the new dot and re-enabling the old one. Only positions 0
     * to 2 are acted on, and a repeat of the current position does nothing. Example: with
     * currentIndex 0 and position 2, dots[2] is disabled, dots[0] is enabled again and
     * currentIndex becomes 2.
     */
    private void setCurrentDot(int position) {
        if (position < 0 || position > 2 || currentIndex == position) {
            return;
        } else {
            dots[position].setEnabled(false);
            dots[currentIndex].setEnabled(true);
            currentIndex = position;
        }
    }

    private ViewPager viewpager;
    private LinearLayout dot_layout;
    private TextView notice;
    private TextView look_num;
    private TextView collection;
    private TextView store_name;
    private TextView intro;
    private TextView info;
    public  View line;
    private TextView title;
    private TextView item_intro;
    private ImageView img;
    private TextView price;
    private TextView sale;
    private Button look_detail;
}
