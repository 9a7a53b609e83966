/*
 * Collects feedback text and optional contact info and sends them as a PersonalListRequest. In
 * onCreate, the Send text in the action bar starts disabled, and a FeedBackTextWatcher holding
 * this activity is attached to the feedback field. sendFeedback trims both fields, shows a toast
 * if the feedback is empty and otherwise queues the request with addTask. onResponse handles the
 * FeedBack reply: on success it shows a toast and finishes, and otherwise it shows the server's
 * message or a failure text.
 */
package com.baidu.fb.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.adp.base.ui.FbBaseFragmentActivity;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.common.widget.BdActionBar;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.personal.request.PersonalListRequest;
import com.baidu.fb.personal.ui.KeyboardKitLayout;
import com.baidu.fb.util.UiUtil;

import dalberen.pb.FeedBack;

public class FeedBackActivityDeprecated extends FbBaseFragmentActivity {
    BdActionBar actionBar;

    EditText feedbackText;

    EditText contactText;

    private KeyboardKitLayout keyboardKit;

    private TextWatcher feedbackWatcher = new FeedBackTextWatcher(this);

    //收起当前焦点控件的软键盘。
    static void hideKeyboard(FeedBackActivityDeprecated activity) {
        UiUtil.hideKeyboardView(activity, activity.getCurrentFocus());
    }

    //提交反馈内容，内容为空时给出提示。
    static void sendFeedback(FeedBackActivityDeprecated activity) {
        // Both values are trimmed, so feedback made only of spaces counts as empty and is not
        // sent.
        String feedback = activity.feedbackText.getText().toString().trim();
        String contact = activity.contactText.getText().toString().trim();
        if (TextUtils.isEmpty(feedback)) {
            ToastUtil.showToast(activity, R.string.feedback_null);
        } else {
            // Contact may be empty; only the feedback text is required.
            activity.addTask(new PersonalListRequest(feedback, contact));
        }
    }

    @Override
    public final void onResponse(ResponseMessage<?> response) {
        // A null response is treated as a failed submission.
        if (response == null) {
            ToastUtil.showToast(this, R.string.feedback_failed);
        } else {
            ContentRequest<?> request = (ContentRequest<?>) response;
            // Only command 2001510 is handled, and its data is read as a FeedBack. Other commands
            // return with no toast.
            if (request.getCmd() == 2001510) {
                FeedBack feedback = (FeedBack) request.getData();
                if (feedback == null) {
                    ToastUtil.showToast(this, R.string.feedback_failed);
                } else if (feedback.errorNo == FeedBack.DEFAULT_ERRORNO) {
                    ToastUtil.showToast(this, R.string.feedback_success);
                    finish();
                } else {
                    ToastUtil.showToast(this, feedback.errorMsg);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FbApplication app = FbApplication.getInstance();
        // When finishMe returns true, onCreate stops before setContentView, so none of the views
        // or listeners below are set up.
        if (app.finishMe(savedInstanceState, this)) {
            return;
        }
        setContentView(R.layout.activity_feedback);

        actionBar = (BdActionBar) findViewById(R.id.actionBar);
        actionBar.setTitle(R.string.feedback);
        actionBar.setLeftZoneImg(R.drawable.expand_left);
        actionBar.setRightTextZoneVisibility(View.VISIBLE);
        actionBar.setRightTextZoneText(R.string.feedback_send);
        actionBar.setRightTextZoneTextColor(UiUtil.getColorById(this, R.color.text_2));
        // Send starts disabled, before any text has been typed.
        actionBar.setRightTextZoneEnabled(false);

        actionBar.setLeftZoneOnClickListener(new FeedBackCloseClickListener(this));

        actionBar.setRightTextZoneOnClickListener(new FeedBackSendClickListener(this));

        keyboardKit = (KeyboardKitLayout) findViewById(R.id.keyboardKit);
        feedbackText = (EditText) findViewById(R.id.feedbackText);
        contactText = (EditText) findViewById(R.id.contactText);

        // Only the feedback field gets a watcher; contactText has none.
        feedbackText.addTextChangedListener(feedbackWatcher);

        keyboardKit.setOnBackListener(new FeedBackKeyboardListener(this));
    }

}
