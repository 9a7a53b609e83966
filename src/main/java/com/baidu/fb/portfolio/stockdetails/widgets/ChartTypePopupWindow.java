/*
 * A focusable dropdown that lists chart types. On construction it asks the subclass for label
 * strings, maps each row index to a chart type through getChartType, fills an ArrayAdapter of
 * label/type pairs, sizes the ListView to fit every row and installs the inflated layout as its
 * content. showAt opens or closes it against an anchor, placing it below or above. A row click
 * marks that type as selected in the adapter, which recolors the rows, then reports position and
 * label to the registered callback and closes the window. getLabelAt and getLabelFor look entries
 * up by row position or by type.
 */
package com.baidu.fb.portfolio.stockdetails.widgets;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.portfolio.graphics.view.TrendChartView.ChartType;

/**
 * 图表菜单
 *
 */
public abstract class ChartTypePopupWindow extends PopupWindow
    implements AdapterView.OnItemClickListener {
    /**
     * PopupWindow坐标 up
     */
    private static final int PopupWindow_UP = 48; // Gravity.TOP

    /**
     * context
     */
    private Context context;

    /**
     * contentView
     */
    private View contentView;

    /**
     * listView
     */
    private ListView listView;

    /**
     * direction
     */
    private int direction;

    /**
     * adapter
     */
    private ChartTypeAdapter adapter;

    /**
     * itemClickCallback
     */
    private ItemClickCallback itemClickCallback;

    /**
     * 构造函数.
     *
     * @param activity  activity
     * @param direction direction
     */
    public ChartTypePopupWindow(final Activity activity, final int direction) {
        super(activity);

        this.context = activity;
        this.direction = direction;

        // initView must run first, because the background below is loaded through contentView's
        // resources.
        initView();
        // There are four backgrounds: night versus day, each with an up-pointing variant used when
        // direction equals PopupWindow_UP (48, the value of Gravity.TOP); any other direction gets
        // the plain one.
        setBackgroundDrawable(!CommonEnv.getNightMode() ? contentView.getResources().getDrawable(this.direction == PopupWindow_UP ? R.drawable.stock_details_popup_window_bg_light_up : R.drawable.stock_details_popup_window_bg_light) : contentView.getResources().getDrawable(this.direction == PopupWindow_UP ? R.drawable.stock_details_popup_window_bg_dark_up : R.drawable.stock_details_popup_window_bg_dark));
        setAnimationStyle(R.style.stock_details_more_popup_animation);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable lets the back key or a tap outside the window
        // close it.
        setFocusable(true);
        setOutsideTouchable(true);
        update();
    }

    /**
     * initView
     */
    @SuppressLint("InflateParams")
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.stock_details_popup_window_kline_minute, null);
        // Measure specs of 0 are UNSPECIFIED, so the content gets its natural size before it is
        // attached to any window.
        contentView.measure(0, 0);

        listView = (ListView) contentView.findViewById(R.id.popup_kline_minute_list);

        // getItemLabels and getChartType run here, during the superclass constructor, so
        // implementations must not depend on subclass fields, which are not yet set.
        String[] labels = getItemLabels(context);

        adapter = new ChartTypeAdapter(context);

        // Row i gets the type getChartType(i), so the order of the labels decides which type each
        // row stands for.
        for (int i = 0; i < labels.length; i++) {

            ChartItem item = new ChartItem(getChartType(i), labels[i]);
            adapter.add(item);

        }

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // 根据全部条目计算ListView的实际高度
        ListView listView = this.listView;
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int h = 0;
            h += (listView.getPaddingTop() + listView.getPaddingBottom());
            // Before layout getWidth() is 0, so rows are measured at most 0 wide; the height spec
            // of 0 is UNSPECIFIED, so each row reports its full wrap-content height.
            int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
            int count = listAdapter.getCount();
            for (int i = 0; i < count; i++) {
                // Each row is inflated fresh through the adapter's getView instead of being taken
                // from the list's recycler.
                View view = listAdapter.getView(i, null, listView);
                if (view != null) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    view.setLayoutParams(params);
                    view.measure(desiredWidth, 0);
                    h += view.getMeasuredHeight();
                }
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Example: six rows of 40 px, 10 px of total padding and a 1 px divider give 10 + 240
            // + 5 = 255 px. With no rows the divider term is subtracted once, since count - 1 is
            // -1.
            params.height = h + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            listView.setLayoutParams(params);
            listView.requestLayout();
        }

        // The content is set only after the list height is fixed, so the wrap-content window is
        // sized to the full list.
        setContentView(contentView);
    }

    /**
     * getChartType
     *
     * @param position position
     * @return ChartType
     */
    protected abstract ChartType getChartType(int position);

    /**
     * getItemLabels
     *
     * @param context context
     * @return labels
     */
    protected abstract String[] getItemLabels(final Context context);

    /**
     * show
     *
     * @param parent     parent
     * @param chartScale chartScale
     */
    public void showAt(final View parent, final int chartScale) {
        // Calling showAt while the window is open closes it instead, so one control can toggle it.
        if (!isShowing()) {
            // Placement follows this argument alone; the constructor's direction only chose the
            // background.
            if (chartScale == PopupWindow_UP) {

                contentView.measure(0, 0);
                // The content is measured again so the window can move up past its own height, the
                // anchor's height and 30 px more; for example, a 255 px list over a 40 px anchor
                // gives offsetY = -325.
                int offsetY = -contentView.getMeasuredHeight() - parent.getMeasuredHeight() - 30;

                this.showAsDropDown(parent, 0, offsetY);

            } else {
                this.showAsDropDown(parent, 0, 0);
            }
        } else {
            dismiss();
        }
    }

    /**
     * 选择类型.
     *
     * @param chartType 图形类型
     */
    public void selectType(final ChartType chartType) {
        if (adapter != null) {
            adapter.setChartType(chartType);
        }
    }

    /**
     * 菜单点击回调
     *
     * @param callback 回调
     */
    public void setItemClickCallback(final ItemClickCallback callback) {
        itemClickCallback = callback;
    }

    /**
     * getLabelAt
     *
     * @param position position
     * @return Label
     */
    public String getLabelAt(int position) {
        if (listView != null) {
            // A negative position makes getItemAtPosition return null, which yields the empty
            // string.
            Object obj = listView.getItemAtPosition(position);
            if (obj != null) {
                ChartItem item = (ChartItem) obj;
                return item.label;
            }
        }
        return "";
    }

    /**
     * getLabelFor
     *
     * @param type ChartType
     * @return Label
     */
    public String getLabelFor(ChartType type) {
        if (listView != null) {
            ListAdapter adapter = listView.getAdapter();
            if (adapter != null) {
                // Linear scan that returns the label of the first row whose type equals the
                // argument, or the empty string if none matches.
                int count = adapter.getCount();
                for (int i = 0; i < count; i++) {
                    Object obj = listView.getItemAtPosition(i);
                    if (obj != null) {
                        ChartItem item = (ChartItem) obj;
                        if (item.chartType.equals(type)) {
                            return item.label;
                        }
                    }
                }
            }
        }
        return "";
    }

    // ---------- implements of AdapterView.OnItemClickListener  -------
    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        ChartItem item = (ChartItem) parent.getItemAtPosition(position);
        // Selecting first makes the adapter redraw its rows with the new highlight before the
        // callback runs.
        selectType(item.chartType);
        // The window closes here only when a callback is registered; any exception from dismiss is
        // discarded.
        if (itemClickCallback != null) {
            itemClickCallback.onItemSelected(position, item.label);
            try {
                dismiss();
            } catch (Exception e) {
            }
        }
    }

    /**
     * ChartItem
     */
    final class ChartItem {
        protected ChartType chartType;
        protected String label;

        /**
         * 构造函数.
         *
         * @param chartType ChartType
         * @param label     label
         */
        public ChartItem(final ChartType chartType, final String label) {
            this.chartType = chartType;
            this.label = label;
        }
    }

    // ---------------------- Adapter ---------------------------------
    public static final class ChartTypeAdapter extends ArrayAdapter<ChartItem> {
        private LayoutInflater inflater;
        private ChartType selectedType;
        /**
         * Color state list from the first attribute of the SlideTabs styleable, resolved through
         * the tabStyle theme attribute; each row label uses it, so a row's selected state picks
         * its color.
         */
        private final ColorStateList textColor;

        public ChartTypeAdapter(Context context) {
            // The -1 layout id is not used for rows, because getView inflates its own layout.
            super(context, -1);
            inflater = LayoutInflater.from(context);

            TypedArray sets = context.obtainStyledAttributes(null, R.styleable.SlideTabs, R.attr.tabStyle, 0);
            textColor = sets.getColorStateList(0);
            sets.recycle();
        }

        public final class ViewHolder {
            private TextView label;
        }

        /**
         * 设置选中类型
         *
         * @param type 类型
         */
        public void setChartType(final ChartType type) {
            // Stores the type to highlight and refreshes the list so that every visible row checks
            // it again.
            selectedType = type;
            notifyDataSetChanged();
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row gets a holder and the shared color list; a recycled row keeps its own,
            // which is read back from the tag below.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_kline_minute, null);
                holder = new ViewHolder();
                holder.label = (TextView) convertView.findViewById(R.id.item_minutes);
                holder.label.setTextColor(textColor);
                convertView.setTag(holder);
            }

            ChartItem item = getItem(position);
            holder = (ViewHolder) convertView.getTag();
            holder.label.setText(item.label);
            // Types are compared with ==, so a row is selected only when it holds the same
            // constant as selectedType.
            if (item.chartType == selectedType) {
                holder.label.setSelected(true);
            } else {
                holder.label.setSelected(false);
            }

            return convertView;
        }

    }

    /**
     * 菜单点击回调
     *
     *
     */
    public interface ItemClickCallback {
        /**
         * 得到位置
         *
         * @param position 位置
         * @param label    label
         */
        public void onItemSelected(int position, String label);
    }

}
