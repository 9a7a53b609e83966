/*
 * Sends a stock match request over a secured connection and wraps either the parsed result or the
 * error details in a ContentRequest. Every response gets the original request attached. A static
 * helper adds a stock to a portfolio group. When the group is full, it shows a dialog offering to
 * cancel or to go delete stocks instead. A second helper reports whether a group holds a stock
 * from exchange sh or sz with asset 0.
 */
package com.baidu.fb.portfolio.mystockanalysis.task;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.GsonRequest;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.campaign.request.StockMatchListRequest;
import com.baidu.fb.campaign.model.StockMatchResult;
import com.baidu.fb.common.db.StockStruct;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.group.GroupOpProxy;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.data.StockStructGroup;
import com.baidu.fb.portfolio.db.PortfolioStore;
import com.baidu.fb.portfolio.stocklist.PortfolioManager;
import com.baidu.fb.portfolio.stocklist.edit.PortfolioEditActivity;
import com.baidu.fb.widget.TwoButtonDialog;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 描述：我的自选数据请求Task
 *
 */
public final class MyStockAnalysisTask implements MessageTask.TaskConfig {

    public MyStockAnalysisTask(Context context) {
        this.context = context;
    }

    private Context context;

    @Override
    public ResponseMessage<?> run(Request2<?> mssage) {

        // The message must be a StockMatchListRequest or the cast throws.
        StockMatchListRequest<?> request = (StockMatchListRequest<?>) mssage;
        // The command number is both the GsonRequest's first argument and the code of the response
        // built below.
        int responseCode = request.getCmd();
        String requestBody = request.getRequestBody();

        GsonRequest<StockMatchResult> postReq = new GsonRequest<StockMatchResult>(
                responseCode, requestBody,
                StockMatchResult.class);

        ContentRequest<StockMatchResult> response;
        StockMatchResult res = null;
        // 如果没有网络连接
        if (!NetUtil.isNetOk()) {
            // With no network, no request is sent, the data stays null and the error is set to
            // -10.
            response = new ContentRequest<StockMatchResult>(responseCode, res);
            response.setError(-10);
        } else {
            NetworkResponse<StockMatchResult> networkResponse = null;
            try {
                // The certificate asset is opened on each run and passed to sendSecureRequest
                // along with the request.
                InputStream cerIs = context.getAssets().open(
                        "gupiaoclient.cer");
                networkResponse = AdvertisementCacheEntry.sendSecureRequest(postReq, cerIs, null,
                        false);
            } catch (IOException e) {
                // An IOException leaves networkResponse null, so the response below has null data
                // and no error code or message set.
                LogUtils.logException(e);
            }

            // Data is taken only from a response without an error; a response with an error still
            // passes its code and message on.
            if (networkResponse != null && !networkResponse.hasError()) {
                res = networkResponse.data;
            }
            response = new ContentRequest<StockMatchResult>(responseCode, res);
            if (networkResponse != null) {
                response.setError(networkResponse.getErrorCode());
                response.setErrorString(networkResponse.getErrorMessage());
            }
        }
        response.setRequest(request);
        return response;
    }

    /**
     * 单击添加股票
     *
     * @param groupId    自选股组ID
     * @param uniqueCode 股票市场加股票代码
     * @param stockCode  股票代码
     * @param stockName  股票名称
     * @param exchange   股票市场
     * @param asset      股票asset
     * @param v          view
     */
    public static void addStockOrPrompt(Context context, String groupId, String uniqueCode,
                                        String stockCode, String stockName, String exchange, int asset, View v) {
        // 判断当前自选股数是否已经达到上限
        boolean canAdd = PortfolioManager.getInstance().canAddToGroup(groupId, 1);
        // 达到上限，会弹出警告对话框
        if (canAdd == false) {
            // 弹出达到上限的提示对话框
            StockStructGroup stockGroup = GroupOpProxy.getInstance().findGroupById(groupId);
            // If the group id matches no group, no dialog is shown and the stock is not added.
            if (stockGroup != null) {
                String groupName = stockGroup.groupName;

                TwoButtonDialog dialog = new TwoButtonDialog(context);
                // Cancel only closes the dialog; OK opens the group's edit screen and then closes
                // the dialog.
                dialog.setTitleText(context.getString(R.string.msg_add_most)).setCancelButton(
                        context.getString(R.string.btn_cancel), new CancelClickListener(dialog))
                        .setOkButton(context.getString(R.string.go_delete), new GoDeleteClickListener(context,
                                groupId, groupName, dialog));
                dialog.show();
            }
        } else {  //没有达到上限
            // A null groupId records the search-add event instead of the group-add event, and
            // addStock still receives that null id.
            if (groupId != null) {
                LogUtil.recordUserTapEvent(context, "A_Mstk_S_res_addstock", "A_Mstk_S_res_addstock");
            } else {
                LogUtil.recordUserTapEvent(context, "A_sear_add", "A_sear_add");
            }
            // 将按钮背景设置为透明，text设置为已添加
            TextView textView = (TextView) (v);
            // v must be a TextView or the cast above throws; the button is marked as added before
            // addStock runs.
            textView.setBackgroundColor(Color.TRANSPARENT);
            textView.setText(FbApplication.getInstance().getString(R.string.search_item_added));

            PortfolioManager.getInstance().addStock(context, uniqueCode, stockCode,
                    stockName, exchange, asset, groupId);

            //添加股票toast
            ToastUtil.showToast(context, context.getString(R.string.stockdetails_add_sub_confirm));
        }
    }

    /**
     * 我的自选中是否有上证、深证的股票
     *
     * @param groupId 自选股组
     * @return boolean
     */
    public static boolean isShOrSzStock(String groupId) {
        // Returns true at the first stock whose exchange is exactly sh or sz, case-sensitive, and
        // whose mAsset is 0; an empty group returns false.
        List<StockStruct> sortedGroupStocks = PortfolioStore.getInstance().getSortedGroupStocks(groupId, 0);
        for (StockStruct stock : sortedGroupStocks) {
            if (stock.mExchange.equals("sh") || stock.mExchange.equals("sz")) {
                if (stock.mAsset == 0) {
                    return true;
                }
            }
        }
        return false;
    }
}
