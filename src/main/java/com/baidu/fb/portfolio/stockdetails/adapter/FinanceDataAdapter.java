/*
 * Renders a grid of financial figures as list rows. The row count comes from the first
 * FinanceItem's description list, and each row shows that entry's name plus the value at the same
 * index from up to five FinanceItems, one per column. setFinanceData stores the data and caches
 * the column count, and it must run before the list asks for views, since getView reads both
 * without checking again. Each newly inflated row's HorizontalScrollView is handed to the shared
 * header scroll view through a SmoothScrollListener. The boldText field carries a row's heading
 * state from its name column into the later value columns of the same getView call.
 */
package com.baidu.fb.portfolio.stockdetails.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.portfolio.stockdetails.widgets.HeaderHorizontalScrollView;
import com.baidu.fb.portfolio.stockdetails.widgets.SmoothScrollListener;

import dalberen.pb.FinanceItem;
import dalberen.pb.StockFinance;

/**
 * 财务数据列表
 *
 */
public final class FinanceDataAdapter extends BaseAdapter {
    private Context context;
    /**
     * Source of all rows and columns: financeItem.get(i).description.get(position) is the cell for
     * column i at that row.
     */
    private StockFinance financeData = null;
    private HeaderHorizontalScrollView scrollView;
    /**
     * Number of FinanceItems, cached by setFinanceData; items past the fifth are never shown.
     * Example: 3 items shows value columns 2 to 4 and hides columns 5 and 6.
     */
    private int financeItemCount;
    /**
     * True while the row being bound is a heading row, so value columns 3 to 6 use size 15; it is
     * cleared once the last present column is reached.
     */
    private boolean boldText = false;

    public FinanceDataAdapter(Context context, HeaderHorizontalScrollView scrollView) {
        this.context = context;
        this.scrollView = scrollView;
    }

    /**
     * Does not notify observers, so callers refresh the list afterwards; data and its financeItem
     * list must be non-null because size() is read here.
     */
    public void setFinanceData(StockFinance data) {
        financeData = data;
        financeItemCount = financeData.financeItem.size();
    }

    @Override
    public int getCount() {
        // Rows equal the first item's description count; null data, a null or empty financeItem
        // list, or a null description list all give 0. Example: 2 items with 8 descriptions each
        // gives 8 rows.
        return financeData != null && financeData.financeItem != null && financeData.financeItem.size() > 0 ?
                ( financeData.financeItem.get(0).description == null ? 0 : financeData.financeItem.get(0).description.size() )
                : 0;
    }

    @Override
    public Object getItem(int position) {
        // Rows expose no item object, and every id is 0.
        return null;
    }

