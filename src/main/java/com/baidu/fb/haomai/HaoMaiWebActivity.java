/*
 * Hosts a WebView flow for fund purchase or the user's asset page, started through startPurchase
 * or startMyAsset, which both refuse social-login accounts. onCreate checks login and launches
 * LoginActivity with request 11 when needed. loadPage then either shows AgreementFragment until
 * the user agrees, or submits a signed request for the chosen Action. handleResult turns a
 * successful reply into a POST of corpId, data and sign to the cooperation service, and routes
 * failures to onPageError. onPageError shows an action bar whose close button finishes the
 * activity. loadPending records that the signed request has not yet succeeded, so onRetry repeats
 * the login-and-load path instead of the base retry.
 */
package com.baidu.fb.haomai;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginActivity;
import com.baidu.fb.activity.login.LoginFromType;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.account.LoginSession;
import com.baidu.fb.common.account2.SapiHelper;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.haomai.data.HaomaiResult;
import com.baidu.fb.haomai.request.MyAssetsRequest;
import com.baidu.fb.haomai.request.PurchaseRequest;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.util.SessionExpiredDialogs;
import com.baidu.fb.webviewOutter.WebActivityOutter;

import java.util.HashMap;
import java.util.Map;

/**
 * 好买webview
 */
public class HaoMaiWebActivity extends WebActivityOutter implements AgreementFragment.AgreementListener {

    /**
     * Chooses which signed request loadPage submits, and travels as a Serializable intent extra
     * under K_ACTION.
     */
    enum Action {
        PURCHASE, MY_ASSET
    }

    /**
     * The fund code sent with the purchase request, stored without its "fd" prefix (see
     * readIntentExtras).
     */
    private String fundCode = "";

    /**
     * MY_ASSET is the fallback: readIntentExtras may overwrite this with null, and loadPage then
     * restores the default. HaoMaiWebViewClient switches it when the page asks to change flow.
     */
    Action action = Action.MY_ASSET;

    /**
     * 标记是否等待加载页面
     */
    private boolean loadPending = false;

    /**
     * 我的账户入口
     */
    public static void startMyAsset(Context context) {
        // A social-login account only gets a toast and the activity is not started; startPurchase
        // makes the same check.
        if (SapiHelper.isSocialLogin()) {
            ToastUtil.showToast(context, "仅平台帐号支持购买基金产品");
        } else {
            Intent i = new Intent(context, HaoMaiWebActivity.class);
            i.putExtra("K_ACTION", Action.MY_ASSET);
            context.startActivity(i);
        }
    }

    /**
     * 购买基金入口
     */
    public static void startPurchase(Context context, String fundCode) {
        if (SapiHelper.isSocialLogin()) {
            ToastUtil.showToast(context, "仅平台帐号支持购买基金产品");
        } else {
            Intent i = new Intent(context, HaoMaiWebActivity.class);
            i.putExtra("K_FUND_CODE", fundCode);
            i.putExtra("K_ACTION", Action.PURCHASE);
            context.startActivity(i);
        }
    }

    /**
     * Posts the three signed values as form parameters to url through the base class's
     * postWithParams.
     */
    private void openCooperationPage(String url, String corpId, String data, String sign) {
        Map<String, String> params = new HashMap<String, String>(3);
        params.put("corpId", corpId);
        params.put("data", data);
        params.put("sign", sign);
        postWithParams(url, params);
    }

    /**
     * 进入第一个页面
     */
    final void loadPage(boolean clearHistory) {
        // action is null when the intent carried no K_ACTION extra.
        if (action == null) {
            action = Action.MY_ASSET;
        }
        // Agreement is looked up for the logged-in uid; without it the disclaimer fragment is
        // shown and no request is sent.
        if (HaomaiAccess.isAgreed(FbApplication.getInstance())) {
            loadPending = true;
            if (loadingView != null) {
                loadingView.showLoading();
            }
            switch (action) {
                case MY_ASSET:
                    // clearHistory reaches the request as 1 or 0, so a carry-over redirect calling
                    // loadPage(true) sends 1. PURCHASE falls to the default branch.
                    addTask(MyAssetsRequest.create(this, clearHistory ? 1 : 0));
                    break;
                default:
                    addTask(PurchaseRequest.create(this, fundCode, clearHistory ? 1 : 0));
                    break;
            }
        } else {
            showAgreement(true);
        }
    }

    private void showAgreement(boolean visible) {
        // The container lies over the page, and hiding it is how onAgreementChanged removes the
        // disclaimer after agreement.
        findViewById(R.id.container).setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.container, AgreementFragment.newInstance("haomai_agreement", "免责声明"));
            // The fragment is added to the back stack, so the system Back first pops the fragment.
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    private void showErrorPanel(boolean visible) {
        if (visible) {
            actionBar.setVisibility(View.VISIBLE);
            // The close button is rebound each time the panel shows, and RetryClickListener's
            // click finishes the activity.
            closeButton.setOnClickListener(new RetryClickListener(this));
            titleText.setText("");
        } else {
            actionBar.setVisibility(View.GONE);
        }
    }

    /**
     * Only hides the loading view, both before the login or toast branch and whenever a reply
     * arrives.
     */
    private void getHandler() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    private void checkLoginAndLoad() {
        // Set before the login check, so a retry during or after login still takes this
        // login-and-load path.
        loadPending = true;
        if (LoginSession.getInstance().isLoggedIn() && !SapiHelper.isSocialLogin()) {
            loadPage(false);
        } else {
            getHandler();

            if (SapiHelper.isSocialLogin()) {
                ToastUtil.showToast(this, "仅平台帐号支持购买基金产品");
                finishByFrom();
            } else {
                // Request code 11 is matched in onActivityResult.
                LoginActivity.startForResult(this, 11, LoginFromType.HAOMAI.value);
            }
        }
    }

