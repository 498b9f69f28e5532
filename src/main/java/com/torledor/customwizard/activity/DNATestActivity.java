/*
 * Hosts DNATest1Fragment in R.id.content of activity_base and picks its entry animation from the
 * intent action: "in" slides in from the right, and any other action slides in from the left.
 */
package com.torledor.customwizard.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.torledor.customwizard.R;
import com.torledor.customwizard.fragment.DNATest1Fragment;

/**
 * DNA房事 Activity
 * action 为 in 时从右向左划入，否则从左向右划入
 */
public class DNATestActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base);
		String action = this.getIntent().getAction();
		FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
		if(action.equals("in")){
			// Because it is called during onCreate, overridePendingTransition sets the animation
			// for this activity's own opening.
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}else{
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}
		
		// A recreated activity gets its fragment back from the fragment manager.
		if (savedInstanceState == null) {
			transaction.add(R.id.content, new DNATest1Fragment());
			transaction.commit();
		}
	}
	
}
