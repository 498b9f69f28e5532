/*
 * Holds the views of a store-detail screen and fills them from a StoreDetailWrapper. bind_head
 * fills the header: an open/closed submit button, the logo, name, hours, score and sales, a star
 * image chosen from the score string, three delivery-info rows and up to four discount rows.
 * bind_comment fills one comment row from the comment list at a given index. setBanner builds a
 * ViewPager of images and calls setDot to add one indicator dot per page. It then moves the
 * highlighted dot through setCurrentDot as pages scroll, with currentIndex and dots as shared
 * state.
 */
package com.torledor.customwizard.holder;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torledor.customwizard.R;
import com.torledor.customwizard.adapter.MyViewPagerAdapter;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.wrapper.StoreDetailWrapper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class StoreDetailHolder extends RecyclerView.ViewHolder {
    private TextView store_name;
    private ImageView img;
    private TextView store_detail_come_time;
    private TextView store_detail_come;
    private TextView store_detail_qisong_price;
    private TextView store_detail_qisong;
    private TextView store_detail_peisong_price;
    private TextView store_detail_peisong;
    private TextView store_detail_addr;
    public LinearLayout store_detail_ll;
    private TextView star;
    private TextView store_star;
    private TextView username;
    private TextView comment;
    private TextView sc_time;
    private TextView good_point;
    private TextView sc_point;
    private TextView comment_time;
    private TextView se_time;
    private TextView item_list_store_detail_sales;
    public TextView total;
    private ViewPager viewpager;
    private LinearLayout dot_layout;
    /**
     * Index of the dot currently shown as selected; setCurrentDot keeps exactly that dot disabled.
     */
    private int currentIndex;
    //点数组
    private ImageView[] dots;
    public LinearLayout comment_head;
    public View line;
    private Button submit;
    private LinearLayout yh_list;
    private LinearLayout huiyou_layout1;
    private LinearLayout huiyou_layout2;
    private LinearLayout huiyou_layout3;
    private LinearLayout huiyou_layout4;
    /**
     * huiyou_layoutList, spList and tvlist are parallel arrays: index j holds the row, tag and
     * text for the j-th discount entry, 0 to 3.
     */
    private LinearLayout[] huiyou_layoutList;
    private TextView good_dis1, good_dis2, good_dis3, good_dis4;
    private TextView good_span1, good_span2, good_span3, good_span4;
    private TextView[] spList;
    private TextView[] tvlist;
    private View view_dis1, view_dis2, view_dis3;
    /**
     * Three separators for four discount rows; separator j-1 sits above row j.
     */
    private View[] lineList;
    private ImageView ic_star;
    private ImageView ic_store_star;

    public StoreDetailHolder(View itemView) {
        super(itemView);
        yh_list = (LinearLayout) itemView.findViewById(R.id.yh_list);
        huiyou_layout1 = (LinearLayout) itemView.findViewById(R.id.dis_layout1);
        huiyou_layout2 = (LinearLayout) itemView.findViewById(R.id.dis_layout2);
        huiyou_layout3 = (LinearLayout) itemView.findViewById(R.id.dis_layout3);
        huiyou_layout4 = (LinearLayout) itemView.findViewById(R.id.dis_layout4);
        // The arrays are built after the lookups so that each slot holds the view just found.
        huiyou_layoutList = new LinearLayout[]{huiyou_layout1, huiyou_layout2, huiyou_layout3, huiyou_layout4};

        good_dis1 = (TextView) itemView.findViewById(R.id.good_dis1);
        good_dis2 = (TextView) itemView.findViewById(R.id.good_dis2);
        good_dis3 = (TextView) itemView.findViewById(R.id.good_dis3);
        good_dis4 = (TextView) itemView.findViewById(R.id.good_dis4);

        good_span1 = (TextView) itemView.findViewById(R.id.good_span1);
        good_span2 = (TextView) itemView.findViewById(R.id.good_span2);
        good_span3 = (TextView) itemView.findViewById(R.id.good_span3);
        good_span4 = (TextView) itemView.findViewById(R.id.good_span4);

        view_dis1 = itemView.findViewById(R.id.view_dis1);
        view_dis2 = itemView.findViewById(R.id.view_dis2);
        view_dis3 = itemView.findViewById(R.id.view_dis3);

        spList = new TextView[]{good_span1, good_span2, good_span3, good_span4};
        tvlist = new TextView[]{good_dis1, good_dis2, good_dis3, good_dis4};

        lineList = new View[]{view_dis1, view_dis2, view_dis3};

        comment_head = (LinearLayout) itemView.findViewById(R.id.comment_head);
        line = itemView.findViewById(R.id.line);

        viewpager = (ViewPager) itemView.findViewById(R.id.viewpager);
        dot_layout = (LinearLayout) itemView.findViewById(R.id.dot_layout);
        submit = (Button) itemView.findViewById(R.id.submit);
        img = (ImageView) itemView.findViewById(R.id.img);
        store_name = (TextView) itemView.findViewById(R.id.store_name);
        ic_star = (ImageView) itemView.findViewById(R.id.ic_star);
        ic_store_star = (ImageView) itemView.findViewById(R.id.ic_store_star);
        star = (TextView) itemView.findViewById(R.id.star);
        item_list_store_detail_sales = (TextView) itemView.findViewById(R.id.item_list_store_detail_sales);
        store_star = (TextView) itemView.findViewById(R.id.store_star);
        se_time = (TextView) itemView.findViewById(R.id.se_time);
        total = (TextView) itemView.findViewById(R.id.total);
        username = (TextView) itemView.findViewById(R.id.username);
        comment = (TextView) itemView.findViewById(R.id.comment);
        comment_time = (TextView) itemView.findViewById(R.id.comment_time);
        sc_time = (TextView) itemView.findViewById(R.id.sc_time);
        sc_point = (TextView) itemView.findViewById(R.id.sc_point);
        good_point = (TextView) itemView.findViewById(R.id.good_point);
        store_detail_ll = (LinearLayout) itemView.findViewById(R.id.store_detail_ll);
        store_detail_come_time = (TextView) itemView.findViewById(R.id.store_detail_come_time);
        store_detail_come = (TextView) itemView.findViewById(R.id.store_detail_come);
        store_detail_qisong_price = (TextView) itemView.findViewById(R.id.store_detail_qisong_price);
        store_detail_qisong = (TextView) itemView.findViewById(R.id.store_detail_qisong);
        store_detail_peisong_price = (TextView) itemView.findViewById(R.id.store_detail_peisong_price);
        store_detail_peisong = (TextView) itemView.findViewById(R.id.store_detail_peisong);
        store_detail_addr = (TextView) itemView.findViewById(R.id.store_detail_addr);
    }

    //绑定头部信息
    public void bind_head(StoreDetailWrapper data, final FragmentActivity activity) {
        // Status "1" makes the button return result code 80 to the caller and close the activity.
        // Any other status greys it out, relabels it and makes it unclickable.
        if (data.getData_info().getStatus().equals("1")) {
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.setResult(80);
                    activity.finish();
                }
            });
        } else {
            // This branch sets no click listener, so the closed state relies on
            // setClickable(false).
            submit.setText("暂未营业");
            submit.setBackgroundColor(Color.parseColor("#808080"));
            submit.setClickable(false);
        }
        // The shared options from AppUtil control how the logo loads.
        DisplayImageOptions options = AppUtil.getNormalImageOptions();
        ImageLoader.getInstance().displayImage(data.getData_info().getStore_logo(), img, options);

        store_name.setText(data.getData_info().getStore_name());
        se_time.setText(data.getData_info().getSe_time());
        store_star.setText("评分:" + data.getData_info().getStar());
        item_list_store_detail_sales.setText("销量："+data.getData_info().getSales());
        // Only the exact strings "0" through "5" in half steps pick a matching image; any other
        // text, such as "4.0" or "3.7", falls to the default star5.
        int ic = R.drawable.star5;
        switch (data.getData_info().getStar()) {
            case "0":
                ic = R.drawable.star0;
                break;
            case "0.5":
                ic = R.drawable.star_0_5;
                break;
            case "1":
                ic = R.drawable.star1;
                break;
            case "1.5":
                ic = R.drawable.star_1_5;
                break;
            case "2":
                ic = R.drawable.star2;
                break;
            case "2.5":
                ic = R.drawable.star_2_5;
                break;
            case "3":
                ic = R.drawable.star3;
                break;
            case "3.5":
                ic = R.drawable.star_3_5;
                break;
            case "4":
                ic = R.drawable.star4;
                break;
            case "4.5":
                ic = R.drawable.star_4_5;
                break;
            case "5":
                ic = R.drawable.star5;
                break;
            default:
                ic = R.drawable.star5;
                break;
        }
        // The header star is set as the image source; bind_comment sets its star as a background
        // instead.
        ic_store_star.setImageResource(ic);
        store_detail_ll.setVisibility(View.VISIBLE);
        // Entries 0, 1 and 2 fill the come, qisong and peisong rows in that order, each as a T1/T2
        // pair; a shorter list fills only the rows it has.
        if (data.getData_info() != null && data.getData_info().getCom() != null && data.getData_info().getCom().size() > 0) {
            store_detail_come_time.setText(data.getData_info().getCom().get(0).getT1());
            store_detail_come.setText(data.getData_info().getCom().get(0).getT2());
            if (data.getData_info().getCom().size() > 1) {
                store_detail_qisong_price.setText(data.getData_info().getCom().get(1).getT1());
                store_detail_qisong.setText(data.getData_info().getCom().get(1).getT2());
            }
            if (data.getData_info().getCom().size() > 2) {
                store_detail_peisong_price.setText(data.getData_info().getCom().get(2).getT1());
                store_detail_peisong.setText(data.getData_info().getCom().get(2).getT2());
            }
        }
        store_detail_addr.setText(data.getData_info().getAddress());

        // Shows the discount block only when at least one entry exists; entries past the fourth
        // are ignored by the j < 4 bound.
        if (data.getData_info() != null && data.getData_info().getDis() != null && data.getData_info().getDis().size() > 0) {
            yh_list.setVisibility(View.VISIBLE);
            int j = 0;
            // With three entries the loop shows rows 0, 1 and 2 and separators 0 and 1; rows and
            // separators it doesn't reach keep whatever visibility the layout gave them.
            for (j = 0; j < data.getData_info().getDis().size() && j < 4; j++) {
                huiyou_layoutList[j].setVisibility(View.VISIBLE);
                spList[j].setText(data.getData_info().getDis().get(j).getSpan());
                // bgcolor is expected without a leading '#': "FF6600" becomes "#FF6600".
                // Color.parseColor throws IllegalArgumentException for a value it can't parse.
                spList[j].setBackgroundColor(Color.parseColor("#" + data.getData_info().getDis().get(j).getBgcolor()));
                tvlist[j].setText(data.getData_info().getDis().get(j).getContent());
                if (j != 0) {
                    lineList[j - 1].setVisibility(View.VISIBLE);
                }
            }

        }
    }

    //绑定评论
    public void bind_comment(StoreDetailWrapper data, int position) {
        // position indexes the comment list directly, so it must lie within that list or get
        // throws IndexOutOfBoundsException.
        StoreDetailWrapper.DataInfoEntity.CommentEntity comm = data.getData_info().getComment().get(position);
        username.setText(comm.getBuyer_name());
        comment_time.setText(comm.getAdd_time());
        // The delivery and dish scores are shown as plain prefixed text; only getComment_star
        // picks an image.
        sc_point.setText("送餐:" + comm.getStar_sc());
        good_point.setText("菜品:" + comm.getStar_cp());
        sc_time.setText("送餐速度：" + comm.getSc_time());
        comment.setText(comm.getComment());

        int ic = R.drawable.star5;
        // Same mapping as in bind_head: unmatched strings fall back to star5.
        switch (comm.getComment_star()) {
            case "0":
                ic = R.drawable.star0;
                break;
            case "0.5":
                ic = R.drawable.star_0_5;
                break;
            case "1":
                ic = R.drawable.star1;
                break;
            case "1.5":
                ic = R.drawable.star_1_5;
                break;
            case "2":
                ic = R.drawable.star2;
                break;
            case "2.5":
                ic = R.drawable.star_2_5;
                break;
            case "3":
                ic = R.drawable.star3;
                break;
            case "3.5":
                ic = R.drawable.star_3_5;
                break;
            case "4":
                ic = R.drawable.star4;
                break;
            case "4.5":
                ic = R.drawable.star_4_5;
                break;
            case "5":
                ic = R.drawable.star5;
                break;
            default:
                ic = R.drawable.star5;
                break;
        }
        ic_star.setBackgroundResource(ic);
    }


    //初始化轮播图
    private void setBanner(ViewPager viewPager, List<StoreDetailWrapper.DataEntity> data, FragmentActivity mActivity) {
        // viewList and imgList are parallel: page i shows the URL at imgList[i]; the adapter
        // receives both.
        ArrayList<View> viewList = new ArrayList<>();
        int size = data.size();
        String[] imgList = new String[size];
        // Each page gets its own ImageView, center-cropped so images of any shape fill the page.
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(mActivity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewList.add(imageView);
        }
        int i = 0;
        // Fills URLs in the list's iteration order, so they line up with the views created above.
        for (StoreDetailWrapper.DataEntity img : data) {
            imgList[i] = img.getImg();
            i++;
        }
        viewPager.setAdapter(new MyViewPagerAdapter(viewList, imgList));
        // Dots are added once per holder; setDot ignores later calls, so the dot count stays at
        // the first banner's size.
        setDot(dot_layout, size, mActivity);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Syncs the dot highlight while scrolling rather than on selection; the modulo
                // keeps the index below size, so 4 pages at position 5 give dot 1.
                setCurrentDot(position % size);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    //设置圆点
    public void setDot(LinearLayout dot_layout, int length, FragmentActivity mActivity) {
        // The null check makes this a one-time setup: a second call neither adds dots nor resizes
        // the array.
        if (dots == null) {
            dots = new ImageView[length];
            for (int i = 0; i < length; i++) {
                dots[i] = new ImageView(mActivity);
                dots[i].setImageDrawable(mActivity.getResources().getDrawable(R.drawable.dot_selecter));
                dots[i].setPadding(5, 0, 5, 0);//左上右下
                dots[i].setEnabled(true);
                dot_layout.addView(dots[i]);
            }
            currentIndex = 0;
            // Starts with the first dot selected; setCurrentDot relies on currentIndex pointing at
            // a disabled dot.
            dots[currentIndex].setEnabled(false);
        }
    }

    //圆点切换
    private void setCurrentDot(int position) {
        // Only positions 0 to 2 move the highlight; other positions, or the dot already selected,
        // return with no change.
        if (position < 0 || position > 2 || currentIndex == position) {
            return;
        }
        // Disables the new dot before re-enabling the old one, so exactly one dot stays disabled.
        dots[position].setEnabled(false);
        dots[currentIndex].setEnabled(true);
        currentIndex = position;
    }
}
