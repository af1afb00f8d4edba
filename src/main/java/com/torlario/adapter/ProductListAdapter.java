/*
 * Turns each ProductListInfo in the held list into a row showing name, rate, amount, term, badge
 * icons and a round progress bar, and opens ProductDetailPeiActivity for that product on tap.
 * getView recycles rows through a ViewHolder kept in the view's tag, so each bind resets every
 * field it touches. maxPosition tracks the furthest position bound so far; getView reads it to
 * choose the second argument of setAnimProgress, then raises it.
 */
package com.torlario.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlario.domain.ProductListInfo;
import com.torlario.lib.ui.RoundProgressBar;
import com.torlario.util.Tool;
import com.torlario.view.R;
import com.torlario.view.product.ProductDetailPeiActivity;

import java.util.List;

public class ProductListAdapter extends ArrayAdapter{
	private List<ProductListInfo> item;//数据集合   
    private LayoutInflater layoutInflater = null; //布局填充器
    private Context context;
    
    /**
     * Starts at -1 so the first bind of position 0 already counts as a position not reached
     * before.
     */
    private int maxPosition = -1;
	public ProductListAdapter(Context context, int textViewResourceId,
			List itemList) {
		super(context, textViewResourceId, itemList);
		this.layoutInflater= LayoutInflater.from(context);
        this.item = itemList;
        this.context = context;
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
		final ProductListInfo items = (ProductListInfo) item.get(position);
		ViewHolder viewHolder;
        //自定义视图
        if(convertView == null){
        	convertView = layoutInflater.inflate(R.layout.activity_product_jiekuanbiao_item, null);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView)convertView.findViewById(R.id.title);
            viewHolder.img_jin = (ImageView)convertView.findViewById(R.id.img_jin);
            viewHolder.img_li = (ImageView)convertView.findViewById(R.id.img_li);
            viewHolder.img_xin = (ImageView)convertView.findViewById(R.id.img_xin);
            viewHolder.money = (TextView)convertView.findViewById(R.id.money);
            viewHolder.apr = (TextView)convertView.findViewById(R.id.apr);
            viewHolder.data = (TextView)convertView.findViewById(R.id.data);
            viewHolder.time = (TextView)convertView.findViewById(R.id.time);
            viewHolder.rl = (RelativeLayout)convertView.findViewById(R.id.rl);
            viewHolder.productStatusInfo = (TextView)convertView.findViewById(R.id.productStatusInfo);
            viewHolder.productRoundProgressBar = (RoundProgressBar)convertView.findViewById(R.id.productroundProgressBar);
            viewHolder.typeImg = (RelativeLayout)convertView.findViewById(R.id.typeImg);
            // Keeping the holder in the tag lets a recycled row skip the findViewById lookups on
            // later binds.
            convertView.setTag(viewHolder);
        }else{
        	viewHolder = (ViewHolder)convertView.getTag();
        }
        //绑定数据
        if(items.getIs_jin()==1){viewHolder.img_jin.setVisibility(View.VISIBLE); }
        else {viewHolder.img_jin.setVisibility(View.GONE); }
        // Each badge sets both VISIBLE and GONE because a recycled row keeps whatever visibility
        // its previous item left.
        if(items.getIs_fast()==1){viewHolder.img_li.setVisibility(View.VISIBLE); }
        else {viewHolder.img_li.setVisibility(View.GONE); }
        if(items.getIs_xin()==1){viewHolder.img_xin.setVisibility(View.VISIBLE); }
        else {viewHolder.img_xin.setVisibility(View.GONE); }
        viewHolder.apr.setText(Tool.toFFDoubleForApr(items.getApr())+"%"); 
        // Rounded to the nearest whole amount, so 1234.5 shows as 1235元.
        viewHolder.money.setText(Math.round(items.getAccount())+"元");  
        viewHolder.title.setText(items.getName()); 
        if (items.getIsday() == 1){
            viewHolder.time.setText(items.getTime_limit_day()+"天");
        }else{
        	viewHolder.time.setText(items.getTime_limit()+"个月");
        } 
        Log.e("info", "progress"+items.getProgress());
        // Scaled by 100 and truncated by the int cast: 0.456 gives 45.6, then 45, used for both
        // the bar and the status text.
        double dou = Double.valueOf(items.getProgress())*100;
        int process = (int) dou;
        // false is passed only when progress is under 100 and this position was never bound
        // before; with maxPosition 2, first binding position 3 at 45 passes false, and scrolling
        // back to it passes true.
        if(process < 100 && position > maxPosition){
        	viewHolder.productRoundProgressBar.setAnimProgress(process, false); 
        }else{
        	viewHolder.productRoundProgressBar.setAnimProgress(process, true);  
        }
        // Statuses 8 and 6 get fixed texts; any other status shows the truncated percentage, such
        // as 45%.
        if(items.getStatus()==8){ 
        	viewHolder.productStatusInfo.setText("已还款");
        }else if(items.getStatus()==6){ 
            viewHolder.productStatusInfo.setText("还款中"); 
        }else{
            viewHolder.productStatusInfo.setText(process+"%");
        }
        viewHolder.productRoundProgressBar.setMax(100);
        // Raised only after the check above, which needs the old value to tell a first bind from a
        // repeat.
        if(position > maxPosition){
        	maxPosition = position;
        }
        // Replaced on every bind so a recycled row opens the item it now shows, captured through
        // the final items.
        viewHolder.rl.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,ProductDetailPeiActivity.class);
				// The id goes as a String; progress is forwarded raw, not as the scaled process
				// value.
				intent.putExtra("borrowId",String.valueOf(items.getId()));
				intent.putExtra("progress", items.getProgress());
				context.startActivity(intent);
			}
        });
		return convertView;
	}
	private static class ViewHolder {
		private TextView title;
        private ImageView img_jin;
        private ImageView img_li;
        private ImageView img_xin;
        private TextView money;
		private TextView apr;
		private TextView data;
		private TextView time;
		private RelativeLayout rl;
		private TextView productStatusInfo;
		private RelativeLayout typeImg;
		private RoundProgressBar productRoundProgressBar;
    }
	
	
	public int getMaxPosition() {
		return maxPosition;
	}
	/**
	 * Resetting to -1 makes every position count as unreached again for the next binds.
	 */
	public void setMaxPosition(int maxPosition) {
		this.maxPosition = maxPosition;
	}
	
	
}
