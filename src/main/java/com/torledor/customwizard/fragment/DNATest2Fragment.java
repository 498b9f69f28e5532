/*
 * Shows the three tests of the health or beauty group chosen on the previous screen and opens the
 * matching test. Arguments give the three labels and isHealth, which sets the title and decides
 * each target. Only the first health test stays in this activity as a DNAPhysicalFragment on the
 * back stack; every other choice starts its own activity.
 */
package com.torledor.customwizard.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.torledor.customwizard.R;
import com.torledor.customwizard.activity.DNAColorActivity;
import com.torledor.customwizard.activity.DNAFeiPanActivity;
import com.torledor.customwizard.activity.DNASkinActivity;
import com.torledor.customwizard.activity.DNAStyleActivity;
import com.torledor.customwizard.activity.DNAYaHealthActivity;

public class DNATest2Fragment extends BaseFragment {

		private View mIVType2;
		private View mIVType3;

		private TextView tvType1;
		private TextView tvType2;
		private TextView tvType3;

		private String type1;
		private String type2;
		private String type3;
		/**
		 * Stays false when no arguments are passed, so every choice then leads to a beauty test;
		 * with arguments but no isHealth key it becomes true.
		 */
		private boolean isHealth;

		@Override
		public int getLayout() {
				return R.layout.fragment_dna_test_2;
		}

		@Override
		public void initView(View view) {

				View mIVType1 = view.findViewById(R.id.img_dna_choose_type1);
				mIVType2 = view.findViewById(R.id.img_dna_choose_type2);
				mIVType3 = view.findViewById(R.id.img_dna_choose_type3);
				tvType1 = (TextView) view.findViewById(R.id.tv_dna_type2_type1);
				tvType2 = (TextView) view.findViewById(R.id.tv_dna_type2_type2);
				tvType3 = (TextView) view.findViewById(R.id.tv_dna_type2_type3);

				mIVType1.setOnClickListener(this);
				mIVType2.setOnClickListener(this);
				mIVType3.setOnClickListener(this);
		}

		@Override
		public void initData() {
				Bundle bundle = getArguments();
				// Without arguments the labels and title are left unset and top_left gets no
				// listener here.
				if (bundle != null) {
						type1 = bundle.getString("type1");
						type2 = bundle.getString("type2");
						type3 = bundle.getString("type3");

						tvType1.setText(type1);
						tvType2.setText(type2);
						tvType3.setText(type3);
						isHealth = bundle.getBoolean("isHealth", true);
						String title;
						if (isHealth) {
								title = "健康DNA测试";
						} else {
								title = "美丽DNA测试";
						}

						setTop("", title, "", 0);
						top_left.setOnClickListener(this);

				}
		}

		@Override
		public void onClick(View v) {
				FragmentManager manager = mActivity.getSupportFragmentManager();
				FragmentTransaction transaction = manager.beginTransaction();
				// The hide takes effect only when this transaction is committed, which happens
				// just for the health constitution test; for other choices it is dropped and this
				// screen stays visible under the started activity.
				transaction.hide(this);
				Fragment fragment=null;
				Bundle bundle = new Bundle();

				switch (v.getId()) {
						case R.id.top_left:
								getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
								mActivity.finish();
								break;
						case R.id.img_dna_choose_type1:
								if (isHealth) {// 体质测试
										fragment = new DNAPhysicalFragment();
										// Added to R.id.content with a back-stack entry, so
										// DNAPhysicalFragment's back button pops it and shows this
										// fragment again.
										transaction.add(R.id.content, fragment);
										transaction.addToBackStack(null);
										transaction.commit();
								} else {
										startActivity(new Intent(getActivity(), DNAColorActivity.class));
								}
								break;

						case R.id.img_dna_choose_type2: // 第2个图片
								if (isHealth) {
										startActivity(new Intent(getActivity(), DNAYaHealthActivity.class));
								} else {
										startActivity(new Intent(getActivity(), DNAStyleActivity.class));
								}
								break;
						case R.id.img_dna_choose_type3:
								if (isHealth) {
										startActivity(new Intent(getActivity(), DNAFeiPanActivity.class));
								} else {
										startActivity(new Intent(getActivity(), DNASkinActivity.class));
								}
								break;
				}
		}
}
