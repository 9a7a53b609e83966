/*
 * Lets the user edit a text remark for one stock, keeps a local copy in sync with the server, and
 * shows a price header. onCreate fills the editor from the locally stored remark, draws the header
 * from the price data in the intent, and starts price polling. If the user is logged in, it also
 * asks the server for its remark status. handleResult compares the server's update time with the
 * stored sync time: a newer server copy replaces the editor and the local store, while an older
 * one lets a requested save go out. Save replies write the local text, flag and time only on
 * success. onPollResult re-arms polling and refreshes the header from each snapshot.
 */
package com.baidu.fb.portfolio.stockdetails.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.PollBaseActivity;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.advertisement.AdvertisementLoader;
import com.baidu.fb.comment.emoji.ResizeLayout;
import com.baidu.fb.common.account.LoginSession;
import com.baidu.fb.common.polling.PollingManager;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.common.widget.AutoResizeTextView;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.request.MyStockRemarksSaveRequest;
import com.baidu.fb.portfolio.request.StockBetsRequest;
import com.baidu.fb.portfolio.request.StockRemarksGetRequest;
import com.baidu.fb.portfolio.stockdetails.StockFormatter;
import com.baidu.fb.receiver.NetworkChangeObserver;
import com.baidu.fb.util.IntentListStruct;
import com.baidu.fb.util.UiUtil;
import com.baidu.fb.widget.OneButtonDialog;
import com.baidu.fb.widget.TwoButtonDialog;
import com.baidu.sapi2.SapiAccountManager;

import dalberen.pb.SnapShot;
import dalberen.pb.StockBets;
import dalberen.pb.StockRemarksGet;
import dalberen.pb.StockRemarksSave;

/**
 * 沪深港股票详情页面备注页面
 */
public class StockDetailsRemarkActivity extends PollBaseActivity {
    EditText contentEdit;
    /**
     * The text shown when the page opened; onKeyDown compares the editor with it to decide whether
     * to ask before leaving.
     */
    String originalRemark;

    private TextView saveButton;
    private ImageView backImage;
    private AutoResizeTextView headerName;
    private TextView closeText;
    private TextView netChangeText;

    /**
     * Asset type from the intent's stock struct; it selects the price format in updateHeaderPrice
     * and decides whether requestPolling polls.
     */
    private int marketType;
    private String marketCode;
    private String stockCode;

    private String stockName;
    private float netChangeRatio;
    private float closePrice;
    /**
     * String resource id from the titleId extra, used for the page title and by recordRemarkEvent.
     */
    int titleId;

    private int hintColor;
    TextView hintText;
    int saveRetryCount;

    String draftRemark;
    /**
     * Read by isNearMaxLength against the 500-character limit.
     */
    int inputLength;
    boolean hasPendingSave = false;
    /**
     * When true, an older server copy in the status reply lets a save go out, and the later save
     * reply skips its failure or success toast.
     */
    boolean saveRequested = false;
    /**
     * Cleared by saveRemark and set back to true by any save reply and by onPause.
     */
    boolean allowSubmit = true; // 用于防止多次点击保存提交备注，在备注得到反馈之前只提交一次

    /**
     * Null until a poll reply with data arrives; requestPolling uses it to choose priority 0 for
     * the first request and 1 afterwards.
     */
    private StockBets stockBets = null;
    private SnapShot snapShot = null;

    Handler handler = new StockDetailsRemarkHandler(this);

    /**
     * Added in onResume and removed in onPause, so it only hears network changes while the page is
     * in front.
     */
    private NetworkChangeObserver.Listener networkListener =
            new StockDetailsRemarkNetworkListener(this);

    /**
     * 启动方法
     */
    public static void start(Activity context, int titleId, IntentListStruct stockStruct) {
        Intent intent = new Intent(context, StockDetailsRemarkActivity.class);
        intent.putExtra("titleId", titleId);
        // The struct goes in as a Parcelable extra; onCreate reads it back with
        // getParcelableExtra.
        intent.putExtra("stockStruct", stockStruct);
        context.startActivity(intent);
    }

