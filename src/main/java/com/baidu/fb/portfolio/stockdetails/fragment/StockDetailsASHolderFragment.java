/*
 * Shows a stock's shareholder-change tab. onActivityCreated reads the stock code and exchange from
 * the fragment arguments and then calls loadHolderData. loadHolderData either sends a shareholder
 * request or, when a reply is already cached in holder, binds that reply again. handleResult takes
 * the reply, and bindHolderInfo chooses which part of it to show based on the exchange string. The
 * tab ends in one of three states: content shown, empty, or retry.
 */
package com.baidu.fb.portfolio.stockdetails.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.request.ShareholderRequest;
import com.baidu.fb.portfolio.stockdetails.StockHolderView;
import com.baidu.fb.widget.FbLoadingView;

import dalberen.pb.ShareHolder;

/**
 * 股东进出Fragment
 *
 */
public class StockDetailsASHolderFragment extends StockDetailsTabBaseFragment {

    private StockHolderView holderView;

    /**
     * The last reply that bound successfully. While it is null, every load sends a new request;
     * once it is set, later loads reuse it without a request.
     */
    private ShareHolder holder = null;

    private String stockCode;

    private String stockEx;

    /**
     * 标题
     */
    private String title = "\u80a1\u4e1c\u8fdb\u51fa";

    @Override
    public final View createView(final LayoutInflater inflater) {
        return null;
    }

    @Override
    protected final View createContentView(final LayoutInflater inflater,
            final ViewGroup container) {
        // The root view also holds the loading spinner, so the spinner has to be found inside it.
        holderView = (StockHolderView) inflater.inflate(
                R.layout.stockdetails_as_holer, container, false);

        // loadingView is assigned here so that showLoading, showRetry and showEmpty act on the
        // spinner inside this layout.
        loadingView = (FbLoadingView) holderView
                .findViewById(R.id.stockProfilesLoading);

        return holderView;
    }

    @Override
    public final void initViews() {
    }

    /**
     * 股东操作data绑定
     *
     * @param data 返回data
     * @return 是否已绑定数据
     */
    private Boolean bindHolderInfo(final ShareHolder data) {
        // The exchange decides which part of the reply applies: "sh" or "sz" uses Adata, "us" uses
        // USdata, and "hk" uses HKdata. If the matching part is null the method returns false,
        // even when another part is filled. For example, an "hk" stock whose reply has only Adata
        // shows the empty state. stockEx is read here, so onActivityCreated must set it before any
        // bind.
        if (data.Adata != null && (stockEx.equals("sh") || stockEx.equals("sz"))) {
            holderView.setAsHolderInfo(data.Adata);
            return true;
        } else if (data.USdata != null && stockEx.equals("us")) {
            holderView.setUsHolderInfo(data.USdata);
            return true;
        } else if (data.HKdata != null && stockEx.equals("hk")) {
            holderView.setHKHolderInfo(data.HKdata);
            return true;
        }

        return false;
    }

    @Override
    public final void handleResult(final ResponseMessage<?> response) {
        // An error reply shows the retry state and leaves holder as it was.
        if (response.hasError()) {
            showRetry();
            return;
        }

        int code = response.getRequest().getCmd();

        switch (code) {

            // Only this command is handled. Any other reply falls through to default and changes
            // nothing.
            case 2001011:

                ShareHolder shareHolder = ((ContentRequest<ShareHolder>) response).getData();

                if (shareHolder == null) {
                    showEmpty();
                    break;
                }

                // holder is cached only when binding succeeds, so a reply with no part for this
                // exchange is requested again on the next load.
                if (bindHolderInfo(shareHolder)) {
                    holder = shareHolder;
                    hideView();
                } else {
                    showEmpty();
                }
                break;

            default:
                break;
        }
    }


    @Override
    public final String getTitle() {
        return title;
    }

    /**
     * 加载股东进出
     *
     */
    private void loadHolderData() {
        // Does nothing while the fragment is not attached.
        if (!isAdded()) {
            return;
        }

        // The network check runs before the cache check, so with no connection the tab shows retry
        // even if holder is already set.
        if (!NetUtil.isNetOk()) {
            ToastUtil.showToast(R.string.msg_network_error);
            showRetry();
            return;
        }

        if (holder == null) {
            showLoading();

            ShareholderRequest<ShareHolder> request = new ShareholderRequest<ShareHolder>();
            request.putParam("stock_code", stockCode);
            addTask(request);
        } else {
            if (bindHolderInfo(holder)) {
                hideView();
            } else {
                showEmpty();
            }
        }
    }

    @Override
    public final void loadContent() {
        loadHolderData();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle b = getArguments();
        // The arguments must be read before the first load, because both the request and
        // bindHolderInfo use them.
        stockCode = b.getString("stockCode");
        stockEx = b.getString("stockEx");

        loadHolderData();
    }

}
