/*
 * Shows the comments of one item. onCreate reads store_id, id and jump from the intent, builds the
 * title bar and list, then posts those values with the user id as JSON. A reply with state 1
 * replaces list_comment with the reply's comments and refreshes the adapter, which renders one row
 * per entry: avatar, user name, time and text. The title bar's left button finishes the activity.
 */
package com.torledor.customwizard.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torledor.customwizard.R;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.view.CircleImageView;
import com.torledor.customwizard.view.ListView4ScrollView;
import com.torledor.customwizard.view.MyScrollView1;
import com.torledor.customwizard.wrapper.DetailWrapper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 评论列表
 */

public class CommentActivity extends Activity implements View.OnClickListener{
    private TextView top_left, top_title, top_right;
    private String store_id, id, jump;
    /**
     * Shared by the network callback, which fills it, and the adapter, which reads it. It starts
     * empty, so the list shows no rows until a reply arrives.
     */
    private ArrayList<DetailWrapper.CommEntity> list_comment = new ArrayList<DetailWrapper.CommEntity>();
    //自定义ScrollView; ListView
    private MyScrollView1 myScrollView_comm;
    private ListView4ScrollView myListViewComm;
    private ListViewAdapter listViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getData must run before post_data, because the request body is built from the fields it
        // sets.
        setContentView(R.layout.activity_comment);
        //接收传入的参数
        getData();
        //初始化视图
        initView();
        //网络请求
        post_data();
    }

    //接收传入的参数
    private void getData(){
        Intent intent = getIntent();
        //接收参数的同时 为变量赋值
        store_id = intent.getStringExtra("store_id");
        id = intent.getStringExtra("id");
        jump = intent.getStringExtra("jump");

        Log.e("store_id", store_id + "");
        Log.e("", id + "");
        Log.e("jump", jump + "");
    }

    private void initView(){
        //ScrollView
        myScrollView_comm = (MyScrollView1) findViewById(R.id.myScrollView_comm);
        myScrollView_comm.setHorizontalFadingEdgeEnabled(false);
        myScrollView_comm.setOnScrollChangedListener(new MyScrollView1.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(View v, int scrollTop) {
            }
        });
        // Starts the page scrolled to the top.
        myScrollView_comm.smoothScrollTo(0,0);

        //标题栏
        top_left = (TextView) findViewById(R.id.top_left);
        top_title = (TextView) findViewById(R.id.top_title);
        top_right = (TextView) findViewById(R.id.top_right);
        top_right.setVisibility(View.GONE);
        top_title.setText("");
        top_left.setOnClickListener(this);

        //ListView
        myListViewComm = (ListView4ScrollView) findViewById(R.id.myListViewComm);
        listViewAdapter = new ListViewAdapter();
        myListViewComm.setAdapter(listViewAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left:
                finish();
                break;
        }
    }

    private void post_data() {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", AppUtil.getUserId());
            json.put("store_id", store_id);
            json.put("id", id);
            json.put("jump", jump);
        } catch (JSONException e) {
            e.printStackTrace();
            // If building the JSON fails, no request is sent and the list stays empty.
            return;
        }
        OkHttpUtils.postString().url("http://shop.example/index.php?g=app2016&m=item")
                .content(json.toString())
                .build().execute(new Callback<DetailWrapper>() {
            @Override
            public DetailWrapper parseNetworkResponse(Response response) throws IOException {
                Gson gson = new Gson();
                return gson.fromJson(response.body().string(), DetailWrapper.class);
            }

            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(DetailWrapper response) {
                if (response != null) {
                    // Only state 1 updates the list. Any other state, or a null reply, leaves it
                    // untouched.
                    if (response.getState() == 1) {
                        //评论的更新
                        list_comment.clear();
                        list_comment.addAll(response.getComm());
                        listViewAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private class ListViewAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            // list_comment is never reassigned, so this is simply its size, which is 0 when empty.
            if(list_comment!=null&&list_comment.size()!=0)
                return list_comment.size();
            else
                return 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns placeholders; getView reads entries by position directly from list_comment.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused, so each row's
            // views are looked up fresh.
            View view= LayoutInflater.from(CommentActivity.this).inflate(R.layout.item_comm_listview, null);
            CircleImageView img_comment_list = (CircleImageView) view.findViewById(R.id.img_comment_list);
            TextView tv_comment_list_phone = (TextView) view.findViewById(R.id.tv_comment_list_phone);
            TextView tv_comment_list_time = (TextView) view.findViewById(R.id.tv_comment_list_time);
            TextView tv_comment_list_content = (TextView) view.findViewById(R.id.tv_comment_list_content);

            //异步加载网络图片
            ImageLoader imageLoader = ImageLoader.getInstance();
            DisplayImageOptions option = AppUtil.getNormalImageOptions();
            // The avatar is loaded asynchronously through the shared ImageLoader from the entry's
            // getBigimg address.
            imageLoader.displayImage(list_comment.get(position).getBigimg(), img_comment_list, option);
            //赋值
            tv_comment_list_phone.setText(list_comment.get(position).getUsername());
            tv_comment_list_time.setText(list_comment.get(position).getComment_time());
            tv_comment_list_content.setText(list_comment.get(position).getComment());

            return view;
        }
    }

}
