/*
 * Shows three test choices whose labels come from the type1, type2 and type3 intent extras, and
 * titles the header by the isHealth extra. Tapping a choice either adds DNAPhysicalFragment over
 * the content area on the back stack or starts one of the test activities, depending on isHealth.
 * setTop changes only the header parts it is given non-empty or non-zero values for.
 */
package com.torledor.customwizard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.torledor.customwizard.R;
import com.torledor.customwizard.fragment.DNAPhysicalFragment;

public class DNATest1Fragment2Activity extends FragmentActivity implements
View.OnClickListener {
	private View mIVType1, mIVType2, mIVType3;
	private TextView tvType1, tvType2, tvType3;
	/**
	 * It is set in initData and read by onClick to pick the health or beauty branch of each
	 * choice.
	 */
	private boolean isHealth;
	private String type1, type2, type3;
	public TextView top_left, top_right, top_title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_dna_test_2);
		initView();
		initData();
	}

	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			type1 = intent.getStringExtra("type1");
			type2 = intent.getStringExtra("type2");
			type3 = intent.getStringExtra("type3");
			tvType1.setText(type1);
			tvType2.setText(type2);
			tvType3.setText(type3);
			// A missing isHealth extra means health mode.
			isHealth = intent.getBooleanExtra("isHealth", true);
			String title = "";
			if (isHealth) 
				title = "健康DNA测试";
			else
				title = "美丽DNA测试";
			setTop("", title , "", 0);
			// The back listener is attached only here, inside the intent check, not in initView
			// with the choice listeners.
			top_left.setOnClickListener(this);
		}
		
	}
	/**
	 * setTop:设置头部信息
	 */
	public void setTop(String left, String title, String right, int size) {
		top_title.setText(title);
		// An empty left or right leaves that view's text unchanged, and a zero size leaves both
		// sizes unchanged. For example, setTop("", title, "", 0) from initData changes only the
		// title. left and right must not be null, since equals is called on them.
		if (!left.equals("")) {
			top_left.setText(left);
		}
		if (!right.equals("")) {
			top_right.setText(right);
		}
		if (size != 0) {
			top_left.setTextSize(size);
			top_right.setTextSize(size);
		}
	}

	private void initView() {
		top_left = (TextView) findViewById(R.id.top_left);
		top_title = (TextView) findViewById(R.id.top_title);
		top_right = (TextView) findViewById(R.id.top_right);
		
		mIVType1 = findViewById(R.id.img_dna_choose_type1);
		mIVType2 = findViewById(R.id.img_dna_choose_type2);
		mIVType3 = findViewById(R.id.img_dna_choose_type3);
		tvType1 = (TextView) findViewById(R.id.tv_dna_type2_type1);
		tvType2 = (TextView) findViewById(R.id.tv_dna_type2_type2);
		tvType3 = (TextView) findViewById(R.id.tv_dna_type2_type3);
		

		mIVType1.setOnClickListener(this);
		mIVType2.setOnClickListener(this);
		mIVType3.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A transaction is begun on every click but committed only in the branches that add a
		// fragment; the other branches never use it.
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();

		Fragment fragment = null;
		Bundle args = new Bundle();

		switch (v.getId()) {
		case R.id.top_left:
			finish();
			break;
		// Health mode: type1 shows DNAPhysicalFragment here, type2 opens DNAYaHealthActivity and
		// type3 opens DNAFeiPanActivity. Beauty mode: type1 opens DNAColorActivity, type2
		// DNAStyleActivity and type3 DNASkinActivity. None of them finishes this screen, so back
		// returns here.
		case R.id.img_dna_choose_type1:
			if (isHealth) {
				fragment = new DNAPhysicalFragment();
				// Because of addToBackStack, the back key first removes this fragment before it
				// leaves the activity.
				transaction.add(R.id.content, fragment).addToBackStack(null).commit();
			} else {
				startActivity(new Intent(this, DNAColorActivity.class));
			}
			break;
		case R.id.img_dna_choose_type2:
			if (isHealth) {
				startActivity(new Intent(this, DNAYaHealthActivity.class));
			} else {
				startActivity(new Intent(this, DNAStyleActivity.class));
			}
			break;
		case R.id.img_dna_choose_type3:
			if (isHealth) {
				startActivity(new Intent(this, DNAFeiPanActivity.class));
			} else {
				startActivity(new Intent(this, DNASkinActivity.class));
			}
			break;
		default:
			transaction.add(R.id.content, fragment);
			transaction.addToBackStack(null);
			transaction.commit();
			break;
		}

	}
}
