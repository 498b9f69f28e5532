/*
 * Lets the user pick one of four person kinds, marks that view as selected, and writes a matching
 * string into the shared Tools.sex, which later travels with the question request. Last closes the
 * host activity. Next asks the callback set through setDelete to move to fragment position 1, so
 * setDelete must be called before Next is pressed.
 */
package com.torledor.customwizard.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.torledor.customwizard.R;
import com.torledor.customwizard.constant.Tools;
import com.torledor.customwizard.impl.Interface_Get_Fragment_What;

import java.util.ArrayList;

public class DNA__Style_SexChange_Fragment extends Fragment implements
		View.OnClickListener {
	private View imgSelectMan;
	private View imgSelectWoman;
	private View imgSelectBoy;
	private View imgSelectGirl;
	private Button imgLast;
	private Button imgNext;
	/**
	 * Callback that receives the position of the fragment to show next.
	 */
	Interface_Get_Fragment_What delete;
	ArrayList<View> viewlist = new ArrayList<View>();

	/**
	 * Returns this, so the fragment can be created and wired in one expression.
	 */
	public DNA__Style_SexChange_Fragment setDelete(
			Interface_Get_Fragment_What delete) {
		this.delete = delete;
		return this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View inflate = inflater.inflate(
				R.layout.fragment_fragment__dna___style__sex_change, container,
				false);
		initView(inflate);
		initListener();
		return inflate;
	}

	private void initListener() {
		imgSelectMan.setOnClickListener(this);
		imgSelectWoman.setOnClickListener(this);
		imgSelectBoy.setOnClickListener(this);
		imgSelectGirl.setOnClickListener(this);
		imgLast.setOnClickListener(this);
		imgNext.setOnClickListener(this);

	}

	private void initView(View inflate) {
		imgSelectMan = inflate.findViewById(R.id.img_item_choose_man);

		imgSelectWoman = inflate.findViewById(R.id.img_item_choose_woman);
		imgSelectBoy = inflate.findViewById(R.id.img_item_choose_boy);

		imgSelectGirl = inflate.findViewById(R.id.img_item_choose_girl);
		imgLast = ((Button) inflate
				.findViewById(R.id.btn_dna_choose_man_or_women_last));
		imgNext = ((Button) inflate
				.findViewById(R.id.btn_dna_choose_man_or_women_next));
		// The list order man, woman, boy, girl gives the positions 0 to 3 used by setBG.
		viewlist.add(imgSelectMan);
		viewlist.add(imgSelectWoman);
		viewlist.add(imgSelectBoy);
		viewlist.add(imgSelectGirl);

	}

	/**
	 * Gives the view at position the pressed background and all others the default; a position
	 * outside 0 to 3 leaves every view at the default.
	 */
	public void setBG(int position, ArrayList<View> viewlist) {
		for (int i = 0; i < viewlist.size(); i++) {
			View view = viewlist.get(i);
			if(position==i){
				view.setBackgroundResource(R.drawable.img_select_man_or_women_press);
			}else{
				view.setBackgroundResource(R.drawable.img_select_man_or_women_default);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each of the four cases leaves exactly one view selected and sets the matching Tools.sex
		// value.
		case R.id.img_item_choose_man:
			imgSelectMan.setSelected(true);
			imgSelectWoman.setSelected(false);
			imgSelectBoy.setSelected(false);
			imgSelectGirl.setSelected(false);
			Tools.sex = "boy";
			break;
		case R.id.img_item_choose_woman:
			imgSelectMan.setSelected(false);
			imgSelectWoman.setSelected(true);
			imgSelectBoy.setSelected(false);
			imgSelectGirl.setSelected(false);
			Tools.sex = "girl";
			break;
		case R.id.img_item_choose_boy:
			imgSelectMan.setSelected(false);
			imgSelectWoman.setSelected(false);
			imgSelectBoy.setSelected(true);
			imgSelectGirl.setSelected(false);
			Tools.sex = "boy_baby";
			break;
		case R.id.img_item_choose_girl:
			Tools.sex = "girl_baby";
			imgSelectMan.setSelected(false);
			imgSelectWoman.setSelected(false);
			imgSelectBoy.setSelected(false);
			imgSelectGirl.setSelected(true);
			break;
		case R.id.btn_dna_choose_man_or_women_last:
				getActivity().finish();
			break;
		case R.id.btn_dna_choose_man_or_women_next:
			// No choice is required first; Tools.sex keeps whatever value it already held.
			delete.getFragmentPosition(1);
			break;
		}

	}

}
