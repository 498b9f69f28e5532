/*
 * Binds the rows of an option-detail list. The header row gets a title, a price with a fixed
 * prefix, a picture banner with dots, and a button that opens the goods in the native item detail
 * page through the Alibaba SDK TradeService. Body rows go through bind_body, which treats its
 * position as an index across three concatenated lists: tx, then xl, then mylike. A click on the
 * whole row reports its view type minus one to the listener. The banner's page listener and setDot
 * share the dots and currentIndex state through setCurrentDot.
 */
package com.torledor.customwizard.holder;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.trade.TradeService;
import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.alibaba.sdk.android.trade.model.TradeResult;
import com.alibaba.sdk.android.trade.page.ItemDetailPage;
import com.torledor.customwizard.R;
import com.torledor.customwizard.adapter.MyViewPagerAdapter;
import com.torledor.customwizard.impl.MyItemClickListener;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.wrapper.OptionDetailWrapper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OptionDetailHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    public ViewPager viewpager;
    public LinearLayout dot_layout;

    public TextView goods_title;
    public TextView goods_price;

    public TextView goods_tip;

    public ImageView img;

    public TextView item_name;
    public TextView item_price;
    public Button look_look;

    public OptionDetailHolder(View itemView, final MyItemClickListener listener) {
        super(itemView);
        findView();

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value reported is the holder's view type, not its adapter position. Type 0
                // is ignored and type n reports n - 1, so type 3 calls onMyItemClick(2).
                int position = getItemViewType();
                if (position > 0) {
                    listener.onMyItemClick(position - 1);
                }
            }
        });
    }

    private void findView() {
        viewpager = (ViewPager) itemView.findViewById(R.id.viewpager);
        dot_layout = (LinearLayout)itemView.findViewById(R.id.dot_layout);
        goods_title = (TextView) itemView.findViewById(R.id.goods_title);
        goods_price = (TextView) itemView.findViewById(R.id.goods_price);
        goods_tip = (TextView) itemView.findViewById(R.id.goods_tip);
        item_name = (TextView) itemView.findViewById(R.id.tv_name);
        img = (ImageView) itemView.findViewById(R.id.img_item_card);
        look_look = (Button) itemView.findViewById(R.id.look_look);
    }

    /**
     * The price is shown as a fixed prefix followed by item.getPrice(). The button's listener is
     * replaced on each bind, so it always opens the URL of the item bound last.
     */
    public void bind_head(final OptionDetailWrapper.ItemEntity item, final FragmentActivity activity) {
        goods_title.setText(item.getTitle());
        goods_price.setText("搭配价：￥" + item.getPrice());
        setBanner(viewpager, item, activity);
        look_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showItemDetailPage(item.getUrl(), activity);
            }
        });
    }

    /**
     * Picks the entry by where position falls across the three lists. With tx size 2 and xl size
     * 3, positions 0 and 1 read tx, 2 to 4 read xl[position - 2], and 5 and above read
     * mylike[position - 5]. The first row of a section writes the section heading into goods_tip
     * and shows it. The second row only makes it visible, and later rows leave goods_tip
     * unchanged. Only tx rows set and show item_name.
     */
    public void bind_body(OptionDetailWrapper.ItemEntity item, int position) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions options = AppUtil.getNormalImageOptions();

        if (position < item.getTx().size()) {
            if (position == 0) {
                goods_tip.setText("搭配单品");
                goods_tip.setVisibility(View.VISIBLE);
            } else if (position == 1) {
                goods_tip.setVisibility(View.VISIBLE);
            }
            item_name.setText(item.getTx().get(position).getTitle());
            item_name.setVisibility(View.VISIBLE);
            imageLoader.displayImage(item.getTx().get(position).getImg(), img, options);
        } else if (position < item.getTx().size() + item.getXl().size()) {
            if (position == item.getTx().size()) {
                goods_tip.setText("相关推荐");
                goods_tip.setVisibility(View.VISIBLE);
            } else if (position == item.getTx().size() + 1) {
                goods_tip.setVisibility(View.VISIBLE);
            }
            imageLoader.displayImage(item.getXl().get(position - item.getTx().size()).getImg(), img, options);
        } else {
            if (position == item.getTx().size() + item.getXl().size()) {
                goods_tip.setText("精灵推荐");
                goods_tip.setVisibility(View.VISIBLE);
            } else if (position == item.getTx().size() + item.getXl().size() + 1) {
                goods_tip.setVisibility(View.VISIBLE);
            }
            imageLoader.displayImage(item.getMylike().get(position - item.getTx().size() - item.getXl().size()).getImg(), img, options);
        }
    }

    public void bind_tip() {
    }

    public void showItemDetailPage(String url, FragmentActivity mActivity) {
        // The options map asks the trade service for the native item detail view type.
        Map<String, String> m = new HashMap<String, String>();
        m.put("itemDetailViewType", "taobaoNative");
        // the item id is the value of the "id" query parameter
        String strings[] = url.split("id=", 2);
        // The id ends at the next "&", or at the end of the URL if there is none; for
        // "...?id=123&x=1" the id is "123". The URL must contain "id=", otherwise strings[1] does
        // not exist and an ArrayIndexOutOfBoundsException is thrown.
        strings = strings[1].split("&", 2);
        ItemDetailPage itemDetailPage = new ItemDetailPage(strings[0], m);
        TaokeParams taokeParams = new TaokeParams();
        taokeParams.pid = "YOUR_TAOKE_PID";
        TradeService tradeService = AlibabaSDK.getService(TradeService.class);
        // Opens the item page from mActivity with the Taoke pid. The callback only logs the
        // failure code and message, or a successful payment.
        tradeService.show(itemDetailPage, taokeParams,mActivity, null, new TradeProcessCallback() {
            public void onFailure(int code, String msg) {
                Log.e("onFailure", "showItemDetailPage失败 " + code + msg);
            }

            public void onPaySuccess(TradeResult tradeResult) {
                Log.e("onPaySuccess", "showItemDetailPage成功");
            }
        });

    }

    /**
     * Same banner setup as the header uses elsewhere, but fed from the plain URL strings of
     * pic_list. One CENTER_CROP ImageView is made per URL, so view i shows imgList[i].
     */
    private void setBanner(ViewPager viewPager, OptionDetailWrapper.ItemEntity data, FragmentActivity activity) {
        List<String> pic_list = data.getPic_list();
        final int size = pic_list.size();
        ArrayList<View> viewList = new ArrayList<>();
        String[] imgList = new String[size];
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewList.add(imageView);
        }

        int i = 0;
        for (String img : pic_list) {
            imgList[i] = img;
            i++;
        }

        viewPager.setAdapter(new MyViewPagerAdapter(viewList, imgList));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Maps the page position onto a dot index, for example page 5 with four pictures
                // becomes dot 1.
                position = position % size;
                setCurrentDot(position);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The dots are built at the end of setBanner, in the same call that installs the page
        // listener.
        setDot(dot_layout, size, activity);
    }

    /**
     * Index of the dot shown as selected, which is its disabled state.
     */
    public int currentIndex;
    public ImageView[] dots;

    /**
     * Builds one dot per picture the first time only. Later calls keep the existing dots and their
     * selection. The first dot starts disabled, which is its selected look.
     */
    public void setDot(LinearLayout dot_layout, int length, FragmentActivity mActivity) {
        if (dots == null) {
            dots = new ImageView[length];
            for (int i = 0; i < length; i++) {
                dots[i] = new ImageView(mActivity);
                //这啊就是设置默认的圆点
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
     * Disables the dot for the new position and re-enables the previous one. Only positions 0 to 2
     * are handled, and a repeat of the current position does nothing.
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


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_item_card:
                break;
            case R.id.look_look:

                break;
            case R.id.goods_tip:
                break;
        }
    }
}
