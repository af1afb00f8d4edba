/*
 * Shows a wallet's recharge or withdrawal records as a list with two row layouts. One is a header
 * row with a formatted total and a title chosen by the info flag, and the other is a record row
 * with amount, time and type text. getItemViewType reads each record's infoType, and getView uses
 * that value to choose a layout and the holder kind it caches in the view's tag. Because
 * getViewTypeCount reports 2, every infoType must be 0 or 1, so that a recycled view always
 * carries the holder its branch casts to.
 */
package com.torlario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlario.domain.MoneyRecordInfo;
import com.torlario.util.Tool;
import com.torlario.view.R;

import java.util.List;

/**
 * @Description: 钱包  提现充值 记录
 * @File: WithdrawalRecordAdapter.java
 */
public class WithdrawalRecordAdapter extends ArrayAdapter {
    /**
     * Rows are read from this reference, not from ArrayAdapter's own accessors, so getCount,
     * getItem and getView all index this same list.
     */
    private List<MoneyRecordInfo> item;
    private Context context;
    private LayoutInflater layoutInflater = null;
    final int VIEW_TYPE = 2;
    /**
     * Any type other than TYPE_1 goes to the record branch in getView; TYPE_2 is not compared
     * directly.
     */
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;
    /**
     * "1" selects the recharge title and any other value selects the withdrawal title; getView
     * calls equals on it, so it must not be null.
     */
    private String info;

    //存放列表项控件
    private static class ViewHolder {
        private TextView money;
        /**
         * Holds the record's type string, not a balance figure.
         */
        private TextView yue;
        private TextView time;
        private ImageView type;
        private RelativeLayout rl;
    }

    //存放头部TextView
    private static class HedaHolder {
        /**
         * 充值或提现总额
         */
        private TextView totalMoney;
        private TextView headTitle;
    }

    public WithdrawalRecordAdapter(Context context, int textViewResourceId,
                                   List itemList, String info) {
        super(context, textViewResourceId, itemList);
        item = itemList;
        this.context = context;
        this.info = info;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        MoneyRecordInfo packetInfo = item.get(position);
        // A null entry is reported as the header type, so it takes the header branch in getView.
        return packetInfo != null ? packetInfo.getInfoType() : TYPE_1;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE;
    }

    @Override
    public int getCount() {
        return item.size();
    }

    @Override
    public Object getItem(int position) {
        return item.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from each record, so records with equal ids get equal item ids.
        return item.get(position).getId();

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MoneyRecordInfo items = item.get(position);
        int type_count = getItemViewType(position);

        HedaHolder hedaHolder;
        ViewHolder holder;
        if (type_count == TYPE_1) {
            if (convertView == null) {
                // Header and record rows are inflated without a parent, so their root layout
                // parameters come from the list when the row is attached.
                convertView = layoutInflater.inflate(R.layout.activity_withdrawal_record_head, null);
                hedaHolder = new HedaHolder();
                hedaHolder.totalMoney = (TextView) convertView.findViewById(R.id.withdrawal_money);
                hedaHolder.headTitle = (TextView) convertView.findViewById(R.id.tv_withdrawal_money);
                convertView.setTag(hedaHolder);
            } else {
                // The list only hands back a recycled view of the same view type, so this tag is
                // always a HedaHolder; an infoType outside 0..1 would break that.
                hedaHolder = (HedaHolder) convertView.getTag();
            }
            //充值记录
            if (info.equals("1"))  hedaHolder.headTitle.setText("充值总额（元）");
            else hedaHolder.headTitle.setText("提现总额（元）");
            // Appending "" turns the formatted total into a String for setText.
            hedaHolder.totalMoney.setText(Tool.toFFDouble(items.getTotalMoney()) + "");

        } else {
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.activity_money_record_item, null);
                holder = new ViewHolder();
                holder.money = (TextView) convertView.findViewById(R.id.money);
                holder.yue = (TextView) convertView.findViewById(R.id.yue);
                holder.time = (TextView) convertView.findViewById(R.id.time);
                holder.type = (ImageView) convertView.findViewById(R.id.type_point);
                holder.rl = (RelativeLayout) convertView.findViewById(R.id.rl);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Record amounts use the same Tool.toFFDouble formatting as the header total.
            holder.money.setText(Tool.toFFDouble(items.getMoney()));
            holder.time.setText(Tool.unixTimeToDate(items.getTime(), "yyyy-MM-dd HH:mm"));
            holder.yue.setText(items.getType());
        }

        return convertView;
    }

}
