/*
 * Shows a new-stock detail page. It reads the stock code, name and type from the activity intent,
 * requests the detail, and renders the reply as a striped key/value table, an optional prospectus
 * row and a purchase-reminder bar. Every network reply comes back through handleResult, which
 * branches on the command code: 2001719 fills the page and 2008101 finishes a reminder change.
 * requestPurchaseNotice sends reminder changes and stores the notice type as the request's page
 * number, so handlePurchaseResult can read it back from the reply. The bar's text, visibility and
 * purchaseChecked are set through setPurchaseBar, which updatePurchaseState drives.
 */
package com.baidu.fb.market.fragment;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.market.activity.NewStockPubActivity;
import com.baidu.fb.market.more.rank.AhRankRequest;
import com.baidu.fb.market.notice.request.NewNoticeRequest;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.widget.FbLoadingView;
import com.baidu.fb.widget.RefreshView;
import com.baidu.fb.widget.ToastTextView;
import com.baidu.fb.widget.TwoButtonDialog;
import com.baidu.sapi2.SapiAccountManager;

import dalberen.pb.NewStockDetail;
import dalberen.pb.NewStockDetailItem;
import dalberen.pb.NewStockDetailNotice;

/**
 * 新股详情页面
 */
public class NewStockDetailFragment extends BaseFragment {
    /**
     * Matched in onActivityResult, where a result code of 1 for this request reloads the detail.
     */
    public static int REQUEST_CODE = 3001;
    /**
     * Used as stock_type when the intent carries none.
     */
    private static int defaultStockType = 1;
    String stockCode;
    String stockName;
    /**
     * A stockType of 1 selects the subscribe texts and the purchase alert; any other value selects
     * the publish ones.
     */
    int stockType;
    private View rootView;
    private TextView titleText;
    private ImageView backImage;
    private RefreshView refreshView;
    private ToastTextView subTitle;
    private FbLoadingView loadingView;
    private TableLayout tableLayout;
    private RelativeLayout prospectusLayout;
    private View prospectusTopLine;
    private View prospectusBottomLine;
    private RelativeLayout purchaseLayout;
    private TextView purchaseText;
    /**
     * Read from the theme in createView and applied to even-numbered table rows.
     */
    private int tableBackgroundColor;
    /**
     * True only while the reminder bar is in state 2.
     */
    boolean purchaseChecked = false;

    /**
     * 提交新股提醒设置
     */
    static void requestPurchaseNotice(NewStockDetailFragment fragment, int noticeType) {
        // The notice type is sent as a parameter and also kept as the page number, which
        // handlePurchaseResult reads from the returned request to learn which change was asked
        // for.
        NewNoticeRequest request = new NewNoticeRequest<>();
        request.putParam("stock_code", fragment.stockCode);
        request.putParam("notice_type", noticeType);
        request.putParam("stock_type", fragment.stockType);
        request.setPageNo(noticeType);
        fragment.addTask(request);
    }

    /**
     * 显示新股提醒确认对话框
     */
    static void showPurchaseAlertDialog(NewStockDetailFragment fragment) {
        // Does nothing while the fragment has no activity, because the dialog needs that activity
        // as its context.
        if (fragment.getActivity() != null) {
            String purchaseAlert = FbApplication.getInstance().getString(R.string.new_stock_purchase_alert);
            String publishAlert = FbApplication.getInstance().getString(R.string.new_stock_publish_alert);
            String message = fragment.stockType != 1 ? publishAlert : purchaseAlert;
            TwoButtonDialog dialog = new TwoButtonDialog(fragment.getActivity());
            // Cancel only dismisses the dialog; confirming is handed to
            // NewStockDetailConfirmClickListener together with this fragment and the dialog.
            dialog.setTitleText(message).setCancelButton(FbApplication.getInstance().getString(R.string.btn_cancel),
                    new DismissOnlyClickListener(dialog))
                    .setOkButton(FbApplication.getInstance().getString(R.string.comment_dialog_btn_ok),
                            new NewStockDetailConfirmClickListener(fragment, dialog));
            dialog.show();
        }
    }

