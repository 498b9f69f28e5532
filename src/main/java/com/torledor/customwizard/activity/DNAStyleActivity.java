/*
 * Runs the style test in one fragment container. onCreate sets both Tools.types and
 * Tools.LocationType to "style", builds the fragment list, wires the back button and adds the
 * sex-choice fragment. When that fragment reports a position, getFragmentPosition swaps in the
 * style-or-color fragment, but only if Tools.sex is non-empty. Otherwise it shows a long toast.
 */
package com.torledor.customwizard.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Toast;

import com.torledor.customwizard.R;
import com.torledor.customwizard.constant.Tools;
import com.torledor.customwizard.fragment.DNA_StyleOrColor_Fragment;
import com.torledor.customwizard.fragment.DNA__Style_SexChange_Fragment;
import com.torledor.customwizard.impl.Interface_Get_Fragment_What;

import java.util.ArrayList;

public class DNAStyleActivity extends FragmentActivity implements
		View.OnClickListener, Interface_Get_Fragment_What {
	private View mVBack, mVBackHome;
	ArrayList<Fragment> fraglist = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Tools.types = "style";
		// DNAResultActivity reads LocationType to pick its title and to reopen this activity from
		// its restart button.
		Tools.LocationType = "style";
		setContentView(R.layout.activity_dna_style);
		// The list must be filled before initFeiPanFragment, which reads index 0. initView must
		// also run before initListener, which uses mVBack.
		initFragList();
		initView();
		initListener();
		// 加载性别选择界面
		initFeiPanFragment();
	}

	private void initFeiPanFragment() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(R.id.indecator_dna_errorhealth, fraglist.get(0));
		ft.commit();
	}

	private void replaceFragment(int position) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Valid positions are 0 and 1, matching the two entries added in initFragList.
		ft.replace(R.id.indecator_dna_errorhealth, fraglist.get(position));
		ft.commit();
	}

	private void initFragList() {
		fraglist.add(new DNA__Style_SexChange_Fragment().setDelete(this));
		fraglist.add(new DNA_StyleOrColor_Fragment());
	}

	private void initListener() {
		mVBack.setOnClickListener(this);
	}

	private void initView() {
		mVBack = findViewById(R.id.ly_dna_errir_health_back);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ly_dna_errir_health_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void getFragmentPosition(int position) {
		if (!"".equals(Tools.sex)) {
			replaceFragment(position);
		} else {
			// Posting defers the toast to the looper's queue instead of showing it during the
			// fragment's callback.
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(getApplicationContext(), "请选中性别后测试",
							Toast.LENGTH_LONG).show();
				}
			});
		}
	}

	@Override
	public void getFragmentWhat(String willhappy) {

	}

	@Override
	public void setFragmentText(String str) {

	}

	@Override
	public String getFragmentText() {
		return null;
	}

}
