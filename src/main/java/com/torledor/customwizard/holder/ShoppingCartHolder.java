/*
 * Shows one shopping-cart row for a UserCartBean and wires its plus, minus and delete buttons.
 * bind_item fills the row's views and adds the row's amount to totle. The quantity buttons rewrite
 * the bean's number string, pass the bean to dBmanager.updateNumber, store it in the adapter's
 * shared map under its position, then have the adapter recompute its total and refresh. Delete
 * asks for confirmation, removes the bean through dBmanager and has the fragment rebuild its
 * adapter.
 */
package com.torledor.customwizard.holder;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torledor.customwizard.R;
import com.torledor.customwizard.adapter.ShoppingCartAdapter;
import com.torledor.customwizard.fragment.ShoppingCartFragment;
import com.torledor.customwizard.sqlite.DBmanager;
import com.torledor.customwizard.wrapper.UserCartBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;

public class ShoppingCartHolder extends MyHolder implements View.OnClickListener {
	public CheckBox goods_select;
	private final TextView goods_name;
	private final TextView goods_price;
	private final ImageView jian;
	private final EditText goods_quantity;
	private final ImageView jia;
	private final ImageView delete;
	private final ImageView img;
	private TextView tv_fujia;
	private UserCartBean data;
	public Double totle = 0.0;
	private ShoppingCartAdapter sca;
	private DBmanager dBmanager;
	public Activity activity;
	private ShoppingCartFragment fragment;

	public ShoppingCartHolder(View itemView, final ShoppingCartAdapter sca, DBmanager dBmanager, Activity activity, ShoppingCartFragment fragment) {
		super(itemView);
		this.sca = sca;
		this.dBmanager = dBmanager;
		this.activity = activity;
		this.fragment = fragment;
		goods_select = (CheckBox) itemView.findViewById(R.id.goods_select);
		tv_fujia = (TextView) itemView.findViewById(R.id.tv_fujia);
		img = (ImageView) itemView.findViewById(R.id.img);
		goods_name = (TextView) itemView.findViewById(R.id.goods_name);
		goods_price = (TextView) itemView.findViewById(R.id.goods_price);
		jian = (ImageView) itemView.findViewById(R.id.jian);
		goods_quantity = (EditText) itemView.findViewById(R.id.goods_quantity);
		jia = (ImageView) itemView.findViewById(R.id.jia);
		delete = (ImageView) itemView.findViewById(R.id.delete);
	}

	/**
	 * Each call replaces all three button listeners, so a recycled holder acts on the newly bound
	 * bean and position that the closures capture.
	 */
	public void bind_item(final UserCartBean data, final int position) {
		this.data = data;
		goods_name.setText(data.title);
		// price and number are strings parsed here: "12.5" and "3" give 37.5. A non-numeric value
		// throws NumberFormatException.
		Double mon = Double.valueOf(data.price) * Integer.valueOf(data.number);
		totle += mon;
		// Going through mon.toString() and rounding half-up to two places removes floating-point
		// noise: 0.1 times 3 is 0.30000000000000004 and shows as ￥0.3. doubleValue drops trailing
		// zeros, so 37.50 shows as ￥37.5.
		goods_price.setText("￥" + new BigDecimal(mon.toString()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
		goods_quantity.setText(data.number);
		tv_fujia.setText(data.msg);
		ImageLoader.getInstance().displayImage(data.imgUrl, img);
		jia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				data.number = (Integer.valueOf(data.number) + 1) + "";
				dBmanager.updateNumber(data);
				goods_quantity.setText(data.number);
				// Overwrites this position's entry with the updated bean, so setPriceTotle sees
				// the new quantity.
				ShoppingCartAdapter.getIsSelectedList().put(position, data);
				sca.setPriceTotle();
				sca.notifyDataSetChanged();
			}
		});
		jian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int temp = Integer.valueOf(data.number);
				// The quantity never drops below 1; a click at 1 skips the database write and the
				// refresh.
				if (temp > 1) {
					data.number = temp - 1 + "";
					dBmanager.updateNumber(data);
					goods_quantity.setText(data.number);
					ShoppingCartAdapter.getIsSelectedList().put(position, data);
					sca.setPriceTotle();
					sca.notifyDataSetChanged();
				}
			}
		});
		//设置删除事件
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//弹出对话框
				new AlertDialog.Builder(activity).setTitle("提示").setMessage("确定删除？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Removes the row's data, then rebuilds the whole list through the
						// fragment.
						dBmanager.delete(data);
						fragment.initAdapter();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).show();

			}
		});
	}

	@Override
	public void onClick(View v) {
		// Every id reaches the default branch, so a click routed here returns without effect.
		switch (v.getId()) {
			default:
				return;
		}
	}
}
