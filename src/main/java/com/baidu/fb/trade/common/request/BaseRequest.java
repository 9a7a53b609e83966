/*
 * A deprecated base for trade requests. Subclasses set baseUrl and taskConfig and add query values
 * through putParam and addCommonParams. prepareUrl then builds fullUrl from the trade URL
 * template, the base URL and the device IMEI, and appends every collected parameter URL-encoded.
 * It also keeps a per-user token in the static fields of SourceInfo. That token is regenerated
 * with CacheTaskConfig.encryptDes and TradeKeys.secretKey whenever the session uid differs from
 * the cached account or no token exists.
 */
package com.baidu.fb.trade.common.request;

import android.text.TextUtils;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.account.LoginSession;
import com.baidu.fb.common.config.ServerUrls;
import com.baidu.fb.common.util.CacheTaskConfig;

import java.util.Map;

@Deprecated
public class BaseRequest<T> extends com.baidu.fb.net.response.BaseRequest<T> {
    public boolean needsRefresh = false;

    public BaseRequest(int requestCode) {
        super(requestCode);
    }

    /**
     * Values that LoginHelper.isEmptyString treats as empty add no key at all, so a missing broker
     * id is left out rather than sent blank.
     */
    private void addParamIfValid(String key, String value) {
        if (!LoginHelper.isEmptyString(value)) {
            putParam(key, value);
        }
    }

    /**
     * The account token is sent under the name queryToken. Each of the three values is added only
     * when it is non-empty.
     */
    protected final void addCommonParams(String brokerId, String accountType, String accountToken) {
        addParamIfValid("brokerId", brokerId);
        addParamIfValid("accountType", accountType);
        if (!TextUtils.isEmpty(accountToken)) {
            addParamIfValid("queryToken", accountToken);
        }
    }

    @Override
    public final void prepareUrl() {
        // Runs the parent preparation first, then replaces fullUrl with the trade URL built below.
        super.prepareUrl();

        StringBuilder request = new StringBuilder(String.format(ServerUrls.STOCK_TRADE_URL, baseUrl,
                CommonEnv.getIMEI(LoginHelper.getApplication())));
        // If encryption throws, cachedAccount has already been updated but cachedToken keeps its
        // old value, so a null or empty token triggers another attempt on the next call.
        if (!TextUtils.equals(LoginSession.getInstance().getUid(), SourceInfo.cachedAccount)
                || TextUtils.isEmpty(SourceInfo.cachedToken)) {
            try {
                // 新用户缓存
                SourceInfo.cachedAccount = LoginSession.getInstance().getUid();

                // 按用户重新生成 token
                SourceInfo.cachedToken = CacheTaskConfig.encryptDes(SourceInfo.cachedAccount, TradeKeys.secretKey);
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
        // bduss goes into params before the loop, so it is appended like every other parameter.
        putParam("bduss", LoginSession.getInstance().getBduss());
        if (params != null) {
            // When params is null, fullUrl is the template alone.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Each pair is appended with '&' after the template's own query.
                request.append('&').append(entry.getKey()).append('=').append(LoginHelper.urlEncode(entry.getValue()));
            }
        }
        // This overwrites whatever super.prepareUrl put in fullUrl.
        fullUrl = request.toString();
    }

}