    /**
     * @see com.baidu.fb.base.BaseFragment#createView(android.view.LayoutInflater)
     */
    @Override
    public final View createView(final LayoutInflater inflater) {
        // Looks up every view and wires the click and retry listeners; initViews and handleResult
        // rely on these fields being set here first.
        rootView = View.inflate(getActivity(), R.layout.fragment_new_stock_detail, null);

        titleText = (TextView) rootView.findViewById(R.id.titleText);
        backImage = (ImageView) rootView.findViewById(R.id.backImage);
        refreshView = (RefreshView) rootView.findViewById(R.id.refreshView);
        subTitle = (ToastTextView) rootView.findViewById(R.id.subTitle);
        backImage.setOnClickListener(new NewStockPubClickListener(this));
        refreshView.setOnClickListener(new NewStockDetailClickListener(this));

        tableLayout = (TableLayout) rootView.findViewById(R.id.tableLayout);
        prospectusLayout = (RelativeLayout) rootView.findViewById(R.id.prospectus_layout);
        prospectusTopLine = rootView.findViewById(R.id.prospectus_top_line);
        prospectusBottomLine = rootView.findViewById(R.id.prospectus_bottom_line);

        purchaseLayout = (RelativeLayout) rootView.findViewById(R.id.rlPurchase);
        purchaseText = (TextView) rootView.findViewById(R.id.tvPurchase);

        loadingView = (FbLoadingView) rootView.findViewById(R.id.viewLoading);
        loadingView.setOnClickRetryListener(new NewStockDetailRetryListener(this));
        loadingView.showLoading();

        purchaseText.setOnClickListener(new NewStockBuyRemindClickListener(
                this));

        // Reads a single theme attribute. If it is absent, the color falls back to 0, which is
        // fully transparent, and the array is recycled right after the read.
        TypedArray typedArray = getActivity().getTheme().obtainStyledAttributes(
                new int[] {
                    R.attr.tableIntervalRowColor,
                });
        tableBackgroundColor = typedArray.getColor(0, 0);
        typedArray.recycle();

        return rootView;
    }

