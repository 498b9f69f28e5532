/*
 * Opens the fragment named by the "jump" extra inside R.id.content and passes all intent extras
 * along as its arguments. It also offers a lazily created loading dialog, shown at most once while
 * attached.
 */
package com.torledor.customwizard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.torledor.customwizard.R;
import com.torledor.customwizard.dialog.LoadingDialog;
import com.torledor.customwizard.fragment.ShoppingCartFragment;

public class BaseFragmentActivity extends FragmentActivity {

	protected LoadingDialog loadingDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base);
		jumpFragment();
	}

	/**控制跳转到Fragment*/
	public void jumpFragment(){
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The intent must carry extras. A missing "jump" falls back to the default, which matches
		// no case.
		String jump = bundle.getString("jump","");
		Fragment fragment = null;
		String tag = "";
		// Only "Cart" is recognised. Any other value leaves fragment null, and the activity shows
		// no fragment.
		switch(jump){

			case "Cart":
				fragment = new ShoppingCartFragment();
				tag = "Cart";
				break;
		}
		if(fragment != null){
			fragment.setArguments(bundle);
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction transaction = fm.beginTransaction();
			// Applies the slide-in-from-right transition only when a fragment is actually added.
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			transaction.add(R.id.content, fragment, tag);
			transaction.commit();
		}
	}
	
	public void showLoadingDialog(){
		if(loadingDialog == null)
			loadingDialog = new LoadingDialog();
		if(!loadingDialog.isAdded()){
			loadingDialog.show(getFragmentManager(), "LoadingDialog");
		}
	}

}
