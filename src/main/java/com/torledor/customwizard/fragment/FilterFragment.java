/*
 * Shows a filter screen as an expandable list of six groups and keeps one chosen id per group
 * until the choices are written back to the host. initView reads an OptionWrapper from the "data"
 * argument, builds one tree node per group in the order of groups, and registers this fragment as
 * the adapter's callback. initData seeds the six ids from a NavigationActivity host. onCallBack
 * records a pick by group key and child position, and onClick either pops without saving or pushes
 * all six ids to the host and pops. Picking a category is the exception: it pushes everything and
 * closes at once.
 */
package com.torledor.customwizard.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;

import com.torledor.customwizard.R;
import com.torledor.customwizard.activity.NavigationActivity;
import com.torledor.customwizard.adapter.MyExpandableAdapter;
import com.torledor.customwizard.adapter.MyExpandableAdapter.TreeNode;
import com.torledor.customwizard.wrapper.OptionWrapper;
import com.torledor.customwizard.wrapper.OptionWrapper.CateTypeEntity;
import com.torledor.customwizard.wrapper.OptionWrapper.GoodsCateEntity;
import com.torledor.customwizard.wrapper.OptionWrapper.PriceEntity;
import com.torledor.customwizard.wrapper.OptionWrapper.QuestionEntity;

import java.util.List;

public class FilterFragment extends BaseFragment {
	/**
	 * Index n labels tree node n. The same order is used by the callback keys, from "cate_type_id"
	 * for index 0 through "price_id" for index 5, so reordering this array also means reordering
	 * the node-building blocks.
	 */
	public String[] groups = { "品类", "对象", "用途", "专属风格", "问题", "价格" };
	// 存储所有要显示的第二级的数据
	// 定义第二级的数据
	private List<CateTypeEntity> cate_type;
	/**
	 * These lists come from goods_cate entries 0, 1 and 2 and back tree groups 1 to 3. onCallBack
	 * resolves where_text1 to where_text3 against them by child position.
	 */
	private List<GoodsCateEntity.SubItemEntity> sub_item1;
	private List<GoodsCateEntity.SubItemEntity> sub_item2;
	private List<GoodsCateEntity.SubItemEntity> sub_item3;
	private List<QuestionEntity> question;
	private List<PriceEntity> price;
	private List<GoodsCateEntity> goods_cate;
	/**
	 * "0" is the value of a group never picked; initData starts them from NavigationActivity's
	 * current values.
	 */
	private String cate_type_id = "0";
	/**
	 * Each id is taken from the entity at the clicked child position in the matching list, so it
	 * holds a server id and not a position.
	 */
	private String where_text1 = "0";
	private String where_text2 = "0";
	private String where_text3 = "0";
	private String question_id = "0";
	private String price_id = "0";
	private View tab_bottom_01;
	private View tab_bottom_02;
	private View tab_bottom_03;

	@Override
	public int getLayout() {
		return R.layout.fragment_filter;
	}

