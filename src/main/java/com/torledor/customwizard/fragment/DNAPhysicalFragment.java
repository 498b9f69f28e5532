/*
 * Lists the constitution test items for the logged-in user and builds the result address once
 * every item has a score. Each resume posts uid and token, fills the grid from the reply's step
 * list and walks the steps in order. Each scored step appends one "&a<id>=<score>" pair to SB and
 * enables the result button; the walk stops and disables the button at the first step whose score
 * is "0". Tapping a grid item starts TestBodyActivity for that step, while the result button
 * appends uid and types to SB, stores the full address in DNAResultActivity.result and opens that
 * screen.
 */
package com.torledor.customwizard.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.google.gson.Gson;
import com.torledor.customwizard.R;
import com.torledor.customwizard.activity.DNAResultActivity;
import com.torledor.customwizard.activity.TestBodyActivity;
import com.torledor.customwizard.adapter.DNATiZhiAdapter;
import com.torledor.customwizard.dialog.LoadingDialog;
import com.torledor.customwizard.util.ShpfUtil;
import com.torledor.customwizard.util.Util;
import com.torledor.customwizard.view.MyGridView;
import com.torledor.customwizard.wrapper.DNATiZhiWrapper;
import com.torledor.customwizard.wrapper.LoginWrapper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 体质测试
 *
 */
public class DNAPhysicalFragment extends BaseFragment implements AdapterView.OnItemClickListener {

		static final int GET_DNA_TYPE_SUCCESS = 0;
		static final int GET_DNA_TYPE_ERROR = 1;
		static final int GET_DNA_TIZI_RESULT_SUCCESS = 2;
		static final int GET_DNA_TIZI_RESULT_ERROR = 3;
		static final int HANDLER_CHANGE_BG_OK = 10000;

		private final String CMD = "index.php?g=app&m=test&a=results_tizhi";

		private View mVBack;// 顶部目录
		private Button btnShow;
		private MyGridView grid_Dna;// 下部视图

		private LoadingDialog mloadingDialog;
		/**
		 * Query-string pairs shared between a finished load and a later result-button tap; each
		 * successful load resets it before refilling.
		 */
		private StringBuffer SB = new StringBuffer();
		/**
		 * Steps of the last successful load, indexed by grid position in goContext.
		 */
		private List<DNATiZhiWrapper.StepEntity> list = new ArrayList<DNATiZhiWrapper.StepEntity>();// 存放列表数据

		@Override
		public void onResume() {
				super.onResume();
				post_get_test_list();
		}

		private void initListener() {
				mVBack.setOnClickListener(this);// 左侧目录上的返回按钮
				grid_Dna.setOnItemClickListener(this);// 每项点击事件按键
				btnShow.setOnClickListener(this);// 生成测试结果按钮
		}