    /**
     * 判断字符串是否包含非法字符
     */
    public static boolean containsInvalidChar(String text) {
        // Returns true at the first char outside the allowed set: \0, tab, newline, carriage
        // return, 0x20–0xD7FF and 0xE000–0xFFFD. An empty string returns false, and a null text
        // throws on length(). Example: for "a" followed by char 0x01, the second char fails every
        // test, so the method returns true.
        int len = text.length();
        boolean result;
        for (int i = 0; i < len; i++) {
            char content = text.charAt(i);
            // 允许的字符：控制字符 \0 \t \n \r 以及合法的 Unicode 区段
            result =
                    (content == '\0') || (content == '\t') || (content == '\n') || (content == '\r')
                            || (content >= 0x20 && content <= 0xD7FF)
                            || (content >= 0xE000 && content <= 0xFFFD) || (content >= 0x10000 && content <= 0x10FFFF);
            if (!result) {
                return true;
            }
        }
        return false;
    }

    /**
     * 输入字数是否接近上限
     */
    static boolean isNearMaxLength(StockDetailsRemarkActivity activity) {
        // True once inputLength reaches 490: 500 - 490 = 10 passes, while 489 leaves 11 and fails.
        return 500 - activity.inputLength <= 10;
    }

    /**
     * 关闭输入法方法
     */
    final void hideInputMethod() {
        // 隐藏键盘
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // The InputMethodManager is handed to a runnable posted 10 ms later on the activity's
        // handler, so that work runs after the current message is done.
        handler.postDelayed(new StockDetailsRemarkFinishRunnable(this, imm), 10);
    }

    /**
     * 显示提交失败对话框方法
     */
    final void showSaveFailDialog() {
        // 显示备注超出500字符时的自定义对话框
        OneButtonDialog dialog = new OneButtonDialog(this);
        // Shown both when saveRemark refuses text over 500 chars and when back is pressed with
        // such text.
        dialog.setTitleText(getString(R.string.stockdetails_remark_save_fail))
                .setOkButton(getString(R.string.btn_ok), new PopupDismissClickListener(dialog));
        dialog.show();
    }

    /**
     * 显示放弃编辑对话框方法
     */
    final void showDiscardDialog() {
        // 显示返回按钮时的自定义对话框
        TwoButtonDialog dialog = new TwoButtonDialog(this);
        // The cancel button carries the discard text and the OK button the save text, each with a
        // listener that holds both the activity and this dialog.
        dialog.setTitleText(getString(R.string.stockdetails_remark_back_title))
                .setCancelButton(getString(R.string.stockdetails_remark_back_discard),
                        new DiscardDialogCancelListener(this, dialog))
                .setOkButton(getString(R.string.stockdetails_add_transaction_title_save),
                        new StockDetailsRemarkDismissClickListener(this, dialog))
                .setOnDismissListener(new DialogDismissListener());
        dialog.show();
    }

    /**
     * 刷新当前显示出的股票价格
     */
    private void updateHeaderPrice() {
        String closeResult;
        String netChangeResult;
        // Only types 0, 4 and 17 (adaptive decimals) and 5, 14 and 15 (three decimals) are drawn;
        // any other type returns before the header is touched.
        switch (marketType) {
            case 0:
            case 4:
            case 17:
                netChangeResult = StockFormatter.formatSignedPercent(netChangeRatio);
                closeResult = StockFormatter.formatAdaptiveDecimals(closePrice);
                break;
            case 5:
            case 14:
            case 15:
                netChangeResult = StockFormatter.formatSignedPercent(netChangeRatio);
                closeResult = StockFormatter.formatThreeDecimals(closePrice);
                break;
            default:
                return;
        }

        if (closeResult != null) {
            // A close price of exactly 0 counts as no data, and both texts then show the default
            // placeholder instead of formatted numbers.
            if (closePrice != 0) {
                closeText.setText(closeResult);
            } else {
                closeText.setText(getString(R.string.stockdetails_default_value));
            }
        }

        if (netChangeResult != null) {
            if (closePrice != 0) {
                netChangeText.setText(netChangeResult);
            } else {
                netChangeText.setText(getString(R.string.stockdetails_default_value));
            }
        }

        // The color follows only the sign of netChangeRatio, even when the placeholder is shown.
        if (netChangeRatio < 0) {
            closeText.setTextColor(UiUtil.getDownColor(this));
            netChangeText.setTextColor(UiUtil.getDownColor(this));
        } else if (netChangeRatio > 0) {
            closeText.setTextColor(UiUtil.getIncreaseColor(this));
            netChangeText.setTextColor(UiUtil.getIncreaseColor(this));
        } else {
            closeText.setTextColor(UiUtil.getFlatColor(this));
            netChangeText.setTextColor(UiUtil.getFlatColor(this));
        }
    }