    /**
     * @see com.baidu.fb.base.BaseFragment#handleResult(com.baidu.fb.adp.framework.message.ResponseMessage)
     */
    @Override
    public final void handleResult(final ResponseMessage<?> response) {
        // The base class handles the reply before any branching here.
        super.handleResult(response);

        // A null reply shows the retry state, and so does any error reply other than a reminder
        // change; a failed reminder change instead rolls the bar back in handlePurchaseResult.
        if (response == null) {
            showLoadError();
            return;
        }

        if (response.hasError()) {
            if (response.getCmd() == 2008101) {
                handlePurchaseResult(response, false);
            } else {
                showLoadError();
            }
            return;
        }

        switch (response.getCmd()) {
        case 2001719:
            ContentRequest<?> stockDetaiResponse = (ContentRequest<?>) response;
            // A reply without data shows the error. A reply whose data has no items shows the
            // empty message but still records and shows the update time.
            if (stockDetaiResponse.getData() == null) {
                showLoadError();
                break;
            } else {
                // Stops the refresh spinner before any branch below can break out.
                refreshView.showImage();

                NewStockDetail stockDetail = (NewStockDetail) stockDetaiResponse.getData();
                if (stockDetail == null) {
                    loadingView.showEmptyMessage(null);
                    break;
                }
                if (stockDetail.newStockDetailItem == null || stockDetail.newStockDetailItem.size() <= 0) {
                    loadingView.showEmptyMessage(null);
                    LoginHelper.putConfigString("newStockDetail",
                            DateUtils.formatWithPattern(
                            stockDetail.timestamp.longValue(), getString(R.string.market_last_update)));
                    showLastUpdate();
                    break;
                } else {
                    // Disables the loading view once there are rows to show.
                    loadingView.setDisabled(true);
                }

                // 新股数据表格
                if (stockDetail.newStockDetailItem != null) {
                    // Rows are rebuilt from scratch, so a reload does not append duplicates.
                    tableLayout.removeAllViews();
                    NewStockDetailItem item;
                    for (int i = 0; i < stockDetail.newStockDetailItem.size(); i++) {
                        item = stockDetail.newStockDetailItem.get(i);
                        View view = View.inflate(getActivity(), R.layout.fragment_new_stock_detail_item, null);

                        TextView stockNameText = (TextView) view.findViewById(R.id.stockNameText);
                        TextView stockNameDetailText = (TextView) view.findViewById(R.id.stockNameDetailText);
                        // Even rows get the theme color and odd rows stay transparent; for
                        // example, items 0, 2 and 4 are tinted.
                        if (i % 2 == 0) {
                            view.setBackgroundColor(tableBackgroundColor);
                        } else {
                            view.setBackgroundColor(Color.TRANSPARENT);
                        }
                        stockNameText.setText(item.key);

                        // A null or empty value is shown as "--".
                        if (TextUtils.isEmpty(item.value)) {
                            stockNameDetailText.setText("--");
                        } else {
                            stockNameDetailText.setText(item.value);
                        }
                        tableLayout.addView(view);
                    }
                }

                // 招股书
                if (!stockDetail.hasNotice.booleanValue()) {
                    prospectusLayout.setVisibility(View.GONE);
                    prospectusTopLine.setVisibility(View.GONE);
                    prospectusBottomLine.setVisibility(View.GONE);
                } else {
                    // The prospectus row and its two divider lines are always shown or hidden
                    // together; the click listener receives the notice object from this reply.
                    prospectusLayout.setVisibility(View.VISIBLE);
                    prospectusTopLine.setVisibility(View.VISIBLE);
                    prospectusBottomLine.setVisibility(View.VISIBLE);

                    NewStockDetailNotice notice = stockDetail.detailNotice;
                    prospectusLayout.setOnClickListener(new NewStockReportClickListener(this, notice));
                }

                // 处理新股申购提醒
                if (!SapiAccountManager.getInstance().isLogin()) {
                    // Logged-out users always get state 1, a visible but unchecked bar. Logged-in
                    // users get the server's msgNoticeType, where 3 or any unlisted value hides
                    // the bar.
                    updatePurchaseState(1);
                } else {
                    updatePurchaseState(stockDetail.msgNoticeType.intValue());
                }
                // The formatted update time is stored under newStockDetail and read back by
                // showLastUpdate, so the subtitle shows the value just saved.
                LoginHelper.putConfigString("newStockDetail",
                        DateUtils.formatWithPattern(
                        stockDetail.timestamp.longValue(), getString(R.string.market_last_update)));
                showLastUpdate();
            }
            break;
        case 2008101:
            handlePurchaseResult(response, true);
            break;
        }
    }

    /**
     * @see com.baidu.fb.base.BaseFragment#initViews()
     */
    @Override
    public final void initViews() {
        try {
            // Any exception in this block, such as a ClassCastException when the host is not a
            // NewStockPubActivity, is logged, and execution continues to the stockCode check.
            final Intent intent = getActivity().getIntent();
            if (intent != null) {
                stockCode = intent.getStringExtra("stock_code");
                stockName = intent.getStringExtra("stock_name");
                stockType = intent.getIntExtra("stock_type", defaultStockType);

                // exitPage is requested when either extra is missing, but execution still falls
                // through, so a present code with a missing name still reaches reload.
                if (stockCode == null || stockName == null) {
                    ((NewStockPubActivity) getActivity()).exitPage();
                }
            }
        } catch (Exception exception) {
            LogUtils.logException(exception);
        }
        // A null or empty code shows the error; otherwise the title is set and loading starts.
        if (TextUtils.isEmpty(stockCode)) {
            showLoadError();
        } else {
            titleText.setText(stockName);
            reload();
        }
    }

    /**
     * @see com.baidu.fb.base.BaseFragment#onLoaded()
     */
    @Override
    protected final void onLoaded() {
        // Resets the reminder bar to its visible, unchecked state.
        updatePurchaseState(1);
    }

    /**
     * 重新加载页面请求
     */
    public final void reload() {
        // Shows the spinner first; onActivityResult calls loadStockDetail directly and skips it.
        refreshView.showProgress();
        loadStockDetail();
    }

