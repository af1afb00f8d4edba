/*
 * Shows a product's investment records in a list whose rows come in two kinds, chosen by each
 * MoneyRecordInfo's infoType: 0 gives the fixed header layout and 1 gives a record row with
 * amount, investor and time. The view-type methods let the ListView keep separate recycle pools,
 * so getView only receives a convertView of the row's own kind.
 */
package com.torlario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torlario.domain.MoneyRecordInfo;
import com.torlario.util.Tool;
import com.torlario.view.R;

import java.util.List;

/**
 * @Description: 产品投资记录（首项为表头）
 * @File: InvestmentRecordAdapter.java
 */
public class InvestmentRecordAdapter extends ArrayAdapter {
    private List<MoneyRecordInfo> item;
    private LayoutInflater layoutInflater = null;
    private int resource;
    /**
     * Two view types, so every infoType in the list must be 0 or 1; other values fall outside the
     * range the ListView accepts.
     */
    final int VIEW_TYPE = 2;
    final int TYPE_1 = 0;

    private static class ViewHolder {
        private TextView money;
        private TextView name;
        private TextView time;
    }

    public InvestmentRecordAdapter(Context context, int textViewResourceId, List itemList) {
        super(context, textViewResourceId, itemList);
        item = itemList;
        resource = textViewResourceId;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        return item.get(position).getInfoType();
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
        return item.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MoneyRecordInfo items = item.get(position);
        // Header rows are inflated once and returned unbound; the total amount a header entry may
        // carry is not shown here.
        if (getItemViewType(position) == TYPE_1) {
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.activity_investment_record_head, null);
            }
            return convertView;
        }
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(resource, null);
            holder = new ViewHolder();
            holder.money = (TextView) convertView.findViewById(R.id.money);
            holder.name = (TextView) convertView.findViewById(R.id.yue);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The unit 元 is appended here, unlike MoneyRecordAdapter, which shows the bare formatted
        // number; the name field is bound to the R.id.yue view.
        holder.money.setText(Tool.toFFDouble(items.getMoney()) + "元");
        holder.name.setText(items.getType());
        holder.time.setText(Tool.unixTimeToDate(items.getTime(), "yyyy-MM-dd HH:mm"));
        return convertView;
    }
}
