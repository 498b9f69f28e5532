/*
 * Asks for the user's gender before a test and opens DNATest1Fragment2Activity1 with the int extra
 * gender, 1 for the man image and 2 for the woman image.
 */
package com.torledor.customwizard.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torledor.customwizard.R;
import com.torledor.customwizard.activity.DNATest1Fragment2Activity1;

/** 
 * 测试前选择性别
 * 
 */
public class DNATest1Fragment1 extends Fragment implements View.OnClickListener {

		/**
		 * A public no-argument constructor is what Android uses when it recreates the fragment,
		 * for example after a configuration change.
		 */
		public DNATest1Fragment1(){

		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
														 Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.fragment_dnatest1_fragment1, container, false);
			ImageView img_DNA_man = (ImageView) view.findViewById(R.id.img_DNA_man);
			ImageView img_DNA_woman = (ImageView) view.findViewById(R.id.img_DNA_woman);
			img_DNA_man.setOnClickListener(this);
			img_DNA_woman.setOnClickListener(this);

			return view;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.img_DNA_man://男
					Intent intent = new Intent(getActivity(), DNATest1Fragment2Activity1.class);
					intent.putExtra("gender",1);
					startActivity(intent);
				break;
				case R.id.img_DNA_woman://女
					Intent intent1 = new Intent(getActivity(), DNATest1Fragment2Activity1.class);
					intent1.putExtra("gender", 2);
					startActivity(intent1);
				break;
			}
		}
}
