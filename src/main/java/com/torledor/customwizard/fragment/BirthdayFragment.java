/*
 * Shows the user's friend birthdays in two lists and an import screen, switching between them by
 * visibility within one layout. post_friend fetches the friend list on the first data load and
 * again whenever the fragment is shown, then binds that one response to both the tips adapter and
 * the friend adapter. The right title button opens the import screen and fetches importable
 * contacts into three lists. Ticks in the first two lists collect ids in add1 and add2, which
 * btn_import sends. Import and delete both go through post_entity, which toasts the server message
 * and, on state 1, returns to the list and fetches it again.
 */
package com.torledor.customwizard.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torledor.customwizard.R;
import com.torledor.customwizard.adapter.BirthdayImportOneAdapter;
import com.torledor.customwizard.adapter.BirthdayImportThreeAdapter;
import com.torledor.customwizard.adapter.BirthdayImportTwoAdapter;
import com.torledor.customwizard.adapter.BirthdayOneAdapter;
import com.torledor.customwizard.adapter.BirthdayTwoAdapter;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.wrapper.BirthdayImportWrapper;
import com.torledor.customwizard.wrapper.BirthdayWrapper;
import com.torledor.customwizard.wrapper.EntityWrapper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashSet;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生日提醒：好友生日列表（点击修改，长按删除），以及导入好友
 */
public class BirthdayFragment extends BaseFragment {

    /**
     * Every request appends its action name to this base, as in URL + "my_friend".
     */
    private static final String URL = "http://api.shop.example/index.php?g=app2016&m=user&a=";

    private View list_layout, import_layout;
    private RecyclerView recycler_tips, recycler_friend, recycler_import1, recycler_import2, recycler_import3;
    //导入时勾选的 data1 / data2 的 id
    private HashSet<String> add1 = new HashSet<>();
    private HashSet<String> add2 = new HashSet<>();

    @Override
    public int getLayout() {
        return R.layout.fragment_birthday;
    }

    @Override
    public void initView(View view) {
        // The empty left text keeps whatever the layout shows there.
        setTop("", "生日提醒", "导入", 0);
        top_left.setOnClickListener(this);
        top_right.setOnClickListener(this);
        view.findViewById(R.id.btn_import).setOnClickListener(this);
        list_layout = view.findViewById(R.id.list_layout);
        import_layout = view.findViewById(R.id.import_layout);
        recycler_tips = recycler(view, R.id.recycler_tips);
        recycler_friend = recycler(view, R.id.recycler_friend);
        recycler_import1 = recycler(view, R.id.recycler_import1);
        recycler_import2 = recycler(view, R.id.recycler_import2);
        recycler_import3 = recycler(view, R.id.recycler_import3);
    }

