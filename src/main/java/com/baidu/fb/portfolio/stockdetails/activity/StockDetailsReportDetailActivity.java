/*
 * Shows the detail page for one stock research report or one stock announcement, chosen by the
 * "type" extra: 1 selects the announcement, any other value the report. onCreate reads the extras,
 * builds the size-labelled button texts and the action bar, then queues the content request and a
 * collect-state request. handleResult dispatches each response by its request command: a content
 * response fills reportInfo and renders either an HTML body, a PDF download bar or both; collect
 * responses sync the checkbox; download responses relabel originalButton. onClickTvOriginal
 * chooses its action from the button's current label, so that label acts as the download state.
 * Back press returns the type and the checkbox state to the caller.
 */
package com.baidu.fb.portfolio.stockdetails.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.http.request.FileDownloadRequest;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.back2top.BackToTopController;
import com.baidu.fb.back2top.BaseScrollView;
import com.baidu.fb.base.BaseActivity;
import com.baidu.fb.common.FontSizeType;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.widget.BdActionBar;
import com.baidu.fb.common.widget.TextLayoutHelper;
import com.baidu.fb.feedback.FeedbackStorage;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.news.activity.NewsOriginalActivity;
import com.baidu.fb.news.data.NewsListData;
import com.baidu.fb.news.request.CollectActionRequest;
import com.baidu.fb.portfolio.request.StockNoticeContentRequest;
import com.baidu.fb.portfolio.request.StockReportContentRequest;
import com.baidu.fb.portfolio.stockdetails.StockFormatter;
import com.baidu.fb.trade_widget.FbLoadingView;

import dalberen.pb.StockNoticeContent;
import dalberen.pb.StockReportContent;

import java.io.File;

/**
 * 研报详情（本页用于显示研报，亦用于显示个股公告的详情）
 */
public class StockDetailsReportDetailActivity extends BaseActivity implements FbLoadingView.OnRetryListener {

    /**
     * The result stores the collected state under the content id itself as the extra key, next to
     * "type", so the caller must look it up by the same id it passed in.
     */
    final void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("type", contentType);
        intent.putExtra(contentId, collectCheck.isChecked());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Holds the fields of whichever response arrived, in one form for both content types. The
     * single instance is filled on each content response; in this class pdfFlag and hasContent are
     * only ever raised to 1 and true, never set back to their defaults.
     */
    public static final class ReportInfo {
        public String date;
        public String institution;
        public String title;
        public String pdfPath;
        public String content;
        public String fileName;

        /**
         * 用于表示研报是否为pdf的flag值，-1表示不是，1表示是
         */
        public int pdfFlag = -1;

        /**
         * 用于表示研报有没有正文内容，true表示有，false表示没有
         */
        public boolean hasContent = false;
    }

    /**
     * getDimension returns pixels, which is why the body text later uses COMPLEX_UNIT_PX with this
     * value.
     */
    final float normalTextSize = FbApplication.getInstance().getResources()
            .getDimension(R.dimen.news_text_context);
    /**
     * Large text is 1.2 times the normal size, for example 40 px becomes 48 px; it is used when
     * fontSizeCheck is checked.
     */
    final float largeTextSize = (float) (normalTextSize*1.2);

