/*
 * Sex-selection step of a wizard. Tapping the man or woman container sets the static Tools.sex to
 * "boy" or "girl" and highlights the matching image. The back button finishes the activity, and
 * the next button asks the object passed to setDelete to move to position 1. setDelete must be
 * called before next is pressed.
 */
package com.torledor.customwizard.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.torledor.customwizard.R;
import com.torledor.customwizard.constant.Tools;
import com.torledor.customwizard.impl.Interface_Get_Fragment_What;

import java.util.ArrayList;

public class DNA_FeiPan_SexChange_Fragment extends Fragment implements View.OnClickListener {
    private View manly;
    private View womenly;
    private ImageView imgSelectMan;
    private ImageView imgSelectWoman;
    private Button imgNext;
    private Button imgLast;
    /**
     * Holds the man image at index 0 and the woman image at index 1, matching the positions passed
     * to setBG.
     */
    ArrayList<View> viewlist = new ArrayList<View>();
    Interface_Get_Fragment_What delete;

    /**
     * Returns this so creation and wiring can be chained.
     */
    public DNA_FeiPan_SexChange_Fragment setDelete(Interface_Get_Fragment_What delete) {
        this.delete = delete;
        return this;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_dna_choose_man_or_women, container, false);
        initView(inflate);
        initListener();

        return inflate;
    }

    /**
     * Gives the image at position the pressed background and every other image the default one;
     * for example, setBG(1, list) presses the woman image and resets the man image.
     */
    public void setBG(int position, ArrayList<View> viewlist) {
        for (int i = 0; i < viewlist.size(); i++) {
            View view = viewlist.get(i);
            if (position == i) {
                view.setBackgroundResource(R.drawable.img_select_man_or_women_press);
            } else {
                view.setBackgroundResource(R.drawable.img_select_man_or_women_default);
            }
        }

    }

    private void initListener() {
        imgLast.setOnClickListener(this);
        imgNext.setOnClickListener(this);
    }

    private void initView(View inflate) {
        imgSelectMan = (ImageView) inflate.findViewById(R.id.img_item_choose_man);
        imgSelectWoman = (ImageView) inflate.findViewById(R.id.img_item_choose_woman);
        imgLast = (Button) inflate.findViewById(R.id.btn_dna_choose_man_or_women_last);
        imgNext = (Button) inflate.findViewById(R.id.btn_dna_choose_man_or_women_next);
        womenly = inflate.findViewById(R.id.womenly);
        manly = inflate.findViewById(R.id.manly);
        viewlist.add(imgSelectMan);
        viewlist.add(imgSelectWoman);

        // The containers are wired here and the buttons in initListener, but all clicks go to
        // onClick.
        manly.setOnClickListener(this);
        womenly.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_dna_choose_man_or_women_last:
            getActivity().finish();
            break;
        case R.id.manly:
            setBG(0, viewlist);
            // Tools.sex is read by the quiz fragments, which send it in the question request and
            // the results URL.
            Tools.sex = "boy";
            womenly.setSelected(false);
            manly.setSelected(true);
            break;
        case R.id.womenly:
            setBG(1, viewlist);
            Tools.sex = "girl";
            womenly.setSelected(true);
            manly.setSelected(false);
            break;
        case R.id.btn_dna_choose_man_or_women_next:
            // Next advances whether or not a sex was tapped; in that case Tools.sex keeps the
            // value it already had.
            delete.getFragmentPosition(1);
            break;

        default:
            break;
        }

    }

}
