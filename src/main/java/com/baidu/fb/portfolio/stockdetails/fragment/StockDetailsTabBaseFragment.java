/*
 * Base for the stock-detail tab fragments: onCreateView inflates a shared frame, puts the subclass
 * view from createContentView into it, and wires the loading view's retry button back to this
 * fragment. Subclasses must assign loadingView inside createContentView, because onCreateView uses
 * it right after that call. The show and hide helpers switch that single loading view between its
 * states, and retry goes through the subclass's loadContent.
 */
package com.baidu.fb.portfolio.stockdetails.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.fb.R;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.trade_widget.FbLoadingView;

/**
 * 行情wrapper
 */
public abstract class StockDetailsTabBaseFragment extends BaseFragment implements FbLoadingView.OnRetryListener {

    /** 控制 loading隐藏显示 */
	protected com.baidu.fb.widget.FbLoadingView loadingView;

    /**
     * 除去wrapper的内容
     */
    private LinearLayout contentContainer;

    /**
     * 构建Fragment主要内容的方法
     */
    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.stockdetails_tab_fragment_base_market, container, false);
        contentContainer = (LinearLayout) view.findViewById(R.id.fragmentContent);
        contentContainer.addView(this.createContentView(inflater, container));
        loadingView.setOnClickRetryListener(this);
        return view;
    }

    @Override
    public final void onRetry() {
        // Offline, retry only replays the retry animation and sends no request; online it calls
        // the subclass's loadContent.
        if (!NetUtil.isNetOk()) {
            loadingView.showRetryWithAnimation();
        } else {
            loadContent();
        }
    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	/**
	 * 展示空数据提示
	 */
	protected final void showEmpty(){
        loadingView.showEmptyMessage(null);
	}

    /**
     * 隐藏loading视图
     */
    protected final void hideView(){
        // Hidden with GONE, so the loading view takes no layout space while content shows.
        loadingView.setVisibility(View.GONE);
    }
	
	/**
	 * 展示loading状态
	 */
	protected final void showLoading() {
        loadingView.showLoading();
	}

    /**
     * 展示重试状态
     */
    protected final void showRetry() {
        loadingView.showRetry();
    }

    /**
     * 展示错误信息
     */
    protected final void showError() {
        loadingView.showRetryWithAnimation();
    }

    /**
     * 获取tab名
     */
    public abstract String getTitle();

    /**
     * 请求tab内容的方法
     * 由wrapper调用开始请求
     */
    public abstract void loadContent();

}
