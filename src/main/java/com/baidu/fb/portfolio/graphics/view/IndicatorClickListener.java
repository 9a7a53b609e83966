/*
 * Handles a tap on one row of a panel's indicator list. It moves the highlight colour from the
 * previously highlighted text to the tapped row and stores the new index in the adapter. It then
 * clears the row's new-indicator marker and calls one method on the panel's listener. The callback
 * is chosen by the row's indicator type, or by the row's position when no type is available. The
 * current highlight lives in panel.rightTab, so it persists between clicks.
 */
package com.baidu.fb.portfolio.graphics.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.KIndexType;
import com.baidu.fb.portfolio.graphics.widgets.CandleIndexAdapter;
import com.baidu.fb.portfolio.graphics.widgets.ResizeTextView;
import com.baidu.fb.portfolio.graphics.widgets.data.TextAndIconHolder;

/**
 * 右边tab页（指标）的listener
 */
final class IndicatorClickListener implements AdapterView.OnItemClickListener {

    /**
     * Owner of the shared highlight state (rightTab, normalColor, selectedColor) and of the
     * listener that receives the selection callbacks. Every click reads and rewrites this state.
     */
    private CandleRightPanel panel;
    /**
     * 位置
     */
    private int mPosition = 0;
    /**
     * 是否默认选中
     */
    private boolean mIsDefaultSelected = false;

    /**
     * 构造方法
     *
     * @param panel  当前CandleRightPanel
     * @param position              当前位置
     * @param isDefaultSelected     是否默认选中
     */
    IndicatorClickListener(CandleRightPanel panel, int position, boolean isDefaultSelected) {
        this.panel = panel;
        // These two values are read only on a click where panel.rightTab is still null. They
        // locate the row that was highlighted before any click.
        mPosition = position;
        mIsDefaultSelected = isDefaultSelected;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Assumes the list is backed by a CandleIndexAdapter whose items are TextAndIconHolder.
        // Any other adapter or item type throws ClassCastException here.
        CandleIndexAdapter adapter = (CandleIndexAdapter) parent.getAdapter();
        ResizeTextView textView = ((TextAndIconHolder) adapter.getItem(position)).getTextView();
        ImageView tipsView = ((TextAndIconHolder) adapter.getItem(position)).getImageView();
        // When the tapped row has no text view, nothing happens: no highlight change, no stored
        // index and no callback.
        if (textView != null && textView instanceof ResizeTextView) {
            // The previous highlight is reset to the normal colour first, so only one row keeps
            // the selected colour.
            if (panel.rightTab != null) {
                panel.rightTab.setTextColor(panel.normalColor);
            } else {
                // First click: no row has been recorded yet, so the initially selected row is
                // found through computeSelectedIndex with the constructor values. If that holder
                // or its text view is null, nothing is reset.
                TextAndIconHolder holder = (TextAndIconHolder) adapter.getItem(panel.computeSelectedIndex(mPosition,
                        mIsDefaultSelected));
                if (holder != null) {
                    panel.rightTab = holder.getTextView();
                    if (panel.rightTab != null) {
                        panel.rightTab.setTextColor(panel.normalColor);
                    }
                }
            }

            // The tapped text becomes rightTab, so the next click resets this row.
            panel.rightTab = textView;
            panel.rightTab.setTextColor(panel.selectedColor);
            adapter.setSelectedIndex(position); // 保存
            // check浮窗是否显示，若显示隐藏
            KIndexType indexType = adapter.getDataSource().typeAt(position);
            if (CommonEnv.isKIndexShown(indexType)) {
                CommonEnv.hideNewIndex(indexType);
                tipsView.setVisibility(View.INVISIBLE);
            }
            // Each listed type maps to one callback. For example, tapping MACD calls
            // onPeriodSelected and tapping SAR calls onRsiToggled. Any other type reaches default
            // and triggers no callback.
            if (indexType != null) {
                switch (indexType) {
                    case TURN_OVER:
                        panel.listener.onIndexSelected();
                        break;

                    case MOOD:
                        panel.listener.onWorthRangeSelected();
                        break;

                    case KDJ:
                        panel.listener.onMonthRangeSelected();
                        break;

                    case MACD:
                        panel.listener.onPeriodSelected();
                        break;

                    case RSI:
                        panel.listener.onYearRangeSelected();
                        break;

                    case BOLL:
                        panel.listener.onSevenAnnualSelected();
                        break;

                    case WR:
                        panel.listener.onDividendChanged();
                        break;

                    case DMI:
                        panel.listener.onMacdToggled();
                        break;

                    case OBV:
                        panel.listener.onKdjToggled();
                        break;

                    case SAR:
                        panel.listener.onRsiToggled();
                        break;

                    default:
                        break;
                }
            } else {
                // 兼容无数据传过来的case
                switch (position) {
                    // Position 0 calls onIndexSelected, 1 onWorthRangeSelected, 2
                    // onMonthRangeSelected and 3 onYearRangeSelected. Position 4 or higher
                    // triggers nothing.
                    case 0:
                        panel.listener.onIndexSelected();
                        break;

                    case 1:
                        panel.listener.onWorthRangeSelected();
                        break;

                    case 2:
                        panel.listener.onMonthRangeSelected();
                        break;

                    case 3:
                        panel.listener.onYearRangeSelected();
                        break;

                    default:
                        break;
                }
            }
        }
    }
}
