/*
 * Shows a checkable list of StockStruct rows and tracks which are checked through each stock's
 * isCheck flag. A PortfolioClickListener created on every bind flips that flag. It also updates
 * checkedCount and the selectedStocks and unselectedStocks lists held here, and the
 * SelectionListener hears each new count. setStocks replaces the rows shown but keeps the count
 * and both lists.
 */
package com.baidu.fb.contrast.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.db.StockStruct;

import java.util.ArrayList;
import java.util.List;

public final class PortfolioAdapter extends BaseAdapter {
	SelectionListener listener;
	List<StockStruct> selectedStocks;
	/**
	 * Grows or shrinks only through clicks; it is not filled with the stocks when they are set.
	 */
	List<StockStruct> unselectedStocks;
	private List<StockStruct> stocks;
	int checkedCount; //选中项数目
	
	public interface SelectionListener {
		void onCheckedCountChanged(int count);
	}
	
	public PortfolioAdapter(SelectionListener listener) {
		this.stocks = new ArrayList<StockStruct>();
		this.unselectedStocks = new ArrayList<StockStruct>(); //未选择项目
		this.selectedStocks = new ArrayList<StockStruct>(); //选择项目
		this.listener = listener;
	}

	/**
	 * Returns the same list instance, so it reflects later clicks without being fetched again.
	 */
	public List<StockStruct> getSelectedStocks(){
		return this.selectedStocks;
	}
	
	public void setStocks(List<StockStruct> stocks) {
		if(stocks == null || this.stocks == null) {
			return;
		}
		// The count and selection lists are not reset here, and the listener is told the count as
		// it stands.
		this.stocks.clear();
		this.stocks.addAll(stocks);
		notifyDataSetChanged();
		if(listener != null) {
			listener.onCheckedCountChanged(checkedCount);
		}
	}

	@Override
	public int getCount() {
		return stocks == null ? 0 : stocks.size();
	}

	@Override
	public Object getItem(int position) {
		return stocks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PortfolioHolder holder = null;
		if(convertView != null) {
			holder = (PortfolioHolder)convertView.getTag();
			// Both icons are hidden on reuse so a previous stock's icons do not linger before the
			// LoginHelper calls below handle this stock.
			holder.delayIcon.setVisibility(View.INVISIBLE);
			holder.exchangeIcon.setVisibility(View.INVISIBLE);
		} else {
			convertView = ((LayoutInflater) parent.getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.contrast_list_item_portfolio, null);
			holder = new PortfolioHolder();
			holder.checkBox = (ImageView)convertView.findViewById(R.id.ivEditCheck);
			holder.nameText = (TextView)convertView.findViewById(R.id.tvName);
			holder.codeText = (TextView)convertView.findViewById(R.id.tvCode);
			holder.exchangeIcon = (ImageView)convertView.findViewById(R.id.ivExchange);
			holder.delayIcon = (ImageView)convertView.findViewById(R.id.ivDelay);
			convertView.setTag(holder);
		}
		StockStruct stock = stocks.get(position);
		holder.nameText.setText(stock.mStockName);
		holder.codeText.setText(stock.mStockCode);
		LoginHelper.setExchangeIcon(stock, holder.exchangeIcon);
		LoginHelper.setSmartPickIcon(stock, holder.delayIcon);
		// The checkbox follows isCheck on the stock itself, so the check state survives scrolling
		// and row reuse.
		if(stock.isCheck) {
			holder.checkBox.setImageResource(LoginHelper.chooseByNightMode(R.drawable.edit_checkbox_select, R.drawable.edit_checkbox_select_dark));
		} else {
			holder.checkBox.setImageResource(LoginHelper.chooseByNightMode(R.drawable.edit_checkbox_normal, R.drawable.edit_checkbox_normal_dark));
		}
		convertView.setOnClickListener(new PortfolioClickListener(this, stock, holder));
		holder.codeText.setTag(stock);
		return convertView;
	}
	
	static final class PortfolioHolder {
		ImageView checkBox;
		TextView nameText;
		TextView codeText;
		ImageView exchangeIcon;
		ImageView delayIcon;
	}

}