    @Override
    public final void handleResult(ResponseMessage<?> message) {
        super.handleResult(message);

        if (message != null) {

            // The loading view is hidden for every non-null reply, including ones with other
            // command ids.
            getHandler();

            ContentRequest<?> request = (ContentRequest<?>) message;
            HaomaiResult result = (HaomaiResult) request.getData();

            // Both command ids are handled the same way. A transport error code is checked first.
            // Then error_code 0 opens the cooperation page, 12 is treated as an expired session,
            // and any other code goes to onPageError. A missing result becomes -1.
            switch (message.getCmd()) {
                case 2011101: {
                    if (request.hasError()) {
                        onPageError(request.getErrorCode(), null, null);
                    } else if (result != null && result.error_code == 0) {
                        // Cleared only on success, so a later onRetry falls through to the base
                        // retry instead of repeating the signed request.
                        loadPending = false;
                        openCooperationPage("https://coop.example/wapgb/coop/service.htm",
                                result.corpId, result.data, result.sign);
                    } else if (result != null && result.error_code == 12) {
                        // The expired-session case reports 4000 rather than 12 to onPageError,
                        // then shows the expiry dialog for this login source.
                        onPageError(4000, null, null);
                        SessionExpiredDialogs.showSessionExpiredDialogForType(this, LoginFromType.HAOMAI.value);
                        onSessionExpired();
                    } else if (result != null) {
                        onPageError(result.error_code, null, null);
                    } else {
                        onPageError(-1, null, null);
                    }
                }
                    break;
                case 2011102: {
                    if (request.hasError()) {
                        onPageError(request.getErrorCode(), null, null);
                    } else if (result != null && result.error_code == 0) {
                        loadPending = false;
                        openCooperationPage("https://coop.example/wapgb/coop/service.htm",
                                result.corpId, result.data, result.sign);
                    } else if (result != null && result.error_code == 12) {
                        onPageError(4000, null, null);
                        SessionExpiredDialogs.showSessionExpiredDialogForType(this, LoginFromType.HAOMAI.value);
                        onSessionExpired();
                    } else if (result != null) {
                        onPageError(result.error_code, null, null);
                    } else {
                        onPageError(-1, null, null);
                    }
                }

                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void onAgreementChanged(boolean flag) {
        // true hides the disclaimer, stores agreement for the current uid and loads the page.
        // false, sent from the fragment's back image, finishes the activity.
        if (flag) {
            showAgreement(false);
            HaomaiAccess.markAgreed(FbApplication.getInstance());
            loadPage(false);
        } else {
            finishByFrom();
        }
    }

    @Override
    protected final void initWebView() {
        super.initWebView();

        if (webView != null) {
            // Installed after super.initWebView creates webView, replacing any client set there,
            // so the special URLs are routed back to this activity.
            webView.setWebViewClient(new HaoMaiWebViewClient(this));
        }
    }

    @Override
    protected final void readIntentExtras() {

        try {
            // from is fixed to NO_CARE whatever the intent holds.
            from = From.NO_CARE;
            action = (Action) getIntent().getSerializableExtra("K_ACTION");
            fundCode = getIntent().getStringExtra("K_FUND_CODE");
            // A leading "fd" is stripped, so "fd000001" becomes "000001"; codes without it are
            // kept as they are.
            if (!TextUtils.isEmpty(fundCode) && fundCode.startsWith("fd")) {
                fundCode = fundCode.substring(2, fundCode.length());
            }

        } catch (Exception e) {
            // A failure leaves the later fields as they were before the failing line.
            LogUtils.logException(e);
        }

    }

    @Override
    protected final String getUrlFromIntent() {
        // No URL comes from the intent; pages are reached through the signed POST in handleResult.
        return null;
    }

    @Override
    public final void onRetry() {
        // Without network only the retry view is shown. While loadPending is set, the error panel
        // is hidden and the whole login check runs again.
        if (!NetUtil.isNetOk()) {
            loadingView.showRetry();
        } else if (loadPending) {

            showErrorPanel(false);
            checkLoginAndLoad();
        } else {
            super.onRetry();
        }
    }

    @Override
    protected final void initViews() {
        super.initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 11 with result code 1 goes on; any other request code or result finishes
        // the activity. A social-login account that logs in gets a toast and the error panel
        // instead of a load.
        if (requestCode == 11
                && resultCode == 1) {
            if (LoginSession.getInstance().isLoggedIn()) {
                if (SapiHelper.isSocialLogin()) {
                    ToastUtil.showToast(this, "仅平台帐号支持购买基金产品");
                    onPageError(-1, null, null);
                } else {
                    loadPage(false);
                }
            } else {
                finishByFrom();
            }
        } else {
            finishByFrom();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every creation starts the login check and the first load.
        checkLoginAndLoad();
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        super.onPageError(errorCode, description, failingUrl);
        // Each page error shows the action bar panel, and a finished page hides it again below.
        showErrorPanel(true);
    }

    @Override
    public void onPageFinished(String url) {
        super.onPageFinished(url);
        showErrorPanel(false);
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        super.onPageStarted(url, favicon);
    }
}