    /**
     * Every extra is put as Serializable and read back by key in onCreate, which unboxes "type" as
     * an Integer. No "file_size" is passed, so announcements opened here get the plain button
     * labels.
     */
    public static void start(Context context, String contentId, String stockName, int type) {
        Intent intent = new Intent(context, StockDetailsReportDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("content_id", contentId);
        bundle.putSerializable("type", type);
        bundle.putSerializable("stock_name", stockName);
        intent.putExtras(bundle);
        // Only an Activity context starts for a result with request code 0, so only that caller
        // receives what finishWithResult sets.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 0);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Always opens an announcement (type 1) and passes the size in bytes, which onCreate turns
     * into a suffix such as "(3.34MB)" on both button labels; a null fileSize gives the plain
     * labels.
     */
    public static void startWithFileSize(Context context, String contentId, String stockName, Integer fileSize) {
        Intent intent = new Intent(context, StockDetailsReportDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("content_id", contentId);
        bundle.putSerializable("type", 1);
        bundle.putSerializable("stock_name", stockName);
        bundle.putSerializable("file_size", fileSize);
        intent.putExtras(bundle);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 0);
        } else {
            context.startActivity(intent);
        }
    }

    private BackToTopController back2TopHelper;
    /**
     * 内容类型，1为公告，其余为研报
     */
    private int contentType;
    /**
     * 内容ID（用于请求）
     */
    private String contentId = null;
    /**
     * 对应的股票名称
     */
    private String stockName;

    /**
     * Raw byte count from the "file_size" extra, null when absent; fileSizeText is its formatted
     * label built in onCreate.
     */
    private Integer fileSize;
    private String fileSizeText;
    /**
     * The two labels are also state markers: onClickTvOriginal compares the button text with them,
     * so they are set in onCreate before any click can occur.
     */
    private String pdfTipText;
    private String openFileText;

    /**
     * 用于下载保存PDF的文件类
     */
    private FeedbackStorage fileHelper = new FeedbackStorage();

    // 收藏数据
    NewsListData collectData = new NewsListData();

    /**
     * Only the field matching contentType is filled. While it is still null, a failed content
     * request shows the retry view; once it holds data, a later failure leaves the shown content
     * in place.
     */
    private StockReportContent reportContent;
    private StockNoticeContent noticeContent;

    // 用于显示报告相关内容的变量
    ReportInfo reportInfo = new ReportInfo();

    // 控件
    LinearLayout contentLayout;
    private LinearLayout progressLayout;
    private LinearLayout detailLayout;
    private TextView titleView;
    private TextView relativeStockView;
    private TextView dateView;
    CheckBox collectCheck;
    /**
     * Assigned only when a content response is rendered, and rebound to the newly inflated bar
     * each time; the download branches of handleResult update whichever bar is current.
     */
    private TextView originalButton;
    /**
     * Built in code rather than found in the layout, and placed in the action bar's right zone.
     */
    private CheckBox fontSizeCheck;

    private BaseScrollView scrollView;
    private com.baidu.fb.widget.FbLoadingView loadingView;

    /**
     * Body width is the screen width minus the padding on both sides, for example 1080 - 2 * 48 =
     * 984 px; it fixes the width of the body TextView.
     */
    private final int contentWidth = (int) (DisplayUtils.getScreenWidth(FbApplication.getInstance()) - 2 * FbApplication
            .getInstance().getResources().getDimension(R.dimen.news_padding));

    /**
     * 下载文件到外部存储的指定目录
     */
    private void downloadPdf(final String url, String dirPath, String fileName) {
        // When the network check reports an error it returns here, before any storage work.
        if (LoginHelper.showNetworkErrorIfNeeded(FbApplication.getInstance(), true)) {
            return;
        }
        // The low-space toast does not end the method; whether a download starts is decided only
        // by the check below.
        if (!DisplayUtils.hasFreeStorage()) {
            Toast.makeText(StockDetailsReportDetailActivity.this, R.string.msg_not_enough_pdf_space, Toast.LENGTH_SHORT)
                    .show();
        }
        // The target path is the external storage root, then dirPath, then fileName, so dirPath
        // must start with "/", e.g. root + "/dalberen/cache/doc/" + "x.pdf". If the card is not
        // mounted or the directory cannot be ensured, nothing is queued and nothing is shown.
        if (FeedbackStorage.isSdCardMounted() && fileHelper.ensureDirectory(dirPath)) {
            File file = new File(Environment.getExternalStorageDirectory().getPath()
                    + dirPath, fileName);
            FileDownloadRequest request = new FileDownloadRequest(url, file);
            addTask(request);
        }
    }

    /**
     * 请求数据，增加new StockReportContentRequest请求任务
     */
    private void loadReportDetail() {
        // The request is keyed by "content_id"; its response comes back to handleResult under the
        // report command.
        StockReportContentRequest request = new StockReportContentRequest();
        request.putParam("content_id", contentId);
        addTask(request);
    }

    /**
     * 请求数据，增加new StockNoticeContentRequest请求任务
     */
    private void loadNoticeDetail() {
        // Same shape as the report request but for announcements, answered under the announcement
        // command.
        StockNoticeContentRequest request = new StockNoticeContentRequest();
        request.putParam("content_id", contentId);
        addTask(request);
    }

    /**
     * 根据当前收藏数据发起收藏变更请求
     */
    static void toggleCollection(StockDetailsReportDetailActivity activity) {
        // Branches on the current collected flag of collectData: when set, it sends collect type 0
        // with the current time both stamped into the data and sent as "timestamps"; otherwise
        // collect type 2 without a time. Both send the id as "collectids".
        if (activity.collectData != null) {
            CollectActionRequest collectRequest = new CollectActionRequest();
            collectRequest.newsData = activity.collectData;
            if (activity.collectData.isCollected()) {
                collectRequest.setCollectType(0);
                long currentTimeMillis = System.currentTimeMillis();
                collectRequest.newsData.setCollectTime(currentTimeMillis);
                collectRequest.putParam("timestamps", currentTimeMillis);
            } else {
                collectRequest.setCollectType(2);
            }
            collectRequest.putParam("collectids", activity.collectData.getNid());
            activity.addTask(collectRequest);
        }
    }

    /**
     * 显示暂无信息提示信息界面
     */
    private void showNoContentTip() {
        // The same empty-message string is shown for reports and announcements.
        loadingView.showEmptyMessage(FbApplication.getInstance().getString(R.string.msg_no_notice));
    }

    @Override
    public final void handleResult(ResponseMessage<?> responseMessage) {
        // The base class sees every response first; a null message stops here.
        super.handleResult(responseMessage);
        if (responseMessage == null) {
            return;
        }
        // 首先处理网络错误
        if (responseMessage.hasError()) {
            // Errors are routed by the command of the request that failed, so each request type
            // recovers on its own.
            switch (responseMessage.getRequest().getCmd()) {
                // 个股研报请求
                case 2001016:
                    // The retry view replaces the page only when no report has been loaded yet.
                    if (this.reportContent == null) {
                        collectCheck.setVisibility(View.GONE);
                        loadingView.showRetry();
                    }
                    break;
                // 个股公告请求
                case 2001014:
                    if (noticeContent == null) {
                        collectCheck.setVisibility(View.GONE);
                        loadingView.showRetry();
                    }
                    break;
                // 文件下载
                case 2001201:
                    // A failed download removes the cached file under its name and switches the
                    // label to the error text, which onClickTvOriginal recognises as a request to
                    // download again.
                    fileHelper.deleteFile("/dalberen/cache/doc/" + reportInfo.fileName);
                    originalButton.setText(R.string.stock_detail_report_detail_download_err_tip);
                    originalButton.setClickable(true);
                    break;
                default:
                    break;
            }
        } else {
            // Success handling uses the same command routing; both content commands share one
            // rendering path.
            switch (responseMessage.getRequest().getCmd()) {
                // 个股研报请求
                case 2001016:
                // 个股公告请求
                case 2001014:
                    // 收藏图标显示
                    collectCheck.setVisibility(View.VISIBLE);
                    // 清空内容，重新插入
                    contentLayout.removeAllViews();
                    // 内容显示
                    detailLayout.setVisibility(View.VISIBLE);
                    // 获取内容
                    if (contentType == 1) {
                        // 公告
                        noticeContent = (StockNoticeContent) ((ContentRequest<?>) responseMessage).getData();
                    } else {
                        // 研报
                        this.reportContent = (StockReportContent) ((ContentRequest<?>) responseMessage).getData();
                    }
                    // 如果内容为空或者内容的infocontent为空, 显示暂无信息
                    if ((contentType == 1 ? noticeContent == null
                            : this.reportContent == null)
                                    || (contentType == 1 ? noticeContent.infoContent == null
                                            : this.reportContent.infoContent == null)) {

                        // With no data the page stays on the empty tip; detailLayout is already
                        // visible and the collect checkbox stays shown.
                        showNoContentTip();
                        break;
                    }
                    // 不然，则显示界面与操作
                    loadingView.setVisibility(View.GONE);
                    // 根据返回内容生成收藏数据
                    collectData = LoginHelper
                            .fromInfoContent(
                                    contentId,
                                    contentType == 1 ? noticeContent.infoContent
                                            : this.reportContent.infoContent, contentType, stockName);
                    // A collect check of type 3 is queued only when collectData could be built;
                    // its response lands in the collect branch below.
                    if (collectData != null) {
                        // 异步开启新闻收藏检查
                        CollectActionRequest collectRequest = new CollectActionRequest();
                        collectRequest.newsData = collectData;
                        collectRequest.setCollectType(3);
                        collectRequest.putParam("collectids", collectData.getNid());
                        addTask(collectRequest);
                    }
                    // Announcement fields are copied into reportInfo; the report branch below does
                    // the same with the report response.
                    if (contentType == 1) {
                        // 处理个股公告
                        StockNoticeContent report = noticeContent;
                        reportInfo.date = report.infoContent.date;
                        String sharesCode = report.infoContent.stockName;
                        reportInfo.institution = report.infoContent.institutionName;
                        reportInfo.title = report.infoContent.title;
                        reportInfo.pdfPath = report.infoContent.pdfPath;
                        reportInfo.content = report.infoContent.content;
                        // 找到pdf的flag
                        if (!TextUtils.isEmpty(report.infoContent.pdfPath)
                                && (report.infoContent.pdfPath.endsWith("pdf") || report.infoContent.pdfPath
                                        .endsWith("PDF"))) {
                            // Only an exact "pdf" or "PDF" ending counts, so "x.Pdf" keeps the
                            // flag at -1 and the button later opens the path as a web page.
                            reportInfo.pdfFlag = 1;
                        }
                        // 找到是否有正文内容
                        if (!TextUtils.isEmpty(reportInfo.content)) {
                            reportInfo.hasContent = true;
                        }
                        // 分割路径，找到文件名
                        if (!TextUtils.isEmpty(reportInfo.pdfPath)) {
                            // The file name is the last path segment after '/'. It is also the
                            // local cache name under /dalberen/cache/doc/.
                            String[] saStrings = reportInfo.pdfPath.split("\\/");
                            if (saStrings.length > 0) {
                                reportInfo.fileName = saStrings[saStrings.length - 1];
                            }
                        }

                    } else {
                        // 处理个股研报
                        StockReportContent report = this.reportContent;
                        reportInfo.date = report.infoContent.date;
                        String sharesCode = report.infoContent.stockName;
                        reportInfo.institution = report.infoContent.institutionName;
                        reportInfo.title = report.infoContent.title;
                        reportInfo.pdfPath = report.infoContent.pdfPath;
                        reportInfo.content = report.infoContent.content;
                        // 找到pdf的flag
                        if (!TextUtils.isEmpty(report.infoContent.pdfPath)
                                && (report.infoContent.pdfPath.endsWith("pdf") || report.infoContent.pdfPath
                                        .endsWith("PDF"))) {
                            reportInfo.pdfFlag = 1;
                        }
                        // 找到是否有正文内容
                        if (!TextUtils.isEmpty(reportInfo.content)) {
                            reportInfo.hasContent = true;
                        }
                        // 分割路径，找到文件名
                        if (!TextUtils.isEmpty(reportInfo.pdfPath)) {
                            String[] saStrings = reportInfo.pdfPath.split("\\/");
                            if (saStrings.length > 0) {
                                reportInfo.fileName = saStrings[saStrings.length - 1];
                            }
                        }
                    }
                    // relativeStockView receives the formatted date, while dateView receives the
                    // institution or the stock name.
                    relativeStockView.setText(StockFormatter.formatDateYmd(reportInfo.date));
                    // For announcements the stock name is set on dateView, but the view is then
                    // hidden.
                    if (contentType == 1) { // 公告，隐藏股票名称
                        dateView.setText(stockName);
                        dateView.setVisibility(View.GONE);
                    } else { // 研报，显示机构名称
                        dateView.setText(reportInfo.institution);
                    }
                    titleView.setText(reportInfo.title);

                    // 生成pdf下载栏
                    View progressView = LayoutInflater.from(this).inflate(
                            R.layout.stock_details_report_progress_layout, null);
                    // A fresh bar is inflated on every content response, and originalButton is
                    // rebound to it.
                    originalButton = (TextView) progressView.findViewById(R.id.tvOriginal);
                    TextView noticeView = (TextView) progressView.findViewById(R.id.tvNotice);
                    // The button is restyled in code: background removed, day or night colour, 14
                    // sp bold text.
                    originalButton.setBackgroundResource(0);
                    originalButton.setTextColor(LoginHelper.getNightModeColor(this, R.color.remind_2_Light,
                            R.color.remind_2_Dark));
                    originalButton.setTextSize(14);
                    TextPaint tp = originalButton.getPaint();
                    tp.setFakeBoldText(true);
                    // 判断pdf文件是否存在于本地，是否需要下载
                    if (fileHelper.exists("/dalberen/cache/doc/"
                            + reportInfo.fileName)) {
                        // A file already cached under this name makes the button open it at once
                        // instead of offering a download.
                        originalButton.setText(openFileText);
                    }
                    else {
                        originalButton
                                .setText(pdfTipText);
                    }
                    // Four layouts: body plus PDF bar above it, body only, PDF bar with a download
                    // tip in place of the body, or the empty tip with the collect checkbox hidden
                    // when there is neither body nor PDF.
                    if (reportInfo.hasContent) {
                        if (reportInfo.pdfFlag == 1) {
                            // Clearing first keeps repeated responses from stacking several bars.
                            progressLayout.removeAllViews();
                            progressLayout.addView(progressView);
                        }
                        TextView contentTextView = new TextView(this);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(contentWidth,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, 0, 0, (int) FbApplication.getInstance().getResources()
                                .getDimension(R.dimen.news_padding));
                        contentTextView.setLayoutParams(params);
                        // The body is rendered as HTML, so tags in the content become styled text.
                        contentTextView.setText(Html.fromHtml(reportInfo.content));
                        contentTextView.setTextColor(LoginHelper.getNightModeColor(this, R.color.text_1_Light,
                                R.color.newsContent_Dark));
                        // The starting size follows fontSizeCheck, which onCreate presets from the
                        // stored font size type.
                        if (fontSizeCheck.isChecked()) {
                            contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeTextSize);
                        } else {
                            contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
                        }
                        // Line spacing adds 3 px on top of a 1.5 multiplier.
                        contentTextView.setLineSpacing(3, 1.5f);
                        TextLayoutHelper.getInstance().applyLayout(contentTextView);
                        contentLayout.addView(contentTextView);
                    } else {
                        if (reportInfo.pdfFlag == 1) {
                            noticeView.setVisibility(View.VISIBLE);
                            if (contentType == 1) {
                                noticeView.setText(R.string.stock_detail_notice_detail_download_pdf_content_tip);
                            } else {
                                noticeView.setText(R.string.stock_detail_report_detail_download_pdf_content_tip);
                            }
                            // With no body, the bar itself takes the content area, replacing
                            // anything shown before.
                            contentLayout.removeAllViews();
                            contentLayout.addView(progressView);
                        } else {
                            collectCheck.setVisibility(View.GONE);
                            showNoContentTip();
                        }
                    }
                    break;
                // 收藏检查
                case 2001102:
                    // The collect branch is reached by the collect check queued in onCreate, by
                    // the check queued after content, and, as the existing comment notes, by
                    // collect or cancel replies.
                    ContentRequest<?> request = (ContentRequest<?>) responseMessage;
                    if (request.getData() != null) {
                        // The server's collected flag replaces the local state. The checkbox is
                        // changed only when it differs, to avoid redundant check-change work.
                        // A collect or cancel replies with this very collectData: its state is read before the reset.
                        boolean collected = ((NewsListData) request.getData()).isCollected();
                        collectData.reset();
                        collectData.setCollected(collected);
                        if (collectData != null && collectData.isCollected()) {
                            if (!collectCheck.isChecked()) {
                                collectCheck.setChecked(true);
                            }
                        } else {
                            if (collectCheck.isChecked()) {
                                collectCheck.setChecked(false);
                            }
                        }
                    }

                    break;
                // 文件下载
                case 2001201:
                    // The request's state picks the label; states other than started and finished
                    // leave the button as it is.
                    FileDownloadRequest downloadRequest = (FileDownloadRequest) responseMessage.getRequest();
                    // 如果是开始，变成下载中
                    if (downloadRequest
                            .getState() == FileDownloadRequest.STATE_STARTED) {
                        originalButton.setText(R.string.stock_detail_report_detail_download_pdf_ing_tip);
                        // Making the button unclickable while downloading keeps a second download
                        // from being queued for the same file.
                        originalButton.setClickable(false);
                    }
                    // 如果是完成，变成打开文件
                    else if (downloadRequest
                            .getState() == FileDownloadRequest.STATE_FINISHED) {
                        originalButton.setText(openFileText);
                        originalButton.setClickable(true);

                    }
                    break;
                default:
                    break;

            }
        }

    }

