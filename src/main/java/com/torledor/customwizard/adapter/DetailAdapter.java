/*
 * Binds a goods detail screen to a RecyclerView: position 0 is a header row with the image banner,
 * title, prices, option pickers and buy buttons, and each later position shows one comment through
 * DetailHolder.bind_comment. setData must run before the list lays out, because view creation
 * reads jump and header binding reads data. The option builders (attr, price_add, size_attr,
 * dapei_add) record picks in adapter fields. The submit and gift handlers read those fields to
 * build a one-item JSON cart for SubmitOrderFragment, or panduan writes the picks as local cart
 * rows through DBmanager. The adapter also writes straight into public views of the owning
 * DetailFragment, such as the banner, cart count, money and bottom buttons.
 */
package com.torledor.customwizard.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torledor.customwizard.R;
import com.torledor.customwizard.activity.LoginActivity;
import com.torledor.customwizard.banner.ADInfo;
import com.torledor.customwizard.banner.ImageCycleView;
import com.torledor.customwizard.fragment.DetailFragment;
import com.torledor.customwizard.fragment.SubmitOrderFragment;
import com.torledor.customwizard.holder.DetailHolder;
import com.torledor.customwizard.impl.MyCallBack;
import com.torledor.customwizard.sqlite.DBmanager;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.util.CacheUtil;
import com.torledor.customwizard.util.ShpfUtil;
import com.torledor.customwizard.wrapper.CacheWrapper;
import com.torledor.customwizard.wrapper.DetailWrapper;
import com.torledor.customwizard.wrapper.FoodWrapper;
import com.torledor.customwizard.wrapper.LoginWrapper;
import com.torledor.customwizard.wrapper.SubmitOrderWrapper;
import com.torledor.customwizard.wrapper.UserCartBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Selection state lives in adapter fields rather than in the holder, so it persists across rebinds
 * of the header. setAttrLayout and setPriceAddLayout recreate their lists on each bind; the price
 * and size totals are only reseeded by setData and setSizeAttrLayout.
 */
public class DetailAdapter extends RecyclerView.Adapter<DetailHolder>{
	private MyCallBack myCallBack;
	/**
	 * Running sum of the selected price_add option prices. Selecting an option adds its price and
	 * deselecting subtracts it; setTotleMoney adds this sum once on top of size price times
	 * quantity.
	 */
	public Double priceaddForTotleMoney = 0.0;
	/**
	 * Unit price used by setTotleMoney. setData seeds it with the goods price, setSizeAttrLayout
	 * overwrites it with the first size price, and a tapped size overwrites it again.
	 */
	public Double cakeSizeForTotleMoney = 0.0;
	public int numForTotleMoney=1;
	private int total_price;
	private DBmanager dBmanager;
	private double attr_price = 0.00;
	private int select_item;
	private double fujia_price = 0.00;
	private double dapei_price = 0.00;
	/**
	 * Index of the cake image whose ly_cake_select overlay is currently visible in setCakeList;
	 * image taps hide the overlay at this index before showing their own.
	 */
	private int select_index;
	/**
	 * Stays null until a size is tapped; the submit and gift handlers then fall back to the first
	 * size name for the "extension" argument.
	 */
	public String cake_size_name;
	/**
	 * Set only by setTotleMoney, and it holds the unit size price, not the total. While it is
	 * null, the cart JSON uses the base goods price.
	 */
	public Double cake_size_price;
	private SubmitOrderWrapper submitOrderdata;
	private FragmentActivity mActivity;
	private DetailFragment detailFragment;
	/**
	 * Scratch list for the submit handler: it is filled with srt_list and then priceAddList,
	 * joined into one message string and cleared again.
	 */
	private List<String> msgList = new ArrayList<>();
	private ImageView[] dots;
	private int currentIndex;
	private int select_fujia_price=0;
	/**
	 * One slot per attr row, holding "value," for the picked value of that row or "" when nothing
	 * is picked.
	 */
	private  List<String> srt_list;
	/**
	 * Slots for the price_add options, followed by extra empty slots that setSizeAttrLayout
	 * appends, one per size.
	 */
	List<String> priceAddList=new ArrayList<>();
	private DetailWrapper data;
	/**
	 * Working copy of the goods' dapei_add beans. The plus and minus buttons write quantities into
	 * their number fields, and addUserCartBean turns them into cart rows.
	 */
	private List<DetailWrapper.DataEntity.Dapei_addBean> dapei_addBeans=new ArrayList<>();
	private FoodWrapper foodData;
	/**
	 * "room" selects the room layout in onCreateViewHolder and the setViewForRoom path when
	 * binding; any other value uses the normal goods layout.
	 */
	public String jump;
	private String attStr="";
	private String priceaddStr="";
	private String dapeiStr="";

	public DetailAdapter(FragmentActivity activity, DetailFragment fragment){
		this.mActivity = activity;
		this.detailFragment = fragment;
	}

	public void setMyCallBack(MyCallBack myCallBack) {
		this.myCallBack = myCallBack;
	}

	public DetailWrapper getData() {
		return data;
	}

	/**
	 * Seeds cakeSizeForTotleMoney from the goods price, so a price that is not numeric throws
	 * NumberFormatException here. It must be called before the first layout pass, because
	 * onCreateViewHolder dereferences jump.
	 */
	public void setData(String jump,DetailWrapper data) {
		this.data = data;
		cakeSizeForTotleMoney=Double.valueOf(data.getData().getPrice());
		this.jump=jump;
		notifyDataSetChanged();
	}

