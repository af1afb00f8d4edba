package com.torlario.lib.ui.tree;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 两级（省、市）树形列表适配器
 */
public class TreeViewAdapter extends BaseExpandableListAdapter {
	/** 每项高度（dp） */
	private int itemHeight;
	private Activity context;
	private List<TreeNode> treeNodes = new ArrayList<TreeNode>();

	public static class TreeNode {
		public Object parent;
		public List<Object> childs = new ArrayList<Object>();
	}

	public TreeViewAdapter(Activity context, Activity activity, int itemHeight) {
		this.context = context;
		this.itemHeight = itemHeight;
	}

	public List<TreeNode> GetTreeNode() {
		return treeNodes;
	}

	public void UpdateTreeNode(List<TreeNode> nodes) {
		treeNodes = nodes;
	}

	public void RemoveAll() {
		treeNodes.clear();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return treeNodes.get(groupPosition).childs.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return treeNodes.get(groupPosition).childs.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return treeNodes.get(groupPosition).parent;
	}

	@Override
	public int getGroupCount() {
		return treeNodes.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private TextView getTextView(int paddingLeftDp) {
		int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, itemHeight,
				context.getResources().getDisplayMetrics());
		TextView textView = new TextView(context);
		textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
		textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		textView.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingLeftDp,
				context.getResources().getDisplayMetrics()), 0, 0, 0);
		textView.setTextColor(Color.rgb(51, 51, 51));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		return textView;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		TextView textView = getTextView(36);
		textView.setText(getGroup(groupPosition).toString());
		return textView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		TextView textView = getTextView(56);
		textView.setText(getChild(groupPosition, childPosition).toString());
		return textView;
	}
}
