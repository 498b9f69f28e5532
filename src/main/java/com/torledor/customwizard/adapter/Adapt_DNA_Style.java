/*
 * Renders the answer choices of one question, and the question's type string picks both the row
 * layout and the selection rule. Type "5" or any type ending in "6" shows an image with a title.
 * Other types show title text only. Types "1" and "5" draw a single chosen row, read from a map
 * under a question index, and type "6" draws each row checked or not from a position map.
 * setParent, setTypes and setArray must run before drawing, and a selection setter runs only when
 * selection should show.
 */
package com.torledor.customwizard.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torledor.customwizard.R;
import com.torledor.customwizard.util.AppUtil;
import com.torledor.customwizard.wrapper.DNAAnswerWrapper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

public class Adapt_DNA_Style extends BaseAdapter {

	private Activity activity;
	private List<DNAAnswerWrapper> answerList ;
	/**
	 * Maps a question index to the position of the chosen row, and getView reads only the entry
	 * for index. For example, if index 3 maps to 2, only row 2 is drawn selected. Once this map is
	 * set for type 1 or 5, it must hold index, because the value is unboxed to int.
	 */
	private HashMap<Integer,Integer> checkMap_type1or5 ;
	/**
	 * Shared by both selection setters. Only the type 1/5 map is keyed by it, because the type 6
	 * map is keyed by row position.
	 */
	private int index;
    /**
     * Passed to the constructor. When true, every row shows the circle view, and otherwise the
     * circle is removed from layout.
     */
    boolean Ishidden = false;

	private String type;
	public Adapt_DNA_Style(boolean Ishidden){
		super();
		this.Ishidden = Ishidden;
	}
	private ImageLoader imageloder = ImageLoader.getInstance();
	private DisplayImageOptions options = AppUtil.getNormalImageOptions();
	/**
	 * Maps a row position to checked or not, so several rows can be checked at once. For type 6 it
	 * needs an entry for every drawn position, because the value is unboxed.
	 */
	private HashMap<Integer, Boolean> checkMap_6;
	public void setParent(Activity activity){
		this.activity = activity;
	}
	public void setCheckMap_Type6(int index ,HashMap<Integer,Boolean> checkMap_6){
		this.index = index;
		this.checkMap_6 = checkMap_6;
	}
	public void setCheckMap_Type1or5(int index ,HashMap<Integer,Integer> checkMap_type1or5){
		this.index = index ;
		this.checkMap_type1or5 = checkMap_type1or5;
	}
	public void setTypes(String type){
		this.type = type;
	}
	public void setArray(List<DNAAnswerWrapper> answerList){
		this.answerList = answerList;
	}
	@Override
	public int getCount() {
		return answerList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		if(convertView == null){
			convertView = activity.getLayoutInflater().inflate(R.layout.item_dna_ceshi_style_, null);
			holder.ly1 = convertView.findViewById(R.id.ly_dna_ceshi_style_1);
			holder.ly1_img = (ImageView) convertView.findViewById(R.id.ly1_img_item_dna_ceshi_style);
			holder.circle = (ImageView) convertView.findViewById(R.id.circle);
			holder.ly1_tv = (TextView) convertView.findViewById(R.id.ly1_tv_item_dna_ceshi_style);
			holder.ly2 = convertView.findViewById(R.id.ly2_dna_ceshi_style_2);
			holder.ly2_tv = (TextView) convertView.findViewById(R.id.ly2_tv_item_dna_ceshi_style);
			holder.mainly = convertView.findViewById(R.id.mainly);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		if (Ishidden) {
			holder.circle.setVisibility(View.VISIBLE);
		}else{
			holder.circle.setVisibility(View.GONE);
		}
		DNAAnswerWrapper _model = answerList.get(position);
		// Type "5", or any type ending in "6" (such as "6" or "16"), shows ly1 with a loaded
		// image. Every other type, "1" included, shows the text-only ly2. Both layouts live in
		// every row, and one is hidden on each bind, so a recycled row can switch between them.
		if(!type.equals("5") && !type.endsWith("6"))
		{
			holder.ly1.setVisibility(View.GONE);
			holder.ly2.setVisibility(View.VISIBLE);

			holder.ly2_tv.setText( _model.getTitle());

		}else{
			holder.ly1.setVisibility(View.VISIBLE);
			holder.ly2.setVisibility(View.GONE);

			// The answer's image field is a path under a fixed server prefix. ImageLoader loads it
			// into ly1_img with the app's normal display options.
			String img = "http://www.shop.example/" + _model.getImg();
			imageloder.displayImage(img, holder.ly1_img, options);
			holder.ly1_tv.setText(_model.getTitle());
		}
		// The null check lets the list draw before any selection exists. The row is selected only
		// when its position equals the single stored choice for index.
		if (checkMap_type1or5 != null&&("1".equals(type) || "5".equals(type))) {

			//遍历对象，让里面不符合的属性返回false
			int chlickPosition = checkMap_type1or5.get(index);
			for (int i = 0; i < answerList.size(); i++){
				if (position == chlickPosition) {
					holder.ly1_tv.setSelected(true);
					holder.mainly.setSelected(true);
				} else {
					holder.mainly.setSelected(false);
					holder.ly1_tv.setSelected(false);
				}
			}

		}
		// This check matches only the exact type "6", while the layout choice above also covers
		// longer types that end in "6".
		if (checkMap_6 != null&&("6".equals(type) )) {
			Boolean	isChecked = checkMap_6.get(position);
				if (isChecked) {
					holder.ly2_tv.setSelected(true);
					holder.mainly.setSelected(true);
				} else {
						holder.mainly.setSelected(false);
						holder.ly2_tv.setSelected(false);
				}
		}
		return convertView;
	}
	/**
	 * Holds the views of both layouts, so one inflated row can serve either type.
	 */
	class ViewHolder{
		View ly1;
		ImageView ly1_img;
		TextView ly1_tv;
		public View mainly;
		public ImageView circle;
		View ly2;
		TextView ly2_tv;
	}

}