	/**
	 * Because getItemViewType returns the position, viewType 0 is exactly the header and every
	 * other position gets the comment layout. The header's banner view is handed to the fragment
	 * here, so it is in place before position 0 is bound.
	 */
	@Override
	public DetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
		LayoutInflater inflater = LayoutInflater.from(mActivity);
		switch (viewType) {
			case 0:
				if (jump.equals("room")){
					view = inflater.inflate(R.layout.item_list_detail_room,parent,false);
				}else {
					view = inflater.inflate(R.layout.item_list_detail,parent,false);
				}
				detailFragment.banner_view = (ImageCycleView) view.findViewById(R.id.banner_view);
				break;
			default:
				view = inflater.inflate(R.layout.item_list_detail_comment,parent,false);
				break;
		}
		return new DetailHolder(view,this,jump);
	}

	/**
	 * Position 0 fills the header and wires its buttons. Any other position binds comment position
	 * - 1, because the header takes the first slot.
	 */
	@Override
	public void onBindViewHolder(DetailHolder holder, int position) {
		if (position==0) {
			holder.comment_head.setVisibility(View.VISIBLE);
			// The review total and star score fall back to 0 when there is no data or the comment
			// list is empty.
			if (data==null||data.getComm()==null||data.getComm().size()==0) {
				holder.total.setText("共0条评价");
				holder.star.setText("0");
			}else {
				holder.total.setText("共"+data.getTotal()+"条评价");
				holder.star.setText(data.getStar()==null?"0":data.getStar());
			}

			final DetailWrapper.DataEntity goods = data.getData();

			// One ADInfo per image, with its URL and its index as text content. The banner is
			// reset after every add, so the final call passes the complete list.
			detailFragment.infos = new ArrayList<ADInfo>();
			for (int i = 0; i < goods.getImg_list().size(); i++) {
				ADInfo info = new ADInfo();
				info.setUrl(goods.getImg_list().get(i).getImg());
				info.setContent(i + "");
				detailFragment.infos.add(info);
				detailFragment.banner_view.setImageResources(detailFragment.infos,detailFragment.bannerCycleViewListener);
			}

			// Room items skip the option rows, cart totals and buy buttons below and use their own
			// bottom button instead.
			if (jump.equals("room")){
				setViewForRoom(holder);
			}else {
				holder.bind_jia_jian();

				// The cake image strip is built for cake items, and also for any item that has
				// img_item.
				if (data.getJump().equals("cake")||data.getData().getImg_item()!=null){
					setCakeList(holder,goods);
				}
				if (goods.getAttr()!=null){
					setAttrLayout(holder,goods);
				}
				// The order matters here: setPriceAddLayout replaces priceAddList, and
				// setSizeAttrLayout then appends its size slots to that new list.
				if (goods.getPrice_add()!=null){
					setPriceAddLayout(holder, goods);
				}
				if (goods.getSize_attr()!=null){
					setSizeAttrLayout(holder,goods);
				}
				if (goods.getDapei_add()!=null){
					setDapeiAddLayout(holder,goods);
				}

				// Cake items show the weixin entry and hide collection and the cart bar. Other
				// items show collection and refresh the cart count and money from the database.
				if (data.getJump().equals("cake")) {
					holder.weixin.setVisibility(View.VISIBLE);
					holder.collection.setVisibility(View.GONE);
					holder.weixin_text.setVisibility(View.VISIBLE);
					detailFragment.shopping_cart.setVisibility(View.GONE);
				} else {
					holder.weixin.setVisibility(View.GONE);
					holder.collection.setVisibility(View.VISIBLE);
					holder.weixin_text.setVisibility(View.GONE);
					setCartCountAndMoney();
				}
				if (data.getJump().equals("exclusive")) {
					holder.ly_time.setVisibility(View.GONE);
				}
				if (data.getJump().equals("pretty")){
					holder.quantity_layout.setVisibility(View.GONE);
				}
				holder.title.setText("" + goods.getTitle());
				if (!goods.getIntro().equals("")){
					holder.intro.setVisibility(View.VISIBLE);
					holder.intro.setText("" + goods.getIntro());
				}
				holder.work_time.setText("" + goods.getWork_time());
				holder.send_time.setText("" + goods.getSend_time());
				holder.send_area.setText("" + goods.getSend_area());
				// The text must stay "￥" followed by a parseable double, because the price_add and
				// dapei handlers strip "￥" and parse this text to shift the price.
				holder.price.setText("￥" + Double.valueOf(goods.getPrice()));
				holder.priceTemp = Double.valueOf(goods.getPrice());
				holder.submit.setText(goods.getSuretitle());
				holder.priceAdd = Double.valueOf(goods.getPrice());
				holder.submit2.setText(data.getData().getRighttitle());

				// Delegates to the MyCallBack given through setMyCallBack, which therefore has to
				// be set before the button is tapped.
				holder.submit2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						myCallBack.onCallBack(v);
					}
				});
				// Without a stored "login" object, the user is sent to LoginActivity. Otherwise a
				// one-item JSON cart is built, and sureState decides between ordering directly and
				// adding to the local cart.
				holder.submit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						LoginWrapper loginData = (LoginWrapper) ShpfUtil.getObject(
								"login");
						if (loginData==null){
							Toast.makeText(mActivity,"请先登录",Toast.LENGTH_SHORT).show();
							mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
						}else {
							Double priceSetting=0.0;
							Double groupBuyPrice=0.0;

							DetailWrapper.DataEntity goods = data.getData();
							String img = goods.getImg();
							JSONArray jsonArray = new JSONArray();
							JSONObject json = new JSONObject();
							try {
								String goods_id = goods.getId();
								json.put("goods_id",goods_id);
								String store_id = data.getStore().getStore_id();
								json.put("store_id",store_id);
								// The quantity comes from the holder's quantity text. Non-numeric
								// text throws NumberFormatException, which the JSONException catch
								// does not handle.
								int quantity = Integer.valueOf(holder.quantity.getText().toString().trim());
								json.put("quantity",quantity+"");
								String goods_name = goods.getTitle();
								json.put("goods_name",goods_name);
								String goods_image = goods.getGoods_image();
								json.put("goods_image",goods_image);
								Double price;
								// Uses the size price recorded by setTotleMoney when present, else
								// the base goods price read through Float.
								if (cake_size_price==null){
									price = (double) Float.valueOf(goods.getPrice());
								}else {
									price = cake_size_price;
								}
								json.put("price", price+"");
								String s = goods.getId();
								json.put("msg","");
								jsonArray.put(json);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// When sureState is "1" and the user is logged in, SubmitOrderFragment
							// is opened on top of the hidden detail fragment. Any other state
							// merges the picks into the local cart instead.
							if (String.valueOf(data.getData().getSureState()).equals("1")){
								if (AppUtil.getIsLogin(mActivity)){
									FragmentTransaction fragmentTransaction = mActivity.getSupportFragmentManager().beginTransaction();
									fragmentTransaction.hide(detailFragment);
									SubmitOrderFragment fragment=new SubmitOrderFragment();
									Bundle bundle=new Bundle();
									String s ;
									// The "extension" argument is the tapped size name, the first
									// size name when none was tapped, or "" for goods without
									// sizes.
									if (goods.getSize_attr()==null){
										s="";
									}else {
										if (cake_size_name==null){
											s =goods.getSize_attr().get(0).getSize_name();
										}else {
                                            s=cake_size_name;

                                        }

									}

									// Submit passes isWeixin 0 and gift passes 1; the rest of the
									// bundle is built the same way in both handlers.
									bundle.putInt("isWeixin",0);
									bundle.putString("extension",s);
									bundle.putString("cart",jsonArray.toString());
									bundle.putString("store_id",""+data.getStore().getStore_id());
									bundle.putString("goods_name",goods.getTitle());
									bundle.putString("cate_attr",data.getData().getCate_attr());
									fragment.setArguments(bundle);
									// The fragment is added rather than replaced and goes on the
									// back stack, so back returns to the hidden detail fragment.
									// commitAllowingStateLoss does not throw after state is saved,
									// but the transaction can then be lost.
									fragmentTransaction.add(R.id.content,fragment,"Submit");
									fragmentTransaction.addToBackStack(null);
									fragmentTransaction.commitAllowingStateLoss();
								}
							}else {
								// Builds the cart message from the attr picks followed by the
								// price_add picks, skipping empty slots. For example, ["Red,", ""]
								// and ["Candle"] give "Red,Candle". That message keys the cart
								// rows in panduan.
								if (srt_list != null) {
									msgList.addAll(srt_list);
								}
								msgList.addAll(priceAddList);
								String tempstr="";
								for (String ls:msgList){
									if (!ls.equals("")){
										tempstr = tempstr + ls;
									}
								}
								msgList.clear();
								panduan(holder,tempstr);
								setCartCountAndMoney();
							}
						}


					}
				});
				// Same direct-order path as submit, but with isWeixin 1 and no login prompt. It
				// does nothing when sureState is not "1" or AppUtil reports no login.
				holder.gift.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Double priceSetting = 0.0;
						Double groupBuyPrice = 0.0;
						DetailWrapper.DataEntity goods = data.getData();
						String img = goods.getImg();
						JSONArray jsonArray = new JSONArray();
						JSONObject json = new JSONObject();
						try {
							String goods_id = goods.getId();
							json.put("goods_id", goods_id);
							String store_id = data.getStore().getStore_id();
							json.put("store_id", store_id);
							int quantity = Integer.valueOf(holder.quantity.getText().toString().trim());
							json.put("quantity", quantity + "");
							String goods_name = goods.getTitle();
							json.put("goods_name", goods_name);
							String goods_image = goods.getGoods_image();
							json.put("goods_image", goods_image);
							Double price;
							if (cake_size_price == null) {
								price = (double) Float.valueOf(goods.getPrice());
							} else {
								price = cake_size_price;
							}
							json.put("price", price + "");
							String s = goods.getId();
							json.put("msg", "");
							jsonArray.put(json);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if (String.valueOf(data.getData().getSureState()).equals("1")) {
							if (AppUtil.getIsLogin(mActivity)) {
								FragmentTransaction fragmentTransaction = mActivity.getSupportFragmentManager().beginTransaction();
								fragmentTransaction.hide(detailFragment);
								SubmitOrderFragment fragment = new SubmitOrderFragment();
								Bundle bundle = new Bundle();
								String s;
								if (goods.getSize_attr() == null) {
									s = "";
								} else {
									if (cake_size_name == null) {
										s = goods.getSize_attr().get(0).getSize_name();
									} else {
										s = cake_size_name;

									}

								}

								bundle.putInt("isWeixin", 1);
								bundle.putString("extension", s);
								bundle.putString("cart", jsonArray.toString());
								bundle.putString("store_id", "" + data.getStore().getStore_id());
								bundle.putString("goods_name", goods.getTitle());
								bundle.putString("cate_attr", data.getData().getCate_attr());
								fragment.setArguments(bundle);
								fragmentTransaction.add(R.id.content, fragment, "Submit");
								fragmentTransaction.addToBackStack(null);
								fragmentTransaction.commitAllowingStateLoss();
							}
						}

					}
				});
			}
		}else {
			holder.bind_comment(data, position - 1);
		}
	}

	/**
	 * Fills the room-specific fields, strikes through price_text as the old price, and switches
	 * the fragment's title and bottom bar to room mode, with the cart hidden and room_sure shown.
	 */
	private void setViewForRoom(DetailHolder holder) {
		holder.holding.setText(data.getData().getHolding());
		holder.consume.setText(data.getData().getConsume());
		holder.num_text.setText(data.getData().getNum_text());
		holder.title.setText(data.getData().getTitle());
		holder.price_tag.setText(data.getData().getPrice_tag());
		holder.price.setText("￥" + Double.valueOf(data.getData().getPrice()));
		holder.intro.setText(data.getData().getIntro());
		holder.price_text.setText(data.getData().getPrice_text());
		holder.price_text.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		detailFragment.top_title.setText("影音包厢详情");
		detailFragment.top_right.setVisibility(View.GONE);
		detailFragment.shopping_cart.setVisibility(View.GONE);
		detailFragment.room_sure.setVisibility(View.VISIBLE);
		holder.collect_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				detailFragment.onCallBack(holder.tv_collect);
			}
		});
		// ACTION_CALL dials immediately rather than opening the dialer, which Android allows only
		// with the CALL_PHONE permission.
		holder.phone_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setAction(Intent.ACTION_CALL);
				intent.setData(Uri.parse("tel:"+data.getTell()));
				mActivity.startActivity(intent);
			}
		});
		// Orders the room directly, with no login or sureState check. The extension is fixed to
		// "pretty" and jump to "room" for SubmitOrderFragment.
		detailFragment.room_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DetailWrapper.DataEntity goods = data.getData();
				String img = goods.getImg();
				JSONArray jsonArray = new JSONArray();
				JSONObject json = new JSONObject();
				try {
					String goods_id = goods.getId();
					json.put("goods_id", goods_id);
					String store_id = data.getStore().getStore_id();
					json.put("store_id", store_id);
					// The quantity sent is the server quantity plus one, not a value read from the
					// screen.
					int quantity = Integer.valueOf(data.getData().getQuantity()+1);
					json.put("quantity", quantity + "");
					String goods_name = goods.getTitle();
					json.put("goods_name", goods_name);
					String goods_image = goods.getGoods_image();
					json.put("goods_image", goods_image);
					float price = Float.valueOf(goods.getPrice());
					Log.e("Price", goods.getPrice() + "");
					json.put("price", price + "");
					String s = goods.getId();
					json.put("msg", "");
					jsonArray.put(json);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				FragmentTransaction fragmentTransaction = mActivity.getSupportFragmentManager().beginTransaction();
				SubmitOrderFragment fragment = new SubmitOrderFragment();
				Bundle bundle = new Bundle();



				bundle.putInt("isWeixin", 0);
				bundle.putString("jump", "room");
				bundle.putString("extension", "pretty");
				bundle.putString("cart", jsonArray.toString());
				bundle.putString("store_id", "" + data.getStore().getStore_id());
				bundle.putString("goods_name", data.getData().getTitle());
				bundle.putString("cate_attr", data.getData().getCate_attr());
				fragment.setArguments(bundle);
				// replace removes the detail fragment from the container, but addToBackStack lets
				// back restore it.
				fragmentTransaction.replace(R.id.content, fragment, "Submit");
				fragmentTransaction.addToBackStack(null);
				fragmentTransaction.commitAllowingStateLoss();
			}
		});

	}


	/**
	 * Sums the rows cached in DBmanager.goood_list for the current user and fragment.store_id. For
	 * example, rows (2, "3.5") and (1, "10") show count 3 and money ￥17.0. With a start_price of
	 * "20", the label shows a remaining 3.0 and sure stays disabled until the sum reaches 20.
	 */
	public void setCartCountAndMoney() {
		// Cake items keep their own price display, so the cart bar and DBmanager.goood_list are
		// left untouched for them.
		if (!data.getJump().equals("cake")) {
			DBmanager.goood_list=DBmanager.getInstance(mActivity).
					query(AppUtil.getUserId(),detailFragment.store_id);
			int temp = 0;
			Double money = 0.00;
			for (UserCartBean ub : DBmanager.goood_list) {
				temp = temp + Integer.valueOf(ub.number);
				money = money + Integer.valueOf(ub.number)*Double.valueOf(ub.price);
			}
			detailFragment.count.setText("" + temp);
			detailFragment.money.setText("￥"+money);
			if (data!=null) {
				if (money >= Double.valueOf(data.getStore().getStart_price())) {
					detailFragment.tv_middle_discount.setText("满" + data.getStore().getStart_price() + "元起送");
					detailFragment.sure.setEnabled(true);
				} else {
					detailFragment.tv_middle_discount.setText("还差" + (Double.valueOf(data.getStore().getStart_price()) - money) + "元起送");
					detailFragment.sure.setEnabled(false);
				}
			}
		}
	}


	/**
	 * Turns the current picks into cart rows. The dapei beans come first from addUserCartBean, and
	 * the main item is put in front unless its quantity text is "0". Each row is then matched
	 * against the stored rows for this user, store and goods.
	 */
	public void panduan(DetailHolder holder,String msg){
		List<UserCartBean> go = new ArrayList<>();
		boolean tag;
		go=addUserCartBean(msg);
		if (!holder.quantity.getText().toString().trim().equals("0")){
			UserCartBean ub = new UserCartBean();
			ub.number = holder.quantity.getText().toString().trim();
			ub.price = String.valueOf(data.getData().getPrice());
			ub.good_id = data.getData().getId();
			ub.store_id = data.getStore().getStore_id();
			ub.user_id = AppUtil.getUserId();
			ub.imgUrl = data.getData().getImg();
			ub.msg = msg;
			ub.title = data.getTitle();
			go.add(0,ub);
		}
		dBmanager = DBmanager.getInstance(mActivity);

		// The query falls back to user id "0000" when AppUtil has none, while the new beans keep
		// the raw user id.
		List<UserCartBean> cartBeans=dBmanager.queryForAddBerfor(AppUtil.getUserId()==null?"0000":AppUtil.getUserId(), data.getStore
				().getStore_id(), data.getData().getId());

		for (int i = 0; i <go.size() ; i++) {
			tag=false;
			for (int j = 0; j <cartBeans.size() ; j++) {
				// A stored row matches only when both good_id and msg are equal. The same goods
				// with different picks therefore become separate rows, and a match takes over the
				// stored row's id so updateNumber changes that row.
				if (go.get(i).good_id.equals(cartBeans.get(j).good_id)&&go.get(i).msg.equals(cartBeans.get(j).msg)) {
					tag=true;
				}
				if (tag) {
					go.get(i).id = cartBeans.get(j).id;
					dBmanager.updateNumber(go.get(i));
					break;
				}
			}
			// Rows with no match are inserted as new cart entries.
			if (!tag)dBmanager.addOne(go.get(i));
		}

	}

	/**
	 * Builds one cart bean per dapei bean, in list order. The dapei bean's msg goes into
	 * f_good_id, and the row msg joins it with the main message: bean msg "12" and main message
	 * "Red," give "12,Red,".
	 */
	private List<UserCartBean> addUserCartBean(String msg) {
		List<UserCartBean> temp = new ArrayList<>();
		for(int i=0;i<dapei_addBeans.size();i++){
			// The loop ends at the first bean whose number is null or empty; numbers are only set
			// by the plus and minus buttons in setDapeiAddLayout.
			if (dapei_addBeans.get(i).getNumber()==null||dapei_addBeans.get(i).getNumber().equals("")) break;
			UserCartBean nb=new UserCartBean();
			nb.good_id=dapei_addBeans.get(i).getGoods_id();
			nb.imgUrl=dapei_addBeans.get(i).getImg();
			nb.title=dapei_addBeans.get(i).getGoods_name();
			nb.number=dapei_addBeans.get(i).getNumber();
			// The price goes through Double, so "5" is stored as "5.0".
			nb.price= String.valueOf(Double.valueOf(dapei_addBeans.get(i).getPrice()));
			nb.store_id=data.getStore().getStore_id();
			nb.user_id=AppUtil.getUserId();
			nb.f_good_id=dapei_addBeans.get(i).getMsg();
			nb.msg=dapei_addBeans.get(i).getMsg()+","+msg;
			temp.add(nb);
		}
		return temp;
	}

	@Override
	public int getItemCount() {
		// Comments plus the header row. Without data or comments only the header is counted.
		return data!=null&&data.getComm()!=null? data.getComm().size()+1 :1;
	}

	/**
	 * Each position gets its own view type, so holders are never reused across positions, and only
	 * type 0 inflates the header.
	 */
	@Override
	public int getItemViewType(int position) {
		return position;
	}

	/**
	 * Merges a quantity into the per-store cart cache keyed by CacheUtil.Cart plus store_id. It
	 * then recomputes the cached item count and total price from every entry and writes the cache
	 * back.
	 */
	private void add_cart(int quantity, String goods_id, String store_id,
						  String cate_attr, String goods_name, String goods_image,
						  String show_image, float price, String msg, int is_special, float old_price) {
		CacheWrapper gWCCache = (CacheWrapper) CacheUtil.getInstance().getCacheData(CacheUtil.Cart+store_id, false);
		if (gWCCache != null) {
			Map<String, CacheWrapper.GoodsEntity> map = gWCCache.getData();
			if (map == null) map = new HashMap<>();
			try {
				// A zero quantity removes the goods entry. A nonzero quantity adds to the existing
				// entry's quantity, or creates a new entry with this quantity.
				if (quantity == 0) {
					if (map.containsKey(goods_id)) ;
					map.remove(goods_id);
				} else {
					CacheWrapper.GoodsEntity gwcProduct = map.get(goods_id);
					if (gwcProduct == null)
						map.put(goods_id, new CacheWrapper().new GoodsEntity(goods_id, store_id, quantity,
								goods_name, goods_image,
								show_image, price, msg, is_special, old_price));
					else
						map.put(goods_id, new CacheWrapper().new GoodsEntity(goods_id, store_id, gwcProduct.getQuantity() + quantity,
								goods_name, goods_image,
								show_image, price, msg, is_special, old_price));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			gWCCache.setData(map);
		} else {
			if (quantity != 0){
				Map<String, CacheWrapper.GoodsEntity> map = new HashMap<>();
				map.put(goods_id, new CacheWrapper().new GoodsEntity(goods_id, store_id, quantity,
						goods_name, goods_image,
						show_image, price, msg, is_special, old_price));
				// A new cache starts with count 1 and price quantity × price; both are overwritten
				// by the totals computed below.
				gWCCache = new CacheWrapper(1, quantity * price, store_id, cate_attr,
						map);
			}
		}
		float tt = 0.0f;
		Set<Map.Entry<String, CacheWrapper.GoodsEntity>> entryset = gWCCache.getData().entrySet();
		for (Map.Entry<String, CacheWrapper.GoodsEntity> entry2 : entryset) {
			// Normal entries cost price × quantity. Special entries (is_special 1) charge price
			// for the first unit and old_price for each further unit, so price 5, old_price 8 and
			// quantity 3 give 5 + 2 × 8 = 21.
			if (entry2.getValue().getIs_special() != 1) {
				float price1 = entry2.getValue().getPrice();
				tt += price1 * entry2.getValue().getQuantity();
			} else {
				tt += entry2.getValue().getPrice() + (entry2.getValue().getQuantity() - 1) * entry2.getValue().getOld_price();
			}
		}
		// The cached count is the sum of quantities across entries, not the number of distinct
		// goods.
		int td = 0;
		for (Map.Entry<String, CacheWrapper.GoodsEntity> entry2 : entryset) {
			td += entry2.getValue().getQuantity();
		}
		gWCCache.setNum(td);
		gWCCache.setPrice(tt);
		gWCCache.setStore_id(store_id);
		gWCCache.setCate_attr(cate_attr);
		CacheUtil.getInstance().cacheData(gWCCache, CacheUtil.Cart + store_id, true);
	}

	/**
	 * Creates one CENTER_CROP ImageView per image and a matching URL array in the same order, then
	 * gives both to MyViewPagerAdapter. Nothing happens when img_list is null.
	 */
	private void setBanner(ViewPager viewPager, DetailWrapper.DataEntity data) {
		if (data.getImg_list()!=null){
			int size = data.getImg_list().size();
			ArrayList<View> viewList = new ArrayList<>();
			String[] imgList=new String[size];
			for (int i = 0; i < size; i++) {
				ImageView imageView = new ImageView(mActivity);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				viewList.add(imageView);
			}

			int i=0;
			for (DetailWrapper.DataEntity.ImgListEntity img : data.getImg_list()) {
				imgList[i]=img.getImg();
				i++;
			}

			viewPager.setAdapter(new MyViewPagerAdapter(viewList,imgList));
		}



	}

	/**
	 * length must be at least 1, because dots[0] is marked as current afterwards. A disabled dot
	 * is the current one, since the selector drawable follows the enabled state.
	 */
	public void setDot(LinearLayout dot_layout,int length) {
		dots = new ImageView[length];
		for (int i = 0; i < length; i++) {//one dot per page
			dots[i] = new ImageView(mActivity);
			//the selector drawable switches on the enabled state
			dots[i].setImageDrawable(mActivity.getResources().getDrawable(R.drawable.dot_selecter));
			dots[i].setPadding(5, 0, 5, 0);
			dots[i].setEnabled(true);
			//add the dot to the layout
			dot_layout.addView(dots[i]);
		}
		currentIndex = 0;//the first dot starts as the current one
		dots[currentIndex].setEnabled(false);
	}

	/**
	 * Positions outside 0 to 2 are treated as invalid, so only the first three dots can become
	 * current.
	 */
	private void setCurrentDot(int position) {
		//ignore invalid or unchanged positions
		if (position < 0 || position > 2 || currentIndex == position) {
			return;
		}
		dots[position].setEnabled(false);//mark the new dot as current
		dots[currentIndex].setEnabled(true);//restore the previous dot
		currentIndex = position;//remember the current position
	}

	/**
	 * The data parameter is the goods entity, not the adapter's data field. Each img_item gets an
	 * image, a price text and a ly_cake_select overlay, and only one overlay is visible at a time
	 * through select_index.
	 */
	private void setCakeList(final DetailHolder holder, final DetailWrapper.DataEntity data){
		final List<DetailWrapper.DataEntity.ImgItemEntity> cakeList = data.getImg_item();
		if (cakeList==null||cakeList.size()==0){
			holder.rl_cake.setVisibility(View.GONE);
		}else {
			holder.rl_cake.setVisibility(View.VISIBLE);
			holder.cake_list.removeAllViews();
			// Every overlay is kept so that any image tap can hide the one at select_index.
			final LinearLayout[] ly_cake_select_list=new LinearLayout[cakeList.size()];
			DisplayImageOptions options = AppUtil.getNormalImageOptions();
			ImageLoader imageLoader = ImageLoader.getInstance();
			for (int i = 0; i <cakeList.size() ; i++) {
				View v = LayoutInflater.from(mActivity).inflate(R.layout.item_view_cakelist, null);
				final ImageView img_cake = (ImageView) v.findViewById(R.id.img_cake);
				TextView tv_price = (TextView) v.findViewById(R.id.tv_price);
				final LinearLayout ly_cake_select = (LinearLayout) v.findViewById(R.id.ly_cake_select);
				ly_cake_select_list[i]=ly_cake_select;
				tv_price.setText(cakeList.get(i).getText());
				imageLoader.displayImage(cakeList.get(i).getImg(), img_cake, options);
				final int index=i;
				// For the first item the overlay is hidden and then shown again, so it ends up
				// visible with select_index 0.
				if (i==0){
					ly_cake_select_list[i].setVisibility(View.GONE);
					select_index=i;
					ly_cake_select.setVisibility(View.VISIBLE);
				}
				img_cake.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ly_cake_select_list[select_index].setVisibility(View.GONE);
						select_index=index;
						ly_cake_select.setVisibility(View.VISIBLE);
					}
				});
				holder.cake_list.addView(v);
			}
			// Tapping the visible overlay resets the shown price to the first size price, or to
			// the base price when there are no sizes, and then hides the overlay.
			for (final LinearLayout ly_cake_select:ly_cake_select_list) {
				ly_cake_select.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						holder.price.setText("￥"+(data.getSize_attr()==null?data.getPrice():data.getSize_attr().get(0).getPrice()));
						v.setVisibility(View.GONE);
					}
				});
			}
		}

	}

	/**
	 * Builds one horizontal row per attr, headed by its name and tagged with its index under
	 * R.id.about. Within a row at most one value is highlighted, and its text plus "," is kept in
	 * that row's srt_list slot.
	 */
	public void setAttrLayout(final DetailHolder holder, DetailWrapper.DataEntity data){
		List<DetailWrapper.DataEntity.AttrEntity> attrEntities = data.getAttr();
			// srt_list is replaced on every header bind, so picks from an earlier bind are dropped
			// along with the old views.
			srt_list = new ArrayList<>();
			holder.attr.removeAllViews();

			for (int i = 0; i < attrEntities.size(); i++) {
			  final LinearLayout linearLayout = new LinearLayout(mActivity);
			  linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout
					  .LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			  linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			  TextView text0 = new TextView(mActivity);
			  text0.setText(attrEntities.get(i).getAttr_name());
			  text0.setTextColor(mActivity.getResources().getColor(R.color.grey));
			  linearLayout.addView(text0);
			  linearLayout.setTag(R.id.about,i);
			  if (attrEntities.get(i).getValue() != null && attrEntities.get(i).getValue().size() > 0) {
				  List<DetailWrapper.DataEntity.AttrEntity.ValuaBean> valuaBeen = attrEntities.get(i).getValue();
				  final List<TextView> tv_size_list = new ArrayList<>();
				  for (int j = 0; j < valuaBeen.size(); j++) {
					  TextView text2 = new TextView(mActivity);
					  text2.setText(" ");
					  final TextView text = new TextView(mActivity);
					  text.setText(valuaBeen.get(j).getName());
					  text.setPadding(20, 10, 20, 10);
					  text.setTextColor(mActivity.getResources().getColor(R.color.gray_text));
					  text.setFocusable(true);
					  linearLayout.addView(text2);
					  linearLayout.addView(text);
					  tv_size_list.add(text);
				  }
				  for (int k = 0; k < tv_size_list.size(); k++) {
					  tv_size_list.get(k).setOnClickListener(new View.OnClickListener() {
						  @Override
						  public void onClick(View v) {
							  // srt_list starts empty and is padded with "" up to the row index.
							  // For example, a first tap in row 2 grows it to three slots before
							  // slot 2 is written.
							  while (srt_list.size() <= Integer.parseInt(linearLayout.getTag(R.id.about).toString())) {
								  srt_list.add("");
							  }
							  srt_list.set(Integer.parseInt(linearLayout.getTag(R.id.about).toString()), "");
							  // A null background marks an unpicked value. Tapping a picked value
							  // un-highlights it and leaves the row's slot empty.
							  if (v.getBackground() == null) {
								  ((TextView) v).setTextColor(mActivity.getResources().getColor(R.color.white));
								  v.setBackgroundResource(R.drawable.shape_bg_textview);
								  String temp=((TextView)v).getText().toString() + ",";
								  attStr=attStr+temp;
								  srt_list.set(Integer.parseInt(linearLayout.getTag(R.id.about).toString()), temp);
							  } else {
								  v.setBackgroundResource(0);
								  ((TextView) v).setTextColor(mActivity.getResources().getColor(R.color.gray_text));
								  String temp=((TextView)v).getText().toString() + ",";
								  attStr.replace(temp,"");
								  srt_list.set(Integer.parseInt(linearLayout.getTag(R.id.about).toString()), "");
							  }
							  // The other values in the same row lose their highlight background,
							  // which keeps one pick per row.
							  for (int l = 0; l < tv_size_list.size(); l++) {
								  if (tv_size_list.get(l) != v) {
									  tv_size_list.get(l).setBackgroundResource(0);
								  }
							  }
						  }
					  });
				  }
			  }
			  holder.attr.addView(linearLayout);
		  }
		holder.attr.setVisibility(View.VISIBLE);
	  }

	/**
	 * Options can be picked together. Each option toggles its own priceAddList slot between its
	 * name and "", and adds or removes its price from the shown total.
	 */
	public void setPriceAddLayout( final DetailHolder holder,DetailWrapper.DataEntity data){
		List<DetailWrapper.DataEntity.PriceAddEntity> priceAddEntities = data.getPrice_add();
		final List<TextView> tv_size_list = new ArrayList<>();
		priceAddList=new ArrayList<>();
		holder.price_add.removeAllViews();
		// The "附加" heading is only added when there is at least one option.
		if (priceAddEntities.size() > 0) {
			TextView text0 = new TextView(mActivity);
			text0.setText("附加");
			text0.setTextColor(mActivity.getResources().getColor(R.color.grey));
			holder.price_add.addView(text0);
		}
		for (int i = 0; i < priceAddEntities.size(); i++) {
			final TextView text = new TextView(mActivity);
			TextView text2 = new TextView(mActivity);
			text2.setText(" ");
			text.setText(priceAddEntities.get(i).getName());
			text.setPadding(20, 10, 20, 10);
			text.setTextColor(mActivity.getResources().getColor(R.color.gray_text));

			text.setFocusable(true);
			holder.price_add.addView(text2);
			holder.price_add.addView(text);
			tv_size_list.add(text);
		}
		holder.price_add.setVisibility(View.VISIBLE);

		for (int i = 0; i < tv_size_list.size(); i++) {
			tv_size_list.get(i).setTag(R.id.about,i);
			priceAddList.add("");
			select_fujia_price=i;
			tv_size_list.get(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A null background marks an unpicked option, so the same tap alternates
					// between adding and removing its price.
					if (v.getBackground() == null) {
						v.setBackgroundResource(R.drawable.shape_bg_textview);
						((TextView) v).setTextColor(mActivity.getResources().getColor(R.color.white));
						priceAddList.set(Integer.parseInt(v.getTag(R.id.about).toString())
								,((TextView) v).getText().toString());
						//add the price of the selected option

						priceaddForTotleMoney=priceaddForTotleMoney+ Double.valueOf(priceAddEntities.get(Integer.valueOf(v.getTag(R.id.about).toString()))
								.getPrice());
						// For cake items, setTotleMoney recomputes the whole total. Other items
						// shift the shown text directly, so "￥20.0" with a 3.0 option becomes
						// "￥23.0".
						if (jump.equals("cake")){
							setTotleMoney(holder);
						}else {
							Double old_money=Double.parseDouble(holder.price.getText().toString().replace("￥",""));
							holder.price.setText("￥"+(old_money+Double.valueOf(priceAddEntities.get(Integer.valueOf(v.getTag(R.id.about).toString()))
									.getPrice())));
						}
					} else {
						v.setBackgroundResource(0);
						((TextView) v).setTextColor(mActivity.getResources().getColor(R.color.gray_text));
						priceAddList.set(Integer.parseInt(v.getTag(R.id.about).toString())
								,"");
						//subtract the price of the deselected option
						priceaddForTotleMoney=priceaddForTotleMoney - Double.valueOf(priceAddEntities.get(Integer.valueOf(v.getTag(R.id.about).toString()))
								.getPrice());
						if (jump.equals("cake")){
							setTotleMoney(holder);
						}else {
							Double old_money= Double.parseDouble(holder.price.getText().toString().replace("￥",""));
							holder.price.setText("￥"+(old_money-Double.valueOf
									(priceAddEntities.get(Integer.valueOf(v.getTag(R.id.about).toString())).getPrice())));
						}
					}
				}
			});
		}


	}

	/**
	 * The first size is preselected and its price seeds cakeSizeForTotleMoney. Tapping an
	 * unselected size records its name and price and recomputes the cake total. Tapping the
	 * selected one only clears the others. Its empty slots go after those of setPriceAddLayout in
	 * priceAddList, which onBindViewHolder builds first, so price-add picks keep their slots.
	 */
	public void setSizeAttrLayout( final DetailHolder holder,DetailWrapper.DataEntity data){
		List<DetailWrapper.DataEntity.SizeAttrEntity> sizeAttrEntities = data.getSize_attr();
		final List<TextView> tv_size_list = new ArrayList<>();
		holder.cake_size.removeAllViews();
		if (sizeAttrEntities.size() > 0) {
			TextView text0 = new TextView(mActivity);
			text0.setText("尺码");
			text0.setTextColor(mActivity.getResources().getColor(R.color.grey));
			holder.cake_size.addView(text0);
		}
		for (int i = 0; i < sizeAttrEntities.size(); i++) {
			final TextView text = new TextView(mActivity);
			TextView text2 = new TextView(mActivity);
			text2.setText(" ");
			text.setText(sizeAttrEntities.get(i).getSize_name());
			text.setTextColor(mActivity.getResources().getColor(R.color.gray_text));
			// The first size starts highlighted and its price seeds the total. cake_size_name
			// stays null until a tap, which is why submit falls back to the first size name.
			if (i==0){
				text.setBackgroundResource(R.drawable.shape_bg_textview);
				text.setTextColor(mActivity.getResources().getColor(R.color.white));
				cakeSizeForTotleMoney = Double.valueOf(sizeAttrEntities.get(i).getPrice());
			}

			text.setPadding(20, 10, 20, 10);
			text.setFocusable(true);
			holder.cake_size.addView(text2);
			holder.cake_size.addView(text);
			tv_size_list.add(text);
		}
		holder.cake_size.setVisibility(View.VISIBLE);

		for (int i = 0; i < tv_size_list.size(); i++) {
			tv_size_list.get(i).setTag(R.id.about,i);
			// These empty slots pad priceAddList beyond the price_add options; empty slots are
			// skipped when the submit message is built.
			priceAddList.add("");
			select_fujia_price=i;
			final int finalI = i;
			tv_size_list.get(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (v.getBackground() == null) {
						v.setBackgroundResource(R.drawable.shape_bg_textview);
						((TextView) v).setTextColor(mActivity.getResources().getColor(R.color.white));
						// The submit and gift handlers read this name as the order's "extension".
						cake_size_name = ((TextView) v).getText().toString();

						cakeSizeForTotleMoney= Double.valueOf(sizeAttrEntities.get(finalI)
								.getPrice());

						setTotleMoney(holder);

					}
					for (int l = 0; l < tv_size_list.size(); l++) {
						if (tv_size_list.get(l) != v) {
							tv_size_list.get(l).setBackgroundResource(0);
							tv_size_list.get(l).setTextColor(mActivity.getResources().getColor(R.color.gray_text));
						}
					}
				}
			});
		}


	}

	/**
	 * Items are matched back to their bean by goods name, so names must be unique. dapei_addBeans
	 * and the layout are refilled on every bind, not appended to. Each minus or plus step
	 * moves the shown price by one unit price, and minus stops at 0.
	 */
	public void setDapeiAddLayout(final DetailHolder holder,DetailWrapper.DataEntity data){
		List<DetailWrapper.DataEntity.Dapei_addBean> dapei_addBeen = data.getDapei_add();
		dapei_addBeans.clear();
		dapei_addBeans.addAll(dapei_addBeen);
		holder.dapei_add.removeAllViews();
		LinearLayout linearLayout = new LinearLayout(mActivity);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		layoutParams.setMargins(0, 13, 0, 0);
		linearLayout.setLayoutParams(layoutParams);
		linearLayout.setGravity(Gravity.TOP);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		TextView text0 = new TextView(mActivity);
		text0.setText("搭配  ");
		text0.setTextColor(mActivity.getResources().getColor(R.color.grey));
		linearLayout.addView(text0);

		LinearLayout linearLayout2 = new LinearLayout(mActivity);
		linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		linearLayout2.setOrientation(LinearLayout.VERTICAL);

		for (int i = 0; i < dapei_addBeen.size(); i++) {
			View view = LayoutInflater.from(mActivity).inflate(R.layout.jiajianitem,null);
			final TextView jiajianitem_name = (TextView) view.findViewById(R.id.jiajianitem_name);
			jiajianitem_name.setTextColor(mActivity.getResources().getColor(R.color.gray_text));
			final ImageView jiajianitem_jian = (ImageView) view.findViewById(R.id.jiajianitem_jian);
			final EditText jiajianitem_quantity = (EditText) view.findViewById(R.id.jiajianitem_quantity);
			final ImageView jiajianitem_jia = (ImageView) view.findViewById(R.id.jiajianitem_jia);
			// The goods name stored in the tag is how a click finds its bean in dapei_addBeans.
			jiajianitem_quantity.setTag(R.id.about, dapei_addBeen.get(i).getGoods_name());
			jiajianitem_name.setText(dapei_addBeen.get(i).getGoods_name() + "  ￥ " +dapei_addBeen.get(i).getPrice());
			jiajianitem_jian.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The quantity is read back from the EditText, so text that is not an integer
					// throws NumberFormatException on tap.
					String num = jiajianitem_quantity.getText().toString().trim();
					int quantity = Integer.valueOf(num) - 1;
					if (quantity >= 0) {
						jiajianitem_quantity.setText(quantity + "");
						for (DetailWrapper.DataEntity.Dapei_addBean bean : dapei_addBeans) {
							if (bean.getGoods_name().equals(jiajianitem_quantity.getTag(R.id.about).toString())) {
								bean.setNumber(jiajianitem_quantity.getText().toString());
								Double temp=Double.parseDouble(bean.getPrice());
								// The shown price moves by one unit price per tap, so "￥23.0" with
								// a 5.0 item becomes "￥18.0". The matching bean's number is
								// updated to the new quantity.
								Double old_money=Double.parseDouble(holder.price.getText().toString().replace("￥",""));
								holder.price.setText("￥"+(old_money-temp));
							}
						}
					}
				}
			});
			jiajianitem_jia.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String num = jiajianitem_quantity.getText().toString().trim();
					int quantity = Integer.valueOf(num) + 1;
					if (quantity >= 0) {
						jiajianitem_quantity.setText(quantity + "");
						for (DetailWrapper.DataEntity.Dapei_addBean bean : dapei_addBeans) {
							if (bean.getGoods_name().equals(jiajianitem_quantity.getTag(R.id.about).toString())) {
								bean.setNumber(jiajianitem_quantity.getText().toString());
								Double temp=Double.parseDouble(bean.getPrice());
								Double old_money=Double.parseDouble(holder.price.getText().toString().replace("￥",""));
								holder.price.setText("￥"+(old_money+temp));
							}
						}
					}
				}
			});

			linearLayout2.addView(view);
		}
		holder.dapei_add.addView(linearLayout);
		holder.dapei_add.addView(linearLayout2);
		holder.dapei_add.setVisibility(View.VISIBLE);
	}



	public void setFoodData(String jump,FoodWrapper foodData) {
		this.foodData=foodData;
	}

	/**
	 * Total = size unit price × quantity + price_add sum; 88.0 × 2 + 10.0 shows "￥186.0". The unit
	 * price is also recorded in cake_size_price, so later carts use the chosen size price.
	 */
	public void setTotleMoney(DetailHolder holder){
		Double cost = (cakeSizeForTotleMoney * Integer.valueOf(holder.quantity.getText().toString().trim()))+priceaddForTotleMoney;
		holder.price.setText("￥"+cost);
		cake_size_price=cakeSizeForTotleMoney;
	}
}
