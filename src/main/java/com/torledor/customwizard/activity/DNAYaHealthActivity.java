/*
 * Shows a fragment in R.id.indecator_dna_errorhealth and switches it when a fragment asks through
 * Interface_Get_Fragment_What. onCreate sets the shared Tools.types to "health" and builds
 * fraglist with DNA_FeiPan_SexChange_Fragment at 0 and DNA_Error_Health_More_Fragment at 1. On a
 * fresh start it adds entry 0. Entry 0 gets this activity through setDelete, and its
 * getFragmentPosition calls replace the shown fragment only while Tools.sex is not empty. The back
 * view finishes the activity.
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
import com.torledor.customwizard.fragment.DNA_Error_Health_More_Fragment;
import com.torledor.customwizard.fragment.DNA_FeiPan_SexChange_Fragment;
import com.torledor.customwizard.impl.Interface_Get_Fragment_What;

import java.util.ArrayList;

/**
 * 遗精，阳痿 Activity
 * 
 */
public class DNAYaHealthActivity extends FragmentActivity implements
		View.OnClickListener, Interface_Get_Fragment_What {
	private View mVBack;
	/**
	 * Indexed by the position passed to getFragmentPosition, so only 0 and 1 are valid.
	 */
	ArrayList<Fragment> fraglist = new ArrayList<Fragment>();
	@Override
	protected void onCreate(Bundle savedInstanceState)  {
		super.onCreate(savedInstanceState);
		Tools.types="health";
		setContentView(R.layout.activity_dna_error_health);
		// Order matters: fraglist must be filled before initFeiPanFragment adds entry 0, and
		// mVBack must be found before initListener uses it. A recreated activity gets its fragment
		// back from the fragment manager, and a restored entry 0 gets this activity as its callback.
		initFragList();
		initView();
		initListener();
		if (savedInstanceState == null) {
			initFeiPanFragment();
		} else if (getSupportFragmentManager().findFragmentById(R.id.indecator_dna_errorhealth) instanceof DNA_FeiPan_SexChange_Fragment) {
			((DNA_FeiPan_SexChange_Fragment) getSupportFragmentManager().findFragmentById(R.id.indecator_dna_errorhealth)).setDelete(this);
		}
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
		// replace commits without a back stack entry, so Back leaves the activity instead of
		// returning to the earlier fragment.
		ft.replace(R.id.indecator_dna_errorhealth, fraglist.get(position));
		ft.commit();
	}
	private void initFragList() {
		// setDelete returns the fragment, so the callback is set on the same instance that is
		// listed.
		fraglist.add(new DNA_FeiPan_SexChange_Fragment().setDelete(this));
		fraglist.add(new DNA_Error_Health_More_Fragment());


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
	// An empty Tools.sex means no gender was picked, so the screen stays and a toast asks for one;
	// the toast is posted through a Handler bound to the current thread's looper.
	if(!("").equals(Tools.sex))
		replaceFragment(position);
		else
		{
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(getApplicationContext(), "请中性别后测试",Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * getFragmentWhat and setFragmentText do nothing here, and getFragmentText returns null.
	 */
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
