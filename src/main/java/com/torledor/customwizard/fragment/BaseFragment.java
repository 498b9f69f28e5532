/*
 * onCreateView sets up the shared helpers before inflating: the image loader, the normal display
 * options and a loading dialog. This lets every subclass's initView and initData use them. A view
 * lookup for an id the layout lacks leaves the field null, so setTop and subclasses check for
 * null. Every MyCallBack and MyItemClickListener method is implemented here with an empty body, so
 * a fragment can be handed directly to adapters and dialogs as their listener and override only
 * the calls its lists make. The banner listener loads pictures with this fragment's loader and
 * options.
 */
package com.torledor.customwizard.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torledor.customwizard.R;
import com.torledor.customwizard.banner.ADInfo;
import com.torledor.customwizard.banner.ImageCycleView;
import com.torledor.customwizard.dialog.DatePickerDialog;
import com.torledor.customwizard.dialog.LoadingDialog;
import com.torledor.customwizard.impl.MyCallBack;
import com.torledor.customwizard.impl.MyItemClickListener;
import com.torledor.customwizard.util.AppUtil;

import java.util.ArrayList;

/**
 * Base of the app's fragments: inflates getLayout(), finds the title bar (top_left, top_title,
 * top_right) and the filter tabs when the layout has them, then calls initView and initData.
 * Clicks and callbacks do nothing unless a subclass overrides them.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, MyCallBack, MyItemClickListener {

    /** set when the view is made: a tab hidden before it was shown is attached without a view, and keeps null */
    protected FragmentActivity mActivity;
    /**
     * Set in onCreateView, so it stays null until the view has been made.
     */
    protected ImageLoader mImageLoader;
    protected DisplayImageOptions options;
    protected LoadingDialog loadingDialog;
    /**
     * Not created here. A subclass builds and configures it, and showDatePickerDialog does nothing
     * while it is null.
     */
    protected DatePickerDialog datePickerDialog;
    protected String store_id;

    protected TextView top_left;
    public TextView top_title, top_right;
    /** "no data" picture and text of list screens */
    protected View no_item;
    protected TextView no_item_msg;
    /** the filter tab bar and its tabs; MeetFragment finds its fourth tab itself */
    protected View tab_layout;
    protected View tab_opt_01, tab_opt_02, tab_opt_03, tab_opt_04;
    protected TextView text_opt_01, text_opt_02, text_opt_03, text_opt_04;
    protected View ic_opt_01, ic_opt_02, ic_opt_04;

    /** the banner in the list header; the adapters fill it */
    public ImageCycleView banner_view;
    public ArrayList<ADInfo> infos = new ArrayList<>();
    public ImageCycleView.ImageCycleViewListener bannerCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            // Relies on mImageLoader and options from onCreateView, so the banner must be filled
            // only after the view exists.
            mImageLoader.displayImage(imageURL, imageView, options);
        }

        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {
        }
    };

    public abstract int getLayout();

    public abstract void initView(View view);

    public abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        mImageLoader = ImageLoader.getInstance();
        options = AppUtil.getNormalImageOptions();
        // A fresh dialog each time the view is made, so a dialog left from an earlier view is not
        // reused.
        loadingDialog = new LoadingDialog();
        View view = inflater.inflate(getLayout(), container, false);
        top_left = (TextView) view.findViewById(R.id.top_left);
        top_title = (TextView) view.findViewById(R.id.top_title);
        top_right = (TextView) view.findViewById(R.id.top_right);
        no_item = view.findViewById(R.id.no_item);
        no_item_msg = (TextView) view.findViewById(R.id.no_item_msg);
        tab_layout = view.findViewById(R.id.tab_layout);
        tab_opt_01 = view.findViewById(R.id.tab_opt_01);
        tab_opt_02 = view.findViewById(R.id.tab_opt_02);
        tab_opt_03 = view.findViewById(R.id.tab_opt_03);
        text_opt_01 = (TextView) view.findViewById(R.id.text_opt_01);
        text_opt_02 = (TextView) view.findViewById(R.id.text_opt_02);
        text_opt_03 = (TextView) view.findViewById(R.id.text_opt_03);
        ic_opt_01 = view.findViewById(R.id.ic_opt_01);
        ic_opt_02 = view.findViewById(R.id.ic_opt_02);
        // initView runs before initData, so requests started in initData can use the views found
        // in initView.
        initView(view);
        initData();
        return view;
    }

    /**
     * Title bar texts: the title always; left and right unless ""; size (sp) of left and right
     * unless 0.
     */
    public void setTop(String left, String title, String right, int size) {
        if (top_title != null) {
            top_title.setText(title);
        }
        // left and right must not be null. Passing "" keeps the layout's text, so setTop("",
        // "Title", "", 0) changes only the title.
        if (!left.equals("") && top_left != null) {
            top_left.setText(left);
        }
        if (!right.equals("") && top_right != null) {
            top_right.setText(right);
        }
        // setTextSize(int) measures in sp, so a size of 14 gives 14sp on both side buttons.
        if (size != 0) {
            if (top_left != null) top_left.setTextSize(size);
            if (top_right != null) top_right.setTextSize(size);
        }
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) loadingDialog = new LoadingDialog();
        // The platform FragmentManager is used because LoadingDialog extends
        // android.app.DialogFragment. The isAdded check stops a second call from adding the same
        // instance while it is already showing.
        if (!loadingDialog.isAdded()) loadingDialog.show(getActivity().getFragmentManager(), "LoadingDialog");
    }

    public void showDatePickerDialog() {
        // Skips when no picker has been built or when the picker is already showing.
        if (datePickerDialog != null && !datePickerDialog.isAdded()) {
            datePickerDialog.show(getActivity().getFragmentManager(), "DatePickerDialog");
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onCallBack(Object obj) {
    }

    @Override
    public void onCallBack(String jump, Object data) {
    }

    @Override
    public void onCallBack(String str, Object pos, Object obj) {
    }

    @Override
    public void onMyItemClick() {
    }

    @Override
    public void onMyItemClick(Object o) {
    }

    @Override
    public void onMyItemClick(String s, int i) {
    }

    @Override
    public void onMyItemClick(String a, String b) {
    }

    @Override
    public void onMyItemClick(String a, String b, String c) {
    }

    @Override
    public void onMyItemClick(String a, String b, String c, String d) {
    }
}
