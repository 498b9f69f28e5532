/*
 * Hosts a single OptionDetailFragment in R.id.content under the tag "Custom".
 */
package com.torledor.customwizard.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.torledor.customwizard.R;
import com.torledor.customwizard.fragment.OptionDetailFragment;

public class CustomActivity extends FragmentActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		OptionDetailFragment fragment = new OptionDetailFragment();
		// The launching intent's extras are passed through unchanged, so the keys the caller put
		// on the intent are what the fragment receives.
		fragment.setArguments(getIntent().getExtras());
		transaction.add(R.id.content, fragment, "Custom");
		transaction.commit();
	}
}
