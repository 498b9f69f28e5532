/*
 * Shows the goods of one store as a list whose rows let the user raise or lower a quantity, and
 * keeps those quantities in a local cart database through DBmanager. initView binds the views and
 * opens the loading dialog. initData then reads the fragment arguments to fill the header and load
 * the cart, and sends a POST whose Gson-parsed answer becomes a MyListViewAdapter. Each plus or
 * minus click writes the new count to the database and then recomputes the totals by querying the
 * database again. From the cart icon the user can open the cart fragment, and from the confirm
 * button the order submission fragment, which receives the cart as a JSON string. initView must
 * run before initData, because getData writes to views that initView looks up.
 */
package com.torledor.customwizard.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.torledor.customwizard.R;
import com.torledor.customwizard.activity.StoreDetailActivity;
import com.torledor.customwizard.sqlite.DBmanager;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.util.DensityUtil;
import com.torledor.customwizard.util.ShpfUtil;
import com.torledor.customwizard.util.Util;
import com.torledor.customwizard.wrapper.MiddleDetailFragmentWrapper;
import com.torledor.customwizard.wrapper.UserCartBean;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * mActivity and loadingDialog are used here but not declared, so they come from BaseFragment,
 * which also requires the initView, initData and getLayout overrides.
 */
public class MiddleDetailFragment extends BaseFragment implements View.OnClickListener {

    private ListView myListView;
    private MyListViewAdapter adapter;
    private TextView tv_middle_total_num;
    private TextView tv_middle_discount;
    private TextView tv_middle_total_price;
    private ImageView iv_middle_shopcart;
    private Button btn_middle_sure;
    /**
     * Reassigned on every getView call, so it holds only the views of the row built most recently.
     */
    public LinearLayout jia_jian;
    /**
     * Shared Universal Image Loader singleton; initImageLoader is the only method here that
     * configures it.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();
    private String data1_name;
    private String store_name;
    private  String store_id;
    private String right_title;
    /**
     * Sent to the server as "where_text" in post_data.
     */
    private String id;
    /**
     * "cake" hides the cart bar and makes setCartCountAndMoney skip the totals; "drink" selects
     * the detail title when an image is tapped; the value is also forwarded to the store detail
     * screen and to the server.
     */
    private String jump;
    private FrameLayout frameLayout;
    private TextView top_left;
    private TextView top_title;
    private TextView top_right;
    /**
     * Like jia_jian, this array is replaced on every getView call, so it points at the five style
     * labels of the last row built.
     */
    public TextView[] tv_list;
    private LinearLayout shopCart;
    /**
     * Either null or a non-empty cart list for the current user and store, set by the latest
     * findGoodsByCart call.
     */
    public List<UserCartBean> goods_list;
    private ImageView no_item_img;
    private TextView no_item_text;

