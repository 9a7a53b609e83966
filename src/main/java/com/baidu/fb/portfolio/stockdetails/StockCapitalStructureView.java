/*
 * Shows capital-structure data in a child ExpandableListView. setStructureInfo wraps the data in a
 * CapitalStructureAdapter, binds it, expands every group and installs click listeners. The list is
 * looked up by id among this layout's children, so the call only works once those children have
 * been inflated.
 */
package com.baidu.fb.portfolio.stockdetails;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.baidu.fb.R;
import com.baidu.fb.portfolio.stockdetails.adapter.CapitalStructureAdapter;

import dalberen.pb.CapitalStructure;

/**
 * 
 * 资本结构
 */
public class StockCapitalStructureView extends LinearLayout {

	private Context context;
	private CapitalStructureAdapter adapter;

	public StockCapitalStructureView(Context context) {
		this(context, null);
	}

	public StockCapitalStructureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * 
	 * 资本结构数据
	 * @param capitalStructure
	 */
	public void setStructureInfo(CapitalStructure capitalStructure) {

		// Each call builds a fresh adapter, replacing the one from any earlier call.
		adapter = new CapitalStructureAdapter(context, capitalStructure);
		ExpandableListView expandableListView = (ExpandableListView) findViewById(R.id.stock_capital_structure_list);

		expandableListView.setFocusable(false);
		expandableListView.setGroupIndicator(null);
		expandableListView.setChildIndicator(null);
		expandableListView.setAdapter(adapter);

		// Expansion has to follow setAdapter, since the group count comes from the newly bound
		// adapter; with zero groups nothing is expanded.
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			expandableListView.expandGroup(i);
		}

		expandableListView.setOnChildClickListener(new NoOpChildClickListener());
		expandableListView.setOnItemClickListener(new NoOpItemClickListener());
		// Consuming group clicks stops a tap from collapsing the groups that were just expanded.
		expandableListView.setOnGroupClickListener(new ConsumeGroupClickListener());
	}
}
