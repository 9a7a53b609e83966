/*
 * Shows the outcome of scanning a photo for stocks: a loading dialog while scanning, then either a
 * no-data view that retries on click or a checkable list of the stocks found. setData turns
 * bririDorItems into checked StockStruct rows in one shared list, which ScanResultAdapter displays
 * and the select-all and import listeners read and change. onCheckedCountChanged keeps
 * selectedCount, the select-all icon and the import text colour in step. Importing ends in
 * addStocksToGroup, which either adds the stocks and leaves the screen or shows an over-limit
 * dialog.
 */
package com.baidu.fb.portfolio.stocklist.photo.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.MainActivity;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.comment.view.CommentProgressDialog;
import com.baidu.fb.common.db.StockStruct;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.contrast.adapter.PortfolioAdapter;
import com.baidu.fb.group.GroupOpProxy;
import com.baidu.fb.portfolio.data.StockStructGroup;
import com.baidu.fb.portfolio.db.PortfolioStore;
import com.baidu.fb.portfolio.stocklist.PortfolioManager;
import com.baidu.fb.portfolio.stocklist.photo.adapter.ScanResultAdapter;
import com.baidu.fb.portfolio.stocklist.view.GroupPopupWindow;
import com.baidu.fb.widget.OneButtonDialog;
import com.baidu.fb.widget.TwoButtonDialog;

import briridor.pb.bririDorItems;

import java.util.ArrayList;
import java.util.List;

/**
 * 自选股扫描结果页面
 */
public final class PhotoScanResultView extends FrameLayout implements PortfolioAdapter.SelectionListener {
	
	private ListView listView;
	ScanResultAdapter adapter = null;
	/**
	 * The same instance is shared with the adapter and the listeners; setData clears and refills
	 * it rather than replacing it.
	 */
	List<StockStruct> stocks = new ArrayList<>();
	private View noDataView;
	private View contentView;
	private LinearLayout editLayout;
	ImageView editCheckBox;
	private TextView titleView;
	private View backButton; 
	private TextView rightTextView;
	
	private int enabledTextColor;
	private int disabledTextColor;
	
	private CommentProgressDialog loadingDialog;
	
	/**
	 * Set through setListener; the back and retry clicks check it for null, so until it is set
	 * they do nothing.
	 */
	PhotoScanListener listener;

	GroupPopupWindow groupPopup = null;
	
	public PhotoScanResultView(Context context) {
		super(context);
		// Index 0 of the TypedArray holds main_brand_11 and index 1 text_2_attr, matching this
		// array's order; a missing attribute yields 0.
		TypedArray ta = context.obtainStyledAttributes(new int[] {R.attr.main_brand_11, R.attr.text_2_attr});
		enabledTextColor = ta.getColor(0, 0);
		disabledTextColor = ta.getColor(1, 0);
		ta.recycle();
		
		View view = LayoutInflater.from(context).inflate(R.layout.photo_scan_result_view, this);
		
		listView = (ListView) view.findViewById(R.id.list);
		noDataView = view.findViewById(R.id.nodata_layout);
		contentView = view.findViewById(R.id.content_has_data);
		noDataView.setOnClickListener(new TryAgainClickListener(this));
		adapter = new ScanResultAdapter(getContext(), stocks, this);
		listView.setAdapter(adapter);
		
		//全选按钮
		editCheckBox = (ImageView) this.findViewById(R.id.ivEditBottomCheck);
		editLayout = (LinearLayout) this.findViewById(R.id.editLinLayout);
		editLayout.setOnClickListener(new SelectAllClickListener(this));
		
		backButton = findViewById(R.id.backImage);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new BackClickListener2(this));
		
		titleView = (TextView) this.findViewById(R.id.titleText);
		
