/*
 * Lists the fixed CITIES in a RecyclerView and shows the saved city above them. A tap saves the
 * pick and closes the screen. inItData keeps the saved city in a field, and select compares the
 * tap against it to decide whether to report a change.
 */
package com.torledor.customwizard.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torledor.customwizard.R;
import com.torledor.customwizard.holder.MyHolder;
import com.torledor.customwizard.util.ShpfUtil;

/**
 * City choice. The pick is saved as "city_name", which the home page reads back in onResume;
 * result 17 tells NavigationActivity that the city changed.
 */
public class CityActivity extends BaseActivity {
    /**
     * No endpoint lists the cities, so the choice is this fixed list.
     */
    private static final String[] CITIES = {"北京市", "上海市", "广州市", "深圳市", "杭州市", "成都市"};
    /**
     * Saved city as read in inItData; choosing the same city again finishes without result 17.
     */
    private String city;

    @Override
    public int inItLayout() {
        return R.layout.activity_city;
    }

    @Override
    public void inItView() {
        TextView top_left = (TextView) findViewById(R.id.top_left);
        TextView top_title = (TextView) findViewById(R.id.top_title);
        top_title.setText("选择城市");
        top_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recycler = (RecyclerView) findViewById(R.id.recycler_city);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(new CityAdapter());
    }

    @Override
    public void inItData() {
        // The value read here is both displayed and kept in city for the comparison in select.
        city = ShpfUtil.getStringValue("city_name");
        TextView current = (TextView) findViewById(R.id.city_current);
        current.setText("当前城市：" + city);
    }

    /**
     * Saves first, then sets the result only for a different name. For example, with 上海市 saved,
     * tapping 北京市 gives result 17. Tapping 上海市 again finishes with the default RESULT_CANCELED.
     */
    private void select(String name) {
        ShpfUtil.setValue("city_name", name);
        // equals is called on name, which always comes from CITIES, so the check works even when
        // city is null.
        if (!name.equals(city)) {
            setResult(17);
        }
        finish();
    }

    @Override
    public void onCallBack(String str, Object obj) {
    }

    @Override
    public void onCallBack(String str, Object pos, Object obj) {
    }

    class CityAdapter extends RecyclerView.Adapter<MyHolder> {
        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(CityActivity.this).inflate(R.layout.item_list_city, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(MyHolder holder, final int position) {
            // position indexes CITIES directly, because getItemCount is its length.
            holder.city_name.setText(CITIES[position]);
            holder.city_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures position at bind time; the list never changes, so that
                    // index always names the same city.
                    select(CITIES[position]);
                }
            });
        }

        @Override
        public int getItemCount() {
            return CITIES.length;
        }
    }
}
