/*
 * Shows the user's market indexes in a three-column grid in a popup that drops down from the title
 * bar, and keeps the figures current. show() registers this popup for messages under its unique id
 * and sends two index requests, commands 2001041 and 2001040. Replies from the task manager and
 * from the polling manager both go to onIndexResponse, which sorts the list by the group's saved
 * key order and refreshes the adapter. Only a successful 2001040 reply starts polling. Dragging,
 * clicking and dismissing are handled by the package's listener classes, which read and write this
 * class's package-private fields.
 */
package com.baidu.fb.portfolio.stocklist.index;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.listener.MessageListener;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.manager.TaskManager2;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.adp.lib.util.FbUniqueId;
import com.baidu.fb.common.polling.Pollable;
import com.baidu.fb.common.polling.PollingManager;
import com.baidu.fb.common.widget.draggridview.DragGridView;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.data.StockStructGroup;
import com.baidu.fb.portfolio.request.MyIndexRequest;
import com.baidu.fb.util.UiUtil;

import dalberen.pb.MyIndex;
import dalberen.pb.MyIndexResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 上证综指或其他指数弹出窗口
 * 
 */
public final class StockIndexPopup implements MessageListener, Pollable {
    /**
     * 用法：调用{@link StockIndexPopup#setChangeListener(OnIndexChangedListener)}
     * 注册监听
     * 
     */
    public interface OnIndexChangedListener {
        void onIndexGroupChanged(StockStructGroup data);

        void onDismissed();
    }

    /**
     * The rising, falling and flat text colours are read once from the activity in the
     * constructor.
     */
    private int risingColor;

    private int fallingColor;

    private int flatColor;

    /**
     * Tags the requests from createRequest and the registered listener, so DismissListener can
     * unregister with the same id.
     */
    final FbUniqueId uniqueId = FbUniqueId.generate();

    /**
     * The list the grid shows, in display order; applyOrder rebuilds it and DragListener reorders
     * it in place.
     */
    List<MyIndex> stockIndexes = new ArrayList<MyIndex>();

    Activity activity = null;

    String groupId = null;

    View contentView = null;

    private ViewGroup.LayoutParams itemLayoutParams;

    private PopupWindow popupWindow = null;

    /**
     * The last non-empty list from the server, in server order, kept so that show() can redraw at
     * once before new data arrives.
     */
    private List<MyIndex> indexList;

    private String defaultText = null;

    /**
     * The saved display order as exchange+code keys, or null when this group has nothing cached.
     */
    String[] orderedKeys = null;

    IndexAdapter adapter = null;

    /**
     * The horizontal divider inset for the outer columns: half the space left over when a cell of
     * the computed width sits in a third of the screen.
     */
    private int gridMargin = 0;

    private View.OnClickListener dismissOnClickListener = new PopupCloseListener(this);

    // 正在拖拽的格子位置，-1表示未拖拽
    int dragPosition = -1;

    OnIndexChangedListener changeListener = null;

    public StockIndexPopup(Activity activity, String groupId) {
        this.activity = activity;
        this.groupId = groupId;

        // The cached order is read before any data arrives, so the first response is already
        // sorted.
        loadSavedOrder();
        risingColor = UiUtil.getIncreaseColor(activity);
        fallingColor = UiUtil.getDownColor(activity);
        flatColor = UiUtil.getFlatColor(activity);

        defaultText = activity.getString(R.string.stockdetails_default_value);

        View selfView = LayoutInflater.from(this.activity).inflate(R.layout.stock_index_popup_item,
                null);
        TextView priceView = (TextView) selfView.findViewById(R.id.index_price);
        // Fills a throwaway cell with the widest expected values, so that its measured size gives
        // a width that fits real values.
        priceView.setText("99999.99");
        TextView changeValueView = (TextView) selfView.findViewById(R.id.index_updown_value);
        changeValueView.setText("-999.99");
        TextView changeRatioView = (TextView) selfView.findViewById(R.id.index_updown);
        changeRatioView.setText("-9.99%");
        // 未布局的view宽高为0，所以调用measure方法测量宽高
        selfView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        final View mainView = selfView.findViewById(R.id.content);
        // Every real cell later gets this same LayoutParams object, so the width set below applies
        // to all of them.
        itemLayoutParams = mainView.getLayoutParams();
        int screenWidth = DisplayUtils.getScreenWidth(this.activity);
        int width;
        int space = this.activity.getResources().getDimensionPixelSize(
                R.dimen.portfolio_index_item_text_space);
        // The width is the wider of the price line and the change line (value + ratio + spacing),
        // plus the content padding. For example, value 60, ratio 50, space 10 and price 90 give
        // max(120, 90) = 120, and 8px of padding on each side makes 136.
        int ratioWidth = changeValueView.getMeasuredWidth() + changeRatioView.getMeasuredWidth()
                + space;
        width = Math.max(ratioWidth, priceView.getMeasuredWidth());
        width = width + mainView.getPaddingLeft() + mainView.getPaddingRight();

        itemLayoutParams.width = width;
        // For example, a screen 1080 wide gives 360 per column; with a cell width of 136, each
        // outer inset is (360 - 136) / 2 = 112.
        gridMargin = (screenWidth / 3 - width) / 2;
    }

