/*
 * Search popup drawn as a child of a FrameLayout rather than as a separate window. The constructor
 * inflates the layout, adds it to the parent at the anchor's height, and wires its list and cancel
 * button. show and hide toggle its visibility, while setPrompt and setSearchResults fill it. A
 * tapped result or the cancel button first hides the popup, then goes to the listener set from
 * outside. One instance can be kept in a static field for other code to fetch.
 */
package com.baidu.fb.tradesdk.trade.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.trade_util.CPResourceUtil;
import com.baidu.fb.tradesdk.trade.result.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索提示框组件, 高于父布局层并动态绑定到父布局
 */
public final class StockSearchPopup {

    /**
     * 静态实例
     */
    private static StockSearchPopup instance;

    private Context context;

    /**
     * 弹出框布局
     */
    private View popupView;

    /**
     * 提示文字
     */
    private TextView promptView;

    /**
     * 搜索结果列表
     */
    private ListView listView;

    /**
     * 取消按钮
     */
    private View cancelView;

    /**
     * 弹出布局的父容器
     */
    private FrameLayout parentLayout;

    /**
     * 点击Popup取消按钮监听器
     */
    View.OnClickListener cancelClickListener;

    /**
     * 获取静态实例
     */
    public static StockSearchPopup getInstance() {
        // Returns null until setInstance has been called.
        return instance;
    }

    /**
     * 设定静态实例
     */
    public static void setInstance(StockSearchPopup instance) {
        StockSearchPopup.instance = instance;
    }

    private View anchorView;

    /**
     * One params object is kept for the popup's whole life: show changes its top margin in place
     * and then asks the parent to lay out again.
     */
    private FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT);

    /**
     * 设置点击Popup取消按钮处理
     */
    public final void setCancelClickListener(View.OnClickListener l) {
        this.cancelClickListener = l;
    }

    /**
     * 点击搜索列表的项的监听
     */
    AdapterView.OnItemClickListener itemClickListener;

    /**
     * 设置点击搜索列表项的处理
     */
    public final void setItemClickListener(AdapterView.OnItemClickListener l) {
        this.itemClickListener = l;
    }

    /**
     * 设置弹出框文字提示
     */
    public final void setPrompt(String prompt) {
        // A null or empty prompt hides the prompt view instead of showing blank text.
        if (!TextUtils.isEmpty(prompt)) {
            promptView.setText(prompt);
            promptView.setVisibility(View.VISIBLE);
        } else {
            promptView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置搜索反馈结果
     */
    public final void setSearchResults(List<SearchResult.Search> results) {
        // A null list becomes an empty one, so passing null clears the results shown.
        if (results == null) {
            results = new ArrayList<>();
        }
        // 填充搜索结果列表
        ArrayAdapter<SearchResult.Search> adapter = new ArrayAdapter<>(context,
                CPResourceUtil.getLayoutId("trade_stock_pop_list_item"), CPResourceUtil.getIdId("text"),
                results);
        // Each row shows the result's toString() in the row's "text" view, and every call replaces
        // the previous adapter.
        listView.setAdapter(adapter);
    }

    /**
     * 构造函数
     *
     * @param context      上下文
     * @param parentLayout 弹出组件父容器
     * @param anchorView   锚定控件, 将根据此控件位置计算弹出位置
     */
    @SuppressLint("InflateParams")
    public StockSearchPopup(Context context, FrameLayout parentLayout, View anchorView) {
        this.context = context;
        this.anchorView = anchorView;
        this.parentLayout = parentLayout;
        int id = CPResourceUtil.getLayoutId("trade_stock_pop_layout");
        popupView = LayoutInflater.from(this.context).inflate(id, null);
        promptView = (TextView) popupView.findViewById(CPResourceUtil.getIdId("prompt"));
        listView = (ListView) popupView.findViewById(CPResourceUtil.getIdId("list"));
        cancelView = popupView.findViewById(CPResourceUtil.getIdId("cancel"));
        // 根据锚定定位计算弹出位置
        int[] anchorLocation = new int[2];
        anchorView.getLocationOnScreen(anchorLocation);
        // 计算parentLayout位置相对于屏幕顶端的坐标
        int[] parentRelated = new int[2];
        // Both positions are screen coordinates, and their difference gives the anchor's offset
        // inside the parent.
        this.parentLayout.getLocationOnScreen(parentRelated);
        // 获取取消按钮布局参数
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cancelView.getLayoutParams();
        // The cancel button sits just right of the anchor and matches its height, so an anchor at
        // x 40 with width 500 gives a left margin of 540.
        params.leftMargin = anchorLocation[0] + anchorView.getWidth();
        params.height = anchorView.getHeight();
        // 设置自身的布局参数
        layoutParams.topMargin = anchorLocation[1] - parentRelated[1];
        // The top margin set just above puts the popup's top at the anchor's top: an anchor at y
        // 300 in a parent at y 100 gives 200.
        this.parentLayout.addView(popupView, layoutParams);
        // 为其添加监听
        listView.setOnItemClickListener(new PopupItemClickListener(this));
        cancelView.setOnClickListener(new PopupCancelListener(this));
    }

    /**
     * 显示弹出框, 并按锚点重新计算其位置
     */
    public final void show() {
        // 根据锚定定位计算弹出位置
        int[] anchorLocation = new int[2];
        anchorView.getLocationOnScreen(anchorLocation);
        // 计算parentLayout相对于屏幕的位置
        int[] parentRelated = new int[2];
        this.parentLayout.getLocationOnScreen(parentRelated);
        // 修改顶部边距
        layoutParams.topMargin = anchorLocation[1] - parentRelated[1];
        // 避免重复显示
        if (popupView.getVisibility() != View.VISIBLE) {
            popupView.setVisibility(View.VISIBLE);
        }
        // The relayout request makes the new top margin take effect, because the margin was
        // changed on params already attached to the view.
        parentLayout.requestLayout();
    }

    /**
     * 如果有显示, 隐藏并返回true, 否返回false
     */
    public final boolean hide() {
        if (popupView.getVisibility() == View.VISIBLE) {
            popupView.setVisibility(View.GONE);
            return true;
        }
        return false;
    }
}
