/*
 * Entry screen of the DNA tests, offering a health group and a beauty group. For a logged-in user
 * either tap opens DNATest1Fragment2Activity with that group's three test names as type1 to type3
 * and an isHealth flag that DNATest2Fragment later reads to choose its title and targets.
 */
package com.torledor.customwizard.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.torledor.customwizard.R;
import com.torledor.customwizard.activity.DNATest1Fragment2Activity;
import com.torledor.customwizard.util.AppUtil;

public class DNATest1Fragment extends BaseFragment {

		private View health_test;
		private View beautiful_test;

		private ImageView imgSelect_Health;// 健康选择的图片
		private ImageView imgSelect_Beaulity;// 美丽选择的图片

		@Override
		public int getLayout() {
				return R.layout.fragment_dna_test_1;
		}

		@Override
		public void initView(View view) {
				imgSelect_Health = (ImageView) view.findViewById(R.id.img_dna_type1_health);
				imgSelect_Beaulity = (ImageView) view.findViewById(R.id.img_dna_type1_beaulty);
				health_test = view.findViewById(R.id.health_test);
				beautiful_test = view.findViewById(R.id.beautiful_test);
				health_test.setOnClickListener(this);
				beautiful_test.setOnClickListener(this);
		}

		@Override
		public void initData() {
				setTop("", "DNA测试", "", 0);
				// The back button is hidden, so its click branch below is reached only if it is
				// shown again.
				top_left.setVisibility(View.GONE); //去除返回按钮

				top_left.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
				// Every tap, including the back button, is ignored when AppUtil reports no login.
				if (AppUtil.getIsLogin(getActivity())) {
						Intent intent = new Intent(getActivity(), DNATest1Fragment2Activity.class);
						Bundle bundle = new Bundle();

						switch (v.getId()) {
								case R.id.top_left:
										getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
										mActivity.finish();
										break;
								case R.id.health_test:
										intent.putExtra("type1", "体质测试");
										intent.putExtra("type2", "亚健康测试");
										intent.putExtra("type3", "肥胖类型测试");
										intent.putExtra("isHealth", true);
										startActivity(intent);
										break;
								case R.id.beautiful_test:
										intent.putExtra("type1", "色彩测试");
										intent.putExtra("type2", "风格测试");
										intent.putExtra("type3", "皮肤测试");
										intent.putExtra("isHealth", false);
										startActivity(intent);
										break;
						}
				}
		}
}