    private RecyclerView recycler(View view, int id) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(id);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setNestedScrollingEnabled(false);
        return recyclerView;
    }

    @Override
    public void initData() {
        post_friend();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            post_friend();
        }
    }

    /**
     * Each request body starts from this object holding the user's id.
     */
    private JSONObject userJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("user_id", AppUtil.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    //好友生日列表
    private void post_friend() {
        OkHttpUtils.postString()
                .url(URL + "my_friend")
                .content(userJson().toString())
                .build()
                .execute(new Callback<BirthdayWrapper>() {
                    @Override
                    public BirthdayWrapper parseNetworkResponse(Response response) throws Exception {
                        return new Gson().fromJson(response.body().string(), BirthdayWrapper.class);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(BirthdayWrapper response) {
                        // State 1 means success. Any other state shows the server's contents text
                        // and keeps the old lists. On each success both lists get new adapters
                        // bound to the same response.
                        if (response.getState() == 1) {
                            BirthdayOneAdapter adapter1 = new BirthdayOneAdapter(mActivity);
                            adapter1.setListener(BirthdayFragment.this);
                            adapter1.setData(response);
                            recycler_tips.setAdapter(adapter1);
                            BirthdayTwoAdapter adapter2 = new BirthdayTwoAdapter(mActivity);
                            adapter2.setListener(BirthdayFragment.this);
                            adapter2.setData(response);
                            recycler_friend.setAdapter(adapter2);
                        } else {
                            Toast.makeText(mActivity, response.getContents(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    //可导入的联系人
    private void post_import_list() {
        // Cleared before the new list arrives, so ids ticked on an earlier visit to the import
        // screen are not sent.
        add1.clear();
        add2.clear();
        OkHttpUtils.postString()
                .url(URL + "my_friend_import")
                .content(userJson().toString())
                .build()
                .execute(new Callback<BirthdayImportWrapper>() {
                    @Override
                    public BirthdayImportWrapper parseNetworkResponse(Response response) throws Exception {
                        return new Gson().fromJson(response.body().string(), BirthdayImportWrapper.class);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(BirthdayImportWrapper response) {
                        if (response.getState() == 1) {
                            BirthdayImportOneAdapter adapter1 = new BirthdayImportOneAdapter(mActivity);
                            adapter1.setListener(BirthdayFragment.this);
                            adapter1.setData(response);
                            recycler_import1.setAdapter(adapter1);
                            BirthdayImportTwoAdapter adapter2 = new BirthdayImportTwoAdapter(mActivity);
                            adapter2.setListener(BirthdayFragment.this);
                            adapter2.setData(response);
                            recycler_import2.setAdapter(adapter2);
                            BirthdayImportThreeAdapter adapter3 = new BirthdayImportThreeAdapter(mActivity);
                            // This list gets no listener, so its rows add no ids; only lists 1 and
                            // 2 fill add1 and add2.
                            adapter3.setData(response);
                            recycler_import3.setAdapter(adapter3);
                        } else {
                            Toast.makeText(mActivity, response.getContents(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    //导入勾选的联系人
    private void post_import() {
        // With nothing ticked the user is told so and no request is sent.
        if (add1.isEmpty() && add2.isEmpty()) {
            Toast.makeText(mActivity, "请选择要导入的好友", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject json = userJson();
        try {
            // Ids are joined with commas, for example {"3","7"} becomes "3,7". The order follows
            // HashSet iteration, not the order of ticking.
            json.put("ids1", TextUtils.join(",", add1));
            json.put("ids2", TextUtils.join(",", add2));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post_entity("my_friend_add", json);
    }

    //删除好友
    private void post_delete(String id) {
        JSONObject json = userJson();
        try {
            json.put("friend_id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post_entity("my_friend_del", json);
    }

    //成功后回到生日列表并刷新
    private void post_entity(String a, JSONObject json) {
        OkHttpUtils.postString()
                .url(URL + a)
                .content(json.toString())
                .build()
                .execute(new Callback<EntityWrapper>() {
                    @Override
                    public EntityWrapper parseNetworkResponse(Response response) throws Exception {
                        return new Gson().fromJson(response.body().string(), EntityWrapper.class);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(EntityWrapper response) {
                        // The server's message is shown for success and failure alike.
                        Toast.makeText(mActivity, response.getContents(), Toast.LENGTH_SHORT).show();
                        if (response.getState() == 1) {
                            // Only success closes the import screen and reloads the birthday list.
                            showImport(false);
                            post_friend();
                        }
                    }
                });
    }

    private void showImport(boolean show) {
        // Exactly one of the two screens is visible after each call.
        import_layout.setVisibility(show ? View.VISIBLE : View.GONE);
        list_layout.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left:
                // The left button acts as back: it closes the import screen first and finishes the
                // activity only from the list.
                if (import_layout.getVisibility() == View.VISIBLE) {
                    showImport(false);
                } else {
                    mActivity.finish();
                }
                break;
            case R.id.top_right:
                // The screen is shown before its data arrives, and the three lists fill when the
                // response comes.
                showImport(true);
                post_import_list();
                break;
            case R.id.btn_import:
                post_import();
                break;
        }
    }

    //点击提醒行（好友 id）或好友行的按钮（好友数据）：修改该好友的生日
    @Override
    public void onMyItemClick(Object item) {
        // Any argument that is neither a DataEntity nor a String fails this cast.
        String friend_id = item instanceof BirthdayWrapper.FriendEntity.DataEntity
                ? ((BirthdayWrapper.FriendEntity.DataEntity) item).getId() : (String) item;
        FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
        // Hiding rather than replacing keeps this fragment and its lists. Popping the back stack
        // shows it again, which calls onHiddenChanged(false) and triggers a refetch.
        transaction.hide(this);
        BirthdayStatusFragment fragment = new BirthdayStatusFragment();
        Bundle bundle = new Bundle();
        bundle.putString("friend_id", friend_id);
        fragment.setArguments(bundle);
        transaction.add(R.id.content, fragment, "BirthdayStatus");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    //长按提醒行："del", 好友 id
    @Override
    public void onMyItemClick(String jump, String id) {
        // jump is not checked, so any two-string click from these adapters deletes the friend with
        // that id.
        post_delete(id);
    }

    //导入行勾选："1"/"2", "add"/"remove", id
    @Override
    public void onMyItemClick(String list, String action, String id) {
        // Any list other than "1" goes to add2, and any action other than "add" removes the id.
        // For example, ("2", "add", "9") puts "9" in add2, and removing an id that is absent does
        // nothing.
        HashSet<String> ids = list.equals("1") ? add1 : add2;
        if (action.equals("add")) {
            ids.add(id);
        } else {
            ids.remove(id);
        }
    }
}