		rightTextView = (TextView) this.findViewById(R.id.rightText);
		rightTextView.setVisibility(View.VISIBLE);
		rightTextView.setOnClickListener(new ImportClickListener(this));
	}

	public final void setListener(PhotoScanListener listener) {
		this.listener = listener;
	}

	/**
	 * 显示加载界面
	 */
	public final void showLoading() {
		contentView.setVisibility(View.GONE);
		noDataView.setVisibility(View.GONE);
		titleView.setText(R.string.portfolio_import_scanning);
		// Built once and reused; it is shown only when not already showing, so repeated calls open
		// one dialog.
		if(loadingDialog==null){
			loadingDialog = new CommentProgressDialog(getContext());
			loadingDialog.setCancelable(false);
		}
		
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}
	
	/**
	 * 显示扫描结果页面
	 */
	public final void showScanResult() {
		// Only retitles and closes the loading dialog; setData decides whether the list or the
		// no-data view is visible.
		titleView.setText(R.string.portfolio_import_scan_result);
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
	
	public int selectedCount;
	/**
	 * True when the next select-all click should check every stock, false when it should uncheck
	 * every stock.
	 */
	boolean selectAllPending = false;
	
	@Override
	public final void onCheckedCountChanged(int count) {
		this.selectedCount = count;
		//全选
		if (count == stocks.size() && stocks.size() > 0) {
			editCheckBox.setImageResource(LoginHelper.chooseByNightMode(R.drawable.edit_checkbox_select, R.drawable.edit_checkbox_select_dark));
			selectAllPending = false;
		} else {
			editCheckBox.setImageResource(LoginHelper.chooseByNightMode(R.drawable.edit_checkbox_normal, R.drawable.edit_checkbox_normal_dark));
			selectAllPending = true;
			
			if (count == 0) {
				rightTextView.setTextColor(disabledTextColor);
				return;
			}
		}
		
		rightTextView.setTextColor(enabledTextColor);
	}

	public final void setData(List<bririDorItems> items) {
		// A null list means no result: the no-data view is shown and selectedCount becomes 0,
		// while the stocks list is left as it was.
		if (items == null) {
			noDataView.setVisibility(View.VISIBLE);
			contentView.setVisibility(View.GONE);
			backButton.setVisibility(View.VISIBLE);
			selectedCount = 0;
		} else {
			backButton.setVisibility(View.VISIBLE);
			contentView.setVisibility(View.VISIBLE);
			noDataView.setVisibility(View.GONE);
			stocks.clear();
			for (bririDorItems item : items) {
				StockStruct group = new StockStruct();
				group.mAsset = Integer.valueOf(item.asset);
				group.mStockCode = item.symbol;
				group.mExchange = item.exchange;
				group.mStockName = item.stockName;
				// The unique code is the exchange followed by the symbol, e.g. exchange "ab" and
				// symbol "001" give "ab001".
				group.mStockUniqueCode = item.exchange + item.symbol;
				group.isCheck = true;
				stocks.add(group);
			}
			selectedCount = stocks.size();
			adapter.setItems(stocks);
			adapter.notifyDataSetChanged();
		}
		// Runs in both branches so the icon and import colour match the new count.
		this.onCheckedCountChanged(selectedCount);
	}
	
	public interface PhotoScanListener {
		void onBack();
		void onRetry2();
	}
	
	/**
	 * Adds stocks under g.groupId only if PortfolioManager allows that many more. It persists them
	 * through PortfolioStore, shows a toast, finishes the hosting Activity and opens MainActivity
	 * on that group's page. When the limit is hit, a dialog appears instead.
	 */
	final void addStocksToGroup(final StockStructGroup g, final ArrayList<StockStruct> stocks, boolean isFromMultiGroups) {
		if (PortfolioManager.getInstance().canAddToGroup(g.groupId, stocks.size())) {
			PortfolioManager.appendStocks(stocks, g.groupId);
			if (stocks != null && stocks.size() > 0) {
				PortfolioStore.getInstance().mergeGroupStocks(stocks, g.groupId);
			}
			
			// ImportClickListener passes true when exactly one group exists and
			// GroupChoiceListener passes false, so false names the chosen group in the toast.
			if (isFromMultiGroups) {
				ToastUtil.showToast(R.string.portfolio_import_to_group);
			} else {
				ToastUtil.showToast(FbApplication.getInstance().getString(R.string.portfolio_add_to_group, g.groupName));
			}

			((Activity) getContext()).finish();
			// The group's index in GroupOpProxy's list becomes the pager page; if no groupId
			// matches, MainActivity is not started.
			List<StockStructGroup> groups = GroupOpProxy.getInstance().getGroups();
			for (int i = 0; i< groups.size(); i++) {
				StockStructGroup group = groups.get(i);
				if (g.groupId.equals(group.groupId)) {
					MainActivity.startWithPager(i, false);
					return;
				}
			}
		} else {
			//已经超上限, 自选股上限提示
			if (isFromMultiGroups) {
				// With true the dialog also offers creating a group that batch-adds these stocks;
				// with false a one-button alert only informs.
				final TwoButtonDialog tipDialog = new TwoButtonDialog(getContext());
				tipDialog
						.setTitleText(getContext().getString(R.string.msg_import_most))
						.setCancelButton(getContext().getString(R.string.ok), new OkAlertClickListener(tipDialog))
						.setOkButton(getContext().getString(R.string.create_group), new CreateGroupClickListener(this, tipDialog, stocks));
				tipDialog.show();
			} else {
				final OneButtonDialog dialog = new OneButtonDialog(getContext());
				dialog.setTitleText(getContext().getString(R.string.msg_import_most));
				dialog.setOkButton(getContext().getString(R.string.btn_ok), new OkDialogClickListener(dialog));
				dialog.show();
			}
		}
	}
}
