/*
 * Lets the user pick one reason from a fixed list and report a comment whose id arrives in the
 * launch intent. start() puts the id into the intent and onCreate reads it back under the same
 * key. initViews fills the list, and each tap records its position in selectedIndex. sendReport
 * turns that position into a report code and queues request 2001812. onResponse handles the reply
 * to that command: it closes the screen on success or shows a toast otherwise, and hides the
 * progress dialog in both cases.
 */
package com.baidu.fb.comment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.ResponsedMessage;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.base.BaseFragmentActivity;
import com.baidu.fb.comment.request.CommentActionRequest;
import com.baidu.fb.comment.view.CommentProgressDialog;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.net.response.ContentRequest;

import dalberen.pb.CommentSubmit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 举报评论页面
 * 
 */
public class CommentReportActivity extends BaseFragmentActivity {

    TextView sendButton;
    private ListView reasonList;
    private CommentProgressDialog loadingDialog;
    /**
     * The order of these entries fixes the list positions that toReportType maps to codes, so
     * reordering them changes what each code reports.
     */
    private static final String[] reportReasons = {
            "垃圾广告", "色情", "骚扰", "反动", "其他"
    };
    private String commentId;
    /**
     * -1 means no reason has been tapped yet, and sendReport ignores taps while it holds that
     * value.
     */
    int selectedIndex = -1;

    /**
     * Positions 0 to 3 map to codes 1 to 4, the last entry (position 4) maps to 0, and any other
     * position gives 5; for example, tapping the third reason (index 2) sends code 3.
     */
    private int toReportType(int index) {
        int ctype = 0;
        switch (index) {
            case 0:
                ctype = 1;
                break;
            case 1:
                ctype = 2;
                break;
            case 2:
                ctype = 3;
                break;
            case 3:
                ctype = 4;
                break;
            case 4:
                ctype = 0;
                break;
            default:
                ctype = 5;
        }
        return ctype;
    }

    /**
     * The extra key must match the one onCreate reads, or commentId ends up null.
     */
    public static void start(Context context, String commentId) {
        Intent intent = new Intent(context, CommentReportActivity.class);
        intent.putExtra("REPORT_COMMENT_ID_KEY", commentId);
        context.startActivity(intent);
    }

    /**
     * Command 2001812 is the one onResponse matches to recognise this reply; addTask queues the
     * request rather than waiting for it.
     */
    private void submitReport(String apptype) {
        CommentActionRequest object = new CommentActionRequest<>(2001812);
        object.putParam("cid", commentId);
        object.putParam("apptype", apptype);
        addTask(object);
    }

    private void initViews() {
        initLoadingDialog();
        SimpleAdapter adapter = new SimpleAdapter(this, buildReasonList(), R.layout.list_item_report, new String[] {
                "text"
        }, new int[] {
                R.id.item
        });
        reasonList = (ListView) findViewById(R.id.comment_report_list);
        reasonList.setAdapter(adapter);
        // sendButton is assigned after this listener is set, which works because the listener only
        // reads it on a tap, after initViews has finished.
        reasonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sendButton.setTextColor(getResources().getColor(LoginHelper.getMainBrand1Color()));
                sendButton.setBackgroundResource(R.drawable.bg_button);
                selectedIndex = position;
                // Clearing every visible row before marking the tapped one leaves exactly one row
                // shown as selected; the lines above also restyle the send button as active.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    ((ViewGroup)parent.getChildAt(i)).findViewById(R.id.item).setSelected(false);
                }
                view.findViewById(R.id.item).setSelected(true);
            }
        });
        sendButton = (TextView) findViewById(R.id.comment_report_send);
    }

    private void initLoadingDialog() {
        loadingDialog = new CommentProgressDialog(this);
        loadingDialog.setCancelable(false);
    }

    private void showLoading() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void hideLoading() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private List<Map<String, String>> buildReasonList() {
        List<Map<String, String>> result = new ArrayList<Map<String, String>>();
        int count = reportReasons.length;
        for (int i = 0; i < count; i++) {
            Map<String, String> temp = new HashMap<String, String>();
            temp.put("text", reportReasons[i]);
            result.add(temp);
        }
        return result;
    }

    @Override
    public void onResponse(ResponseMessage<?> rb) {
        super.onResponse(rb);
        // The reply is matched by the command of the request that produced it; other commands fall
        // through untouched.
        switch (rb.getRequest().getCmd()) {
            case 2001812:
                hideLoading();
                if (rb.hasError()) {
                    ToastUtil.showToast(R.string.comment_report_failed);
                } else {
                    ContentRequest<?> response = (ContentRequest<?>) rb;
                    CommentSubmit commentRes = (CommentSubmit) response.getData();
                    // A transport success can still carry a nonzero errorNo, in which case the
                    // server's own message is shown and the screen stays open.
                    if (commentRes.errorNo == 0) {
                        LogUtil.recordUserTapEvent(this, "A_News_Comm_Report", "A_News_Comm_Report");
                        finish();
                    } else {
                        ToastUtil.showToast(commentRes.errorMsg);
                    }
                }
        }
    }

    public void exitReport(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout, comment id and views are only set up when finishMe returns false; otherwise
        // none of the fields are initialised.
        if (!FbApplication.getInstance().finishMe(savedInstanceState, this)) {
            setContentView(R.layout.activity_comment_report);
            commentId = getIntent().getStringExtra("REPORT_COMMENT_ID_KEY");
            initViews();
        }
    }

    public void sendReport(View view) {
        // The report code is turned into a decimal string by concatenation, so position 1 becomes
        // "2".
        if (selectedIndex != -1) {
            showLoading();
            submitReport(toReportType(selectedIndex) + "");
        }
    }
}
