/*
 * Shows a US stock report or notice whose content id is the text of a JSON array of file links.
 * onCreate reads the intent extras, fills in the title, site and formatted date, and parses the
 * array into ReportItem rows for PDF and HTML links. ReportAdapter draws each row with an option
 * label, and USItemClickListener reads that label to open, download or retry. downloadFile tags
 * each FileDownloadRequest with the row index as its priority, and handleResult uses that priority
 * to set the row's status and refresh the list.
 */
package com.baidu.fb.portfolio.stockdetails.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.http.request.FileDownloadRequest;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.base.BaseActivity;
import com.baidu.fb.common.FontSizeType;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.widget.BdActionBar;
import com.baidu.fb.feedback.FeedbackStorage;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.news.data.NewsListData;
import com.baidu.fb.trade_widget.FbLoadingView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockDetailsReportDetailUSActivity extends BaseActivity implements FbLoadingView.OnRetryListener {

    /**
     * Read from the content_id extra; parseReportList treats it as JSON array text, not as a plain
     * id.
     */
    private String contentId = null;

    /**
     * Checks, creates and deletes files under the doc cache; it has package access so
     * USItemClickListener can delete a file before a retry.
     */
    FeedbackStorage fileCache = new FeedbackStorage();

    private com.baidu.fb.widget.FbLoadingView loadingView;

    private LinearLayout detailLayout;

    private TextView titleText;

    private TextView noDataText;

    private TextView dateText;

    private TextView relativeStockText;

    private ListView listView;

    private ReportAdapter adapter;

    private String stockName;

    private String reportTitle;

    /**
     * An int in yyyyMMdd digit order; onCreate splits its digits 4-2-2 into the displayed date.
     */
    private int reportDate;

    private String institutionName;

    private NewsListData newsListData = new NewsListData();

    /**
     * Read from the type extra. 1 selects the notice title and logs page events; 0 makes the
     * institution name the site.
     */
    private int reportType;

    private CheckBox fontCheckBox;

    private BdActionBar actionBar;

    /**
     * The adapter shares this list by reference. Index i is both the row position and the priority
     * of that row's download, so the list must not be reordered or shrunk while downloads are
     * running.
     */
    private List<ReportItem> reportItems = new ArrayList<ReportItem>();

    /**
     * Puts the extras into a Bundle with type fixed to 1, so pages opened here always use the
     * notice branch. From an Activity it starts for result with request code 0 so the caller gets
     * the type back; any other context starts it plainly.
     */
    public static void start(Context context, String contentId, String stockName, String title,
            String institutionName, int data) {
        Intent intent = new Intent(context, StockDetailsReportDetailUSActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("content_id", contentId);
        bundle.putSerializable("type", 1);
        bundle.putSerializable("stock_name", stockName);
        bundle.putSerializable("title", title);
        bundle.putSerializable("institutionName", institutionName);
        // The date int is stored under the date key and unboxed again in onCreate.
        bundle.putSerializable("date", data);
        intent.putExtras(bundle);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 0);
        }
        else {
            context.startActivity(intent);
        }
    }

    /**
     * Returns RESULT_OK with reportType in the type extra, then finishes; both the back key and
     * the action bar's left zone come through here.
     */
    final void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("type", reportType);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    // Checks network and storage, then queues the file download
    static void downloadFile(StockDetailsReportDetailUSActivity activity, String url, String dirPath,
            String fileName, int position) {
        // A false return from showNetworkErrorIfNeeded is taken to mean the network is usable;
        // otherwise nothing is queued.
        if (LoginHelper.showNetworkErrorIfNeeded(FbApplication.getInstance(), true) == false) {
            // Low free storage only shows a toast; the checks below still decide whether the
            // download is queued.
            if (!DisplayUtils.hasFreeStorage()) {
                Toast.makeText(activity, R.string.msg_not_enough_pdf_space, Toast.LENGTH_SHORT).show();
            }
            // The download needs mounted external storage and the directory under it; if either
            // check fails, nothing is queued and no message is shown.
            if (FeedbackStorage.isSdCardMounted() && activity.fileCache.ensureDirectory(dirPath)) {
                // The target is the external storage root + dirPath + fileName, the same path
                // USItemClickListener opens.
                File file = new File(Environment.getExternalStorageDirectory().getPath() + dirPath, fileName);
                FileDownloadRequest request = new FileDownloadRequest(url, file);
                // The row index travels as the priority so handleResult can find the row when
                // progress messages arrive.
                request.setPriority(position);
                activity.addTask(request);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The back key goes through finishWithResult so the caller still receives the type.
        finishWithResult();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stockdetails_report_detail_us_activity_main);
        // If finishMe returns true, setup stops before any view is looked up.
        if (FbApplication.getInstance().finishMe(savedInstanceState, this)) {
            return;
        }
        // The date and type extras must be present, because they are cast to Integer and unboxed
        // to int.
        if (getIntent() != null && getIntent().getExtras() != null) {
            contentId = (String) getIntent().getExtras().get("content_id");
            stockName = (String) getIntent().getExtras().get("stock_name");
            reportTitle = (String) getIntent().getExtras().get("title");
            reportDate = (Integer) getIntent().getExtras().get("date");
            institutionName = (String) getIntent().getExtras().get("institutionName");
            reportType = (Integer) getIntent().getExtras().get("type");
        }
        loadingView = (com.baidu.fb.widget.FbLoadingView) findViewById(R.id.stockProfilesLoading);
        loadingView.setOnClickRetryListener(this);
        titleText = (TextView) findViewById(R.id.tvTitle);
        noDataText = (TextView) findViewById(R.id.tvNoData);
        detailLayout = (LinearLayout) findViewById(R.id.llDetail);
        actionBar = (BdActionBar) findViewById(R.id.actionBar);
        actionBar.setLeftZoneVisibility(View.VISIBLE);
        actionBar.setLeftZoneImg(R.drawable.expand_left);
        actionBar.setLeftZoneOnClickListener(new USBackClickListener(this));
        actionBar.setRightCustomZoneVisibility(View.VISIBLE);
        // Type 1 shows the notice title suffix and any other type the report suffix, after the
        // stock name.
        if (reportType == 1) {
            actionBar.setTitle(stockName + "-" + getString(R.string.stockdetails_notice));
        }
        else {
            actionBar.setTitle(stockName + "-" + getString(R.string.stockdetails_report));
        }
        // The font checkbox is built in code with a transparent button drawable, so only its text
        // background shows; it starts checked when the saved size is BIG.
        fontCheckBox = new CheckBox(this);
        fontCheckBox.setButtonDrawable(R.drawable.transparent);
        fontCheckBox.setBackgroundResource(R.drawable.news_checkbox_text);
        if (LoginHelper.getFontSizeType(getApplicationContext()) == FontSizeType.BIG) {
            fontCheckBox.setChecked(true);
        }
        actionBar.setRightCustomZoneView(fontCheckBox);
        // The listener is attached after setChecked, so the initial state is not saved again.
        fontCheckBox.setOnCheckedChangeListener(new USFontSizeCheckListener(this));
        relativeStockText = (TextView) findViewById(R.id.tvRelativeStock);
        dateText = (TextView) findViewById(R.id.tvdate);
        listView = (ListView) findViewById(R.id.tvListView);
        // The loading view is hidden at once because all the content here comes from the intent.
        loadingView.setVisibility(View.GONE);
        // parse from Intent info
        newsListData.setNid(contentId);
        // Reports show the institution as the site; other types show the stock name.
        if (reportType == 0) {
            newsListData.setSite(institutionName);
        }
        else {
            newsListData.setSite(stockName);
        }
        newsListData.setTitle(reportTitle);
        // The int is turned into text and cut 4-2-2, so 12345678 becomes 1234-56-78; fewer than
        // eight digits makes substring throw.
        String date = "" + reportDate;
        String data = null;
        if (date != null) {
            data = date.substring(0, 4);
            data = data + "-" + date.substring(4, 6);
            data = data + "-" + date.substring(6, 8);
        }
        newsListData.setType(reportType);

        // reportItems is filled before the adapter is created, so the size check below sees the
        // parsed rows.
        parseReportList(contentId);

        // relativeStockText receives the formatted date and dateText receives the site.
        relativeStockText.setText(data);
        dateText.setText(newsListData.getSite());
        titleText.setText(newsListData.getTitle());

        adapter = new ReportAdapter(this, reportItems);
        listView.setAdapter(adapter);
        // An empty list hides the detail layout and shows the no-data text instead.
        if (reportItems.size() > 0) {
            detailLayout.setVisibility(View.VISIBLE);
        }
        else {
            detailLayout.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds rows from a JSON array of objects with a url field: urls ending in pdf or PDF become
     * type 1, urls ending in htm or html become type 2, and others are skipped.
     */
    private void parseReportList(String url) {
        try {
            if (TextUtils.isEmpty(url) == false) {
                // A JSONException, such as non-array text or an entry without url, stops the loop;
                // rows added before it stay in the list.
                JSONArray linkArray = new JSONArray(url);
                if (linkArray.length() > 0) {
                    for (int i = 0; i < linkArray.length(); i++) {
                        JSONObject object = linkArray.getJSONObject(i);
                        ReportItem item = new ReportItem();
                        item.url = object.getString("url");
                        if (TextUtils.isEmpty(item.url) == false) {
                            if (item.url.endsWith("pdf") || item.url.endsWith("PDF")) {
                                String[] splitString = item.url.split("/");
                                if (splitString != null && splitString.length > 2) {
                                    item.localFileName = splitString[splitString.length - 3] + splitString[splitString.length - 2]
                                            + splitString[splitString.length - 1];
                                    item.fileName = splitString[splitString.length - 1];
                                    item.type = 1;
                                    // Finding the file already in the doc cache marks the row
                                    // downloaded, and getView then shows the open label.
                                    if (fileCache.exists("/dalberen/cache/doc/" + item.localFileName)) {
                                        item.downloaded = true;
                                    }
                                    reportItems.add(item);
                                }
                            }
                            else if (item.url.endsWith("htm") || item.url.endsWith("html")) {
                                // HTML rows get the same names but no cache check, because they
                                // are opened by url and not downloaded.
                                String[] splitString = item.url.split("/");
                                if (splitString != null && splitString.length > 2) {
                                    item.localFileName = splitString[splitString.length - 3] + splitString[splitString.length - 2]
                                            + splitString[splitString.length - 1];
                                    item.fileName = splitString[splitString.length - 1];
                                    item.type = 2;
                                    reportItems.add(item);
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only type 1 pages log entry here; onPause logs the exit without a content id.
        if (reportType == 1) {
            LogUtil.recordUserTapEvent(this, "Announce_Content_Page", true, contentId);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (reportType == 1) {
            LogUtil.recordUserTapEvent(this, "Announce_Content_Page", false, null);
        }
    }

    /**
     * Only download command 2001201 changes rows; command 2001102 resets newsListData to the
     * returned nid.
     */
    @Override
    public final void handleResult(ResponseMessage<?> responseMessage) {
        super.handleResult(responseMessage);
        if (responseMessage != null) {
            if (responseMessage.isValid()) {
                switch (responseMessage.getMessage().getCmd()) {
                // A valid download response sets status 3, which getView shows as the error label
                // that lets a tap retry.
                case 2001201:
                    // priority is the row index given in downloadFile, so get(priority) addresses
                    // the row that started the download.
                    int priority = ((FileDownloadRequest) responseMessage.getMessage()).getPriority();
                    reportItems.get(priority).status = 3;
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
                }
            }
            else {
                switch (responseMessage.getMessage().getCmd()) {
                case 2001201:
                    int state = ((FileDownloadRequest) responseMessage.getMessage()).getState();
                    int priority = ((FileDownloadRequest) responseMessage.getMessage()).getPriority();
                    // Progress arrives as non-valid messages: started sets status 1 and finished
                    // sets status 2, and each change refreshes the list.
                    if (state == FileDownloadRequest.STATE_STARTED) {
                        reportItems.get(priority).status = 1;
                        adapter.notifyDataSetChanged();
                    }
                    else if (state == FileDownloadRequest.STATE_FINISHED) {
                        reportItems.get(priority).status = 2;
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 2001102:
                    ContentRequest request = (ContentRequest) responseMessage;
                    if (request != null && request.getData() != null) {
                        newsListData.reset();
                        newsListData.setNid(((NewsListData) request.getData()).getNid());
                    }
                    break;
                default:
                    break;
                }
            }
        }
    }

    /**
     * Does nothing; this page has no load of its own to retry.
     */
    @Override
    public final void onRetry() {
    }

    /**
     * Adapter over the shared reportItems list. Rows report themselves disabled, so only the
     * option label set up in getView reacts to taps.
     */
    public final class ReportAdapter extends BaseAdapter {
        Context context;

        private List<ReportItem> items;

        public ReportAdapter(Context context, List<ReportItem> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public final boolean areAllItemsEnabled() {
            // Returning false here and in isEnabled keeps list rows from being clicked as whole
            // items.
            return false;
        }

        @Override
        public final boolean isEnabled(int position) {
            return false;
        }

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // Each row view is inflated once and then reused through the ViewHolder kept in
                // its tag.
                convertView = LayoutInflater.from(context).inflate(R.layout.stockdetails_report_detail_us_list_item, null);
                holder.fileNameText = (TextView) convertView.findViewById(R.id.tvFileName);
                holder.optionText = (TextView) convertView.findViewById(R.id.tvFileOption);
                convertView.setTag(holder);
            }
            else {
                holder = (ViewHolder) convertView.getTag();
            }
            ReportItem item = items.get(position);
            holder.fileNameText.setText(item.fileName);
            // downloaded is checked first, so a file found in the cache always shows the open
            // label. Otherwise status 1 shows in-progress, 0 download, 3 error and 2 open.
            if (item.type == 1) {
                if (item.downloaded) {
                    holder.optionText.setText(R.string.stock_detail_report_detail_download_open_file);
                }
                else if (item.status == 1) {
                    holder.optionText.setText(R.string.stock_detail_report_detail_download_pdf_ing_tip);
                }
                else if (item.status == 0) {
                    holder.optionText.setText(R.string.stock_detail_report_detail_download_pdf_tip);
                }
                else if (item.status == 3) {
                    holder.optionText.setText(R.string.stock_detail_report_detail_download_err_tip);
                }
                else if (item.status == 2) {
                    holder.optionText.setText(R.string.stock_detail_report_detail_download_open_file);
                }
            }
            else if (item.type == 2) {
                // HTML rows always show the open label.
                holder.optionText.setText(R.string.stock_detail_report_detail_download_open_file);
            }
            // A new listener is set on each bind, so a recycled view carries the current item and
            // position.
            holder.optionText.setOnClickListener(new USItemClickListener(this, item, position));
            return convertView;
        }

        public final class ViewHolder {
            TextView fileNameText;

            TextView optionText;
        }
    }

    /**
     * One file link row. type is -1 until parsed, then 1 for PDF or 2 for HTML; status holds the
     * download state that getView shows; downloaded marks a file already cached when the list was
     * parsed.
     */
    public final static class ReportItem {

        public String url;

        public String fileName;

        public String localFileName;

        public int type = -1;

        public int status = 0;

        public boolean downloaded = false;
    }
}
