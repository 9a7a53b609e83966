/*
 * Builds the rows of a contrast table from the CompareDataManager singleton: one row per title,
 * each with a title and columnCount cells inside its own horizontal scroll view. Each new row's
 * scroll view is registered with the header scroll view. Every bind also aligns the row to the
 * header's current scroll offset. Cell text comes from rows.get(position).get(column).
 */
package com.baidu.fb.contrast.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.contrast.data.CompareDataManager;
import com.baidu.fb.contrast.view.ContrastHorizontalScrollView;
import com.baidu.fb.contrast.view.ScrollSyncListener;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ContrastDetailAdapter extends BaseAdapter {
	private CompareDataManager contrastData;
	private ContrastHorizontalScrollView headerScrollView;
	private int columnCount;
	
	/**
	 * With this constructor contrastData stays null, so getCount returns 0.
	 */
	public ContrastDetailAdapter() {
	}
	
	public ContrastDetailAdapter(ContrastHorizontalScrollView headerScrollView, int columnCount) {
		this.headerScrollView = headerScrollView;
		this.columnCount = columnCount;
		contrastData = CompareDataManager.getInstance();
	}
	
	@Override
	public int getCount() {
		return (contrastData == null || contrastData.titles == null) ? 0 : contrastData.titles.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		DetailHolder holder;
		if(convertView == null) {
			convertView = View.inflate(parent.getContext(), R.layout.contrast_detail_listview_item, null);
			holder = new DetailHolder();
			holder.titleText = (TextView) convertView.findViewById(R.id.item_left_title);
			holder.scrollView = (ContrastHorizontalScrollView) convertView.findViewById(R.id.table_item_scroll);
			headerScrollView.addScrollListener(new ScrollSyncListener(holder.scrollView));
			holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.table_item_scroll_lin);
			for(int i = 0; i < columnCount; i++) {
				View child = View.inflate(parent.getContext(), R.layout.contrast_detail_listview_hscroll_item, null);
				// Ids 1000 + i let the bind step below find column i again in a recycled row; the
				// column count is fixed when the adapter is made.
				child.setId(1000 + i); //标识用于获取子视图
				holder.contentLayout.addView(child);
			}
			convertView.setTag(holder);
		} else {
			holder = (DetailHolder) convertView.getTag();
		}
		
		int scrollX = headerScrollView.getScrollX();
		// The scroll is posted rather than done at once, so it runs later from the row's message
		// queue; rows already at the header's offset skip it.
		if(holder.scrollView.getScrollX() != scrollX) {
			ContrastHorizontalScrollView contrastHorizontalScrollView = holder.scrollView;
			Runnable runnable = new ScrollRunnable(contrastHorizontalScrollView, scrollX);
			holder.scrollView.post(runnable);
		}
		
		if(contrastData != null && contrastData.titles != null) {
			holder.titleText.setText(contrastData.titles.get(position));
		}
		// Any exception, such as a missing row or a digit string too long for a long, stops
		// filling the remaining cells, but the row is still returned.
		try {
			for(int i = 0; i < columnCount; i++) {
				TextView textView2 = (TextView) holder.contentLayout.findViewById(1000 + i).findViewById(R.id.hscroll_item_top);
				TextView textView3 = (TextView) holder.contentLayout.findViewById(1000 + i).findViewById(R.id.hscroll_item_bottom);
				// The split limit -1 keeps a trailing empty part, so "abc|" shows abc above --.
				// Appending three zeros turns seconds into milliseconds, 1500000000 into
				// 1500000000000. A value that does not split into exactly two parts leaves both
				// text views as they were.
				if("营业收入".equals(holder.titleText.getText())) {
					//两段内容以|分隔，第二段为纯数字时按秒级时间戳显示为日期
					String[] item = contrastData.rows.get(position).get(i).split("\\|", -1);
					if(item != null && item.length == 2) {
						textView3.setVisibility(View.VISIBLE);
						textView2.setText(item[0]);
						String date = "";
						if (!TextUtils.isEmpty(item[1])) {
							String reg = "[0-9]*";
							Pattern pattern = Pattern.compile(reg);
							Matcher matcher = pattern.matcher(item[1]);
							if(matcher.matches()) {
								long timestamp = Long.parseLong(item[1] + "000");
								SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
								date = format.format(timestamp);
								textView3.setText(date);
							} else {
								textView3.setText(item[1]);
							}
						} else {
							textView3.setText("--");
						}
					}
				} else {
					// Other titles hide the second line and show the cell value whole.
					textView3.setVisibility(View.GONE);
					textView2.setText(contrastData.rows.get(position).get(i));
				}
			}
		} catch (Exception e) {
			
		}
			
		// Resource id 0 removes any background from the row.
		convertView.setBackgroundResource(0);
		return convertView;
	}
	
	final class DetailHolder {
		TextView titleText;
		ContrastHorizontalScrollView scrollView;
		LinearLayout contentLayout;
	}
	
}