    /**
     * 创建请求对象
     * 
     * @param cmd
     */
    private MyIndexRequest createRequest(int cmd) {
        MyIndexRequest request = new MyIndexRequest(cmd);
        request.setUniqueId(uniqueId);
        return request;
    }

    /**
     * 根据列表来加载指数数据。 当有序缓存存在时按照其设定的顺序加载
     * 
     * @param indexList
     */
    private void applyOrder(List<MyIndex> indexList) {
        // The list is cleared first, so the result holds only the indexes passed in and nothing
        // from an earlier list.
        stockIndexes.clear();
        if (orderedKeys == null) {
            stockIndexes.addAll(indexList);
            return;
        }

        // Indexes matched by saved keys come first, in key order, and any without a key are
        // appended in server order. For example, keys [B, A] with the list [A, B, C] give [B, A,
        // C]; a saved key with no match is skipped.
        List<MyIndex> remainders = new ArrayList<MyIndex>(indexList.size());
        remainders.addAll(indexList);

        for (String key : orderedKeys) {
            // Only the first match for each key is taken, and every key scans the whole list.
            for (MyIndex index : indexList) {
                String code = index.exchange + index.stockCode;
                if (code.equals(key)) {
                    stockIndexes.add(index);
                    remainders.remove(index);
                    break;
                }
            }
        }

        stockIndexes.addAll(remainders);
    }

