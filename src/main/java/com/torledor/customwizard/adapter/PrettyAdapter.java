/*
 * Feeds a RecyclerView from one RowIndexWrapper as two header rows followed by one row per goods
 * entry. Position 0 inflates the banner layout and hands its ImageCycleView to the PrettyFragment,
 * and binding then fills it with ADInfo entries built from the banner images. Position 1 shows
 * four category shortcuts when jump is "pretty", and positions from 2 on show goods entry position
 * - 2. getItemViewType returns the position itself, so every row has its own view type,
 * onCreateViewHolder picks the layout by position, and a holder is only reused for the same
 * position. Category taps go out through MyItemClickListener.
 */
package com.torledor.customwizard.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torledor.customwizard.R;
import com.torledor.customwizard.banner.ADInfo;
import com.torledor.customwizard.banner.ImageCycleView;
import com.torledor.customwizard.fragment.PrettyFragment;
import com.torledor.customwizard.holder.PrettyHolder;
import com.torledor.customwizard.impl.MyItemClickListener;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.wrapper.RowIndexWrapper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PrettyAdapter extends RecyclerView.Adapter<PrettyHolder> {

    private RowIndexWrapper data;
    private FragmentActivity mActivity;
    /**
     * Decides whether position 1 binds the category shortcuts: only the exact string "pretty"
     * does, and any other value leaves that row unbound. It must not be null when position 1
     * binds.
     */
    private String jump;//用于判断商品之星和颜值密匙的数据
    /**
     * Holds the label from the position-1 layout. Goods rows write the pretty text into this one
     * shared view rather than into their own holder, so it has to be assigned when the position-1
     * row is created.
     */
    public TextView color_type;
    MyItemClickListener listener;
    public PrettyFragment fragment;

    /**
     * Replaces the whole data set and redraws every row, and getItemCount is recomputed from the
     * new wrapper.
     */
    public void setData(RowIndexWrapper data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * fragment is where the banner row stores its ImageCycleView and ADInfo list; data arrives
     * later through setData.
     */
    public PrettyAdapter(FragmentActivity mActivity, String jump, PrettyFragment fragment) {
        this.mActivity = mActivity;
        this.jump = jump;
        this.fragment = fragment;
    }

    /*监听回调*/
    public void setOnMyItemClickListener(MyItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Takes the data at once; fragment is only assigned by the other constructor.
     */
    public PrettyAdapter(FragmentActivity mActivity, RowIndexWrapper data, String jump) {
        this.mActivity = mActivity;
        this.data = data;
        this.jump = jump;
    }

    @Override
    public PrettyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = null;
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        switch (viewType) {
            case 0:/*频道顶头*/
                convertView = inflater.inflate(R.layout.item_list_banner_main, parent, false);
                // Stored on the fragment so onBindViewHolder can feed it images and the fragment
                // can drive the banner.
                fragment.banner_view = (ImageCycleView) convertView.findViewById(R.id.banner_view);
                break;
            case 1:
                convertView = inflater.inflate(R.layout.item_list_nav_circle, parent, false);
                color_type = (TextView) convertView.findViewById(R.id.color_type);
                color_type.setVisibility(View.VISIBLE);
                break;
            default:
                convertView = inflater.inflate(R.layout.item_list_qmi_info, parent, false);
        }
        return new PrettyHolder(convertView, listener);
    }

    @Override
    public void onBindViewHolder(PrettyHolder holder, int position) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions options = AppUtil.getNormalImageOptions();

        if (position == 0) {//频道顶头banner图
            // Rebuilds the fragment's list on every bind of row 0. Each ADInfo carries its banner
            // image url and its index as text, so the third banner gets content "2".
            fragment.infos = new ArrayList<>();
            for (int i = 0; i < data.getBanner().size(); i++) {
                ADInfo info = new ADInfo();
                info.setUrl(data.getBanner().get(i).getImg());
                info.setContent(i + "");
                fragment.infos.add(info);
                /*设置话题轮播图*/
                fragment.banner_view.setImageResources(fragment.infos, fragment.bannerCycleViewListener);
            }
        } else if(position==1&&jump.equals("pretty")) {
            // Four or fewer categories hide the second nav row. The four lookups below need at
            // least four entries, or get throws IndexOutOfBoundsException.
            if (data.getGoods_cate().size() <= 4) {
                holder.navigation_layout2.setVisibility(View.GONE);
            }
            holder.tv_nav1.setText(data.getGoods_cate().get(0).getName());
            holder.tv_nav2.setText(data.getGoods_cate().get(1).getName());
            holder.tv_nav3.setText(data.getGoods_cate().get(2).getName());
            holder.tv_nav4.setText(data.getGoods_cate().get(3).getName());
            imageLoader.displayImage(data.getGoods_cate().get(0).getImg(), holder.img_nav1, options);
            imageLoader.displayImage(data.getGoods_cate().get(1).getImg(), holder.img_nav2, options);
            imageLoader.displayImage(data.getGoods_cate().get(2).getImg(), holder.img_nav3, options);
            imageLoader.displayImage(data.getGoods_cate().get(3).getImg(), holder.img_nav4, options);
            // Each shortcut reports the tag "where_text" plus its category's id. The listener
            // field is read at tap time, so it must be set by then.
            holder.img_nav1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMyItemClick("where_text",data.getGoods_cate().get(0).getId());
                }
            });
            holder.img_nav2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMyItemClick("where_text",data.getGoods_cate().get(1).getId());

                }
            });
            holder.img_nav3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMyItemClick("where_text",data.getGoods_cate().get(2).getId());
                }
            });
            holder.img_nav4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMyItemClick("where_text",data.getGoods_cate().get(3).getId());
                }
            });
        }else if (position > 1) {
            // Shifts past the two header rows: with 5 goods the count is 7, and position 3 shows
            // goods index 1.
            position=position-2;
            holder.sales_down.setText(data.getData().get(position).getSales());
            holder.sales_down.setVisibility(View.VISIBLE);
            holder.title.setText(data.getData().get(position).getTitle());
            holder.number.setText(data.getData().get(position).getNumber() + "");
            holder.price.setText(data.getData().get(position).getPrice());
            holder.rmb.setText(data.getData().get(position).getRmb());
            color_type.setText(data.getPretty().text);
            holder.images.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageLoader.displayImage(data.getData().get(position).getImages(), holder.images, options);
        }

    }

    /**
     * Positions 0 to 2 read data index 0, and any other position reads position - 2, the row that
     * onBindViewHolder shows there. The id string must parse as a long, or Long.valueOf throws
     * NumberFormatException.
     */
    @Override
    public long getItemId(int position) {
        position = Math.max(position - 2, 0);
        String id = data.getData().get(position).getId();
        return Long.valueOf(id);
    }

    @Override
    public int getItemCount() {
        // Null data gives an empty list. Data without a goods list still shows the banner and nav
        // rows, so the count is 2.
        if (data == null) {
            return 0;
        } else {
            if (data.getData() == null) {
                return 2;
            } else {
                return data.getData().size() + 2;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The position doubles as the view type, which lets onCreateViewHolder choose the layout
        // by position.
        return position;
    }
}
