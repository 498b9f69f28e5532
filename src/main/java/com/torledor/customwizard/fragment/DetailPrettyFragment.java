/*
 * Shows one beauty-service item's detail page. onCreateView reads the arguments, binds the views,
 * then posts a JSON request; the Gson-parsed reply fills the banner carousel, the price and text
 * fields, and rows inflated at runtime for services, products and review icons. The reply is kept
 * in data, which the submit and contact actions read, so those actions need one successful load
 * first. initData must run before initView, because the embedded web view loads the URL that
 * initData builds. Other clicks open store, comment or web activities, passing the id, store_id
 * and jump values taken from the arguments.
 */
package com.torledor.customwizard.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torledor.customwizard.R;
import com.torledor.customwizard.activity.CommentActivity;
import com.torledor.customwizard.activity.MainActivity;
import com.torledor.customwizard.activity.StoreDetailActivity;
import com.torledor.customwizard.activity.WebViewActivity;
import com.torledor.customwizard.banner.ADInfo;
import com.torledor.customwizard.banner.ImageCycleView;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.util.ShpfUtil;
import com.torledor.customwizard.view.CircleImageView;
import com.torledor.customwizard.view.MyScrollView1;
import com.torledor.customwizard.wrapper.CollectionWrapper;
import com.torledor.customwizard.wrapper.DetailWrapper;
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
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @ClassName: DetailPrettyFragment 
 * @Description:  精灵美业的详情
 */
public class DetailPrettyFragment extends Fragment implements View.OnClickListener {
	
	/**
	 * Filled in post_data from the item's img_list. It is stopped in onPause and onDestroy and
	 * restarted in onResume.
	 */
	private ImageCycleView banner_view;// 轮播图
	private MyScrollView1 myScrollView1;
	private LinearLayout lin_detail_header;
	
	/**
	 * initData joins URL_DATA1 + id + URL_DATA2 + store_id into myUrlData, which the embedded web
	 * view loads.
	 */
	private String URL_DATA1 = "http://shop.example/index.php?g=weixin2016&m=item&a=app_server_time&id=";
	private String URL_DATA2 = "&store_id=";
	/**
	 * Passed unchanged as "url_data" to WebViewActivity whenever a link inside the web view is
	 * tapped.
	 */
	private String URL_DATA_IN = "http://shop.example/index.php?g=weixin2016&m=item&a=app_server_day&id=";

	private TextView top_left, top_title, top_right;//标题栏布局

	private TextView tv_title3_d, tv_title4_d;// 服务

	/**
	 * One ADInfo per banner image URL. Its content is the image's index as a string ("0", "1",
	 * ...).
	 */
	private ArrayList<ADInfo> infos = new ArrayList<ADInfo>();// 轮播图
	/**
	 * Shared singleton. initImageLoader configures it, and it is also used by the banner listener
	 * and the row images.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * detail_banner copies the reply's img_list and image_list holds the URLs pulled from it.
	 * clearData empties both before each refill.
	 */
	private ArrayList<DetailWrapper.DataEntity.ImgListEntity> detail_banner = new ArrayList<DetailWrapper.DataEntity.ImgListEntity>();
	private ArrayList<DetailWrapper.DataEntity.ImgListEntity> banner_data = new ArrayList<DetailWrapper.DataEntity.ImgListEntity>();// 轮播图数据
	private ArrayList<String> image_list = new ArrayList<>();

	private TextView tv_detail_old_price, tv_detail_title, tv_detail_new_price,tv_detail_done, tv_detail_net, tv_detail_content, tv_detail_time,tv_detail_day;
	private Button btn_detail, submit;

	private LinearLayout lin_collect_d, lin_contact_d;
	private ImageView iv_collect_d;
	private TextView tv_collect_d;

	private WebView myWebView;// 加载网页的view

	private LinearLayout lin_detail_header_pretty;// 项目产品
	private TextView tv_title5_xiangmushuoming;// 项目说明
	private TextView tv_pretty_chanpinshuoming;// 产品说明
	private TextView tv_pretty_shiyongrenqun;// 适用人群



	
	private ImageView iv_prettydetail6_star;// 星星
	private RelativeLayout rel_perttydetail6_in;// 商铺跳转
	private CircleImageView iv_prettydetail6_dianpu;// 头像
	private ImageView iv_prettydetail6_in;// 箭头
	private TextView tv_prettydetail6_dianpu;// 店铺名称
	private TextView tv_prettydetail6_price;// 商铺描述
	private TextView tv_prettydetail_zhuangye1, tv_prettydetail_zhuangye2;
	private TextView tv_prettydetail_goutong1, tv_prettydetail_goutong2;
	private TextView tv_prettydetail_shoushi1, tv_prettydetail_shoushi2;
	private TextView tv_prettydetail_checkmore;// 查看更多
	private TextView tv_prettydetail6_near;// 查看更多的内容
	private TextView tv_prettydetail6_shangquan;// 商圈
	private TextView tv_prettydetail6_judge_num;// 评论数量

