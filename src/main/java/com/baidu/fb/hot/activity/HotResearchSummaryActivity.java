/*
 * Shows one research summary for the stock and date passed in by start. onCreate reads the two
 * extras, builds the action bar and a font-size toggle, sizes the body text, shows the loading
 * view and sends the summary request. handleResult takes the reply and fills title, time and body
 * on success; it shows retry only while nothing has loaded yet. onRetry sends the request again
 * once the network is up. The extra keys written by start must match the keys read in onCreate.
 */
package com.baidu.fb.hot.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.base.BaseActivity;
import com.baidu.fb.common.FontSizeType;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.hot.concept.ConceptSummaryRequest;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.util.BdActionBar;
import com.baidu.fb.widget.FbLoadingView;

import dalberen.pb.SummaryDetail;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HotResearchSummaryActivity extends BaseActivity {

    private String stockCode;
    private long researchDate;
    private BdActionBar actionBar;
    private TextView titleView;
    private TextView timeView;
    TextView contentView;
    private FbLoadingView loadingView;
    private SummaryDetail summaryDetail;
    private CheckBox fontSizeCheckBox;
    /**
     * Computed when the activity object is constructed, so the dimension is read through the
     * application instance rather than the activity. Example: a 40px dimension gives 44px here and
     * 57.2px for largeTextSize.
     */
    final float normalTextSize = (float) (FbApplication.getInstance().getResources().getDimension(
            R.dimen.news_text_context) * 1.1);
    final float largeTextSize = (float) (normalTextSize * 1.3);

    /**
     * Uses the default locale and time zone, so the same millis can print a different day on
     * devices set to different zones.
     */
    private static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    private void requestSummary() {
        ConceptSummaryRequest<ContentRequest<SummaryDetail>> task = new ConceptSummaryRequest<ContentRequest<SummaryDetail>>();
        task.putParam("stockcode", stockCode);
        // The server gets the compact yyyyMMdd form of researchDate, unlike the dashed form used
        // in the title.
        task.putParam("researchdate",
                new SimpleDateFormat("yyyyMMdd").format(new Date(researchDate)));
        addTask(task);
    }

    public static void start(Context context, String stockCode, long researchDate) {
        Intent intent = new Intent(context, HotResearchSummaryActivity.class);
        intent.putExtra("stockcode", stockCode);
        intent.putExtra("researchdate", researchDate);
        context.startActivity(intent);
    }

    @Override
    public final void handleResult(ResponseMessage<?> rsMessage) {
        super.handleResult(rsMessage);
        // The spinner is hidden for every reply, success or error.
        loadingView.setVisibility(View.GONE);
        if (rsMessage.isError()) {
            // Once a summary is shown, a later error leaves it on screen instead of replacing it
            // with the retry view.
            if (summaryDetail == null) {
                loadingView.showRetry();
            }
        } else {
            // Only command 2003024 is handled as the summary response; other commands reaching this
            // branch are ignored.
            switch (rsMessage.getRequest().getCmd()) {
                case 2003024:
                    // The unchecked cast relies on replies to command 2003024 being a
                    // ContentRequest of SummaryDetail.
                    summaryDetail = ((ContentRequest<SummaryDetail>) rsMessage).getData();
                    if (summaryDetail != null) {
                        final SummaryDetail detail = summaryDetail;
                        titleView.setText(detail.summaryName);
                        timeView.setText(formatDate(detail.publiclishTime));
                        contentView.setText(detail.summaryText);
                    } else {
                        // A successful reply with no data shows the empty message; summaryDetail
                        // stays null, so a later error still offers retry.
                        loadingView.showEmptyMessage(null);
                    }
                    break;
            }
        }
    }

    @Override
    public final void onRetry() {
        // With no network, the retry view only animates and no request is sent.
        if (!NetUtil.isNetOk()) {
            loadingView.showRetryWithAnimation();
        } else {
            requestSummary();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            stockCode = getIntent().getStringExtra("stockcode");
            // A missing extra leaves researchDate at 0, which formats as the epoch day in both the
            // title and the request.
            researchDate = getIntent().getLongExtra("researchdate", 0);
        }
        
        setContentView(R.layout.hot_research_summary_activity);
        actionBar = (BdActionBar) findViewById(R.id.hotResearchSummaryActionBar);
        actionBar.setTitle(formatDate(researchDate) + " 调研纪要");
        
        actionBar.setLeftZoneVisibility(View.VISIBLE);
        actionBar.setLeftZoneImg(R.drawable.expand_left);
        actionBar.setLeftImageOnClickListener(new HotResearchSummaryBackListener(this));
        
        actionBar.setRightCustomZoneVisibility(View.VISIBLE);
        fontSizeCheckBox = new CheckBox(this);
        fontSizeCheckBox.setButtonDrawable(R.drawable.transparent);
        fontSizeCheckBox.setBackgroundResource(R.drawable.news_checkbox_text);
        LoginHelper.setNightAlpha(fontSizeCheckBox, 0.6f);
        // The checkbox starts checked when the saved font size is BIG; the listener is attached
        // only afterwards, so this initial setChecked does not reach FontSizeSwitchListener.
        if (LoginHelper.getFontSizeType(getApplicationContext()) == FontSizeType.BIG) {
            fontSizeCheckBox.setChecked(true);
        }
        actionBar.setRightCustomZoneView(fontSizeCheckBox);
        fontSizeCheckBox.setOnCheckedChangeListener(new FontSizeSwitchListener(this));
        
        titleView = (TextView) findViewById(R.id.hotResearchSummaryTitle);
        timeView = (TextView) findViewById(R.id.hotResearchSummaryTime);
        contentView = (TextView) findViewById(R.id.hotResearchSummaryContent);
        // The body text size follows the checkbox state in pixels, matching the pixel values
        // computed in the fields.
        if (fontSizeCheckBox.isChecked()){
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeTextSize); 
        } else {
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
        }
        // Each line gets 1.5 times the font spacing plus 3 extra pixels.
        contentView.setLineSpacing(3.0f, 1.5f);
        
        loadingView = (FbLoadingView) findViewById(R.id.viewLoading);
        loadingView.setOnClickRetryListener(this);
        loadingView.showLoading();
        requestSummary();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.recordUserTapEvent(this, "Research_Summary_Page", false, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.recordUserTapEvent(this, "Research_Summary_Page", true, null);
    }

}