    @Override
    public long getItemId(int id) {
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FinanceDataViewHolder viewHolder;

        if (convertView == null) {
            synchronized (this) {
                convertView = ((LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                        R.layout.finance_data_item, null);
                viewHolder = new FinanceDataViewHolder();
                HorizontalScrollView hs = (HorizontalScrollView) convertView
                        .findViewById(R.id.itemHorizontalScrollView);
                viewHolder.column1View = (TextView) convertView.findViewById(R.id.fdiTextView1);
                viewHolder.column2View = (TextView) convertView.findViewById(R.id.fdiTextView2);
                viewHolder.column3View = (TextView) convertView.findViewById(R.id.fdiTextView3);
                viewHolder.column4View = (TextView) convertView.findViewById(R.id.fdiTextView4);
                viewHolder.column5View = (TextView) convertView.findViewById(R.id.fdiTextView5);
                viewHolder.column6View = (TextView) convertView.findViewById(R.id.fdiTextView6);
                viewHolder.dividerView = convertView.findViewById(R.id.lineDown);

                // The row's scroll view is registered only when the row is inflated, so a recycled
                // row keeps one listener instead of gaining one per bind.
                scrollView.addScrollListener(new SmoothScrollListener(hs));
                convertView.setTag(viewHolder);
            }
        } else {
            viewHolder = (FinanceDataViewHolder) convertView.getTag();
        }
        // Visibility is set again on every bind because rows are recycled: column k+2 is shown
        // only when item k exists, for k from 1 to 4.
        viewHolder.column3View.setVisibility(financeItemCount > 1 ? View.VISIBLE : View.GONE);
        viewHolder.column4View.setVisibility(financeItemCount > 2 ? View.VISIBLE : View.GONE);
        viewHolder.column5View.setVisibility(financeItemCount > 3 ? View.VISIBLE : View.GONE);
        viewHolder.column6View.setVisibility(financeItemCount > 4 ? View.VISIBLE : View.GONE);
        //第一列
        FinanceItem itemOne = financeData.financeItem.get(0);
        if (itemOne != null && itemOne.description.get(position) != null) {
            // A leading "b" marks a heading row: fake bold, size 15, first character dropped (e.g.
            // "bRevenue" shows as "Revenue"), and the divider shown. Only the name column turns
            // bold; the first value column only grows in size.
            if (itemOne.description.get(position).itemName.startsWith("b")) {
                viewHolder.column1View.getPaint().setFakeBoldText(true);
                viewHolder.column1View.setTextSize(15);
                //去掉首字母
                viewHolder.column1View.setText(itemOne.description.get(position).itemName.substring(1));

                viewHolder.column2View.setTextSize(15);
                viewHolder.dividerView.setVisibility(View.VISIBLE);

                boldText = true;
            }else {
                // Normal rows undo whatever a heading row may have left on this recycled view:
                // bold off, size 13 for both columns, and the divider hidden.
                viewHolder.column1View.setText(itemOne.description.get(position).itemName);
                viewHolder.column1View.getPaint().setFakeBoldText(false);
                viewHolder.column1View.setTextSize(13);

                viewHolder.column2View.getPaint().setFakeBoldText(false);
                viewHolder.column2View.setTextSize(13);

                viewHolder.dividerView.setVisibility(View.GONE);
            }
            // A missing value shows "--", the same placeholder the other value columns use.
            String itemValue = "--";
            if (itemOne.description.get(position).itemValue != null) {
                itemValue = itemOne.description.get(position).itemValue;
            }
            viewHolder.column2View.setText(itemValue);
        }

        //第二列
        if (financeItemCount == 1) {
            // With a single item there are no further columns, so the heading flag is cleared here
            // before the next row.
            boldText = false;
        }else{
            // Columns 3 to 6 repeat one pattern: take item n, write its value for this row or
            // "--", and size the text 15 or 13 from boldText. The nesting stops at the first index
            // equal to financeItemCount.
            FinanceItem itemTwo = financeData.financeItem.get(1);
            if (itemTwo != null && itemTwo.description.get(position) != null) {
                String itemValue = "--";
                if (itemTwo.description.get(position).itemValue != null) {
                    itemValue = itemTwo.description.get(position).itemValue;
                }
                viewHolder.column3View.setText(itemValue);
                if (boldText) {
                    viewHolder.column3View.setTextSize(15);
                } else {
                    viewHolder.column3View.setTextSize(13);
                }
            }
            //第三列
            if (financeItemCount == 2) {
                boldText = false;
            }else{
                FinanceItem itemThree = financeData.financeItem.get(2);
                if (itemThree != null && itemThree.description.get(position) != null) {
                    String itemValue = "--";
                    if (itemThree.description.get(position).itemValue != null) {
                        itemValue = itemThree.description.get(position).itemValue;
                    }
                    viewHolder.column4View.setText(itemValue);
                    if (boldText) {
                        viewHolder.column4View.setTextSize(15);
                    } else {
                        viewHolder.column4View.setTextSize(13);
                    }
                }

                //第四列
                if (financeItemCount == 3) {
                    boldText = false;
                }else{
                    FinanceItem itemFour = financeData.financeItem.get(3);
                    if (itemFour != null && itemFour.description.get(position) != null) {
                        String itemValue = "--";
                        if (itemFour.description.get(position).itemValue != null) {
                            itemValue = itemFour.description.get(position).itemValue;
                        }
                        viewHolder.column5View.setText(itemValue);
                        if (boldText) {
                            viewHolder.column5View.setTextSize(15);
                        } else {
                            viewHolder.column5View.setTextSize(13);
                        }
                    }

                    //第五列
                    if (financeItemCount == 4) {
                        boldText = false;
                    }else{
                        FinanceItem itemFive = financeData.financeItem.get(4);
                        if (itemFive != null && itemFive.description.get(position) != null) {
                            String itemValue = "--";
                            if (itemFive.description.get(position).itemValue != null) {
                                itemValue = itemFive.description.get(position).itemValue;
                            }
                            viewHolder.column6View.setText(itemValue);
                            if (boldText) {
                                viewHolder.column6View.setTextSize(15);
                                // Clears the flag after the fifth item, which fills the last
                                // column this layout has.
                                boldText = false;
                            } else {
                                viewHolder.column6View.setTextSize(13);
                            }
                        }
                    }
                }
            }
        }

        return convertView;
    }

    /**
     * Caches a row's six column TextViews and its divider, stored as the row view's tag.
     */
    final class FinanceDataViewHolder {
        TextView column1View;
        TextView column2View;
        TextView column3View;
        TextView column4View;
        TextView column5View;
        TextView column6View;
        View dividerView;
    }
}