	private RelativeLayout rel_perttydetail6_in_pingjia;// 评价点击
	private TextView tv_prettydetail6_pingjia;// 顾客评价

	/**
	 * Read from the "is_homepage" argument. It is false when the key is absent.
	 */
	private boolean is_homepage;// 是否是首页传过来的值
	/**
	 * Each is taken from the arguments, with "" when its key is missing. All stay null if the
	 * fragment has no arguments bundle.
	 */
	private String store_id, id, jump;
	private String myUrlData;

	private LinearLayout lin_prettydetail6_gukepingjia;

	/**
	 * True while the nearby text is collapsed. The check-more click toggles it.
	 */
	private boolean flag = true;

	/**
	 * Replaced with the reply's comments on each successful load.
	 */
	private ArrayList<DetailWrapper.CommEntity> list_comment = new ArrayList<DetailWrapper.CommEntity>();
	private String[] comment_time = {};// 时间
	private String[] comment = {};// 评论内容
	private String[] bigimg = {};// 评论的图片
	private String[] username = {};// 评论者用户名

	/**
	 * The last reply whose state was 1. It is null until then, and both the submit handler and
	 * showMyDialog dereference it.
	 */
	private DetailWrapper data;
	
	/**
	 * Phone number from the reply, used by the dialog's call button.
	 */
	private String tell;// 电话号码
	/**
	 * The reply's right-title label. It decides whether the favourite icon starts filled or empty.
	 */
	private String collect;// 是否收藏
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_detail_pretty,
				container, false);

		// The steps run in a fixed order. The image loader is set up first so that any display
		// call finds it configured.
		initImageLoader();
		// initData must come before initView, because initTitle3 loads myUrlData straight away.
		initData();
		initView(view);
		// The request runs last, since its callback writes into views that initView has just
		// bound.
		post_data();
		
		return view;
	}

	private void initImageLoader() {
		// Placeholders are set for loading, empty URI and failure. Images are cached on disk only,
		// and RGB_565 uses two bytes per pixel instead of ARGB_8888's four.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.image_default)
				.showImageForEmptyUri(R.drawable.icon_empty)
				.showImageOnFail(R.drawable.icon_error).cacheInMemory(false)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).build();
		// Downloads run at lowered thread priority. LIFO order loads the most recently requested
		// image first. The memory cache holds weak references, and disk files are named by MD5 of
		// the URL.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getActivity()).defaultDisplayImageOptions(options)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new WeakMemoryCache())
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		imageLoader.init(config);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The carousel is stopped and both image caches are emptied, so images are downloaded
		// again when next displayed.
		banner_view.pushImageCycle();
		imageLoader.clearMemoryCache();
		imageLoader.clearDiscCache();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Same teardown as onPause: stop the carousel and empty both caches.
		banner_view.pushImageCycle();
		imageLoader.clearMemoryCache();
		imageLoader.clearDiscCache();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each time the page resumes it returns to the top and the carousel starts cycling again.
		myScrollView1.smoothScrollTo(0, 0);
		banner_view.startImageCycle();
	}

	/**
	 * Empties the three banner lists so that a new reply does not append to the old images.
	 * banner_data is not cleared here because post_data reassigns it.
	 */
	public void clearData() {
		image_list.clear();
		infos.clear();
		detail_banner.clear();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	private void initView(View v) {
		//轮播图
		banner_view = (ImageCycleView) v.findViewById(R.id.banner_view);
		// The scroll view stays as laid out until a reply with state 1 makes it visible. The
		// scroll listener registered here does nothing.
		myScrollView1 = (MyScrollView1) v.findViewById(R.id.myScrollView_detail);
		myScrollView1.setHorizontalFadingEdgeEnabled(false);
		myScrollView1.setOnScrollChangedListener(new MyScrollView1.OnScrollChangedListener() {

			@Override
			public void onScrollChanged(View v, int scrollTop) {
			}
		});
		myScrollView1.smoothScrollTo(0, 0);
		
		// Each initTitle method binds the views of one section and registers this fragment as the
		// click listener where a section is clickable.
		initTitle1(v);
		initTitle2(v);
		initTitle3(v);
		initTitle4(v);
		initTitle5(v);
		initTitle6(v);
		initTitle7(v);
		
        //标题栏布局
		top_left = (TextView) v.findViewById(R.id.top_left);
		top_title = (TextView) v.findViewById(R.id.top_title);
		top_right = (TextView) v.findViewById(R.id.top_right);
		top_left.setOnClickListener(this);
		top_title.setText("精灵美业详情");
		top_right.setVisibility(View.GONE);
		
		submit = (Button) v.findViewById(R.id.submit);
		submit.setOnClickListener(this);
	}

	private void initTitle7(View v) {
		// Binds the store block (avatar, stars, labels, nearby text) and the customer-review
		// block.
		rel_perttydetail6_in = (RelativeLayout) v.findViewById(R.id.rel_perttydetail6_in);// 去商铺
		iv_prettydetail6_dianpu = (CircleImageView) v.findViewById(R.id.iv_prettydetail6_dianpu);// 店铺头像
		iv_prettydetail6_star = (ImageView) v.findViewById(R.id.iv_prettydetail6_star);// 星星
		iv_prettydetail6_in = (ImageView) v.findViewById(R.id.iv_prettydetail6_in);// 商铺详情的箭头
		tv_prettydetail6_dianpu = (TextView) v.findViewById(R.id.tv_prettydetail6_dianpu);// 商铺名字
		tv_prettydetail6_price = (TextView) v.findViewById(R.id.tv_prettydetail6_price);// 商铺描述、营业时间
		tv_prettydetail_zhuangye1 = (TextView) v.findViewById(R.id.tv_prettydetail_zhuangye1);// 专业
		tv_prettydetail_zhuangye2 = (TextView) v.findViewById(R.id.tv_prettydetail_zhuangye2);// 专业内容
		tv_prettydetail_goutong1 = (TextView) v.findViewById(R.id.tv_prettydetail_goutong1);// 服务沟通
		tv_prettydetail_goutong2 = (TextView) v.findViewById(R.id.tv_prettydetail_goutong2);// 服务沟通内容
		tv_prettydetail_shoushi1 = (TextView) v.findViewById(R.id.tv_prettydetail_shoushi1);// 服务可售时间
		tv_prettydetail_shoushi2 = (TextView) v.findViewById(R.id.tv_prettydetail_shoushi2);// 服务可售内容
		tv_prettydetail_checkmore = (TextView) v.findViewById(R.id.tv_prettydetail_checkmore);// 查看更多
		tv_prettydetail6_shangquan = (TextView) v.findViewById(R.id.tv_prettydetail6_shangquan);// 服务商圈
		tv_prettydetail6_near = (TextView) v.findViewById(R.id.tv_prettydetail6_near);// 服务商圈的详细
		// The store row opens StoreDetailActivity, and check-more expands or collapses the nearby
		// text.
		rel_perttydetail6_in.setOnClickListener(this);
		tv_prettydetail_checkmore.setOnClickListener(this);

		tv_prettydetail6_pingjia = (TextView) v.findViewById(R.id.tv_prettydetail6_pingjia);// 顾客评价标题
		tv_prettydetail6_judge_num = (TextView) v.findViewById(R.id.tv_prettydetail6_judge_num);// 评论数量
		rel_perttydetail6_in_pingjia = (RelativeLayout) v.findViewById(R.id.rel_perttydetail6_in_pingjia);// 所有顾客的评论
		lin_prettydetail6_gukepingjia = (LinearLayout) v.findViewById(R.id.lin_prettydetail6_gukepingjia);// 服务监督的布局、评论图标栏

		// Opens CommentActivity with id, store_id and jump.
		rel_perttydetail6_in_pingjia.setOnClickListener(this);// 点击进入所有的评论
		
	}

	private void initTitle6(View v) {
		tv_title5_xiangmushuoming = (TextView) v.findViewById(R.id.tv_title5_xiangmushuoming);// 项目说明
		tv_pretty_chanpinshuoming = (TextView) v.findViewById(R.id.tv_pretty_chanpinshuoming);// 项目内容说明
		tv_pretty_shiyongrenqun = (TextView) v.findViewById(R.id.tv_pretty_shiyongrenqun);// 适用人群内容
		
	}

	private void initTitle5(View v) {
		tv_title4_d = (TextView) v.findViewById(R.id.tv_title4_d);// 项目产品
		lin_detail_header_pretty = (LinearLayout) v.findViewById(R.id.lin_detail_header_pretty);// 项目产品布局
		
	}

	private void initTitle4(View v) {
		tv_title3_d = (TextView) v.findViewById(R.id.tv_title3_d);// 服务
		lin_detail_header = (LinearLayout) v.findViewById(R.id.lin_detail_header);
		
	}

	private void initTitle3(View v) {
		// JavaScript is enabled, and myUrlData starts loading at once, so initData must already
		// have run.
		myWebView = (WebView) v.findViewById(R.id.mywebview);
		myWebView.getSettings().setJavaScriptEnabled(true);
		myWebView.loadUrl(myUrlData);
		// Every navigation inside the page is intercepted. Returning true stops the web view from
		// loading it, and instead WebViewActivity opens with store_id, id and URL_DATA_IN; the
		// tapped URL itself is not passed on.
		myWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Intent intent = new Intent(getActivity(),WebViewActivity.class);
				intent.putExtra("store_id", store_id);
				intent.putExtra("id", id);
				intent.putExtra("url_data", URL_DATA_IN);
				startActivity(intent);
				return true;
			}
		});
		
	}

	@SuppressWarnings("deprecation")
	private void initTitle2(View v) {
		lin_collect_d = (LinearLayout) v.findViewById(R.id.lin_collect_d);
		lin_contact_d = (LinearLayout) v.findViewById(R.id.lin_contact_d);
		iv_collect_d = (ImageView) v.findViewById(R.id.iv_collect_d);
		tv_collect_d = (TextView) v.findViewById(R.id.tv_collect_d);
		lin_collect_d.setOnClickListener(this);
		lin_contact_d.setOnClickListener(this);
		
	}

	private void initTitle1(View v) {
		tv_detail_old_price = (TextView) v.findViewById(R.id.tv_detail_old_price);
		// setFlags makes the original-price text draw with a strike-through line.
		tv_detail_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);// 中间加删除线
		tv_detail_title = (TextView) v.findViewById(R.id.tv_detail_title);
		tv_detail_new_price = (TextView) v.findViewById(R.id.tv_detail_new_price);
		tv_detail_done = (TextView) v.findViewById(R.id.tv_detail_done);
		btn_detail = (Button) v.findViewById(R.id.btn_detail);
		tv_detail_net = (TextView) v.findViewById(R.id.tv_detail_net);
		tv_detail_content = (TextView) v.findViewById(R.id.tv_detail_content);
		tv_detail_time = (TextView) v.findViewById(R.id.tv_detail_time);
		tv_detail_day = (TextView) v.findViewById(R.id.tv_detail_day);
		
	}

	/**
	 * Example: id "12" and store_id "3" give URL_DATA1 + "12" + "&store_id=" + "3". Without
	 * arguments every field stays null and myUrlData is not built.
	 */
	public void initData() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			store_id = getArguments().getString("store_id", "");
			id = getArguments().getString("id", "");
			jump = getArguments().getString("jump", "");
		
			// getBoolean returns false when the key is missing.
			is_homepage = getArguments().getBoolean("is_homepage");// 是否为首页任务
			myUrlData = URL_DATA1 + id + URL_DATA2 + store_id;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			// Builds the order from the loaded reply, so data must be non-null by this point.
			DetailWrapper.DataEntity goods = data.getData();

			goods.getImg();
			// The cart is a JSON array holding one object for this single item.
			JSONArray jsonArray = new JSONArray();
			JSONObject json = new JSONObject();

			try {
				String goods_id = goods.getId();
				json.put("goods_id", goods_id);
				String store_id = data.getStore().getStore_id();
				json.put("store_id", store_id);
				int quantity = Integer.valueOf(data.getData().getQuantity() + 1);
				json.put("quantity",  quantity + "");
				String goods_name = goods.getTitle();
				json.put("goods_name", goods_name);
				String goods_image = goods.getGoods_image();
				json.put("goods_image", goods_image);

				// The price is parsed to float and stored as text, so "88" becomes "88.0". A
				// non-numeric price throws NumberFormatException, which is not caught because this
				// block only catches JSONException.
				float price = Float.valueOf(goods.getPrice());
				json.put("price", price + "");
				goods.getId();
				json.put("msg", "");
				jsonArray.put(json);

			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			// Hands the cart JSON, store id, title and category attribute to SubmitOrderFragment
			// through its arguments.
			FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
			SubmitOrderFragment fragment = new SubmitOrderFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("isWeixin", 0);
			bundle.putString("extension", "pretty");
			bundle.putString("cart", jsonArray.toString());
			bundle.putString("store_id", data.getStore().getStore_id() + "");
			bundle.putString("goods_name", data.getData().getTitle());
			bundle.putString("cate_attr", data.getData().getCate_attr());
			fragment.setArguments(bundle);
			// MainActivity hosts fragments in rl_content, while other host activities use content.
			if (getActivity() instanceof MainActivity) {
				fragmentTransaction.replace(R.id.rl_content, fragment, "Submit");
			} else {
				fragmentTransaction.replace(R.id.content, fragment, "Submit");
			}
			// Adding to the back stack makes Back return to this page. commitAllowingStateLoss
			// lets the commit go ahead even after the activity has saved its state.
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commitAllowingStateLoss();
			Log.e("submit1", "submit1");
		
			break;
		case R.id.top_left:
			getActivity().getSupportFragmentManager().popBackStack();
			break;

		case R.id.lin_collect_d: // 收藏
			collects();
			break;
			
		case R.id.lin_contact_d: // 联系商家
			showMyDialog();
			break;
			
		case R.id.rel_perttydetail6_in:// 去店铺
			Intent intent = new Intent(getActivity(),StoreDetailActivity.class);
			intent.putExtra("store_id", store_id);
			intent.putExtra("jump", jump);
			getActivity().startActivity(intent);
			break;
			
		case R.id.tv_prettydetail_checkmore:// 查看更多
			// Expanding removes the ellipsis and the single-line limit. Collapsing restores the
			// end ellipsis with two lines, and the button text switches to match.
			if (flag) {
				flag = false;
				tv_prettydetail6_near.setEllipsize(null);
				tv_prettydetail6_near.setSingleLine(false);
				tv_prettydetail_checkmore.setText("点击收起");
			} else {
				flag = true;
				tv_prettydetail6_near.setEllipsize(TextUtils.TruncateAt.END);
				tv_prettydetail6_near.setLines(2);
				tv_prettydetail_checkmore.setText("查看更多");
			}
			break;
			
		case R.id.rel_perttydetail6_in_pingjia:// 去所有的评论
			Intent inten_comm = new Intent(getActivity(),CommentActivity.class);
			inten_comm.putExtra("store_id", store_id);
			inten_comm.putExtra("id", id);
			inten_comm.putExtra("jump", jump);
			getActivity().startActivity(inten_comm);
			
			break;
		default:
			break;
		}
	}

	private void collects() {
		// Does nothing for a logged-out user. Otherwise it sends the request and flips the label
		// at once, without waiting for the server.
		if (!AppUtil.getIsLogin(getActivity())) {
			return;
		}
		post_collection();
		// The text is trimmed because the unfavourited label is set with two trailing spaces.
		// Without the trim, "收藏  " would match neither branch.
		String str = tv_collect_d.getText().toString().trim();
		if ("收藏".equals(str)) {
			iv_collect_d.setImageResource(R.drawable.ic_liked);
			tv_collect_d.setText("已收藏");
		} else if ("已收藏".equals(str)) {
			iv_collect_d.setImageResource(R.drawable.ic_like);
			tv_collect_d.setText("收藏  ");
		}
		
	}

	/**
	 * 打电话的dialog
	 */
	private void showMyDialog() {
		// The message comes from data, so this needs a prior successful load. The call button uses
		// the tell field.
		AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
		dialog.setMessage(data.getTell())
						// 最好在string.xml文件中
						.setPositiveButton("呼叫",new android.content.DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,int which) {
										// An empty number is only logged and nothing is dialled.
										if ("".equals(tell)) {
											Log.e("呼叫","电话号码为空");
										} else {
											callNum(tell); // 电话号码
											}
										}
									})
						.setNegativeButton("取消",new android.content.DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,int which) {
									}
								}).show();
	}

	/**
	 * 打电话
	 */
	private void callNum(String tell) {
		Intent i = new Intent();
		// ACTION_CALL dials directly rather than opening the dialer. For example, tell "12345"
		// becomes "tel:12345".
		i.setAction(Intent.ACTION_CALL);
		i.setData(Uri.parse("tel:" + tell));
		startActivity(i);
		
	}

	// 加载网络数据，并赋值给轮播条和详情各栏
	private void post_data() {
		// The body carries uid, the store_id saved in ShpfUtil (not the argument store_id), id and
		// jump.
		JSONObject json = new JSONObject();
		try {
			json.put("uid", AppUtil.getUserId());
			json.put("store_id", ShpfUtil.getStringValue("store_id"));
			json.put("id", id);
			json.put("jump", jump);
		} catch (JSONException e1) {
			e1.printStackTrace();
			return;
		}

		// onError does nothing, so after a failure the views keep their placeholders and data
		// stays null.
		OkHttpUtils
				.postString()
				.url("http://shop.example/index.php?g=app2016&m=item")
				.content(json.toString()).build()
				.execute(new Callback<DetailWrapper>() {
					@Override
					public void onError(Call call, Exception e) {
					}

					@Override
					public void onResponse(DetailWrapper response) {
						// If the fragment was detached before the reply arrived, no views are
						// touched.
						if (getActivity() == null) return;
						if (response != null) {

							// Only state 1 fills the page. Any other state, or a null reply,
							// changes nothing.
							if (response.getState() == 1) {
								data = response;
								tv_detail_title.setText(response.getData().getTitle());// 标题
								tv_detail_done.setText(response.getData().getNum_text());
								// The price is parsed as a double, so "88" shows as "￥88.0".
								tv_detail_new_price.setText("￥" + Double.valueOf(response.getData().getPrice()));// 现价
								tv_detail_old_price.setText(response.getData().getPrice_text());// 原价
								btn_detail.setText(response.getPrice_tag());
								tv_detail_net.setText(Html.fromHtml(response.getAnnotation()));
                                tv_detail_content.setText(response.getData().getIntro());
								tv_detail_time.setText(response.getData().getConsume());
								tv_detail_day.setText(response.getData().getHolding());
								tell = response.getTell();
								collect = response.getData().getRighttitle();

								// The label "收藏" gets two trailing spaces and the empty icon. Any
								// other label shows the filled icon. collects relies on this text
								// to toggle.
								if ("收藏".equals(collect)) {
									iv_collect_d.setImageResource(R.drawable.ic_like);
									tv_collect_d.setText(response.getData().getRighttitle() + "  ");
								} else {
									iv_collect_d.setImageResource(R.drawable.ic_liked);
									tv_collect_d.setText(response.getData().getRighttitle());
								}

								// Clearing first keeps a second successful reply from doubling the
								// banner images.
								clearData();
								
								// The cast holds because Gson builds List fields as ArrayList. The
								// loops copy the entries, take each entry's image URL, then wrap
								// each URL in an ADInfo in the same order.
								banner_data = (ArrayList<DetailWrapper.DataEntity.ImgListEntity>) response.getData().getImg_list();
								detail_banner.addAll(banner_data);
								for (int i = 0; i < detail_banner.size(); i++) {
									image_list.add(detail_banner.get(i).getImg());
								}

								for (int i = 0; i < image_list.size(); i++) {
									ADInfo info = new ADInfo();
									info.setUrl(image_list.get(i));
									info.setContent(i + "");
									infos.add(info);
								}
								banner_view.setImageResources(infos,
										bannerCycleViewListener);// 此处是轮播条开启
								ImageLoader imageLoader = ImageLoader.getInstance();
								DisplayImageOptions options = AppUtil.getNormalImageOptions();
								
//								服务的title
								tv_title3_d.setText(response.getServe().getText());
								
								// Service rows are skipped when the list is null. Rows are
								// appended to lin_detail_header, which is not emptied first.
								if(response.getServe().getList()!=null){
									for (int i = 0; i < response.getServe().getList().size(); i++) {//服务
										View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_detail_serve, null);
										ImageView iv_item_detail = (ImageView) view.findViewById(R.id.iv_item_detail);
										TextView tv_item_detail = (TextView) view.findViewById(R.id.tv_item_detail);
										TextView tv_item_detail_title = (TextView) view.findViewById(R.id.tv_item_detail_title);
										TextView tv_item_detail_des = (TextView) view.findViewById(R.id.tv_item_detail_des);
										imageLoader.displayImage(response.getServe().getList().get(i).getImg(), iv_item_detail, options);
										tv_item_detail.setText("" + response.getServe().getList().get(i).getNum());
										tv_item_detail_title.setText(response.getServe().getList().get(i).getTitle());
										tv_item_detail_des.setText(response.getServe().getList().get(i).getDes());
										view.setPadding(10, 5, 2, 10);
										lin_detail_header.addView(view);
									}
								}
								
								
//								项目产品的title
								tv_title4_d.setText("项目产品");
								
								// One inflated row per product is appended to the product
								// container, with the image, title, and brand and production
								// texts.
								for (int i = 0; i < response.getItem_list().size(); i++) {//项目产品
									View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_prettydetail_list, null);
									ImageView iv_prettydetail_list = (ImageView) view.findViewById(R.id.iv_prettydetail_list);
									TextView tv_prettydetail_title1 = (TextView) view.findViewById(R.id.tv_prettydetail_title1);
									TextView tv_prettydetail_title2 = (TextView) view.findViewById(R.id.tv_prettydetail_title2);
									TextView tv_prettydetail_title3 = (TextView) view.findViewById(R.id.tv_prettydetail_title3);
									TextView tv_prettydetail_title4 = (TextView) view.findViewById(R.id.tv_prettydetail_title4);
									imageLoader.displayImage(response.getItem_list().get(i).getUn_img(),iv_prettydetail_list, options);
									tv_prettydetail_title1.setText(response.getItem_list().get(i).getUn_title());
									tv_prettydetail_title2.setText(response.getItem_list().get(i).getUn_m());
									tv_prettydetail_title3.setText(response.getItem_list().get(i).getBrand());
									tv_prettydetail_title4.setText(response.getItem_list().get(i).getProduction());
									
									lin_detail_header_pretty.addView(view);
								}
								
								tv_title5_xiangmushuoming.setText(response.getCaption().getText());// 项目说明
								tv_pretty_chanpinshuoming.setText(Html.fromHtml(response.getCaption().getH5_string())); // 项目说明第一个内容
								
								imageLoader.displayImage(response.getStore_info().getImg(),iv_prettydetail6_dianpu, options); // 商铺头像
								tv_prettydetail6_dianpu.setText(response.getStore_info().getTitle()); // 服务商铺名称
                                // star_num arrives as text and is parsed to float. Non-numeric
                                // text throws NumberFormatException here.
                                stat(Float.parseFloat(response.getStore_info().getStar_num())); // 星星判断的方法
								tv_prettydetail6_price.setText(Html.fromHtml(response.getStore_info().getDes())); // 商铺描述

                                tv_prettydetail_zhuangye1.setText(response.getStore_info().getLable1()); // 专业
								tv_prettydetail_zhuangye2.setText(response.getStore_info().getValue1()); // 专业的详情
								tv_prettydetail_goutong1.setText(response.getStore_info().getLable2()); // 沟通
								tv_prettydetail_goutong2.setText(response.getStore_info().getValue2()); // 沟通的详情
								tv_prettydetail_shoushi1.setText(response.getStore_info().getLable3()); // 可售
								tv_prettydetail_shoushi2.setText(response.getStore_info().getValue3()); // 可售的详情
								tv_prettydetail6_near.setText(response.getNearby()); // 附近
								tv_prettydetail6_shangquan.setText("服务商圈"); // 附近标题
								
								tv_prettydetail6_pingjia.setText("顾客评价"); // 顾客评价
								tv_prettydetail6_judge_num.setText(String.valueOf(response.getTotal())); // 评论数量
								// One icon row per review category is appended under the
								// customer-review header.
								for (int i = 0; i < response.getIcon().getRow().size(); i++) {// 评价
									View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_prettydetail6_1_icon, null);
									ImageView img_prettydetail6_pingjia = (ImageView) view.findViewById(R.id.img_prettydetail6_pingjia);
									TextView tv_prettydetail6_pingjia_title1 = (TextView) view.findViewById(R.id.tv_prettydetail6_pingjia_title1);
									TextView tv_prettydetail6_pingjia_title2 = (TextView) view.findViewById(R.id.tv_prettydetail6_pingjia_title2);
									imageLoader.displayImage(response.getIcon().getRow().get(i).getImg(),img_prettydetail6_pingjia, options);
									tv_prettydetail6_pingjia_title1.setText(response.getIcon().getRow().get(i).getTitle());
									tv_prettydetail6_pingjia_title2.setText(response.getIcon().getRow().get(i).getDes());
									view.setPadding(5, 20, 5, 2);
									lin_prettydetail6_gukepingjia.addView(view);
								}
								
								// The comment list is replaced, and the scroll view is shown only
								// once every section above is filled.
								list_comment.clear();
								list_comment.addAll(response.getComm());
								myScrollView1.setVisibility(View.VISIBLE);
							
							}
						}
					}

					@Override
					public DetailWrapper parseNetworkResponse(Response response) throws IOException {
						// The whole response body is read as a string and mapped onto
						// DetailWrapper with Gson.
						return new Gson().fromJson(response.body().string(),DetailWrapper.class);
					}
				});
	}

	/**
	 * Taps on banner images are ignored. Images are shown through the shared loader, which uses
	 * the default options set in initImageLoader.
	 */
	private ImageCycleView.ImageCycleViewListener bannerCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

		@Override
		public void onImageClick(ADInfo info, int postion, View imageView) {

		}

		@Override
		public void displayImage(String imageURL, ImageView imageView) {
			// 使用ImageLoader对图片进行加载
			imageLoader.displayImage(imageURL, imageView);
		}
	};

	/**
	 * 星星判断
	 * @param star_int
	 */
	@SuppressWarnings("all")
	public void stat(float star_int) {
		// Maps the score to a half-star drawable, with each lower bound inclusive. For example,
		// 3.7 gives star_3_5 and anything from 5 up gives star5. Negative values and NaN match no
		// branch, so the previous background stays.
		if (0 <= star_int && star_int < 0.5) {
			iv_prettydetail6_star.setBackgroundResource(R.drawable.star0);
		} else if (star_int >= 0.5 && star_int < 1) {
			iv_prettydetail6_star.setBackgroundResource(R.drawable.star_0_5);
		} else if (star_int >= 1 && star_int < 1.5) {
			iv_prettydetail6_star.setBackgroundResource(R.drawable.star1);
		} else if (star_int >= 1.5 && star_int < 2) {
			iv_prettydetail6_star.setBackgroundResource(R.drawable.star_1_5);
		} else if (star_int >= 2 && star_int < 2.5) {
			iv_prettydetail6_star.setBackgroundResource(R.drawable.star2);
		} else if (star_int >= 2.5 && star_int < 3) {
			iv_prettydetail6_star.setBackgroundResource(R.drawable.star_2_5);
		} else if (star_int >= 3 && star_int < 3.5) {
			iv_prettydetail6_star.setBackgroundResource(R.drawable.star3);
		} else if (star_int >= 3.5 && star_int < 4) {
			iv_prettydetail6_star.setBackgroundResource(R.drawable.star_3_5);
		} else if (star_int >= 4 && star_int < 4.5) {
			iv_prettydetail6_star.setBackgroundResource(R.drawable.star4);
		} else if (star_int >= 4.5 && star_int < 5) {
			iv_prettydetail6_star.setBackgroundResource(R.drawable.star_4_5);
		} else if (star_int >= 5) {
			iv_prettydetail6_star.setBackgroundResource(R.drawable.star5);
		}
	}

	
	/**
	 * 收藏
	 */
	private void post_collection() {

		// The body carries the saved store_id, this item's id as item_id, the type "goods" and the
		// user id. The login check returns before any request when nobody is signed in.
		JSONObject json = new JSONObject();
		try {
			json.put("store_id", ShpfUtil.getStringValue("store_id"));
			json.put("item_id", id);
			json.put("type", "goods");
		    if(!AppUtil.getIsLogin(getActivity())){
				return;
			}else{
				json.put("user_id", AppUtil.getUserId());
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
			return;
		}

		OkHttpUtils
				.postString()
				.url("http://shop.example/index.php?g=app2016&m=item&a=ajax_collect")
				.content(json.toString()).build()
				.execute(new Callback<CollectionWrapper>() {
					@Override
					public void onError(Call call, Exception e) {
					}

					@Override
					public void onResponse(CollectionWrapper response) {
						if (getActivity() == null) return;
						// On state 1 the server's message is shown as a toast. The favourite icon
						// is not changed here, because collects has already flipped it.
						if (response.getState() == 1) {
							if (response.getCollect() == 1) {
								
							}

							Toast.makeText(getActivity(), response.getData(),
									Toast.LENGTH_SHORT).show();

						}

					}

					@Override
					public CollectionWrapper parseNetworkResponse(Response response)
							throws IOException {
						// Parses the body with Gson into CollectionWrapper, the same way as the
						// detail request.
						return new Gson().fromJson(response.body().string(),
								CollectionWrapper.class);
					}
				});

	}

}