    /**
     * 刷新按钮
     */
    @Override
    public final void onRetry() {
        // Without a network only the retry animation runs; no request is sent. With a network it
        // sends only the content request for the current type; the collect check is not repeated.
        if (!NetUtil.isNetOk()) {
            loadingView.showRetryWithAnimation();
        } else {
            if (contentType == 1) {
                loadNoticeDetail();
            } else {
                loadReportDetail();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through finishWithResult so the caller always receives the collected state.
        finishWithResult();
    }

    /**
     * 阅原文按钮点击事件
     *
     * @param view 被点击的控件
     */
    public void onClickTvOriginal(View view) {
        // The action is chosen by comparing the button text with the three known labels; any other
        // text, such as the downloading label, does nothing.
        if (!(view instanceof TextView)) {
            return;
        }
        String label = ((TextView) view).getText().toString();
        // 如果已下载，则打开文件
        if (label.equals(openFileText)) {
            try {
                // This path must match the one downloadPdf writes: external storage root +
                // "/dalberen/cache/doc/" + fileName.
                String filePath = Environment.getExternalStorageDirectory()
                        + "/dalberen/cache/doc/" + reportInfo.fileName;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // The viewer opens as a new task with the file URI and the "application/pdf" type.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri = Uri.fromFile(new File(filePath));
                intent.setDataAndType(uri, "application/pdf");
                startActivity(intent);
            } catch (Exception e) {
                // Any exception, such as ActivityNotFoundException when no app handles
                // "application/pdf", ends in a toast instead of a crash.
                e.printStackTrace();
                Toast.makeText(StockDetailsReportDetailActivity.this, R.string.stock_detail_report_detail_no_pdf_soft_tip,
                        Toast.LENGTH_SHORT).show();
            }
        }
        // 如果未下载，且flag为pdf，则下载
        else if (label.equals(pdfTipText)) {
            // A null or empty path makes the click do nothing.
            if (reportInfo.pdfPath == null || reportInfo.pdfPath.length() <= 0) {
                return;
            }
            // A non-PDF path behind the download label opens as a web page in NewsOriginalActivity
            // instead of downloading.
            if (reportInfo.pdfFlag == 1) {
                // Without a file name there is nowhere to store the download, so nothing happens.
                if (!TextUtils.isEmpty(reportInfo.fileName)) {
                    downloadPdf(reportInfo.pdfPath, "/dalberen/cache/doc/", reportInfo.fileName);
                }
            } else {
                // 如果flag不为pdf，则显示网页
                NewsOriginalActivity.startUrl(this, reportInfo.pdfPath);
            }
        } else if (label.equals(getResources().getString(R.string.stock_detail_report_detail_download_err_tip))) {
            // 继续下载
            downloadPdf(reportInfo.pdfPath, "/dalberen/cache/doc/", reportInfo.fileName);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the finishMe check, so the views exist even when the method
        // returns early.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stockdetails_report_detail_activity_main);
        // 如果应该结束, 则结束这个Activity
        if (FbApplication.getInstance().finishMe(savedInstanceState, this)) {
            return;
        }
        // 获得启动时传入的extras
        if (getIntent() != null && getIntent().getExtras() != null) {
            // 获取内容ID号以及股票名称
            contentId = (String) getIntent().getExtras().get("content_id");
            stockName = (String) getIntent().getExtras().get("stock_name");
            fileSize = (Integer)getIntent().getExtras().get("file_size");
            // The size is shown in B below 1024, then KB, then MB rounded to two places: 500 gives
            // "500B", 2048 gives "2KB", 3500000 gives 3417.97 KB, then 3.3379 MB, rounded to
            // "3.34MB".
            if (fileSize != null) {
                fileSizeText = new String();
                int tempInt = 1024;
                float size = fileSize.floatValue();
                if (size < tempInt) {
                    fileSizeText = String.valueOf((int)size) + "B";
                }
                else {
                    // KB values are truncated, so 1536 bytes give "1KB"; 1048576 bytes reach 1024
                    // KB and move on to "1.0MB".
                    size = (Float) (size/tempInt);
                    if (size < tempInt) {
                        fileSizeText = String.valueOf((int)size) + "KB";
                    }
                    else {
                        size = (float) (size/tempInt);
                        size = (Float) (Math.round(size * 100)/(float) 100);
                        fileSizeText = ((Float) size).toString() + "MB";
                    }
                }
            }
            // 获取内容类型，研报、公告
            contentType = (Integer) getIntent().getExtras().get("type");
            // The size suffix is added only for announcements that carry a size; other cases use
            // the plain report labels.
            if (contentType == 1 && fileSize != null) {
                openFileText = getString(R.string.stock_detail_notice_detail_download_open_file)
                        + '(' + fileSizeText + ')';
                pdfTipText = getString(R.string.stock_detail_notice_detail_download_pdf_tip)
                        + '(' + fileSizeText + ')';
            } else {
                openFileText = getString(R.string.stock_detail_report_detail_download_open_file);
                pdfTipText = getString(R.string.stock_detail_report_detail_download_pdf_tip);
            }

        }
        // 查找控件
        loadingView = (com.baidu.fb.widget.FbLoadingView) findViewById(R.id.stockProfilesLoading);
        loadingView.setOnClickRetryListener(this);
        titleView = (TextView) findViewById(R.id.tvTitle);
        detailLayout = (LinearLayout) findViewById(R.id.llDetail);
        // detailLayout stays invisible until a successful content response makes it visible.
        detailLayout.setVisibility(View.INVISIBLE);

        // 标题栏
        BdActionBar actionBar = (BdActionBar) findViewById(R.id.actionBar);
        actionBar.setLeftZoneVisibility(View.VISIBLE);
        actionBar.setLeftZoneImg(R.drawable.expand_left);
        actionBar.setLeftZoneOnClickListener(new BackClickListener(this));
        actionBar.setRightCustomZoneVisibility(View.VISIBLE);
        // 设置actionbar标题
        if (contentType == 1) {
            actionBar.setTitle(stockName + "-" + getString(R.string.stockdetails_notice));
        } else {
            actionBar.setTitle(stockName + "-" + getString(R.string.stockdetails_report));
        }

        // 查找剩余控件
        contentLayout = (LinearLayout) findViewById(R.id.llContent);
        progressLayout = (LinearLayout) findViewById(R.id.tvProgressLayout);
        collectCheck = (CheckBox) findViewById(R.id.cbCollection);
        collectCheck.setOnClickListener(new CollectClickListener(this));
        fontSizeCheck = new CheckBox(this);
        LoginHelper.setNightAlpha(fontSizeCheck, 0.6f);
        LoginHelper.setNightAlpha(collectCheck, 0.6f);
        fontSizeCheck.setButtonDrawable(R.drawable.transparent);
        fontSizeCheck.setBackgroundResource(R.drawable.news_checkbox_text);
        // The font toggle starts checked when the stored font size type is BIG.
        if (LoginHelper.getFontSizeType(getApplicationContext()) == FontSizeType.BIG)
            fontSizeCheck.setChecked(true);
        actionBar.setRightCustomZoneView(fontSizeCheck);
        // The listener is attached after the preset, so setChecked above does not trigger it.
        fontSizeCheck.setOnCheckedChangeListener(new FontSizeCheckListener(this));

        relativeStockView = (TextView) findViewById(R.id.tvRelativeStock);
        dateView = (TextView) findViewById(R.id.tvdate);
        scrollView = (BaseScrollView) findViewById(R.id.horizontalScrollView1);
        back2TopHelper = new BackToTopController(this, scrollView);
        // The back-to-top helper is bound to the page scroll view.
        back2TopHelper.enable();

        // 发起请求
        if (contentType == 1) {
            loadNoticeDetail();
        } else {
            loadReportDetail();
        }
        // 增加对此项是否被收藏的判断
        CollectActionRequest collectRequest = new CollectActionRequest();
        // This check uses collect type 1 and sends the single id as "collectid", unlike the
        // "collectids" of the later check.
        collectData.setNid(contentId);
        collectRequest.setCollectType(1);
        collectRequest.putParam("collectid", collectData.getNid());
        collectRequest.newsData = collectData;
        addTask(collectRequest);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only types 1 and 0 are logged on pause; any other type records nothing.
        if (contentType == 1) {
            LogUtil.recordUserTapEvent(this, "Announce_Content_Page", false, null);
        } else if (contentType == 0) {
            LogUtil.recordUserTapEvent(this, "Study_Content_Page", false, null);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Resume logs the content id for announcements and null for reports, again only for types
        // 1 and 0.
        if (contentType == 1) {
            LogUtil.recordUserTapEvent(this, "Announce_Content_Page", true, contentId);
        } else if (contentType == 0) {
            LogUtil.recordUserTapEvent(this, "Study_Content_Page", true, null);
        }

    }

}
