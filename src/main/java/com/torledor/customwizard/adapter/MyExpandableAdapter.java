/*
 * Backs an ExpandableListView of filter groups from a list of TreeNode. Each node holds a group
 * title, its child labels and a parallel list of 0/1 flags. A group row shows its title prefixed
 * "- " when expanded and "+ " when collapsed, at the size given to the constructor. A child row
 * shows its label and is drawn selected when its flag is 1. Tapping a child rewrites that group's
 * flags so only the tapped child is 1, redraws, and then hands the callback the key at the group's
 * index in KEYS. UpdateTreeNode replaces the whole list, while GetTreeNode returns the live list,
 * so edits to it appear on the next redraw.
 */
package com.torledor.customwizard.adapter;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.torledor.customwizard.R;
import com.torledor.customwizard.impl.MyCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Collapsible filter groups. Tapping a child marks it as the group's pick and reports
 * onCallBack(key of the group, child position); the keys follow the order of the groups.
 */
public class MyExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * Group i reports KEYS[i], so the node list must hold the groups in this order: group 0
     * reports "cate_type_id" and group 5 reports "price_id".
     */
    private static final String[] KEYS = {"cate_type_id", "where_text1", "where_text2", "where_text3", "question_id", "price_id"};
    private Activity activity;
    private int textSize;
    private List<TreeNode> treeNodes = new ArrayList<TreeNode>();
    private MyCallBack callBack;

    public static class TreeNode {
        private String parent;
        /**
         * The labels are read by index in both getChild and getChildView.
         */
        private List<String> childs = new ArrayList<String>();
        /**
         * Must hold one flag per child at the same index, because getChildView reads
         * is_yes.get(childPosition) for every child it draws.
         */
        private List<Integer> is_yes = new ArrayList<Integer>();

        public void setParent(String parent) {
            this.parent = parent;
        }

        public String getParent() {
            return parent;
        }

        /**
         * Adds one child name; called once per child.
         */
        public void setChilds(String child) {
            childs.add(child);
        }

        public List<String> getChilds() {
            return childs;
        }

        /**
         * Adds the flag of the child added last; 1 marks the picked child.
         */
        public void setIs_yes(int is_yes) {
            this.is_yes.add(is_yes);
        }

        public List<Integer> getIs_yes() {
            return is_yes;
        }
    }

    /**
     * textSize is the group title size in sp.
     */
    public MyExpandableAdapter(Activity activity, int textSize) {
        this.activity = activity;
        this.textSize = textSize;
    }

    public List<TreeNode> GetTreeNode() {
        return treeNodes;
    }

    public void UpdateTreeNode(List<TreeNode> nodes) {
        treeNodes = nodes;
        notifyDataSetChanged();
    }

    public void setMyCallBack(MyCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public int getGroupCount() {
        return treeNodes.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return treeNodes.get(groupPosition).getChilds().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return treeNodes.get(groupPosition).getParent();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return treeNodes.get(groupPosition).getChilds().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat from group to group. hasStableIds returning false tells the list not to
        // rely on them.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_filter_group, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv_filter_group);
        // COMPLEX_UNIT_SP treats textSize as scale-independent pixels, so 14 gives 14sp, which
        // follows the user's font scale.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        tv.setText((isExpanded ? "- " : "+ ") + treeNodes.get(groupPosition).getParent());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_filter_child, parent, false);
        }
        final TreeNode node = treeNodes.get(groupPosition);
        TextView tv = (TextView) convertView.findViewById(R.id.tv_filter_child);
        tv.setText(node.getChilds().get(childPosition));
        // selected drives the selected state of the child's background and text colour, so only
        // the flagged child looks picked.
        tv.setSelected(node.getIs_yes().get(childPosition) == 1);
        // A recycled convertView gets a new listener here, so the captured node and childPosition
        // always belong to the row being drawn.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With flags [1,0,0] and a tap on child 2, the flags become [0,0,1], and the
                // tapped child is the group's only pick.
                for (int i = 0; i < node.getIs_yes().size(); i++) {
                    node.getIs_yes().set(i, i == childPosition ? 1 : 0);
                }
                // The redraw runs before the callback, so the new pick shows even if the callback
                // starts slow work.
                notifyDataSetChanged();
                if (callBack != null) {
                    callBack.onCallBack(KEYS[groupPosition], childPosition);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
