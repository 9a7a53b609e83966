/*
 * Flips a stock's isCheck on tap and swaps its checkbox image. It also adjusts the adapter's
 * checkedCount and moves the stock between selectedStocks and unselectedStocks.
 */
package com.baidu.fb.contrast.adapter;

import android.view.View;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.db.StockStruct;

final class PortfolioClickListener implements View.OnClickListener{
		private PortfolioAdapter adapter;
		private PortfolioAdapter.PortfolioHolder holder;
		private StockStruct stock;
		PortfolioClickListener(PortfolioAdapter adapter, StockStruct item, PortfolioAdapter.PortfolioHolder holder) {
			this.adapter = adapter;
			this.stock = item;
			this.holder = holder;
		}
		@Override
		public void onClick(View v) {
			if(!stock.isCheck) { //选中
				holder.checkBox.setImageResource(LoginHelper.chooseByNightMode(R.drawable.edit_checkbox_select, R.drawable.edit_checkbox_select_dark));
				stock.isCheck = true;
				adapter.checkedCount++; 
				if(adapter.listener != null) {
					// The listener is called before the lists change, so reading getSelectedStocks
					// inside it still gives the old selection.
					adapter.listener.onCheckedCountChanged(adapter.checkedCount);
				}
				//选中项目中添加一项,未选中去掉一项
				adapter.selectedStocks.add(stock);
				// List.remove on an absent stock does nothing, so a first check works even though
				// unselectedStocks starts empty.
				adapter.unselectedStocks.remove(stock);
			} else {
				holder.checkBox.setImageResource(LoginHelper.chooseByNightMode(R.drawable.edit_checkbox_normal, R.drawable.edit_checkbox_normal_dark));
				stock.isCheck = false;
				adapter.checkedCount--;
				if(adapter.listener != null) {
					adapter.listener.onCheckedCountChanged(adapter.checkedCount);
				}
				adapter.selectedStocks.remove(stock);
				adapter.unselectedStocks.add(stock);
			}
		}
}
