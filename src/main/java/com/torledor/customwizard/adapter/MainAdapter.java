/*
 * Shows each entry of a MainWrapper's getData2 list as a card holding an image and a nested
 * ListView. Binding a card loads its image and gives the ListView a fresh listAdapter over that
 * entry's detail list, which inflates one row per detail showing its title and image. The adapter
 * can be built with or without initial data; without it the count stays zero until setData is
 * called.
 */
package com.torledor.customwizard.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torledor.customwizard.R;
import com.torledor.customwizard.holder.MainHolder;
import com.torledor.customwizard.impl.MyItemClickListener;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.wrapper.MainWrapper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MainAdapter extends RecyclerView.Adapter<MainHolder> {
    private FragmentActivity mActivity;
    private MainWrapper data;
    MyItemClickListener listener;
    private int currentIndex;
    private ImageView[] dots;
    /**
     * Chinese heading and subheading pairs named for the cake, food, shop and meirong sections.
     */
    private String home_cake_title1 = "星范蛋糕";
    private String home_cake_title2 = "专属蛋糕直送给Ta";
    private String home_food_title1 = "潮牌美食";
    private String home_food_title2 = "热门美食挑逗味蕾";
    private String home_shop_title1 = "优选抢购";
    private String home_shop_title2 = "精选优品限时抢购";
    private String home_meirong_title1 = "精灵美业";
    private String home_meirong_title2 = "羙容美甲美丽到家";

    /**
     * Data given here needs no notifyDataSetChanged because the adapter is not yet attached to a
     * RecyclerView.
     */
    public MainAdapter(FragmentActivity activity, MainWrapper data) {
        this.mActivity = activity;
        this.data = data;
    }

    public void setData(MainWrapper data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public MainAdapter(FragmentActivity mActivity) {
        this.mActivity = mActivity;
    }

    public void setOnMyItemClickListener(MyItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    public MainHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_main_recyclerview, parent, false);
        // Every card holder receives the whole wrapper and the current listener at creation.
        return new MainHolder(view, data, listener);
    }

    @Override
    public void onBindViewHolder(MainHolder holder, int position) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions options = AppUtil.getNormalImageOptions();
        imageLoader.displayImage(data.getData2().get(position).getImg(), holder.img, options);
        // A new listAdapter is set on every bind, replacing whatever list a recycled card held, so
        // the nested list always matches this position's entry.
        setData2Listview(holder.mListview, data.getData2().get(position).getList());
    }

    /**
     * Wraps the entry's detail list in an inner listAdapter; a null list makes getCount throw when
     * the ListView asks for its size.
     */
    private void setData2Listview(ListView mListview, List<MainWrapper.Data2Entity.DetileList> list) {
        mListview.setAdapter(new listAdapter(list));
    }

    @Override
    public int getItemCount() {
        // Zero cards until a wrapper is supplied, either through the constructor or setData.
        return data == null ? 0 : data.getData2().size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Inner non-static class so it can use the outer mActivity to inflate its rows.
     */
    public class listAdapter extends BaseAdapter {
        private List<MainWrapper.Data2Entity.DetileList> list;

        public listAdapter(List<MainWrapper.Data2Entity.DetileList> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // Logs the size on every call, and the ListView asks for the count often.
            Log.i("MainAdapter", "" + list.size());
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            DisplayImageOptions options = AppUtil.getNormalImageOptions();
            Log.i("MainAdapter", "getView: " + position);
            // Reuses the row view the ListView passes back and inflates a new one only when none
            // is given.
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_list_main_recycler_listview, null);
            }
            // Bind on every call so recycled rows show the current item
            TextView textView = (TextView) convertView.findViewById(R.id.item_list_main_recycler_listview_textview);
            textView.setText(list.get(position).getTitle());
            ImageView img = (ImageView) convertView.findViewById(R.id.item_list_main_recycler_listview_img);
            // Loads the detail's image URL with the same normal display options as the card image.
            imageLoader.displayImage(list.get(position).getImg(), img, options);
            return convertView;
        }

    }
}
