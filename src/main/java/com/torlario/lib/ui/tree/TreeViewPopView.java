/*
 * Shows a full-screen popup that requests a province and city list over HTTP, fills an expandable
 * list with province names and their cities, and hands the tapped city's name, city id and
 * province id to an OnInputFinish callback before closing. Three adapters are kept in step: names,
 * city ids and province ids share the same group and child positions, so one click position
 * indexes all three. The progress view stays visible until a successful response has been loaded.
 */
package com.torlario.lib.ui.tree;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torlario.util.Tool;
import com.torlario.util.WzdDialog;
import com.torlario.view.BaseActivity;
import com.torlario.view.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TreeViewPopView extends PopupWindow{
	/**
	 * Holds province names as groups and city names as children; this is the adapter set on the
	 * list.
	 */
	TreeViewAdapter adapter;
	/**
	 * Same shape as adapter, but its children are city ids; it is never shown and is only read
	 * back by position.
	 */
	TreeViewAdapter codeAdapter;
	/**
	 * One group per province id with no children; only the group at the clicked position is read.
	 */
	TreeViewAdapter codeParentAdapter;
	ExpandableListView expandableList;
	private OnInputFinish onFinish = null;
	private ImageView popImageview;
	private LinearLayout progressView;
	private RelativeLayout popImageLayout;
	private RelativeLayout boardLayout;
	private String url;
	/**
	 * Parallel arrays filled from the response, where index i is the same province in groups,
	 * parentGroups, child and childCode.
	 */
	private String[] groups;
	private String[] parentGroups;
	private String[][] child;
	private String[][] childCode;
	private Context context;
	
	/**
	 * context is cast to BaseActivity for the request and for dialogs, so it must be one.
	 */
	public TreeViewPopView(Activity activity,Context context,OnInputFinish inputFinish) {
		onFinish = inputFinish;
		this.activity = activity;
		this.context = context;
		// Must run before the request is sent, because url starts null and parseUrl supplies the
		// address.
		parseUrl();
		((BaseActivity)context).sendHttpGet(url + "?mark=city", responseListener, errListener);
		// Builds the views and adapters that the response listener later writes to.
		initView(activity,activity);
	}
	private void initView(Activity context,final Context context2) {

		View view = LayoutInflater.from(context2).inflate(R.layout.activity_fastwithdraw_popwindow, null);
		boardLayout = (RelativeLayout) view.findViewById(R.id.pop_window);
		popImageview = (ImageView) view.findViewById(R.id.popImageview);
		popImageLayout = (RelativeLayout)view.findViewById(R.id.popImageLayout);
		popImageLayout.setOnClickListener(cancelListener);
		progressView = (LinearLayout) view.findViewById(R.id.progressView);

		this.setContentView(view);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);

		// 设置背景颜色
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		Bitmap bitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ALPHA_8);
		BitmapDrawable bd = new BitmapDrawable(context.getResources(), bitmap);
		this.setBackgroundDrawable(bd);
		this.setTouchable(true);
		
		adapter = new TreeViewAdapter(context, context, 30);
		expandableList = (ExpandableListView) view.findViewById(R.id.ExpandableListView01);		
		expandableList.setBackgroundColor(android.R.color.white);
		adapter.RemoveAll();
		adapter.notifyDataSetChanged();
		
		codeAdapter = new TreeViewAdapter(context, context, 30);
		codeAdapter.RemoveAll();
		codeAdapter.notifyDataSetChanged();
		
		codeParentAdapter = new TreeViewAdapter(context, context, 30);
		codeParentAdapter.RemoveAll();
		codeParentAdapter.notifyDataSetChanged();
	}

	private Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject json) {
			Log.e("info", json.toString());
			JSONArray jsonArray = null;
			try {
				// data is read before status is checked, so a reply without a data array falls
				// into the catch block even when status is not 1.
				jsonArray = json.getJSONArray("data");
				// Example: a data entry {province:"A", province_id:"11", city:[{city_name:"X",
				// city_id:"1101"}]} gives groups[0]="A", parentGroups[0]="11", child[0]={"X"},
				// childCode[0]={"1101"}.
				if (json.getInt("status") == 1) {
					groups = new String[jsonArray.length()];
					parentGroups = new String[jsonArray.length()];
					child = new String[jsonArray.length()][];
					childCode = new String[jsonArray.length()][];
					
					for (int i = 0; i < jsonArray.length(); i++) {
						groups[i] = jsonArray.getJSONObject(i).getString(
								"province");
						parentGroups[i] = jsonArray.getJSONObject(i).getString(
								"province_id");
						JSONArray arr = jsonArray.getJSONObject(i).getJSONArray(
								"city");
						child[i] = new String[arr.length()];
						childCode[i] = new String[arr.length()];
						for (int j = 0; j < arr.length(); j++) {
							child[i][j] = arr.getJSONObject(j).getString(
									"city_name");
							childCode[i][j] = arr.getJSONObject(j).getString("city_id");
						}
					}

					// refresh expandableList
					List<TreeViewAdapter.TreeNode> treeNode = adapter.GetTreeNode();
					// Each node is appended to the list the adapter already holds, which is then
					// passed back through UpdateTreeNode.
					for (int i = 0; i < groups.length; i++) {
						TreeViewAdapter.TreeNode node = new TreeViewAdapter.TreeNode();
						node.parent = groups[i];
						for (int ii = 0; ii < child[i].length; ii++) {
							node.childs.add(child[i][ii]);
						}
						treeNode.add(node);
					}
					adapter.UpdateTreeNode(treeNode);
					
					List<TreeViewAdapter.TreeNode> treeCodeNode = codeAdapter.GetTreeNode();
					// Built in the same province order as the name tree, so each city id lines up
					// with its city name by position.
					for (int i = 0; i < groups.length; i++) {
						TreeViewAdapter.TreeNode node = new TreeViewAdapter.TreeNode();
						node.parent = groups[i];
						for (int ii = 0; ii < childCode[i].length; ii++) {
							node.childs.add(childCode[i][ii]);
						}
						treeCodeNode.add(node);
					}
					codeAdapter.UpdateTreeNode(treeCodeNode);
					
					expandableList.setAdapter(adapter);
					
					
					List<TreeViewAdapter.TreeNode> treeParentCodeNode = codeParentAdapter.GetTreeNode();
					// Province-id nodes carry no children and are looked up only by group
					// position.
					for (int i = 0; i < parentGroups.length; i++) {
						TreeViewAdapter.TreeNode node = new TreeViewAdapter.TreeNode();
						node.parent = parentGroups[i];
						treeParentCodeNode.add(node);
					}
					codeParentAdapter.UpdateTreeNode(treeParentCodeNode);
					
					expandableList.setAdapter(adapter);

					expandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

						@Override
						public boolean onChildClick(
								ExpandableListView parent, View v,
								int groupPosition, int childPosition,
								long id) {
							// The same groupPosition and childPosition index all three adapters,
							// giving the city name, city id and province id.
							String getStatus = adapter.getChild(groupPosition, childPosition).toString();
							String getCode = codeAdapter.getChild(groupPosition, childPosition).toString();
							String getParentCode = codeParentAdapter.getGroup(groupPosition).toString();
							onFinish.onFinished(new String(getStatus), new String(getCode), new String(getParentCode));
							dismiss();
							// Returns false, leaving the click unconsumed, after the popup has
							// already been dismissed.
							return false;
						}
					});
					

					// Hidden only on the success path; a failure status or a parse error leaves
					// the progress view shown.
					progressView.setVisibility(View.GONE);
				} else {
					// A status other than 1 shows the server's detail text in a dialog and leaves
					// the list empty.
					WzdDialog.showInformDialog((BaseActivity) context, json.getString("detail"));
				}
			} catch (JSONException e) {
				// Parse errors are logged and reported through a bottom toast.
				e.printStackTrace();
				WzdDialog.showBottomToast("");
			}
		}
	};
	/**
	 * Attached to popImageLayout; it plays the exit animation on the board layout and closes the
	 * popup.
	 */
	private View.OnClickListener cancelListener = new View.OnClickListener()  {
		public void onClick(View v) {
			Animation animation = AnimationUtils.loadAnimation(activity, R.anim.cumstom_payment_board_animation_out);
			boardLayout.setAnimation(animation);
			dismiss();
		}
	};
	private Activity activity;
	private void parseUrl() {
		// url is not assigned anywhere else in this class, so this fallback address is the one the
		// request uses.
		if (Tool.isBlank(url)) {
			url = "http://app.example/app/member/withdraw.html";
		}
	}
	public interface OnInputFinish{
		/**
		 * Receives the tapped city's name, its city id and the id of its province.
		 */
		public void onFinished(String cityName,String cityCode,String parentCode);
	}
	
	private Response.ErrorListener errListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			// A missing connection gets a check-your-network message; any other Volley error gets
			// a generic try-again-later message.
			if (NoConnectionError.class.isInstance(error)) {
				WzdDialog.showBottomToast("网络未连接，请检查网络设置后再试");
			} else {
				WzdDialog.showBottomToast("网络出错，请稍后再试");
			}
		}
	};
}
