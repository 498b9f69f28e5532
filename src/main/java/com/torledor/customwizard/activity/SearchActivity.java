/*
 * Posts the "area" extra and the typed keyword to the address search and lists each result's
 * s_address. One search runs on open with the keyword box as it is, and another runs on each
 * button tap. Each reply replaces data, and the item click reads data by position to return the
 * chosen entry's text and location.
 */
package com.torledor.customwizard.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torledor.customwizard.R;
import com.torledor.customwizard.wrapper.SearchWrapper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在所选区域（省-市-区）内搜索详细地址，选中后返回 10，带 text 和 location
 */
public class SearchActivity extends Activity {

    /**
     * Sent unchanged in every search. If the caller gave no extra it is null, and JSONObject.put
     * then leaves the key out.
     */
    private String area;
    private EditText et_keyword;
    private ListView list_address;
    /**
     * Kept parallel to the adapter's names list, so one list position indexes both; the whole list
     * is replaced on each reply.
     */
    private List<SearchWrapper.SearchData> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        area = getIntent().getStringExtra("area");
        ((TextView) findViewById(R.id.top_title)).setText("选择详细地址");
        findViewById(R.id.top_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_keyword = (EditText) findViewById(R.id.et_keyword);
        list_address = (ListView) findViewById(R.id.list_address);
        list_address.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position matches data because the adapter was built from data in the same order.
                intent.putExtra("text", data.get(position).getS_address());
                intent.putExtra("location", data.get(position).getLocation());
                setResult(10, intent);
                finish();
            }
        });
        // search never uses its view argument, so null is enough to run the first search with
        // whatever the keyword box holds.
        search(null);
    }

    //搜索（activity_search 的 android:onClick）
    public void search(View view) {
        JSONObject json = new JSONObject();
        try {
            json.put("area", area);
            json.put("keyword", et_keyword.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString()
                .url("http://shop.example/index.php?g=app2016&m=order&a=search_address")
                .content(json.toString())
                .build()
                .execute(new Callback<SearchWrapper>() {
                    @Override
                    public SearchWrapper parseNetworkResponse(Response response) throws Exception {
                        return new Gson().fromJson(response.body().string(), SearchWrapper.class);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(SearchWrapper response) {
                        // A null data list becomes an empty one, so the loop and the adapter still
                        // run and the old results are cleared.
                        data = response.getData() == null ? new ArrayList<SearchWrapper.SearchData>() : response.getData();
                        List<String> names = new ArrayList<>();
                        for (SearchWrapper.SearchData d : data) {
                            names.add(d.getS_address());
                        }
                        list_address.setAdapter(new ArrayAdapter<>(SearchActivity.this, android.R.layout.simple_list_item_1, names));
                        // A state other than 1, or zero rows, shows the toast. Rows sent with a
                        // non-1 state are still listed above it.
                        if (response.getState() != 1 || data.isEmpty()) {
                            Toast.makeText(SearchActivity.this, "没有找到相关地址", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