	@Override
	public void initView(final View view) {
		setTop("", "筛选", "", 0);
		top_left.setOnClickListener(this);
		view.findViewById(R.id.btn_ok).setOnClickListener(this);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// If the "data" argument or the bundle is missing, the list gets no adapter and the
			// screen shows no groups.
			OptionWrapper data = (OptionWrapper) bundle.getSerializable("data");
			if (data != null) {
				cate_type = data.getCate_type();
				goods_cate = data.getGoods_cate();
				// goods_cate needs at least three entries, because get(0) to get(2) throw
				// IndexOutOfBoundsException on a shorter list.
				sub_item1 = goods_cate.get(0).getSub_item();
				sub_item2 = goods_cate.get(1).getSub_item();
				sub_item3 = goods_cate.get(2).getSub_item();
				question = data.getQuestion();
				price = data.getPrice();
				final MyExpandableAdapter treeViewAdapter = new MyExpandableAdapter(
						getActivity(), 18);
				ExpandableListView relationships = (ExpandableListView) view
						.findViewById(R.id.expand_filter);
				relationships.setGroupIndicator(null);
				List<TreeNode> listTreeNode = treeViewAdapter.GetTreeNode();
				// Names and is_yes flags are handed to the node in list order. Child position n in
				// the UI therefore matches index n in the source list, which onCallBack relies on.
				TreeNode treeNode1 = new TreeNode();
				for (int i = 0; i < cate_type.size(); i++) {
					treeNode1.setChilds(cate_type.get(i).getName());
					treeNode1.setIs_yes(cate_type.get(i).getIs_yes());

				}
				treeNode1.setParent(groups[0]);
				listTreeNode.add(treeNode1);
				TreeNode treeNode2 = new TreeNode();
				for (int i = 0; i < sub_item1.size(); i++) {
					treeNode2.setChilds(sub_item1.get(i).getName());
					treeNode2.setIs_yes(sub_item1.get(i).getIs_yes());
				}
				treeNode2.setParent(groups[1]);
				listTreeNode.add(treeNode2);

				TreeNode treeNode3 = new TreeNode();
				for (int i = 0; i < sub_item2.size(); i++) {
					treeNode3.setChilds(sub_item2.get(i).getName());
					treeNode3.setIs_yes(sub_item2.get(i).getIs_yes());
				}
				treeNode3.setParent(groups[2]);
				listTreeNode.add(treeNode3);

				TreeNode treeNode4 = new TreeNode();
				for (int i = 0; i < sub_item3.size(); i++) {
					treeNode4.setChilds(sub_item3.get(i).getName());
					treeNode4.setIs_yes(sub_item3.get(i).getIs_yes());
				}
				treeNode4.setParent(groups[3]);
				listTreeNode.add(treeNode4);

				TreeNode treeNode5 = new TreeNode();
				for (int i = 0; i < question.size(); i++) {
					treeNode5.setChilds(question.get(i).getName());
					treeNode5.setIs_yes(question.get(i).getIs_yes());
				}
				treeNode5.setParent(groups[4]);
				listTreeNode.add(treeNode5);

				TreeNode treeNode6 = new TreeNode();
				for (int i = 0; i < price.size(); i++) {
					treeNode6.setChilds(price.get(i).getName());
					treeNode6.setIs_yes(price.get(i).getIs_yes());
				}
				treeNode6.setParent(groups[5]);
				listTreeNode.add(treeNode6);

				// 子项设置点击事件监听
				relationships
						.setOnChildClickListener(new OnChildClickListener() {
							@Override
							public boolean onChildClick(ExpandableListView parent,
									View v, int groupPosition,
									int childPosition, long id) {
								// Returning true marks the click as handled by the list itself.
								// Picks reach this fragment only through the adapter callback set
								// below.
								Log.e("setOnChildClickListener", "groupPosition="+groupPosition+"+childPosition="+childPosition+"+id="+id);
								return true;
							}
						});
				treeViewAdapter.UpdateTreeNode(listTreeNode);
				// Inside initView, this refers to the fragment because the anonymous listener has
				// already closed. The adapter calls onCallBack with a group key and a child
				// position.
				treeViewAdapter.setMyCallBack(this);
				relationships.setAdapter(treeViewAdapter);
			}
		}
	}

	@Override
	public void initData() {
		// Copying the host's current ids means pressing OK without touching a group writes the
		// same value back. For example, a host price_id of "7" stays "7".
		if (mActivity instanceof NavigationActivity) {
			NavigationActivity host = (NavigationActivity) mActivity;
			cate_type_id = host.getCate_type_id();
			where_text1 = host.getWhere_text1();
			where_text2 = host.getWhere_text2();
			where_text3 = host.getWhere_text3();
			question_id = host.getQuestion_id();
			price_id = host.getPrice_id();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back button discards every pick made on this screen, because it pops without calling
		// any host setter.
		case R.id.top_left:
			getActivity().getSupportFragmentManager().popBackStack();
			break;
		case R.id.btn_ok:
			// All six ids are pushed together; groups left untouched keep the values they started
			// from. Hosts other than NavigationActivity only get the pop.
			if (mActivity instanceof NavigationActivity) {
				((NavigationActivity) mActivity).setCate_type_id(cate_type_id);
				((NavigationActivity) mActivity).setWhere_text1(where_text1);
				((NavigationActivity) mActivity).setWhere_text2(where_text2);
				((NavigationActivity) mActivity).setWhere_text3(where_text3);
				((NavigationActivity) mActivity).setQuestion_id(question_id);
				((NavigationActivity) mActivity).setPrice_id(price_id);
			}
			getActivity().getSupportFragmentManager().popBackStack();
			break;

		default:
			break;
		}

	}

	@Override
	public void onCallBack(String jump, Object data) {
		// data must be a boxed Integer. Unboxing null throws NullPointerException, and any other
		// type throws ClassCastException.
		int position = (int) data;
		switch (jump) {
		// 品类
		case "cate_type_id":
			// Only a category pick writes all six ids to the host and leaves immediately. The
			// other five ids go out with whatever values they hold at that moment.
			cate_type_id = cate_type.get(position).getId();
			if (mActivity instanceof NavigationActivity) {
				((NavigationActivity) mActivity).setCate_type_id(cate_type_id);
				((NavigationActivity) mActivity).setWhere_text1(where_text1);
				((NavigationActivity) mActivity).setWhere_text2(where_text2);
				((NavigationActivity) mActivity).setWhere_text3(where_text3);
				((NavigationActivity) mActivity).setQuestion_id(question_id);
				((NavigationActivity) mActivity).setPrice_id(price_id);
			}
			mActivity.getSupportFragmentManager().popBackStack();
			break;
		// 对象
		case "where_text1":
			// For example, picking child 2 under the second group stores sub_item1.get(2).getId().
			// That value stays local until OK is pressed or a category is picked.
			where_text1 = sub_item1.get(position).getId();
			break;
		// 用途
		case "where_text2":
			where_text2 = sub_item2.get(position).getId();
			break;
		// 专属风格
		case "where_text3":
			where_text3 = sub_item3.get(position).getId();
			break;
		// 问题
		case "question_id":
			question_id = question.get(position).getId();
			break;
		// 预算
		case "price_id":
			price_id = price.get(position).getId();
			break;

		default:
			break;
		}

	}
}