    /**
     * Copies the launch arguments into fields and the header views; when there are no arguments,
     * every field stays null.
     */
    private void getData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            data1_name = bundle.getString("title");
            store_name = bundle.getString("store_name");
            store_id = bundle.getString("store_id");
            right_title=bundle.getString("right");
            jump=bundle.getString("jump");
            // For the "cake" flow the cart bar holding the totals and the confirm button is
            // hidden.
            if (jump.equals("cake"))
                shopCart.setVisibility(View.GONE);
            id = bundle.getString("id");
            top_left.setText(Util.handleString(store_name));
            top_title.setText(data1_name);
            top_right.setText(right_title);
            // Loads the cart here, so goods_list reflects the database before any row is drawn.
            findGoodsByCart(store_id);
        }
    }


    @Override
    public void initView(View v) {
        // The dialog stays up until one of the post_data callbacks dismisses it.
        showLoadingDialog();
        myListView = (ListView) v.findViewById(R.id.list_view_middle);
        tv_middle_total_num = (TextView) v.findViewById(R.id.tv_middle_total_num);
        tv_middle_discount = (TextView) v.findViewById(R.id.tv_middle_discount);
        tv_middle_total_price = (TextView) v.findViewById(R.id.tv_middle_total_price);
        iv_middle_shopcart = (ImageView) v.findViewById(R.id.iv_middle_shopcart);
        iv_middle_shopcart.setOnClickListener(this);
        btn_middle_sure = (Button) v.findViewById(R.id.btn_middle_sure);
        btn_middle_sure.setOnClickListener(this);
        shopCart= (LinearLayout) v.findViewById(R.id.rel_middle);
        no_item_img= (ImageView) v.findViewById(R.id.no_item);
        no_item_text= (TextView) v.findViewById(R.id.no_item_msg);
        frameLayout = (FrameLayout) v.findViewById(R.id.frgment_middle_detail_framelayout);
        top_left = (TextView) v.findViewById(R.id.top_left);
        top_title = (TextView) v.findViewById(R.id.top_title);
        top_right = (TextView) v.findViewById(R.id.top_right);
        top_left.setOnClickListener(this);
        top_right.setOnClickListener(this);
    }


    @Override
    public void initData() {
        // getData must come first, because post_data sends jump and id, which only getData sets.
        getData();
        post_data();
    }

    /**
     * 从数据库读取当前用户在该店铺的购物车商品
     */

    private void findGoodsByCart(String store_id) {
        // The cart is keyed by the logged-in user id together with the store id.
        DBmanager dBmanager = DBmanager.getInstance(mActivity);
        String user_id = AppUtil.getUserId();
        List<UserCartBean> goods = dBmanager.query(user_id, store_id);
        // Only a non-empty result is kept. A null or empty result leaves goods_list null.
        goods_list = null;
        if (goods != null && goods.size() != 0) {
            goods_list = goods;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Returns to whichever fragment this one was added over.
            case R.id.top_left://返回
                this.getActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.top_right://进入店铺信息
                // The store detail activity receives the same store_id and jump this fragment was
                // opened with.
                Intent intent = new Intent(getActivity(), StoreDetailActivity.class);
                intent.putExtra("store_id", store_id);
                intent.putExtra("jump",jump);
                getActivity().startActivity(intent);
                break;

            case R.id.iv_middle_shopcart://进入购物车页面
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                ShoppingCartFragment shoppingCartFragment = new ShoppingCartFragment();
                // Hiding instead of replacing keeps this fragment's views and list alive, so
                // popping the cart fragment shows this list again unchanged.
                transaction.hide(MiddleDetailFragment.this);
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_from_homepage", true);
                bundle.putString("store_id", store_id);
                shoppingCartFragment.setArguments(bundle);
                transaction.add(R.id.content, shoppingCartFragment);
                transaction.addToBackStack(null);
                // commitAllowingStateLoss lets the transaction commit even after the activity has
                // saved its state, at the cost of losing it on restore.
                transaction.commitAllowingStateLoss();
                break;
            case R.id.btn_middle_sure:
                // When the user is not logged in, the click does nothing.
                if (AppUtil.getIsLogin(mActivity)) {
                    JSONArray jsonArray = new JSONArray();
                    // Re-reads the database, so quantities changed with the row buttons since
                    // getData are included.
                    findGoodsByCart(store_id);
                    // 购物车为空时不提交
                    if (goods_list == null) {
                        return;
                    }
                    // Example: cart rows A with number "2" and B with number "0" give an array
                    // with a single object, for A; numbers are compared as text, so only the exact
                    // string "0" is skipped.
                    for (int i = 0; i < goods_list.size(); i++) {
                        // 数量为0的商品不提交
                        if (goods_list.get(i).number.equals("0")) continue;
                        // Each goods becomes one object with the keys that SubmitOrderFragment
                        // reads from its "cart" argument.
                        JSONObject json = new JSONObject();
                        try {
                            json.put("goods_id", goods_list.get(i).good_id);
                            json.put("store_id", goods_list.get(i).store_id);
                            json.put("quantity", goods_list.get(i).number);
                            json.put("goods_name", goods_list.get(i).title);
                            json.put("goods_image", "" + goods_list.get(i).imgUrl);
                            json.put("price", goods_list.get(i).price);
                            json.put("msg", goods_list.get(i).msg);
                            jsonArray.put(json);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                    // Like the cart icon, the submit screen is added over this hidden fragment on
                    // the back stack, under the tag "Submit".
                    FragmentTransaction fragmentTransaction = mActivity.getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.hide(MiddleDetailFragment.this);
                    SubmitOrderFragment fragment = new SubmitOrderFragment();
                    Bundle mbundle = new Bundle();
                    mbundle.putString("cart", jsonArray.toString());
                    fragment.setArguments(mbundle);
                    fragmentTransaction.add(R.id.content, fragment, "Submit");
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commitAllowingStateLoss();
                }
                break;
        }

    }

    @Override
    public int getLayout() {
        return R.layout.fragment_middle_detail;
    }

    /**
     * Builds a cart row from the item's current fields, the current user and store, and the new
     * count as text, and passes it to updateNumberNoId; the item's msg set by the style labels
     * goes into the row.
     */
    private void costToSqlite(MiddleDetailFragmentWrapper.data data1,Integer num) {
        UserCartBean ub =new UserCartBean(AppUtil.getUserId(),store_id,data1.getPrice(),data1.getImg(),data1.getGoods_id(),"",String.valueOf(num),data1.getMsg(),data1.getTitle(),true);
        DBmanager.getInstance(mActivity).updateNumberNoId(ub);
    }

    /**
     * Same row as costToSqlite, built from the same arguments, but handed to addOne; the add
     * button passes the full new count, not an increment.
     */
    private void addToSqlite(MiddleDetailFragmentWrapper.data data1,Integer num) {
        UserCartBean ub =new UserCartBean(AppUtil.getUserId(),store_id,data1.getPrice(),data1.getImg(),data1.getGoods_id(),"",String.valueOf(num),data1.getMsg(),data1.getTitle(),true);
        DBmanager.getInstance(mActivity).addOne(ub);
    }
    /**
     * 初始化ImageLoader
     */
    private void initImageLoader() {
        // Placeholders for loading, an empty URI and failure; images are cached on disk only, and
        // RGB_565 uses two bytes per pixel instead of four.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.image_default)
                .showImageForEmptyUri(R.drawable.icon_empty)
                .showImageOnFail(R.drawable.icon_error)
                .cacheInMemory(false)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        // Loads run at below-normal thread priority, LIFO order serves the latest requested image
        // first, and disk files are named by the MD5 of the URL.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getActivity()).defaultDisplayImageOptions(options)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new WeakMemoryCache())
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        // The singleton takes its defaults from this configuration for any later displayImage
        // call.
        imageLoader.init(config);
    }

    /**
     * Builds the request body and fetches the goods list; a JSONException returns before anything
     * is sent.
     */
    private void post_data() {
        JSONObject json = new JSONObject();
        try {
            // The store id sent here is read from the ShpfUtil preferences under "store_id", not
            // taken from the store_id argument.
            json.put("store_id", ShpfUtil.getStringValue("store_id"));
            // The push registration id of this device goes to the server along with the store id,
            // jump and id.
            String registrationID = JPushInterface.getRegistrationID(getActivity().getApplicationContext());
            json.put("jpush_id", registrationID);
            json.put("jump", jump);
            json.put("where_text", id);
        } catch (JSONException e1) {
            e1.printStackTrace();
            return;
        }
        // The Callback is typed to the wrapper: parseNetworkResponse turns the body into it, and
        // onResponse receives the result.
        OkHttpUtils
                .postString()
                .url("http://server.example/index.php?g=app2016&m=row&a=index")
                .content(json.toString())
                .build()
                .execute(new Callback<MiddleDetailFragmentWrapper>() {


                    @Override
                    public MiddleDetailFragmentWrapper parseNetworkResponse(Response response) throws IOException {
                        // An OkHttp response body can be read only once, so the string is kept and
                        // used for both parsing and logging.
                        String json = response.body().string();
                        MiddleDetailFragmentWrapper riw = new Gson().fromJson(json,
                                MiddleDetailFragmentWrapper.class);
                        Log.e("json", "" + json);
                        return riw;
                    }

                    // On failure the dialog closes and the list keeps no adapter.
                    @Override
                    public void onError(Call call, Exception e) {
                        Log.e("onError", "onError");
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onResponse(MiddleDetailFragmentWrapper response) {
                        // The loading dialog opened in initView is dismissed for any answer,
                        // whatever its state.
                        loadingDialog.dismiss();
                        // State 1 with data fills the list; state 1 with null data shows the
                        // server message; a null response or any other state leaves the screen as
                        // it is.
                        if (response != null) {
                            if (response.getState() == 1) {
                                if (response.getData() != null) {
                                    adapter = new MyListViewAdapter(response);
                                    myListView.setAdapter(adapter);
                                    frameLayout.setVisibility(View.VISIBLE);
                                    // While frameLayout is shown the list keeps a 60dp bottom
                                    // margin, converted to pixels; showNothing sets it back to 0.
                                    FrameLayout.LayoutParams lp= (FrameLayout.LayoutParams) myListView.getLayoutParams();
                                    lp.setMargins(0,0,0,DensityUtil.dip2px(mActivity,60));
                                    myListView.setLayoutParams(lp);
                                } else {
                                    showNothing(response.getMsg());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Swaps the list area for the empty-state image and the given text, and gives the list a zero
     * bottom margin.
     */
    private void showNothing(String string) {
        frameLayout.setVisibility(View.GONE);
        FrameLayout.LayoutParams lp= (FrameLayout.LayoutParams) myListView.getLayoutParams();
        lp.setMargins(0,0,0,0);
        myListView.setLayoutParams(lp);
        no_item_text.setVisibility(View.VISIBLE);
        no_item_img.setVisibility(View.VISIBLE);
        no_item_text.setText(string);
    }


    /**
     * Rows come from the response's data list; onResponse builds the adapter only after checking
     * that list is non-null, which getCount and getItem rely on.
     */
    class MyListViewAdapter extends BaseAdapter {

        private MiddleDetailFragmentWrapper data;

        /**
         * The totals are computed as soon as the adapter exists, so the footer is correct before
         * any click.
         */
        public MyListViewAdapter(MiddleDetailFragmentWrapper response) {
            super();
            this.data = response;
            setCartCountAndMoney();
        }

        @Override
        public int getCount() {
            return data.getData().size();
        }

        @Override
        public Object getItem(int position) {
            return data.getData().get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable id, so the position itself serves as one.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row without reusing convertView; the counter starts from the
            // quantity the cart holds for this goods and style.
            View layout = LayoutInflater.from(getActivity()).inflate(R.layout.item_middle_detail, null);
            TextView sales = (TextView) layout.findViewById(R.id.sales);
            TextView like = (TextView) layout.findViewById(R.id.like);
            TextView tv_middle_name = (TextView) layout.findViewById(R.id.tv_middle_name);
            TextView tv_middle_price = (TextView) layout.findViewById(R.id.tv_middle_price);
            TextView tv_middle_num = (TextView) layout.findViewById(R.id.tv_middle_num);
            Button btn_middle_sub = (Button) layout.findViewById(R.id.btn_middle_sub);
            Button btn_middle_add = (Button) layout.findViewById(R.id.btn_middle_add);
            TextView tv_middle_style1 = (TextView) layout.findViewById(R.id.tv_middle_style1);
            TextView tv_middle_style2= (TextView) layout.findViewById(R.id.tv_middle_style2);
            TextView tv_middle_style3 = (TextView) layout.findViewById(R.id.tv_middle_style3);
            TextView tv_middle_style4= (TextView) layout.findViewById(R.id.tv_middle_style4);
            TextView tv_middle_style5 = (TextView) layout.findViewById(R.id.tv_middle_style5);
            tv_list=new TextView[]{tv_middle_style1,tv_middle_style2,tv_middle_style3,tv_middle_style4,tv_middle_style5};
            jia_jian=(LinearLayout) layout.findViewById(R.id.jia_jian);
            // When is_cart is "1", the plus/minus block is shown and the first three style labels
            // take names from the append list; for example, with two entries labels 0 and 1 show
            // names and label 2 is hidden, while labels 4 and 5 are left as inflated.
            if (data.getData().get(position).getIs_cart().equals("1")) {
                jia_jian.setVisibility(View.VISIBLE);
                for (int j = 0; j < 3; j++) {
                    if (j >= 3)
                        continue;
                    if(j>=data.getData().get(position).getAppend().size()) {
                        tv_list[j].setVisibility(View.GONE);
                    } else {
                        tv_list[j].setText(data.getData().get(position).getAppend().get(j).getName());
                        tv_list[j].setVisibility(View.VISIBLE);
                    }

                }
            }

            ImageView tv_img = (ImageView) layout.findViewById(R.id.img);
            // When is_append is "1", weather_layout is made visible.
            if (data.getData().get(position).getIs_append().equals("1")) {
                layout.findViewById(R.id.weather_layout).setVisibility(View.VISIBLE);
            }
            sales.setText(data.getData().get(position).getSales());
            like.setText(data.getData().get(position).getNumber());
            tv_middle_name.setText(data.getData().get(position).getTitle());
            tv_middle_price.setText(data.getData().get(position).getPrice());
            String msg = data.getData().get(position).getMsg();
            // The start count is "0" unless a cart row of this goods has a msg equal to the item's
            // msg, with null treated as ""; if several rows match, the last one wins.
            String num = "0";
            for (UserCartBean ub : DBmanager.getInstance(mActivity).queryForAddBerfor(AppUtil.getUserId(), store_id, data.getData().get(position).getGoods_id())) {
                if (ub.msg.equals(msg == null ? "" : msg)) {
                    num = ub.number;
                }
            }
            tv_middle_num.setText(num);
            // This local loader shadows the field and uses the app-wide normal options, not those
            // from initImageLoader.
            ImageLoader imageLoader = ImageLoader.getInstance();
            DisplayImageOptions options = AppUtil.getNormalImageOptions();
            imageLoader.displayImage(data.getData().get(position).getImg(), tv_img, options);
            // Tapping the image opens DetailFragment over this hidden fragment, passing the store,
            // the item id and jump.
            tv_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.hide(MiddleDetailFragment.this);
                    Fragment fragment = new DetailFragment();
                    Bundle bundle = new Bundle();
                    // The title is one fixed string when jump is "drink" and the other for any
                    // other value.
                    bundle.putString("title", jump.equals("drink")?"精灵魔饮":"精灵甜品");
                    bundle.putString("right", "店铺详情");
                    bundle.putString("store_id", store_id);
                    bundle.putString("id", data.getData().get(position).getId());
                    bundle.putString("jump",jump);
                    fragment.setArguments(bundle);
                    transaction.add(R.id.content, fragment, "Detail");
                    transaction.addToBackStack(null);
                    transaction.commitAllowingStateLoss();
                }
            });
            // The displayed text is the working count: "3" becomes 2, that count is saved through
            // costToSqlite and the totals are refreshed, while "0" ignores the click, so the count
            // never goes below zero.
            btn_middle_sub.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    String old_num = tv_middle_num.getText().toString().trim();
                    if(!"0".equals(old_num)) {
                        Integer temp=Integer.valueOf(old_num)-1;
                        tv_middle_num.setText(String.valueOf(temp));
                        costToSqlite(data.getData().get(position),temp);
                        setCartCountAndMoney();
                    }
                }
            });
            // "0" becomes 1 and is saved through addToSqlite; the text must parse as an integer,
            // or Integer.valueOf throws.
            btn_middle_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String old_num = tv_middle_num.getText().toString().trim();
                    Integer temp=Integer.valueOf(old_num)+1;
                    tv_middle_num.setText(String.valueOf(temp));
                    addToSqlite(data.getData().get(position),temp);
                    setCartCountAndMoney();
                }
            });
            // The first three labels act as one optional choice: tapping a label with a background
            // clears it and sets the item msg to "", while tapping one without a background clears
            // the other two, highlights it and sets msg to its text. Later add and sub clicks
            // store this msg in the cart row.
            tv_middle_style1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if(v.getBackground()!=null) {
                        tv_middle_style1.setBackgroundResource(0);
                        data.getData().get(position).setMsg("");
                    }else {
                        tv_middle_style2.setBackgroundResource(0);
                        tv_middle_style3.setBackgroundResource(0);
                        tv_middle_style1.setBackgroundResource(R.drawable.button_selector);
                        data.getData().get(position).setMsg(tv_middle_style1.getText().toString());
                    }
                }
            });
            tv_middle_style2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getBackground() != null) {
                        tv_middle_style2.setBackgroundResource(0);
                        data.getData().get(position).setMsg("");
                    } else {
                        tv_middle_style1.setBackgroundResource(0);
                        tv_middle_style3.setBackgroundResource(0);
                        tv_middle_style2.setBackgroundResource(R.drawable.button_selector);
                        data.getData().get(position).setMsg(tv_middle_style2.getText().toString());
                    }
                }
            });
            tv_middle_style3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (v.getBackground() != null) {
                        tv_middle_style3.setBackgroundResource(0);
                        data.getData().get(position).setMsg("");
                    } else {
                        tv_middle_style1.setBackgroundResource(0);
                        tv_middle_style2.setBackgroundResource(0);
                        tv_middle_style3.setBackgroundResource(R.drawable.button_selector);
                        data.getData().get(position).setMsg(tv_middle_style3.getText().toString());
                    }
                }
            });
            return layout;
        }
        /**
         * 设置购物车商品总数和总价格
         */
        public void setCartCountAndMoney() {
            // The check uses jump from the server response, not the fragment's field, so "cake"
            // leaves the totals unchanged.
            if(!data.getJump().equals("cake")) {
                List<UserCartBean> goodss = DBmanager.getInstance(mActivity).query(AppUtil.getUserId(), store_id);
                int count = 0;
                Double money = 0d;

                // Example: rows (number "2", price "3.5") and (number "1", price "10") give count
                // 3 and money 2*3.5+1*10 = 17.0; number must be an integer string and price a
                // decimal string, or valueOf throws.
                for (UserCartBean ub : goodss) {
                    count = count + Integer.valueOf(ub.number);
                    money = money + Integer.valueOf(ub.number) * Double.valueOf(ub.price);
                }
                // The discount view is never written here; only the count and the "￥"-prefixed
                // Double text, such as "￥17.0", are shown.
                tv_middle_total_num.setText(count + "");
                tv_middle_total_price.setText("￥" + money);
                if (data != null) {
                }
            }
            }
        }
    }
