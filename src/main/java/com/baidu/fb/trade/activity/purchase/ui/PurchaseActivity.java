/*
 * Hosts the new-share purchase flow: on creation it places PurchaseListFragment in its container
 * and, when the network is up, requests an account so that the purchasable amount can be loaded.
 * Amount responses are checked only for a business error code, which goes to the shared error
 * processor; every other response is passed to the base trade activity. The back key always
 * finishes the activity through finishSafely.
 */
package com.baidu.fb.trade.activity.purchase.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.trade.activity.AbstractTradeActivity;
import com.baidu.fb.tradesdk.trade.purchase.data.GetNewStockAmountResult;

import java.util.List;

/**
 * 新股申购界面.
 */
public class PurchaseActivity extends AbstractTradeActivity {
    /**
     * 申购返回可申购额度接口回调.
     */
    public interface PurchaseResultListener {
        /**
         * 获取可申购额度时.
         *
         * @param data 可申购额度的相关数据
         */
        void onAmountLoaded(List<GetNewStockAmountResult.PurchaseAmountData> data);

        /**
         * 取消的回调.
         */
        void onCancel();
    }

    /**
     * 处理返回的结果.
     *
     * @param response 应答数据
     */
    @Override
    public final void handleResult(ResponseMessage<?> response) {
        if (response != null) {
            switch (response.getRequestMessage().getCmd()) {
                // A null response is ignored; for command 2010200 nothing happens when the request
                // itself failed, when data is null, or when errorNo is 0.
                case 2010200:
                {
                    ContentRequest<?> message = (ContentRequest<?>) response;
                    GetNewStockAmountResult result = (GetNewStockAmountResult) message.getData();
                    // Trade shows only the list, so a good amount has no reader here; errors are handled.
                    if (!message.hasError() && result != null && result.errorNo != 0) {
                        getErrorProcessor().handleError(result.errorNo, result.errorMsg, null);
                    }
                    break;
                }
                default:
                    super.handleResult(response);
                    break;
            }
        }
    }

    /**
     * 请求可申购额度.
     */
    public final void initDialogs() {
        if (NetUtil.isNetOk()) {
            // PurchaseAmountCallback queues the amount request from its onAccountError; with no
            // network nothing is requested and no message is shown.
            getTradeRequests().requestAccount(new PurchaseAmountCallback(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!FbApplication.getInstance().finishMe(savedInstanceState, this)) {
            setContentView(R.layout.activity_only_fragment);

            PurchaseListFragment fragment = PurchaseListFragment.newInstance();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.container, fragment);
            // The transaction goes on the back stack, but the back key never pops it, because
            // onKeyUp finishes the activity instead.
            transaction.addToBackStack(null);
            transaction.commit();

            initDialogs();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning true marks the back key as consumed, so the default back handling in super is
        // skipped.
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finishSafely();
                break;
            default:
            {
                result = super.onKeyUp(keyCode, event);
                break;
            }
        }
        return result;
    }
}
