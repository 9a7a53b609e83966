/*
 * Base for the stock-detail tabs: each keeps one content view in a FrameLayout next to a loading
 * view and switches state by bringing one of them to the front. Call init first, which builds the
 * view through createView, then attachToLayout, which adds it and hooks retry clicks; subclasses
 * request data in loadData via sendRequest and pass replies to handleResponse. The static
 * loadingHeight carries the visible height measured in removeFromLayout to the next
 * showEmptyState.
 */
package com.baidu.fb.portfolio.stockdetails.widgets.tab;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.fb.FbApplication;
import com.baidu.fb.adp.framework.manager.TaskManager2;
import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.FbUniqueId;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.trade_widget.FbLoadingView;
import com.baidu.fb.util.IntentListStruct;

/**
 * 股票详情页Tab基类
 * @param <T> tab对应的View
 */
public abstract class BaseTab<T extends View> implements FbLoadingView.OnRetryListener {

    /** tab请求的唯一标识*/
    private FbUniqueId uniqueId;

    /** 股票基本信息*/
    protected IntentListStruct listStruct;

    /** tab的Context*/
    protected Context context;

    /** tab的ContentView*/
    protected T contentView;

    /** tab的ContentView，加载的时候显示*/
    private com.baidu.fb.widget.FbLoadingView loadingView;

    /** tab的布局*/
    private FrameLayout.LayoutParams layoutParams;

    /**
     * 判断tab是否已经添加到layout中
     * @return true表示添加到了layout中
     */
    protected final boolean isAttached() {
        // Every show method returns early while this is false, so state changes made before
        // attachToLayout have no effect.
        return contentView != null && contentView.getParent() != null;
    }

    /**
     * 子类创建View
     */
    protected abstract void createView();

    /**
     * tab初始化
     * @param c context
     * @param listStruct 基本信息
     * @param uniqueId 请求的唯一标识
     * @param fbLoadingView loading view
     */
    public final void init(Context c, IntentListStruct listStruct, FbUniqueId uniqueId,
            com.baidu.fb.widget.FbLoadingView fbLoadingView) {
        this.context = c;
        this.listStruct = listStruct;
        this.uniqueId = uniqueId;
        this.loadingView = fbLoadingView;
        // A second init keeps the existing view and only refreshes context, stock info, id and
        // loading view.
        if (contentView == null) {
            createView();
        }
    }

    /**
     * tab添加到布局中
     * @param linearLayout 布局
     */
    public void attachToLayout(FrameLayout linearLayout) {
        if (contentView != null) {
            contentView.setFocusable(false);
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            linearLayout.addView(contentView, layoutParams);

            // The first FbLoadingView child of the container replaces the one given to init.
            for (int i = 0; i < linearLayout.getChildCount(); i++) {
                if (linearLayout.getChildAt(i) instanceof com.baidu.fb.widget.FbLoadingView) {
                    loadingView = (com.baidu.fb.widget.FbLoadingView) linearLayout.getChildAt(i);
                    break;
                }
            }
            // isAttached is already true here because addView gave contentView a parent.
            if (loadingView != null) {
                showContent();
                loadingView.setOnClickRetryListener(this);
            }
        }

    }

    /**
     * 发起请求
     * @param request 请求
     */
    protected final void sendRequest(Request2<?> request) {
        // An id already set on the request is kept.
        if (request.getUniqueId() == null) {
            request.setUniqueId(uniqueId);
        }
        TaskManager2.getInstance().sendMessage(request);
    }

    /**
     * 处理请求的返回
     * @param reponse ResponseMessage
     */
    public void handleResponse(ResponseMessage<?> reponse) {
        // An error reply shows the retry state via showLoading; any other reply shows the empty
        // message via showError.
        if (reponse.hasError()) {
            showLoading();
        } else {
            showError();
        }
    }

    /**
     * 查找contentView中的view
     * @param id id
     * @return View
     */
    public final View findContentView(int id) {
        return contentView != null ? contentView.findViewById(id) : null;
    }

    /**
     * tab从布局中移除
     * @param linearLayout 布局
     */
    public final void removeFromLayout(FrameLayout linearLayout) {
        // 计算loadingView显示的高度
        int[] location = new int[2];
        // Example: top 600, height 1500 and a 1920-pixel display give bottom 2100, clipped to
        // 1920, so loadingHeight is 1320.
        linearLayout.getLocationOnScreen(location);
        int top = location[1];
        int bottom = location[1] + linearLayout.getHeight();
        if (bottom > FbApplication.getDisplayMetrics().heightPixels) {
            bottom = FbApplication.getDisplayMetrics().heightPixels;
        }
        loadingHeight = bottom - top;
        // Must precede removeView: after removal isAttached is false and showContent would do
        // nothing.
        showContent();
        linearLayout.removeView(contentView);
    }


    /**
     * tab显示时的回调
     */
    public void onVisible() {
        // do nothing
    }

    /**
     * tab隐藏时的回调
     */
    protected void onStop() {
        // do nothing
    }

    /**
     * 显示重试状态
     */
    protected final void showLoading() {
        if (!isAttached()) {
            return;
        }
        loadingView.showRetry();
        loadingView.bringToFront();
    }

    /**
     * 显示错误状态
     */
    protected final void showError() {
        if (!isAttached()) {
            return;
        }
        loadingView.showEmptyMessage(null);
        loadingView.bringToFront();
    }

    /**
     * 显示内容
     */
    protected final void showContent() {
        if (!isAttached()) {
            return;
        }
        loadingView.setDisabled(false);
        contentView.bringToFront();
    }

    /**
     * 错误状态点击更新
     */
    @Override
    public final void onRetry() {
        // Without network the retry state appears after 500 ms through RetryHandler instead of
        // reloading.
        if (!NetUtil.isNetOk()) {
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessageDelayed(msg, 500);
        } else {
            loadData();
        }
    }

    /**
     * 空状态加载数据
     */
    protected final void showEmptyState() {
        if (!isAttached()) {
            return;
        }

        if (isAttached()) {
            // Until some tab has been removed, loadingHeight is 0 and the loading view keeps its
            // own height.
            if (loadingView.getLayoutParams() != null) {
                if (loadingHeight != 0) {
                    loadingView.getLayoutParams().height = loadingHeight;
                }
            }

            loadingView.showLoading();
            loadingView.bringToFront();
        }

        // Reached only when attached, because of the early return above.
        loadData();
    }

    /**
     * 加载数据
     */
    protected void loadData() {
        // do nothing
    }

    /**
     * Shared by all tabs of every type; 0 means no height has been measured yet.
     */
    private static int loadingHeight = 0;

    /**
     * The no-argument Handler binds to the constructing thread's Looper, so tabs must be created
     * on a thread that has one.
     */
    private Handler handler = new RetryHandler(this);
}