    /**
     * 请求股票价格方法
     */
    private void requestPolling() {
        // Type 0 falls through into default and polls, unless the exchange is "hk". Types 12, 13
        // and 17 never poll. Every other type starts polling with a StockBets request.
        switch (marketType) {
            case 0:
                if (marketCode.equals("hk")) { // 港股
                    break;
                }
            default: {
                StockBetsRequest<StockBets> stockBetsRequest = new StockBetsRequest<StockBets>();
                stockBetsRequest.putParam("stock_code", stockCode);
                // Priority 0 for the very first request, and 1 once a reply with data has been
                // stored.
                stockBetsRequest.setPriority(stockBets == null ? 0 : 1);
                stockBetsRequest.setStockCode(stockCode);
                PollingManager.getInstance().startPolling(stockBetsRequest, this);
                break;
            }
            case 12:
            case 13:
            case 17:
                break;
        }
    }

    /**
     * 查看备注状态请求
     */
    final void requestRemarkStatus() {
        StockRemarksGetRequest<StockRemarksGet> request =
                new StockRemarksGetRequest<StockRemarksGet>();
        // The uid comes from the current SAPI session.
        request.putParam("uid", SapiAccountManager.getInstance().getSession().uid);
        request.putParam("stock_code", stockCode);
        addTask(request);
    }

    /**
     * 保存备注请求方法
     */
    final void saveRemark() {
        String content = contentEdit.getText().toString();
        // 检查内容是否超过最大长度
        if (!TextUtils.isEmpty(content) && content.length() > 500) {
            // Text over 500 chars is never sent, and allowSubmit is left unchanged so a later save
            // can still go out.
            showSaveFailDialog();
            return;
        }
        // Cleared before the request is queued, so a status reply cannot start a second save until
        // the save reply sets it back.
        allowSubmit = false;
        MyStockRemarksSaveRequest<StockRemarksSave> request =
                new MyStockRemarksSaveRequest<StockRemarksSave>();
        request.putParam("uid", SapiAccountManager.getInstance().getSession().uid);
        request.putParam("stock_code", stockCode);
        // The remark goes in the request body while uid and stock code are parameters; empty text
        // is sent as well.
        request.putBodyParam("content", content);
        addTask(request);
    }

    /**
     * 记录添加或编辑备注的点击事件
     */
    static void recordRemarkEvent(StockDetailsRemarkActivity activity) {
        // Compares the title resource's text with two fixed literals to choose which tap event to
        // log; when neither matches, nothing is logged.
        if ("\u6dfb\u52a0\u5907\u6ce8".equals(activity.getString(activity.titleId))) {
            LogUtil.recordUserTapEvent(activity, "A_Stk_Comm_Add", "A_Stk_Comm_Add");
        } else if ("\u7f16\u8f91\u5907\u6ce8".equals(activity.getString(activity.titleId))) {
            LogUtil.recordUserTapEvent(activity, "A_Stk_Comm_Modify", "A_Stk_Comm_Modify");
        }
    }