    /**
     * 新股申购提醒状态处理
     * 
     * @param buyStatus
     */
    private void updatePurchaseState(int buyStatus) {
        // States: 1 is visible and unchecked, 2 is visible and checked, and 3 or any other value
        // is hidden and unchecked. The text picks subscribe or publish wording by stockType.
        switch (buyStatus) {
        case 1:
            setPurchaseBar(View.VISIBLE, stockType == 1 ? FbApplication.getInstance().getString(R.string.subscribe_un_alert) : FbApplication
                    .getInstance().getString(R.string.publish_un_alert), false);
            break;
        case 2:
            setPurchaseBar(View.VISIBLE, stockType == 1 ? FbApplication.getInstance().getString(R.string.subscribe_alert)
                    : FbApplication.getInstance().getString(R.string.publish_alert), true);
            break;
        case 3:
            setPurchaseBar(View.GONE, stockType == 1 ? FbApplication.getInstance().getString(R.string.subscribe_un_alert)
                    : FbApplication.getInstance().getString(R.string.publish_un_alert), false);
            break;
        default:
            setPurchaseBar(View.GONE, stockType == 1 ? FbApplication.getInstance().getString(R.string.subscribe_un_alert)
                    : FbApplication.getInstance().getString(R.string.publish_un_alert), false);
            break;
        }
    }

    /**
     * 新股申购提醒显示处理
     * 
     * @param visible
     * @param text
     * @param enable
     */
    private void setPurchaseBar(int visible, String text, boolean enable) {
        purchaseLayout.setVisibility(visible);
        purchaseText.setText(text);
        purchaseChecked = enable;
    }

    /**
     * 申购提醒设置结果处理
     * 
     * @param response
     */
    private void handlePurchaseResult(ResponseMessage<?> response, boolean enable) {

        // Error code 4000 leaves the bar untouched. Otherwise, a request with page number 1 moves
        // to state 2 on success, or falls back to state 1 with a toast on failure; any other page
        // number does the opposite.
        if (response.getErrorCode() != 4000) {
            NewNoticeRequest purchaseResponse = (NewNoticeRequest) response.getRequest();
            int pageNo = purchaseResponse.getPageNo();
            if (enable) {
                if (pageNo == 1) {
                    updatePurchaseState(2);
                } else {
                    updatePurchaseState(1);
                }
            } else {
                if (pageNo == 1) {
                    updatePurchaseState(1);
                } else {
                    updatePurchaseState(2);
                }
                ToastUtil.showToast("设置提醒失败");
            }
        }
    }

    /**
     * 加载新股详细
     */
    private void loadStockDetail() {
        // handleResult treats a 2001719 reply as this detail.
        AhRankRequest request = new AhRankRequest<ResponseMessage<Object>>(stockCode);
        request.putParam("stock_type", stockType);
        addTask(request);
    }

    /**
     * 显示载入错误
     */
    private void showLoadError() {
        // Stops the spinner, offers retry and flashes the failure text in the subtitle.
        refreshView.showImage();
        loadingView.showRetry();
        subTitle.showToast(getActivity().getString(R.string.update_market_failed));
    }

    private void showLastUpdate(){
        // subTitle is null until createView runs.
        if (subTitle != null) {
            subTitle.showToast(LoginHelper.getConfigString("newStockDetail", ""));
        }
    }

    /**
     * @see com.baidu.fb.base.BaseFragment#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result code of 1 for REQUEST_CODE reloads; any other result leaves the page as it
        // is.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == 1) {
                loadStockDetail();
            }
        }
    }

    /**
     * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * @see com.baidu.fb.base.BaseFragment#onPause()
     */
    @Override
    public void onPause() {
        super.onPause();
        // Records page end on pause, and onResume records page start under the same event name.
        LogUtil.recordUserTapEvent(getActivity(), "NewStkDetail_Page", false, null);
    }

    /**
     * @see com.baidu.fb.base.BaseFragment#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.recordUserTapEvent(getActivity(), "NewStkDetail_Page", true, null);
    }
}
