/*
 * Runs the skin test inside one fragment container: it marks Tools.types as "skin", builds the two
 * fragments and shows the first. The sex-choice fragment reports back through getFragmentPosition.
 * That method swaps in the requested fragment only once Tools.sex is non-empty, and otherwise it
 * shows a toast.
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
import com.torledor.customwizard.fragment.DNA_FeiPan_Begin_Fragment;
import com.torledor.customwizard.fragment.DNA_FeiPan_SexChange_Fragment;
import com.torledor.customwizard.impl.Interface_Get_Fragment_What;

import java.util.ArrayList;

/**
 * Skin test flow: fraglist holds the sex choice fragment at index 0 and the questions at index 1.
 */
public class DNASkinActivity extends FragmentActivity implements
		Interface_Get_Fragment_What, View.OnClickListener {
	ArrayList<Fragment> fraglist = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dna_skin);
		findViewById(R.id.ly_dna_errir_health_back).setOnClickListener(this);
		inItView();
	}

	private void initFragList() {
		// setDelete receives this activity as its callback, and its return value is what is stored
		// at index 0.
		fraglist.add(new DNA_FeiPan_SexChange_Fragment().setDelete(this));
		fraglist.add(new DNA_FeiPan_Begin_Fragment(true));
	}

	private void initFeiPanFragment() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// This uses add rather than replace because the container starts empty; it runs once, from
		// inItView.
		ft.add(R.id.indecator_dna_feipan, fraglist.get(0));
		ft.commit();
	}

	private void replaceFragment(int position) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// position indexes fraglist, so only 0 or 1 is valid; any other value throws from
		// ArrayList.get.
		ft.replace(R.id.indecator_dna_feipan, fraglist.get(position));
		ft.commit();
	}

	@Override
	public void getFragmentWhat(String willhappy) {

	}

	@Override
	public void getFragmentPosition(int position) {

		if (!"".equals(Tools.sex)) {
			replaceFragment(position);
		} else {
			// The toast is queued on the current thread's looper instead of being shown inline.
			new Handler().post(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(getApplicationContext(), "请中性别后测试",
							Toast.LENGTH_SHORT).show();

				}
			});

		}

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
	public void setFragmentText(String str) {

	}

	/**
	 * This always returns null, because this activity keeps no fragment text.
	 */
	@Override
	public String getFragmentText() {
		return null;
	}

	public void inItView() {
		// Only Tools.types is set here; Tools.LocationType keeps whatever value an earlier screen
		// left in it.
		Tools.types = "skin";
		initFragList();
		// 加载性别选择界面
		initFeiPanFragment();
	}

}