		/**
		 * 从服务器得到测试列表 post
		 */
		private void post_get_test_list() {
				mloadingDialog = Util.getLoadingDialog();
				LoginWrapper loginData = (LoginWrapper) ShpfUtil.getObject("login");
				JSONObject json = null;
				// Without a stored login no request is sent, no dialog is shown and the grid keeps
				// its last content.
				if (loginData != null) {
						json = new JSONObject();
						try {
								json.put("uid", loginData.getUserinfo().getId());
								json.put("token", loginData.getToken());
						} catch (JSONException e1) {
								e1.printStackTrace();
								return;
						}

						Util.showMyLoadingDialog(mloadingDialog, getActivity());

						OkHttpUtils
										.postString()
										.url("http://www.shop.example/index.php?g=app&m=test&a=tizhi")
										.content(json.toString())
										.build()
										.execute(new Callback<DNATiZhiWrapper>() {
												@Override
												public DNATiZhiWrapper parseNetworkResponse(
																Response response) throws IOException {

														String json = response.body()
																		.string();
														return new Gson().fromJson(
																		json,
																		DNATiZhiWrapper.class);
												}

												@Override
												public void onError(Call call, Exception e) {
														Util.dissMyLoadingDialog(mloadingDialog);

												}

												@Override
												public void onResponse(DNATiZhiWrapper response) {
														Util.dissMyLoadingDialog(mloadingDialog);
														// The reply can arrive after the fragment has left
														// its activity; the getResources calls below need
														// one.
														if (getActivity() == null) return;
														String score;

														if (response.getState() == 1) {
																if (response.getStep() != null) {
																		// Clearing first stops pairs from an earlier load
																		// being repeated in the address.
																		SB.setLength(0);
																		DNATiZhiAdapter mAdapter = new DNATiZhiAdapter();
																		mAdapter.setParent(getActivity());
																		list = response.getStep();// 从服务器上取得网络体质列表
																		mAdapter.setArray(response.getStep());
																		grid_Dna.setAdapter(mAdapter);// 列表装载

																		// 每项已有得分时才可生成结果，并把得分拼进结果地址
																		DNATiZhiWrapper.StepEntity model_TiziType;
																		// Example: steps with id 5 and 7 scored "3" and "4"
																		// give SB "&a5=3&a7=4" and an enabled button; if
																		// step 7 had "0", SB would hold only "&a5=3" and the
																		// button would be disabled. An empty list leaves the
																		// button unchanged.
																		for (int i = 0; i < list
																						.size(); i++) {
																				model_TiziType = list
																								.get(i);// 从服务器取得体质
																				score = model_TiziType
																								.getScore();
																				// A score of "0" marks an untested step, which
																				// blocks the result for the whole list.
																				if ("0".equals(score)) {
																						btnShow.setBackgroundResource(R.drawable.img_btn_dna_tizi_show_result_no);
																						btnShow.setTextColor(getResources().getColor(
																														R.color.txt_dna_tizi_noshow));
																						btnShow.setEnabled(false);
																						break;
																				} else {
																						btnShow.setEnabled(true);
																						btnShow.setTextColor(getResources().getColor(R.color.txt_while));
																						btnShow.setBackgroundResource(R.drawable.img_btn_dna_tizi_show_result_ok); //使可以点击
																				}
																				PutURLString("a"+ model_TiziType.getId(), score);
																		}
																}

														}
												}
										});
				}
		}

		/**
		 * Appends values as given, without URL encoding.
		 */
		public void PutURLString(String key, String values) {
				SB.append("&" + key + "=" + values);
		}

		private void post_get_tizhi_result() {
				LoginWrapper loginData = (LoginWrapper) ShpfUtil.getObject("login");
				if (loginData != null) {
						// Remembers the length before the extra pairs so they can be cut off
						// again.
						int scores = SB.length();
						PutURLString("uid", loginData.getUserinfo().getId());
						PutURLString("types", "tizi");
						DNAResultActivity.result = "http://www.shop.example/" + CMD + SB.toString();
						// Truncating back means repeated taps do not pile up uid and types pairs.
						SB.setLength(scores);
						startActivity(new Intent(getActivity(), DNAResultActivity.class));
				}
		}

		@Override
		public void initView(View v) {
				btnShow = (Button)v.findViewById(R.id.btn_dna_tizi_show_result);// 体质结论测试结果按钮
				mVBack = v.findViewById(R.id.ly_dna_tizi__back);
				grid_Dna = (MyGridView)v.findViewById(R.id.gv_dna_tizi); // 每个GridView的元素
				initListener();
		}

		@Override
		public void initData() {

		}

		@Override
		public void onClick(View v) { // 顶部的点击监听器
				switch (v.getId()) {
						case R.id.ly_dna_tizi__back: //——顶部目录上的返回
								getActivity().getSupportFragmentManager().popBackStack();
								break;

						case R.id.btn_dna_tizi_show_result:

								//显示的结果做处理
								post_get_tizhi_result();
								break;
				}
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				goContext(position);
		}

		@Override
		public int getLayout() {
				return R.layout.fragment_dna_ti_zhi;
		}

		private void goContext(int position) {
				// Position comes from the grid, which uses the same step list, so it indexes list
				// directly.
				DNATiZhiWrapper.StepEntity model_TiziType = list.get(position);
				// 取得问题
				TestBodyActivity.id=""+model_TiziType.getId();
				// The step id travels through a static field rather than an intent extra, so it
				// must be set before the activity starts; the grid position is used as request
				// code.
				startActivityForResult(new Intent(getActivity(), TestBodyActivity.class), position);
		}
}