    @SuppressWarnings("rawtypes")
    private void onIndexResponse(ResponseMessage<?> response) {
        if (response != null) {
            // Both 2001040 and 2001041 carry index data; any other command is ignored.
            switch (response.getOriginalMessage().getCmd()) {
                case 2001040:
                case 2001041:
                    if (dragPosition != -1) {
                        // 避免拖拽的时候因为网络数据更新刷新view
                        break;
                    }
                    MyIndexResponse indexResponse = (MyIndexResponse) ((ContentRequest) response)
                            .getData();
                    // An error code other than 200, or an empty list, keeps the current cells on
                    // screen instead of blanking them.
                    if (indexResponse == null || indexResponse.errorNo.intValue() != 200
                            || indexResponse.myIndexList == null
                            || indexResponse.myIndexList.size() == 0) {
                        break;
                    }

                    // The adapter is created in show(), so this path expects show() to have run
                    // first.
                    indexList = indexResponse.myIndexList;
                    applyOrder(indexList);
                    adapter.notifyDataSetChanged();
                    if (response.getOriginalMessage().getCmd() == 2001040) {
                        // 成功获取股指数据才去启动轮询定时器
                        requestIndexData();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 读取缓存的有序序列
     */
    private void loadSavedOrder() {
        // The key joins a fixed prefix with groupId, the same key DragListener writes, so each
        // group keeps its own order.
        String order = LoginHelper.getStringCache().get(
                "INDEX_ORDER_PREFIX_" + groupId);
        if (order != null) {
            // The saved string ends with ';', and split drops the trailing empty entry, so only
            // real keys remain.
            orderedKeys = order.split(";");
        } else {
            orderedKeys = null;
        }
    }

    @Override
    public final void onMessage(ResponseMessage<?> message) {
        // Messages from the task manager and polled responses (handleResponse) share one handler.
        onIndexResponse(message);
    }

    public final void setChangeListener(OnIndexChangedListener changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    public final boolean isActive() {
        // Tied to visibility, so the popup reports itself inactive before it is first shown and
        // after it is dismissed.
        return isPopupShowing();
    }

    @Override
    public final int getTaskType() {
        return 10;
    }

    @Override
    public final void handleResponse(ResponseMessage<?> message) {

        onIndexResponse(message);
    }

    @SuppressWarnings("boxing")
    @SuppressLint("InflateParams")
    public final void show() {
        // The popup drops down from the activity's title bar, so the activity's layout must
        // contain R.id.titleBar.
        View parentView = activity.findViewById(R.id.titleBar);
        // 加载浮层内容
        if (contentView == null) {
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.stock_index_popup_view, null);

            final DragGridView dragGridView = (DragGridView) contentView
                    .findViewById(R.id.grid_view);

            contentView.setOnClickListener(dismissOnClickListener);
            adapter = new IndexAdapter();
            dragGridView.setCacheColorHint(0);
            dragGridView.setAdapter(adapter);

            dragGridView.setOnDragListener(new DragListener(this, dragGridView));
        }

        // 加载弹出浮层
        if (popupWindow == null) {
            // The window is full-screen and not focusable; the empty background drawable together
            // with outside-touchable lets touches outside it close the window.
            popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, false);

            popupWindow.setTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());

            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation);
            popupWindow.update();

            popupWindow.setOnDismissListener(new DismissListener(this));
        }

        // On repeat shows, the last list is reordered with a freshly loaded saved order and drawn
        // at once, before the new requests return.
        if (indexList != null) {
            // 如果之前拉取到指数数据，就立即刷新数据
            loadSavedOrder();
            applyOrder(indexList);
            adapter.notifyDataSetChanged();
        }
        // 注册监听，以便首次数据返回时更新数据
        TaskManager2.getInstance().registerListener(uniqueId, this);

        // 发送请求，以便更新指数数据
        TaskManager2.getInstance().sendMessage(createRequest(2001041));
        // Both requests go out after the listener is registered, so neither reply can arrive
        // before the popup listens.
        TaskManager2.getInstance().sendMessage(createRequest(2001040));

        // 显示浮层
        popupWindow.showAsDropDown(parentView);
    }

    public final void requestIndexData() {
        // The polled request is built without uniqueId, unlike createRequest; this popup is passed
        // as the Pollable, and its handleResponse feeds the same handler.
        PollingManager.getInstance().startPolling(new MyIndexRequest(2001040), this);
    }

    public final boolean isPopupShowing() {
        return popupWindow == null ? false : popupWindow.isShowing();
    }

    public final void dismiss() {
        // Does nothing when the popup was never shown or is already closed; a real dismiss fires
        // DismissListener.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 不涉及
     */
    @Override
    public final void onPoll() {
    }

    /**
     * 
     * 指数数据适配器
     * 
     */
    final class IndexAdapter extends BaseAdapter {
        /**
         * Exposes the outer popup, so ItemClickListener can reach the list and views from the
         * adapter alone.
         */
        final StockIndexPopup popup = StockIndexPopup.this;

        private IndexAdapter() {
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int pos, View view, ViewGroup parent) {
            // Cells are recycled: a new view stores a ViewHolder in its tag and a recycled view
            // reuses it. DragListener.getDragView reads the same tag.
            ViewHolder viewHolder = null;
            View convertView = view;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) activity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.stock_index_popup_item, null);
                viewHolder = new ViewHolder();
                viewHolder.contentLayout = convertView.findViewById(R.id.content);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.index_name);
                viewHolder.priceView = (TextView) convertView.findViewById(R.id.index_price);
                viewHolder.changeRatioView = (TextView) convertView
                        .findViewById(R.id.index_updown);
                viewHolder.changeView = (TextView) convertView
                        .findViewById(R.id.index_updown_value);
                viewHolder.dividerView = convertView.findViewById(R.id.horizontal_divider);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // With no data, each of the 8 placeholder cells from getCount shows the default text
            // in the flat colour.
            if (stockIndexes.size() == 0) {
                viewHolder.nameView.setText(defaultText);
                viewHolder.priceView.setText(defaultText);
                viewHolder.changeRatioView.setText(defaultText);
                viewHolder.changeView.setText(defaultText);
                viewHolder.priceView.setTextColor(flatColor);
                viewHolder.changeRatioView.setTextColor(flatColor);
                viewHolder.changeView.setTextColor(flatColor);
            } else {

                // Padding cells and the cell being dragged keep their space but hide their
                // content, so the grid keeps its shape.
                if (pos >= stockIndexes.size()) {
                    // 放置多余的格子
                    viewHolder.contentLayout.setVisibility(View.INVISIBLE);
                } else if (pos == dragPosition) {
                    // 正在拖拽的格子设置为不可见
                    viewHolder.contentLayout.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.contentLayout.setVisibility(View.VISIBLE);
                    MyIndex stockIndex = stockIndexes.get(pos);
                    viewHolder.nameView.setText(stockIndex.stockName);
                    viewHolder.priceView.setText(LoginHelper.formatFloat2(stockIndex.close));

                    // A positive ratio uses one format string and a zero or negative ratio the
                    // other; the colour is chosen by sign separately, so zero gets the flat
                    // colour.
                    String ratio;
                    LoginHelper.formatFloat2(stockIndex.netChangeRatio);
                    if (stockIndex.netChangeRatio > 0.0f) {
                        ratio = activity.getString(R.string.portfolio_show_price,
                                LoginHelper.formatFloat2(stockIndex.netChangeRatio));
                    } else {
                        ratio = activity.getString(R.string.portfolio_show_price_nagative,
                                LoginHelper.formatFloat2(stockIndex.netChangeRatio));
                    }
                    viewHolder.changeRatioView.setText(ratio);
                    viewHolder.changeView.setText(LoginHelper.formatFloat2(stockIndex.netChange));

                    if (stockIndex.netChangeRatio > 0.0f) { // higher
                        viewHolder.priceView.setTextColor(risingColor);
                        viewHolder.changeRatioView.setTextColor(risingColor);
                        viewHolder.changeView.setTextColor(risingColor);
                    } else if (stockIndex.netChangeRatio < 0.0f) { // lower
                        viewHolder.priceView.setTextColor(fallingColor);
                        viewHolder.changeRatioView.setTextColor(fallingColor);
                        viewHolder.changeView.setTextColor(fallingColor);
                    } else { // flat
                        viewHolder.priceView.setTextColor(flatColor);
                        viewHolder.changeRatioView.setTextColor(flatColor);
                        viewHolder.changeView.setTextColor(flatColor);
                    }

                    // Applies the shared width computed in the constructor.
                    viewHolder.contentLayout.setLayoutParams(itemLayoutParams);
                }
            }

            // Divider margins follow the column: the left column (pos % 3 == 0) is inset by
            // gridMargin on the left, the right column (pos % 3 == 2) on the right, and the middle
            // column not at all. For example, pos 5 is in the right column.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.dividerView
                    .getLayoutParams();
            if (pos % 3 == 2) {
                params.leftMargin = 0;
                params.rightMargin = gridMargin;
            } else if (pos % 3 == 0) {
                params.leftMargin = gridMargin;
                params.rightMargin = 0;
            } else {
                params.leftMargin = 0;
                params.rightMargin = 0;
            }

            // A new click listener is attached on every bind, so a recycled view opens the index
            // at its current position.
            convertView.setOnClickListener(new ItemClickListener(this, pos));
            return convertView;
        }

        @Override
        public int getCount() {
            // Pads the count to whole rows of three. For example, 4 indexes give 4 + (3 - 1) = 6
            // cells and 6 give 6, while an empty list gives 8 placeholders.
            int size = stockIndexes.size();
            if (size == 0) {
                size = 8; // 默认显示8个
            } else if (size % 3 != 0) {
                // 填充为3的倍数，补齐整行
                size += (3 - size % 3);
            }
            return size;
        }

        @Override
        public Object getItem(int position) {
            // Items are identified only by position; the data itself is in stockIndexes.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Holds a cell's views, looked up once for each inflated view.
         */
        public final class ViewHolder {
            TextView nameView;

            TextView priceView;

            TextView changeRatioView;

            TextView changeView;

            View dividerView;

            View contentLayout;
        }

    }
}