    /**
     * 显示登录过期对话框
     */
    static void showSessionExpiredDialog(StockDetailsRemarkActivity activity) {
        TwoButtonDialog dialog = new TwoButtonDialog(activity);
        dialog.setTitleText(activity.getString(R.string.msg_session_expired))
                .setCancelButton(activity.getString(R.string.btn_cancel), new DialogDismissClickListener(dialog))
                .setOkButton(activity.getString(R.string.btn_login), new StockDetailsRemarkLoginClickListener(activity, dialog));
        // The dialog is skipped once the activity is finishing, and any exception from show() is
        // logged rather than thrown.
        if (!activity.isFinishing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void handleResult(ResponseMessage<?> responseMessage) {
        super.handleResult(responseMessage);

        // Replies with error code 4000 stop here for every command, after the base class has seen
        // them.
        if (responseMessage.getErrorCode() == 4000) {
            return;
        }
        int id = responseMessage.getRequest().getCmd();
        switch (id) {

            case 2001063:// 获取备注状态返回后
                StockRemarksGet stockRemarksGet =
                        ((ContentRequest<StockRemarksGet>)responseMessage).getData();

                // No data means no comparison and no save, even when a save was requested.
                if (stockRemarksGet == null) {
                    break;
                }

                // 服务器端的备注是否比本地更新
                boolean onlineRemarkNewer =
                        stockRemarksGet.updateTime > AdvertisementLoader.getRemarkTime(stockCode);
                // Error -10 only shows the network notice. 200 and 201 are the two codes handled
                // below, and any other code changes nothing.
                if (responseMessage.hasError() && responseMessage.getErrorCode() == -10) {
                    LoginHelper.showNetworkErrorIfNeeded(FbApplication.getInstance(), false);
                } else if (responseMessage.getErrorCode() == 200) {
                    // Example: a server time of 5000 against a stored 4000 replaces the editor,
                    // the local text and the flag, and sets the sync time to now. A server time of
                    // 3000 against 4000 leaves them alone and may send the requested save.
                    if (onlineRemarkNewer) { // 更新本地备注文本
                        contentEdit.setText(stockRemarksGet.content);
                        // 修改插入点到末尾
                        contentEdit.setSelection(stockRemarksGet.content.length());
                        // 本地保存文本内容
                        AdvertisementLoader.saveRemarkText(stockCode, stockRemarksGet.content);
                        // 保存备注同步时间
                        AdvertisementLoader.saveRemarkTime(stockCode, System.currentTimeMillis());
                        if (!TextUtils.isEmpty(stockRemarksGet.content)) {
                            AdvertisementLoader.saveRemarkFlag(stockCode, true); // 标记为有备注
                        } else {
                            AdvertisementLoader.saveRemarkFlag(stockCode, false); // 标记为没有备注
                        }
                    } else if (saveRequested && allowSubmit) {
                        // 当本地备注数据比远端数据更新，并且点击了保存备注，才允许保存备注
                        saveRemark();
                    }
                } else if (responseMessage.getErrorCode() == 201) {
                    // 清空本地保存内容
                    if (onlineRemarkNewer) {
                        // Code 201 with a newer server time empties the editor, the local text and
                        // the flag, and sets the sync time to now.
                        contentEdit.setText("");
                        // 修改插入点到开头
                        contentEdit.setSelection(0);
                        AdvertisementLoader.saveRemarkText(stockCode, "");
                        AdvertisementLoader.saveRemarkFlag(stockCode, false);
                        AdvertisementLoader.saveRemarkTime(stockCode, System.currentTimeMillis());
                    } else if (saveRequested && allowSubmit) {
                        // 当本地备注数据比远端数据更新，并且点击了保存备注，才允许保存备注
                        saveRemark();
                    }
                }
                break;
            case 2001064://保存改变后的备注返回
                // Any save reply, success or error, re-enables submitting.
                allowSubmit = true;
                StockRemarksSave reportStockSave =
                        ((ContentRequest<StockRemarksSave>)responseMessage).getData();
                int errorNo = 0;
                if (responseMessage.hasError() && reportStockSave != null) {
                    errorNo = reportStockSave.errorNo;
                }
                // On error the local store is left as it is; a toast appears only when
                // saveRequested is false, and the flag is cleared either way.
                if (responseMessage.hasError()) {
                    if (!saveRequested) {
                        ToastUtil.showToast(getString(R.string.save_fail_agin));
                    }
                    saveRequested = false;
                    break;
                }
                // Local storage is updated from the editor text only when the save reply reports
                // no error.
                String content = contentEdit.getText().toString();
                // On success the local copy is taken from the editor at reply time, not from the
                // text that was sent.
                if (TextUtils.isEmpty(content)) {
                    AdvertisementLoader.saveRemarkFlag(stockCode, false); // 标记为无备注
                } else {
                    AdvertisementLoader.saveRemarkFlag(stockCode, true); // 标记为有备注
                }
                AdvertisementLoader.saveRemarkText(stockCode, content);
                AdvertisementLoader.saveRemarkTime(stockCode, System.currentTimeMillis());

                if (saveRequested) { // 如果是自动提交备注，不提示是否成功
                    saveRequested = false;
                } else {
                    // A save with saveRequested false also hides the input method and then shows
                    // the success toast.
                    hideInputMethod();
                    ToastUtil.showToast(getString(R.string.stockdetails_remark_save_success));
                }
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onPollResult(ResponseMessage<?> responseMessage) {
        int id = responseMessage.getRequest().getCmd();
        switch (id) {
            case 2001005:
                // Polling is re-armed before the error check, so a failed reply does not stop
                // price updates.
                requestPolling();
                if (responseMessage.hasError()) {
                    return;
                }

                // A reply without data sets stockBets to null, so the next request uses priority 0
                // again; the header is still redrawn with the last known values.
                stockBets = ((ContentRequest<StockBets>)responseMessage).getData();
                if (stockBets != null) {
                    snapShot = stockBets.snapShot;
                    if (snapShot != null) {
                        netChangeRatio = snapShot.netChangeRatio;
                        closePrice = snapShot.close;
                    }
                }

                updateHeaderPrice();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.stockdetails_remark_activity);
        // When finishMe returns true, onCreate stops right after the layout is set, before any
        // field or listener is set up.
        if (FbApplication.getInstance().finishMe(bundle, this)) {
            return;
        }

        if (getIntent() != null && getIntent().getExtras() != null) {
            // getInt returns 0 when the extra is absent.
            titleId = getIntent().getExtras().getInt("titleId");
        }

        // 获取提示文本颜色
        int[] arr = {R.attr.text_2_attr};
        // The hint color comes from the theme attribute text_2_attr and defaults to 0 when it is
        // missing; the TypedArray is recycled right after, as the API requires.
        TypedArray a = getTheme().obtainStyledAttributes(arr);
        hintColor = a.getColor(0, 0);
        a.recycle();

        // 保存控件
        saveButton = (TextView)findViewById(R.id.rightText);
        saveButton.setText(getString(R.string.stockdetails_add_transaction_title_save));

        // 返回控件
        backImage = (ImageView)findViewById(R.id.backImage);
        backImage.setOnClickListener(new RemarkBackClickListener(this));

        // 显示标题
        TextView title = (TextView)findViewById(R.id.titleText);
        title.setText(titleId);

        // 股票名称
        headerName = (AutoResizeTextView)findViewById(R.id.header_name);
        // 股票收盘价
        closeText = (TextView)findViewById(R.id.header_close);
        // 股票涨跌幅
        netChangeText = (TextView)findViewById(R.id.header_netchangeratio);

        contentEdit = (EditText)findViewById(R.id.remark_content);
        contentEdit.setHintTextColor(hintColor);

        ResizeLayout root = (ResizeLayout)findViewById(R.id.edit_area);
        hintText = (TextView)root.findViewById(R.id.textview);
        contentEdit.addTextChangedListener(new RemarkTextWatcher(this));

        root.setOnResizeListener(new StockDetailsRemarkResizeListener(this));

        IntentListStruct dataStruct =
                getIntent().getParcelableExtra("stockStruct");
        // Without a struct, stockCode, marketType and the price fields keep their defaults.
        if (dataStruct != null) {
            stockName = dataStruct.name;
            closePrice = dataStruct.price;
            netChangeRatio = dataStruct.netChangeRatio;
            marketType = dataStruct.asset;
            marketCode = dataStruct.exchange;
            stockCode = dataStruct.uniqueCode;
        }

        if (stockName != null) {
            headerName.setText(stockName);
        }

        // 显示备注内容
        originalRemark = AdvertisementLoader.getRemarkText(stockCode, "");
        // originalRemark is fixed here and serves as the baseline for onKeyDown's change check.
        contentEdit.setText(originalRemark);
        // 修改插入点到末尾
        contentEdit.setSelection(originalRemark.length());

        // 保存按钮事件
        saveButton.setOnClickListener(new StockDetailsRemarkClickListener(this));
        // The header is drawn from the intent's price before polling starts, so values show before
        // the first poll reply.
        updateHeaderPrice();
        requestPolling();
        // 已登录时查询备注状态
        LoginSession.getInstance();
        // Only a logged-in user queries the server; otherwise the editor shows just the locally
        // stored text.
        if (LoginSession.isLoggedIn()) {
            requestRemarkStatus();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Text over 500 chars shows the save-fail dialog. Changed text, including a
                // non-empty remark cleared to nothing, shows the discard dialog. Both cases
                // consume the key, and unchanged text falls through to the default back handling.
                String text = contentEdit.getText().toString();
                // 备注非空时超过500字符，返回提示超过500个字符；未超过500个字符，输入内容改变时，返回提示“是否放弃修改”。内容没改变直接返回。
                if (!TextUtils.isEmpty(text)) {
                    if (text.length() > 500) {
                        showSaveFailDialog();
                        return true;
                    } else if (!text.equals(originalRemark)) {
                        showDiscardDialog();
                        return true;
                    }
                } else if (!originalRemark.equals(text)) {
                    showDiscardDialog();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both save flags are reset, so a save still requested when the page was hidden is not
        // sent by a later status reply, and the next save is not blocked.
        saveRequested = false;
        allowSubmit = true;
        // Paired with addListener in onResume.
        NetworkChangeObserver.removeListener(networkListener);
        LogUtil.recordUserTapEvent(this, "Stock_Remark_Page", false, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.recordUserTapEvent(this, "Stock_Remark_Page", true, null);
        NetworkChangeObserver.addListener(networkListener);
    }
}
