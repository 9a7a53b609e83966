/*
 * Shows one feedback conversation as a chat screen built entirely in code: a back bar on top, a
 * scrolling message list, and a bottom strip that opens a screen for adding more feedback.
 * onCreate builds the views and reads the message id from the launching intent. onResume starts a
 * background fetch for that id, and onPause stops it. Fetched messages arrive by broadcast and
 * replace mDataArrays, and ChatListAdapter turns each map into one of four row layouts: text or
 * image on the right, or text or image on the left.
 */
package com.baidu.ufosdk.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.RecyclerListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.fb.R;
import com.baidu.ufosdk.UfoConfig;
import com.baidu.ufosdk.UfoSDK;
import com.baidu.ufosdk.backend.GetChatThread;
import com.baidu.ufosdk.util.AsyncLoaderImage;
import com.baidu.ufosdk.util.CommonUtil;
import com.baidu.ufosdk.util.IconBitmap;
import com.baidu.ufosdk.util.ImageHandler;
import com.baidu.ufosdk.util.InternationalizationConfig;
import com.baidu.ufosdk.util.NinePatchUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * State lives in instance fields shared by the lifecycle methods, the broadcast receiver and the
 * inner adapter, which all run on the main thread; only the executor task and the chat fetch
 * thread work elsewhere.
 */
@SuppressLint({"NewApi", "HandlerLeak"})
public class FeedbackActivity extends Activity {
    // These int constants serve as view ids, so that RelativeLayout rules (BELOW, ABOVE, LEFT_OF,
    // RIGHT_OF) and findViewById in onResume can refer to views made in code. A view that others
    // are positioned against must get its id before a rule reads it with getId.
    private final int id_btn_cancel = R.style.Base_Theme_AppCompat_DialogWhenLarge;
    private final int id_tv_title = R.style.Base_Theme_AppCompat_Light_DialogWhenLarge;
    private final int id_layout_bottom = R.style.Base_Widget_AppCompat_Spinner_Underlined;
    private final int id_layout_root = R.style.Theme_AppCompat_DayNight;
    private final int id_layout_nav = R.style.Theme_AppCompat_DayNight_DarkActionBar;
    private final int id_user_image = R.style.Theme_AppCompat_DayNight_Dialog;
    private final int id_layout_cnt = R.style.Theme_AppCompat_DayNight_Dialog_Alert;
    private final int id_history_scroll = R.style.Platform_V11_AppCompat_Light;
    private final int id_time_layout = R.style.Theme_AppCompat_DayNight_Dialog_MinWidth;
    // id_chat_type and id_chat_view below are used only as keys for View.setTag(int, Object). They
    // hold a row's layout type and its holder object, and the two keys must differ or one tag
    // would overwrite the other.
    private final int id_chat_type = 2131755008;
    private final int id_chat_view = 2131755009;
    // Id of the "continue feedback" label, which onResume looks up again to refresh its localized
    // text.
    private final int id_continue_feedback_view = 2131755010;

    // Message id of the conversation shown. It starts empty, is set from the "msgid" intent extra,
    // and may become null because getStringExtra returns null when the extra is absent, so each
    // use checks both null and length.
    String msgId = "";
    Intent mIntent;
    // Single-thread executor, created in onCreate only when a message id is present;
    // onActivityResult also posts work to it.
    ExecutorService exec;
    // Background fetch for msgId. onResume creates it when it is null, and onPause stops it and
    // clears it, so each resume works with a new instance.
    GetChatThread getChatThread;

    // Static list that getView appends to whenever the image loader returns a bitmap at once.
    // onCreate replaces it with an empty list, and because it is static it is shared across
    // instances and outlives this activity.
    public static ArrayList<Bitmap> images;
    public static Bitmap image;

    // Chat rows, one map per message, read with keys such as "from", "contenttype", "content" and
    // "time". The receiver replaces this reference as a whole, and the adapter reads the field on
    // every call rather than keeping its own copy.
    List<Map<String, Object>> mDataArrays = new ArrayList<Map<String, Object>>();

    private RelativeLayout mRootView;
    LinearLayout chatHistoryList;
    ListView mListview;
    LinearLayout bottomLayout;
    ChatListAdapter chatAdapter;
    boolean scrollFlag = false;

    private LinearLayout feedbackNewLayout;

    // Loading view centered over the root. It stays visible until a chat-data or reload broadcast
    // hides it.
    View progressDialog;
    View deviderView;

    // Assigned twice in onCreate. The field ends up holding the button inside reloadLayout, which
    // is the button that gets the click listener and that the reload broadcast makes visible.
    private Button buttonReload;
    private ImageView mCancelBtn;
    // Centered "network weak" panel made of an image, a text and the reload button; it stays
    // hidden until a reload broadcast shows it.
    LinearLayout reloadLayout;

    // Reads the whole stream into memory in chunks of up to 1024 bytes until read returns -1, then
    // closes both streams, so the caller gets the bytes but cannot read the input again. If each
    // read fills the buffer, a 2500-byte stream is copied as 1024, 1024 and 452 bytes; an empty
    // stream yields a zero-length array.
    public static byte[] readStream(InputStream inStream) throws IOException {
        byte[] buffer = new byte[1024];
        int len = -1;
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        // Only the first len bytes of the buffer are valid after a read, so writing exactly len
        // bytes keeps leftover bytes from the previous chunk out of the result.
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        byte[] data = outStream.toByteArray();
        outStream.close();
        inStream.close();
        return data;
    }

    // handler消息处理
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        // Runs on the main thread's looper, because the handler is built with the no-argument
        // constructor while the activity is constructed on the main thread. getView passes this
        // same handler to every ImageHandler it creates.
        @Override
        public void handleMessage(final Message msg) {
            // 对不同的消息进行不同的处理
            switch (msg.what) {
                // On IS_FINISHED_GET_MESSAGE it calls setSelection with the list view's bottom
                // coordinate to move the list toward its end; every other message is ignored.
                case CommonUtil.IS_FINISHED_GET_MESSAGE:
                    mListview.setSelection(mListview.getBottom());
                    break;

                default:
                    break;
            }
        }

    };

    /**
     * 返回键回到反馈列表
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the release of Back is intercepted, so the key-down still reaches super. The key-up
        // never reaches super, which keeps the default back handling from also acting.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            // Instead of just closing, Back explicitly starts the feedback list and finishes this
            // screen, the same route the back bar's click listener takes.
            Intent intent = new Intent(FeedbackActivity.this, FeedbackListActivity.class);
            startActivity(intent);
            finish();

            try {
                // Animation ids are looked up by name. Any exception from the lookup or from
                // overridePendingTransition is swallowed, and the navigation above has already
                // been started either way.
                int mInAnimId = CommonUtil.getAnimId(getApplicationContext(), "ufo_slide_in_from_left");
                int moutAnimId = CommonUtil.getAnimId(getApplicationContext(), "ufo_slide_out_to_right");
                overridePendingTransition(mInAnimId, moutAnimId);
            } catch (Exception e) {
            }
            // Returning false without calling super means the Back release is not passed on to the
            // activity's default key handling.
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 20, the same number used as the request code when FeedbackNewActivity
        // is started, reruns setEvaluateData on the executor. This relies on exec having been
        // created in onCreate, which happens only when a message id was present.
        if (resultCode == 20) {
            exec.execute(new Runnable() {
                public void run() {
                    JsonBuildUtils.setEvaluateData();
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so the title bar is removed
        // here, ahead of setContentView further down.
        super.onCreate(savedInstanceState);
        // 去除标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Each new screen starts the static images list empty, which drops bitmaps collected by an
        // earlier instance.
        images = new ArrayList<Bitmap>();
        // All views are created in code. Each RelativeLayout child that others are anchored to
        // gets an id first, because rules such as BELOW and ABOVE take the anchor's id.
        mRootView = new RelativeLayout(this);
        mRootView.setId(id_layout_root);
        // The root background color comes from shared SDK configuration, so the host app's theme
        // settings apply here.
        mRootView.setBackgroundColor(UfoConfig.ROOT_BG_COLOR);

        // nav layout
        RelativeLayout navLayout = new RelativeLayout(this);
        navLayout.setId(id_layout_nav);

        RelativeLayout nvaContent = new RelativeLayout(this);
        nvaContent.setId(id_layout_cnt);

        // This first reload button is added centered on the root and is hidden at once; the field
        // is reassigned later to the button inside reloadLayout.
        buttonReload = new Button(this);
        buttonReload.setText(InternationalizationConfig.UFO_RELOAD_PAGE);
        RelativeLayout.LayoutParams reloadButtonLayout = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        reloadButtonLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        mRootView.addView(buttonReload, reloadButtonLayout);
        buttonReload.setVisibility(View.GONE);
        // 返回按钮
        LinearLayout backLayout = new LinearLayout(this);
        backLayout.setOrientation(LinearLayout.HORIZONTAL);
        backLayout.setGravity(Gravity.CENTER_VERTICAL);
        {
            IconBitmap iconBitmap = new IconBitmap();
            // The background is a state-list drawable built from asset images, so the strip
            // changes its look when pressed.
            backLayout.setBackgroundDrawable(iconBitmap.get9PatchStateListDrawable(getApplicationContext(), null, "ufo_back_layout_press.png"));
            LinearLayout.LayoutParams backLayoutParam = new LinearLayout.LayoutParams(CommonUtil.dip2px(
                    getApplicationContext(), 18), CommonUtil.dip2px(
                            getApplicationContext(), 50));
            backLayoutParam.setMargins(CommonUtil.dip2px(getApplicationContext(), 8), 0, 0, 0);

            mCancelBtn = new ImageView(this);
            mCancelBtn.setId(id_btn_cancel);
            mCancelBtn.setScaleType(ScaleType.CENTER_CROP);
            mCancelBtn.setBackgroundDrawable(new BitmapDrawable(IconBitmap.getAssertIcon(getApplicationContext(), "ufo_back_icon.png")));
            backLayout.addView(mCancelBtn, backLayoutParam);

            TextView backTextView = new TextView(this);
            backTextView.setText(UfoConfig.BACK_BUTTON_TEXT);
            backTextView.setTextSize(UfoConfig.BACK_TEXT_SIZE);
            backTextView.setTextColor(UfoConfig.BACK_BUTTON_TEXT_COLOR);
            backTextView.setGravity(Gravity.CENTER_VERTICAL);
            LinearLayout.LayoutParams backTextViewParam = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            backTextViewParam.setMargins(0, 0, CommonUtil.dip2px(getApplicationContext(), 8), 0);
            backLayout.addView(backTextView, backTextViewParam);

        }

        // The back strip sits at the left edge of the navigation bar and is vertically centered in
        // it.
        RelativeLayout.LayoutParams backLayoutParam = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        backLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backLayoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
        navLayout.addView(backLayout, backLayoutParam);

        // 标题
        TextView titleTv = new TextView(this);
        titleTv.setId(id_tv_title);
        titleTv.setText(InternationalizationConfig.UFO_FEEDBACK_DETAILS);
        titleTv.setTextColor(UfoConfig.TEXT_THEME_COLOR);
        titleTv.setTextSize(UfoConfig.FEEDBACK_DETAILS_TEXT_SIZE);
        titleTv.setGravity(Gravity.CENTER);

        RelativeLayout.LayoutParams titleParam = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        titleParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        navLayout.addView(titleTv, titleParam);

        // A missing or unreadable nav background asset is only logged; the bar then has no
        // background image instead of onCreate failing.
        try {
            navLayout.setBackgroundDrawable(new BitmapDrawable(IconBitmap.getAssertIcon(getApplicationContext(), "ufo_nav_bg.png")));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The nav bar is a fixed 50 dp tall and pinned to the top; the message list is later
        // anchored BELOW it by id.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getApplicationContext(), 50));
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRootView.addView(navLayout, params);

        // 底部提交按钮
        feedbackNewLayout = new LinearLayout(this);
        feedbackNewLayout.setOrientation(LinearLayout.HORIZONTAL);

        bottomLayout = new LinearLayout(this);
        // The id lets the list container and the divider line be placed ABOVE this bar.
        bottomLayout.setId(id_layout_bottom);
        bottomLayout.setBackgroundColor(0xFFFAFAFA);

        ImageView inputIcon = new ImageView(this);

        inputIcon.setMinimumHeight(CommonUtil.dip2px(getApplicationContext(), 21));
        inputIcon.setMinimumWidth(CommonUtil.dip2px(getApplicationContext(), 27));
        inputIcon.setScaleType(ScaleType.FIT_XY);

        RelativeLayout.LayoutParams inputIconParam = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        try {

            // If the icon bitmap fails to load, the exception is logged and the icon stays empty,
            // with its minimum size of 27 by 21 dp still reserved.
            inputIcon.setImageBitmap(IconBitmap
                    .getInputIconDack(getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        inputIconParam.addRule(RelativeLayout.CENTER_VERTICAL);
        inputIcon.setPadding(CommonUtil.dip2px(getApplicationContext(), 6), 0, 0, 0);
        feedbackNewLayout.addView(inputIcon, inputIconParam);

        // The label's id lets onResume find it and refresh its localized text.
        TextView continueFeedbackTextView = new TextView(this);
        RelativeLayout.LayoutParams continueFeedbackParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        continueFeedbackTextView.setTextColor(0xFFB1B1B1);
        continueFeedbackTextView.setId(id_continue_feedback_view);
        continueFeedbackTextView.setText(InternationalizationConfig.UFO_CONTINUE_FEEDBACK);
        continueFeedbackTextView.setTextSize(UfoConfig.CONTINUE_FEEDBACK_TEXT_SIZE);

        continueFeedbackTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        continueFeedbackTextView.setPadding(CommonUtil.dip2px(getApplicationContext(), 7), 0, 0, 0);

        feedbackNewLayout.addView(continueFeedbackTextView, continueFeedbackParams);
        feedbackNewLayout.setGravity(Gravity.CENTER_VERTICAL);

        try {

            // The background is decoded as a nine-patch from assets, so the strip can stretch to
            // its width. A failure is logged and leaves the strip plain.
            feedbackNewLayout.setBackgroundDrawable(NinePatchUtils.decodeDrawableFromAsset(getApplicationContext(), "ufo_bottom_input_bg.9.png"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RelativeLayout.LayoutParams chatNewLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getApplicationContext(), 35));
        chatNewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        feedbackNewLayout.setPadding(CommonUtil.dip2px(getApplicationContext(), 4),
                CommonUtil.dip2px(getApplicationContext(), 3), CommonUtil.dip2px(getApplicationContext(), 4),
                CommonUtil.dip2px(getApplicationContext(), 3));
        bottomLayout.setGravity(android.view.Gravity.CENTER);
        // The inner strip is 35 dp tall inside a 48 dp bar with 5 dp top and bottom padding, so it
        // fills the bar's height minus the padding (48 - 5 - 5 = 38 dp) with a little space to
        // spare, centered by the bar's gravity.
        bottomLayout.addView(feedbackNewLayout, chatNewLayoutParams);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getApplicationContext(), 48));
        params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayout.setPadding(CommonUtil.dip2px(getApplicationContext(), 7),
                CommonUtil.dip2px(getApplicationContext(), 5),
                CommonUtil.dip2px(getApplicationContext(), 7), CommonUtil.dip2px(getApplicationContext(), 5));
        bottomLayout.bringToFront();
        mRootView.addView(bottomLayout, params2);

        // The message list has no dividers and is neither focusable nor clickable. Its cache color
        // hint matches the gray background, so scrolling does not flash a different color.
        mListview = new ListView(this);
        mListview.setBackgroundColor(0xFFEDEDED);
        Drawable divide = new ColorDrawable(0xFFEDEDED);
        mListview.setDivider(divide);
        mListview.setDividerHeight(0);
        chatAdapter = new ChatListAdapter(this);
        mListview.setAdapter(chatAdapter);
        mListview.setFocusable(false);
        mListview.setCacheColorHint(0xFFEDEDED);
        mListview.setClickable(false);
        // When a row moves to the recycle heap, image rows drop their bitmap so the idle view no
        // longer holds it while it waits for reuse; text rows keep their content.
        mListview.setRecyclerListener(new RecyclerListener() {

            @Override
            public void onMovedToScrapHeap(View view) {
                // The holder stored under id_chat_view tells the row kind: type-1 rows hold a
                // RightImageHolder and type-4 rows a LeftImageHolder; the other kinds are left as
                // they are.
                if (view.getTag(id_chat_view) instanceof LeftImageHolder) {
                    LeftImageHolder holder = (LeftImageHolder) view
                            .getTag(id_chat_view);
                    holder.contentImageView.setImageBitmap(null);
                } else if (view.getTag(id_chat_view) instanceof RightImageHolder) {
                    RightImageHolder holder = (RightImageHolder) view
                            .getTag(id_chat_view);
                    holder.contentImageView.setImageBitmap(null);
                }
            }
        });

        // 历史聊天消息
        chatHistoryList = new LinearLayout(this);
        chatHistoryList.setId(id_history_scroll);
        chatHistoryList.setBackgroundColor(0xFFEDEDED);
        chatHistoryList.clearAnimation();
        RelativeLayout.LayoutParams chatHistoryListLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        LinearLayout.LayoutParams chatListparams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Both anchors already carry the ids set earlier in onCreate, which the rules read through
        // getId.
        chatHistoryListLayoutParams.addRule(RelativeLayout.BELOW, navLayout.getId());
        chatHistoryListLayoutParams.addRule(RelativeLayout.ABOVE, bottomLayout.getId());
        chatHistoryListLayoutParams.setMargins(0, 0, 0, 0);

        chatHistoryList.addView(mListview, chatListparams);
        mRootView.addView(chatHistoryList, chatHistoryListLayoutParams);

        // A 1 px gray line placed directly above the bottom bar separates it from the list.
        deviderView = new View(this);
        deviderView.setBackgroundColor(0xFFDDDDDD);
        RelativeLayout.LayoutParams deviderParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 1);
        deviderParams.addRule(RelativeLayout.ABOVE, bottomLayout.getId());
        mRootView.addView(deviderView, deviderParams);

        // Network-failure panel: an image, a message and the reload button stacked vertically,
        // centered on the root, and hidden until a reload broadcast arrives.
        reloadLayout = new LinearLayout(this);
        reloadLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams reloadLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        ImageView imageView = new ImageView(this);
        LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(
                CommonUtil.dip2px(getApplicationContext(), 115), CommonUtil.dip2px(getApplicationContext(), 101));

        try {
            // The failure image is decoded from assets; a decoding error is logged and leaves the
            // 115 by 101 dp area blank.
            imageView.setBackgroundDrawable(NinePatchUtils.decodeDrawableFromAsset(getApplicationContext(), "ufo_no_netwrok.png"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        reloadLayout.addView(imageView, imageViewParams);

        TextView textView = new TextView(this);
        textView.setPadding(0, CommonUtil.dip2px(getApplicationContext(), 18), 0, CommonUtil.dip2px(getApplicationContext(), 11));
        textView.setTextSize(UfoConfig.RELOAD_TEXT_SIZE);
        textView.setTextColor(0xFF666666);

        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textView.setText(InternationalizationConfig.UFO_NETWORL_WEAK);

        reloadLayout.addView(textView, textViewParams);

        // From here on, later code (the click listener and the reload broadcast) works with this
        // button inside reloadLayout.
        buttonReload = new Button(this);
        buttonReload.setText(InternationalizationConfig.UFO_RELOAD);
        buttonReload.setTextSize(UfoConfig.RELOAD_BUTTON_TEXT_SIZE);
        buttonReload.setTextColor(0xFF333333);
        try {
            // The default and pressed nine-patch assets together form the button's state-list
            // background.
            buttonReload.setBackgroundDrawable(IconBitmap.get9PatchStateListDrawable(getApplicationContext(), "ufo_reload_btn_defult.9.png", "ufo_reload_btn_press.9.png"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        LinearLayout.LayoutParams buttonReloadParams = new LinearLayout.LayoutParams(
                CommonUtil.dip2px(getApplicationContext(), 122), CommonUtil.dip2px(getApplicationContext(), 40));

        reloadLayout.addView(buttonReload, buttonReloadParams);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mRootView.addView(reloadLayout, layoutParams);
        reloadLayout.setGravity(Gravity.CENTER);
        // The panel is created hidden; only the reload broadcast makes it visible, and a
        // successful reload click hides it again.
        reloadLayout.setVisibility(View.GONE);

        android.view.ViewGroup.LayoutParams fatherLayoutParams = new android.view.ViewGroup.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The root becomes the content here. The loading view added next still appears, because it
        // is added to a root that is already on screen.
        setContentView(mRootView, fatherLayoutParams);

        // The loading view is the last child added to the root, so it draws above the list and the
        // other panels.
        progressDialog = CommonUtil.getDialogView(this,
                InternationalizationConfig.UFO_LOADING);
        RelativeLayout.LayoutParams weatherViewP = new RelativeLayout.LayoutParams(
                CommonUtil.dip2px(getApplicationContext(), 114), CommonUtil.dip2px(getApplicationContext(), 39));
        weatherViewP.addRule(RelativeLayout.CENTER_IN_PARENT);
        mRootView.addView(progressDialog, weatherViewP);

        // An empty client id ends this screen at once: a network toast is shown and the app
        // returns to the feedback list. In that case none of the listeners or the executor below
        // are set up.
        if (UfoSDK.clientid.length() == 0) {
            Toast.makeText(getApplicationContext(),
                    InternationalizationConfig.UFO_NETWORK_BREAK,
                    Toast.LENGTH_LONG).show();

            Intent intent = new Intent(FeedbackActivity.this, FeedbackListActivity.class);
            startActivity(intent);
            finish();
        } else {
            // The conversation to show comes from the "msgid" extra. An absent or empty id leaves
            // exec unset and skips the background work, both here and in onResume.
            mIntent = getIntent();
            msgId = mIntent.getStringExtra("msgid");
            if (msgId != null && msgId.length() > 0) {
                // 创建单线程
                exec = Executors.newSingleThreadExecutor();
                exec.execute(new Runnable() {
                    public void run() {
                        JsonBuildUtils.setEvaluateData();
                    }
                });
            }

            // 返回按钮
            backLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(FeedbackActivity.this,
                            FeedbackListActivity.class);
                    startActivity(intent);
                    finish();
                    try {
                        int mInAnimId = CommonUtil.getAnimId(getApplicationContext(), "ufo_slide_in_from_left");
                        int moutAnimId = CommonUtil.getAnimId(getApplicationContext(), "ufo_slide_out_to_right");
                        overridePendingTransition(mInAnimId, moutAnimId);
                    } catch (Exception e) {
                    }
                }
            });

            // 增加底部按钮
            bottomLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Sets the shared SDK flag to 1 before leaving; code elsewhere in the SDK may
                    // read it.
                    UfoSDK.deletemsg_dialogdismiss = 1;

                    // Opens FeedbackNewActivity for the same message with request code 20, so its
                    // result comes back to onActivityResult.
                    Intent intent = new Intent(FeedbackActivity.this,
                            FeedbackNewActivity.class);
                    intent.putExtra("msgid", msgId);
                    startActivityForResult(intent, 20);
                    try {
                        // This slide runs the opposite way to the back route, entering from the
                        // right.
                        int mInAnimId = CommonUtil.getAnimId(getApplicationContext(), "ufo_slide_in_from_right");
                        int moutAnimId = CommonUtil.getAnimId(getApplicationContext(), "ufo_slide_out_to_left");
                        overridePendingTransition(mInAnimId, moutAnimId);
                    } catch (Exception e) {
                    }
                }
            });

            buttonReload.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Reload checks connectivity first. When offline it shows a toast and leaves
                    // the panel up; when online it hides the panel and starts FeedbackService.
                    if (!CommonUtil.hasInternetConnected(getApplicationContext())) {
                        Toast.makeText(
                                getApplicationContext(),
                                InternationalizationConfig.UFO_NETWORK_ERROR,
                                Toast.LENGTH_LONG).show();
                    } else {
                        reloadLayout.setVisibility(View.GONE);
                        Intent service = new Intent(FeedbackActivity.this, FeedbackService.class);
                        startService(service);
                    }
                }
            });
        }
    }

    /* 当Pause 时 stop线程 */
    @Override
    public void onPause() {
        // Stopping the thread and dropping the reference means onResume builds a new GetChatThread
        // the next time, instead of starting the old object again.
        super.onPause();
        if (getChatThread != null) {
            getChatThread.stopRun();
            getChatThread = null;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /*
     * 当Resume 时 start线程
     */
    @Override
    public void onResume() {
        super.onResume();
        // Localized strings are reloaded on every resume, and the title and bottom label are
        // reset, so a language change made while the screen was hidden shows on return.
        InternationalizationConfig.init(this);

        // findViewById finds these two views through the ids given to them in onCreate.
        TextView titleTV = (TextView) findViewById(id_tv_title);
        titleTV.setText(InternationalizationConfig.UFO_FEEDBACK_DETAILS);

        TextView continueFeedbackTextView = (TextView) findViewById(id_continue_feedback_view);
        continueFeedbackTextView.setText(InternationalizationConfig.UFO_CONTINUE_FEEDBACK);
        // Nothing is fetched when there is no message id.
        if (msgId != null && msgId.length() > 0) {
            if (getChatThread == null) {
                // The fetch thread is given the application context, not the activity, together
                // with the message id.
                getChatThread = new GetChatThread(getApplicationContext(), msgId);
            }
            // startRun is called on every resume, while start is called only when the thread is
            // not already alive, so a running thread is never started twice.
            getChatThread.startRun();

            if (!getChatThread.isAlive()) {
                getChatThread.start();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The receiver listens for four actions: new chat data, a message-id refresh, a request to
        // close the screen, and a switch to the reload panel.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.baidu.ufosdk.getchat");
        filter.addAction("com.baidu.ufosdk.getmsgid");
        filter.addAction("com.baidu.ufosdk.deletemsg_dialogdismiss");
        filter.addAction("com.baidu.ufosdk.reload");
        // From API 33 on, a flag is passed at registration; RECEIVER_NOT_EXPORTED keeps other
        // apps' broadcasts out. Older versions use the plain overload.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(updateChat, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(updateChat, filter);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The soft keyboard is hidden for whichever view has focus; without a focused view there
        // is no window token to use, so nothing is done.
        InputMethodManager inm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inm != null) {
            View focusedView = getCurrentFocus();
            if (focusedView != null) {
                inm.hideSoftInputFromWindow(focusedView.getApplicationWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // Unregistering here pairs with the registration in onStart, so each visible period has
        // exactly one registration and none is left once the screen stops.
        unregisterReceiver(updateChat);
    }

    // Handles the four actions registered in onStart on the main thread and drives the screen's
    // state: data updates, message-id refresh, closing, and the reload panel.
    private BroadcastReceiver updateChat = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // New chat data replaces the list reference with the serializable "chatData" extra,
            // then the adapter is told to redraw; because the adapter reads the field, it sees the
            // new list.
            if ("com.baidu.ufosdk.getchat".equals(intent.getAction())) {
                if (mDataArrays != null) {
                    mDataArrays.clear();
                    mDataArrays = (ArrayList<Map<String, Object>>) intent
                            .getSerializableExtra("chatData");
                }
                chatAdapter.notifyDataSetChanged();

                // The loading view is hidden once data arrives; this class never makes it visible
                // again.
                progressDialog.setVisibility(View.GONE);

            } else if ("com.baidu.ufosdk.getmsgid"
                    .equals(intent.getAction())) {
                // The id is read again from the intent that started the activity, not from the
                // broadcast intent.
                Intent startIntent = getIntent();
                msgId = startIntent.getStringExtra("msgid");

            } else if ("com.baidu.ufosdk.deletemsg_dialogdismiss"
                    .equals(intent.getAction())) {
                // A broadcast with this action simply closes the screen.
                finish();
            } else if ("com.baidu.ufosdk.reload"
                    .equals(intent.getAction())) {
                // Reload empties the list, hides the loading view, shows the failure panel and its
                // button, and hides the bottom bar.
                if (mDataArrays != null) {
                    mDataArrays.clear();
                }
                chatAdapter.notifyDataSetChanged();
                progressDialog.setVisibility(View.GONE);
                buttonReload.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
                reloadLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    // 历史消息listview的adapter
    public class ChatListAdapter extends BaseAdapter {

        /**
         * The context is the activity that created the adapter; it is used to build row views and
         * to reach the package manager.
         */
        private Context context;// 运行上下文

        public ChatListAdapter(Context context) {
            this.context = context;
        }

        /**
         * 获取列表项的个数
         */
        @Override
        public int getCount() {
            // The count follows mDataArrays as it currently stands, so after the receiver swaps
            // the list, notifyDataSetChanged makes the list view ask for the new size.
            return mDataArrays.size();

        }

        @Override
        public Object getItem(int position) {
            // getItem returns null and getItemId returns 0 for every position; getView reads
            // mDataArrays directly by position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Picks a row type from the message, reuses convertView only if it was built for that same
         * type, and otherwise builds a new row, then fills the holder. Types 1 (image) and 2
         * (text) are right-side bubbles with the default user icon; types 3 (text) and 4 (image)
         * are left-side bubbles with the app icon.
         */
        @SuppressLint("NewApi")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // With no data, no row is built and null is returned.
            if (mDataArrays.size() == 0) {
                return null;
            }
            // Type choice, worked through: "from" equal to Integer 0 with contenttype "1" or "2"
            // gives 1, and otherwise 2. "from" equal to 1 with contenttype "1" or "2", or with
            // content starting with the fixed URL prefix, gives 4, and otherwise 3. Any other
            // "from" gives 3. Since equals compares against a boxed Integer, a "from" stored as
            // the string "0" ends in the last case.
            int type = 0;
            // 设置消息类型
            if (mDataArrays.get(position).get("from").equals(0)) {
                if (((String) mDataArrays.get(position).get("contenttype")).contentEquals("1")) {
                    type = 1;
                } else if (((String) mDataArrays.get(position).get("contenttype")).contentEquals("2")) {
                    type = 1;
                } else {
                    type = 2;
                }
            } else if (mDataArrays.get(position).get("from").equals(1)) {
                if (((String) mDataArrays.get(position).get("contenttype")).contentEquals("1")) {
                    type = 4;
                } else if (((String) mDataArrays.get(position).get("contenttype")).contentEquals("2")) {
                    type = 4;
                } else if (mDataArrays.get(position).get("content").toString()
                        .startsWith("http://bs.baidu.com")) {
                    type = 4;
                } else {
                    type = 3;
                }
            } else {
                type = 3;
            }

            // ListView ViewHolder
            LeftStringHolder leftStringHolder = null;
            LeftImageHolder leftImageHolder = null;
            RightStringHolder rightStringHolder = null;
            RightImageHolder rightImageHolder = null;

            // getViewTypeCount is not overridden, so the list may hand back a row of any type. The
            // integer tag stored under id_chat_type decides whether the row can be reused or a new
            // one must be built.
            if (convertView == null
                    || ((Integer) convertView.getTag(id_chat_type) != type)) {

                // Type 1 row: a time strip on top, then a bubble with a 40 dp user icon at the
                // right edge and an image inside the right-side bubble background to its left.
                if (type == 1) {
                    rightImageHolder = new RightImageHolder();

                    RelativeLayout rowLayout = new RelativeLayout(context);
                    RelativeLayout bubbleLayout = new RelativeLayout(context);
                    RelativeLayout timeLayout = new RelativeLayout(context);
                    rowLayout.setLayoutParams(new AbsListView.LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    // The time strip gets an id so that the bubble can be placed BELOW it within
                    // the row.
                    timeLayout.setId(id_time_layout);
                    TextView timeView = new TextView(FeedbackActivity.this);

                    try {
                        timeView.setBackgroundDrawable(NinePatchUtils
                                .decodeDrawableFromAsset(getApplicationContext(), "ufo_date_bg.9.png"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    timeView.setTextColor(0xFFFFFFFF);
                    timeView.setTextSize(UfoConfig.TIME_VIEW_TEXT_SIZE);
                    timeView.setGravity(Gravity.CENTER);
                    timeView.setMovementMethod(LinkMovementMethod.getInstance());
                    timeView.setPadding(
                            CommonUtil.dip2px(getApplicationContext(), 10),
                            CommonUtil.dip2px(getApplicationContext(), 2) + 2,
                            CommonUtil.dip2px(getApplicationContext(), 10),
                            CommonUtil.dip2px(getApplicationContext(), 2));
                    RelativeLayout.LayoutParams timeViewParams = new RelativeLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    timeViewParams.setMargins(0, CommonUtil.dip2px(getApplicationContext(), 10), 0, 0);
                    timeViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    timeLayout.addView(timeView, timeViewParams);

                    RelativeLayout.LayoutParams timeParams = new RelativeLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    timeLayout.setPadding(0,
                            CommonUtil.dip2px(getApplicationContext(), 6),
                            0,
                            CommonUtil.dip2px(getApplicationContext(), 8));
                    rowLayout.addView(timeLayout, timeParams);
                    rightImageHolder.timeView = timeView;
                    rightImageHolder.timeLayout = timeLayout;

                    ImageView userIconView = new ImageView(FeedbackActivity.this);
                    // The icon's id is what the content bubble's LEFT_OF rule points to.
                    userIconView.setId(id_user_image);
                    RelativeLayout.LayoutParams userIconParams = new RelativeLayout.LayoutParams(
                            CommonUtil.dip2px(getApplicationContext(), 40),
                            CommonUtil.dip2px(getApplicationContext(), 40));
                    userIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    userIconParams.setMargins(
                            CommonUtil.dip2px(getApplicationContext(), 6), 0, CommonUtil.dip2px(getApplicationContext(), 8), 0);

                    bubbleLayout.addView(userIconView, userIconParams);
                    rightImageHolder.userImageView = userIconView;

                    RelativeLayout contentLayout = new RelativeLayout(FeedbackActivity.this);

                    try {

                        contentLayout.setBackgroundDrawable(NinePatchUtils.decodeDrawableFromAsset(getApplicationContext(), "ufo_me_send_bg.9.png"));
                        contentLayout.setPadding(
                                CommonUtil.dip2px(getApplicationContext(), 2) + 10,
                                CommonUtil.dip2px(getApplicationContext(), 2) + 5,
                                CommonUtil.dip2px(getApplicationContext(), 2) + 10,
                                CommonUtil.dip2px(getApplicationContext(), 2) + 5);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ImageView contentView = new ImageView(FeedbackActivity.this);
                    // Tapping the image opens FeedbackImageActivity with the position, and the
                    // position minus one, passed as strings, but only when an SD card is present.
                    contentView.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (CommonUtil.hasSdcard()) {
                                Intent intent = new Intent(FeedbackActivity.this,
                                        FeedbackImageActivity.class);
                                intent.putExtra("position", String.valueOf(position));
                                intent.putExtra("imagepos", String.valueOf(position - 1));
                                intent.putExtra("orientation_num", 0);
                                startActivity(intent);
                                try {
                                    int mInAnimId = CommonUtil.getAnimId(
                                            getApplicationContext(),
                                            "ufo_slide_in_from_right");
                                    int moutAnimId = CommonUtil.getAnimId(
                                            getApplicationContext(),
                                            "ufo_slide_out_to_left");
                                    overridePendingTransition(mInAnimId, moutAnimId);
                                } catch (Exception e) {
                                }
                            }
                        }
                    });
                    // FIT_XY together with adjustViewBounds lets the maximum width and height set
                    // during binding limit the image, while the view keeps the bitmap's
                    // proportions.
                    contentView.setScaleType(ScaleType.FIT_XY);
                    contentView.setAdjustViewBounds(true);
                    RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
                    contentParams.setMargins(0, 0, 0, 0);
                    contentLayout.addView(contentView, contentParams);

                    RelativeLayout.LayoutParams meParams = new RelativeLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
                    meParams.setMargins(0, 0, 0, 0);
                    meParams.addRule(RelativeLayout.LEFT_OF, userIconView.getId());
                    bubbleLayout.addView(contentLayout, meParams);
                    rightImageHolder.contentImageView = contentView;

                    bubbleLayout.setPadding(0, 0, 0, CommonUtil.dip2px(getApplicationContext(), 10));
                    RelativeLayout.LayoutParams bubbleParams = new RelativeLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    bubbleParams.addRule(RelativeLayout.BELOW, timeLayout.getId());

                    rowLayout.addView(bubbleLayout, bubbleParams);

                    // An empty click listener makes the row itself consume taps, so a tap outside
                    // the image does nothing.
                    rowLayout.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                        }
                    });
                    (rowLayout).setTag(id_chat_view, rightImageHolder);
                    (rowLayout).setTag(id_chat_type, type);
                    // The holder and the type are stored on the row as tags, so a later getView
                    // can reuse it for the same type.
                    convertView = rowLayout;
                } else if (type == 2) {
                    // Type 2 row: the same time strip and right-aligned icon, with a TextView
                    // bubble whose link spans respond to taps.
                    rightStringHolder = new RightStringHolder();

                    RelativeLayout rowLayout = new RelativeLayout(context);
                    RelativeLayout bubbleLayout = new RelativeLayout(context);
                    RelativeLayout timeLayout = new RelativeLayout(context);
                    rowLayout.setLayoutParams(new AbsListView.LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    timeLayout.setId(id_time_layout);
                    TextView timeView = new TextView(FeedbackActivity.this);

                    try {
                        timeView.setBackgroundDrawable(NinePatchUtils
                                .decodeDrawableFromAsset(getApplicationContext(), "ufo_date_bg.9.png"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    timeView.setTextColor(0xFFFFFFFF);
                    timeView.setTextSize(UfoConfig.TIME_VIEW_TEXT_SIZE);
                    timeView.setGravity(Gravity.CENTER);
                    timeView.setMovementMethod(LinkMovementMethod.getInstance());
                    timeView.setPadding(
                            CommonUtil.dip2px(getApplicationContext(), 10),
                            CommonUtil.dip2px(getApplicationContext(), 2) + 2,
                            CommonUtil.dip2px(getApplicationContext(), 10),
                            CommonUtil.dip2px(getApplicationContext(), 2));
                    RelativeLayout.LayoutParams timeViewParams = new RelativeLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    timeViewParams.setMargins(0, CommonUtil.dip2px(getApplicationContext(), 10), 0, 0);
                    timeViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    timeLayout.addView(timeView, timeViewParams);

                    RelativeLayout.LayoutParams timeParams = new RelativeLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    timeLayout.setPadding(0,
                            CommonUtil.dip2px(getApplicationContext(), 6),
                            0,
                            CommonUtil.dip2px(getApplicationContext(), 8));
                    rowLayout.addView(timeLayout, timeParams);
                    rightStringHolder.timeView = timeView;
                    rightStringHolder.timeLayout = timeLayout;

                    ImageView userIconView = new ImageView(FeedbackActivity.this);
                    userIconView.setId(id_user_image);
                    RelativeLayout.LayoutParams userIconParams = new RelativeLayout.LayoutParams(
                            CommonUtil.dip2px(getApplicationContext(), 40),
                            CommonUtil.dip2px(getApplicationContext(), 40));
                    userIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    userIconParams.setMargins(
                            CommonUtil.dip2px(getApplicationContext(), 6),
                            0,
                            CommonUtil.dip2px(getApplicationContext(), 8), 0);

                    bubbleLayout.addView(userIconView, userIconParams);
                    rightStringHolder.userImageView = userIconView;

                    TextView contentView = new TextView(FeedbackActivity.this);
                    contentView.setTextColor(0xFF333333);
                    contentView.setTextSize(UfoConfig.CHAT_VIEW_TEXT_SIZE);
                    contentView.setLineSpacing(4f, 1);
                    try {

                        contentView.setBackgroundDrawable(
                                NinePatchUtils.decodeDrawableFromAsset(getApplicationContext(), "ufo_me_send_bg.9.png"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    contentView.setGravity(Gravity.CENTER_VERTICAL);
                    contentView.setPadding(CommonUtil.dip2px(getApplicationContext(), 21),
                            CommonUtil.dip2px(getApplicationContext(), 10),
                            CommonUtil.dip2px(getApplicationContext(), 22),
                            CommonUtil.dip2px(getApplicationContext(), 8));
                    // This later call replaces the spacing of 4 set above, leaving 5 extra with a
                    // multiplier of 1.
                    contentView.setLineSpacing(5f, 1);
                    contentView.setMovementMethod(LinkMovementMethod.getInstance());
                    RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    // The 26 dp left margin keeps long texts from reaching the left edge of the
                    // row.
                    contentParams.setMargins(CommonUtil.dip2px(getApplicationContext(), 26), 0, 0, 0);
                    contentParams.addRule(RelativeLayout.LEFT_OF, userIconView.getId());
                    bubbleLayout.addView(contentView, contentParams);
                    rightStringHolder.contentTextView = contentView;

                    bubbleLayout.setPadding(0, 0, 0, CommonUtil.dip2px(getApplicationContext(), 10));
                    RelativeLayout.LayoutParams bubbleParams = new RelativeLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    bubbleParams.addRule(RelativeLayout.BELOW, timeLayout.getId());

                    rowLayout.addView(bubbleLayout, bubbleParams);

                    rowLayout.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                        }
                    });
                    (rowLayout).setTag(id_chat_view, rightStringHolder);
                    (rowLayout).setTag(id_chat_type, type);
                    convertView = rowLayout;
                } else if (type == 3) {
                    // Type 3 row: the mirror of type 2, with the icon at the left edge and the
                    // text bubble to its right on the left-side bubble background.
                    leftStringHolder = new LeftStringHolder();
                    // 聊天消息item的View
                    RelativeLayout rowLayout = new RelativeLayout(context);
                    RelativeLayout bubbleLayout = new RelativeLayout(context);
                    RelativeLayout timeLayout = new RelativeLayout(context);
                    rowLayout.setLayoutParams(new AbsListView.LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    timeLayout.setId(id_time_layout);
                    TextView timeView = new TextView(FeedbackActivity.this);

                    try {
                        timeView.setBackgroundDrawable(NinePatchUtils
                                .decodeDrawableFromAsset(getApplicationContext(), "ufo_date_bg.9.png"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    timeView.setTextColor(0xFFFFFFFF);
                    timeView.setTextSize(UfoConfig.TIME_VIEW_TEXT_SIZE);
                    timeView.setGravity(Gravity.CENTER);
                    timeView.setMovementMethod(LinkMovementMethod.getInstance());
                    timeView.setPadding(
                            CommonUtil.dip2px(getApplicationContext(), 10),
                            CommonUtil.dip2px(getApplicationContext(), 2) + 2,
                            CommonUtil.dip2px(getApplicationContext(), 10),
                            CommonUtil.dip2px(getApplicationContext(), 2));
                    RelativeLayout.LayoutParams timeViewParams = new RelativeLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    timeViewParams.setMargins(0, CommonUtil.dip2px(getApplicationContext(), 10), 0, 0);
                    timeViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    timeLayout.addView(timeView, timeViewParams);

                    RelativeLayout.LayoutParams timeParams = new RelativeLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    timeLayout.setPadding(0,
                            CommonUtil.dip2px(getApplicationContext(), 6),
                            0,
                            CommonUtil.dip2px(getApplicationContext(), 8));
                    rowLayout.addView(timeLayout, timeParams);
                    leftStringHolder.timeView = timeView;
                    leftStringHolder.timeLayout = timeLayout;

                    ImageView userIconView = new ImageView(FeedbackActivity.this);
                    userIconView.setId(id_user_image);
                    RelativeLayout.LayoutParams userIconParams = new RelativeLayout.LayoutParams(
                            CommonUtil.dip2px(getApplicationContext(), 40),
                            CommonUtil.dip2px(getApplicationContext(), 40));
                    userIconParams.setMargins(CommonUtil.dip2px(getApplicationContext(), 8), 0, CommonUtil.dip2px(getApplicationContext(), 4), 0);
                    userIconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    bubbleLayout.addView(userIconView, userIconParams);
                    leftStringHolder.userImageView = userIconView;

                    TextView contentView = new TextView(FeedbackActivity.this);
                    try {

                        contentView.setBackgroundDrawable(
                                NinePatchUtils.decodeDrawableFromAsset(getApplicationContext(), "ufo_server_send_bg.9.png"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    contentView.setPadding(
                            CommonUtil.dip2px(getApplicationContext(), 23),
                            CommonUtil.dip2px(getApplicationContext(), 9),
                            CommonUtil.dip2px(getApplicationContext(), 17),
                            CommonUtil.dip2px(getApplicationContext(), 7));
                    contentView.setGravity(Gravity.CENTER_VERTICAL);
                    contentView.setLineSpacing(5f, 1);
                    contentView.setTextColor(0xFF333333);
                    contentView.setTextSize(UfoConfig.CHAT_VIEW_TEXT_SIZE);
                    contentView.setMovementMethod(LinkMovementMethod.getInstance());
                    RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    // The 27 dp right margin keeps long texts off the right edge of the row.
                    contentParams.setMargins(0, 0, CommonUtil.dip2px(getApplicationContext(), 27), 0);
                    contentParams.addRule(RelativeLayout.RIGHT_OF, userIconView.getId());
                    bubbleLayout.addView(contentView, contentParams);
                    leftStringHolder.contentTextView = contentView;

                    bubbleLayout.setPadding(0, 0, 0, CommonUtil.dip2px(getApplicationContext(), 10));
                    RelativeLayout.LayoutParams bubbleParams = new RelativeLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    bubbleParams.addRule(RelativeLayout.BELOW, timeLayout.getId());
                    rowLayout.addView(bubbleLayout, bubbleParams);

                    rowLayout.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                        }
                    });

                    (rowLayout).setTag(id_chat_view, leftStringHolder);
                    (rowLayout).setTag(id_chat_type, type);
                    convertView = rowLayout;
                } else if (type == 4) {
                    // Type 4 row: the mirror of type 1, with the icon at the left and the image
                    // bubble to its right.
                    leftImageHolder = new LeftImageHolder();
                    // 聊天消息item的View
                    RelativeLayout rowLayout = new RelativeLayout(context);
                    RelativeLayout bubbleLayout = new RelativeLayout(context);
                    RelativeLayout timeLayout = new RelativeLayout(context);
                    rowLayout.setLayoutParams(new AbsListView.LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    timeLayout.setId(id_time_layout);
                    TextView timeView = new TextView(FeedbackActivity.this);

                    try {
                        timeView.setBackgroundDrawable(NinePatchUtils
                                .decodeDrawableFromAsset(getApplicationContext(), "ufo_date_bg.9.png"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    timeView.setTextColor(0xFFFFFFFF);
                    timeView.setTextSize(UfoConfig.TIME_VIEW_TEXT_SIZE);
                    timeView.setGravity(Gravity.CENTER);
                    timeView.setMovementMethod(LinkMovementMethod.getInstance());
                    timeView.setPadding(CommonUtil.dip2px(getApplicationContext(), 10),
                            CommonUtil.dip2px(getApplicationContext(), 2) + 2,
                            CommonUtil.dip2px(getApplicationContext(), 10),
                            CommonUtil.dip2px(getApplicationContext(), 2));
                    RelativeLayout.LayoutParams timeViewParams = new RelativeLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    timeViewParams.setMargins(0, CommonUtil.dip2px(getApplicationContext(), 10), 0, 0);
                    timeViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    timeLayout.addView(timeView, timeViewParams);

                    RelativeLayout.LayoutParams timeParams = new RelativeLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    timeLayout.setPadding(0, CommonUtil.dip2px(getApplicationContext(), 6), 0,
                            CommonUtil.dip2px(getApplicationContext(), 8));
                    rowLayout.addView(timeLayout, timeParams);
                    leftImageHolder.timeView = timeView;
                    leftImageHolder.timeLayout = timeLayout;

                    ImageView userImageView = new ImageView(FeedbackActivity.this);
                    userImageView.setId(id_user_image);
                    RelativeLayout.LayoutParams userImageParams = new RelativeLayout.LayoutParams(
                            CommonUtil.dip2px(getApplicationContext(), 40),
                            CommonUtil.dip2px(getApplicationContext(), 40));
                    userImageParams.setMargins(CommonUtil.dip2px(getApplicationContext(), 8), 0,
                            CommonUtil.dip2px(getApplicationContext(), 4), 0);
                    userImageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

                    bubbleLayout.addView(userImageView, userImageParams);
                    leftImageHolder.userImageView = userImageView;

                    RelativeLayout contilayout = new RelativeLayout(FeedbackActivity.this);

                    try {

                        contilayout.setBackgroundDrawable(NinePatchUtils.decodeDrawableFromAsset(getApplicationContext(), "ufo_me_send_bg.9.png"));
                        contilayout.setPadding(
                                CommonUtil.dip2px(getApplicationContext(), 2) + 10,
                                CommonUtil.dip2px(getApplicationContext(), 2) + 5,
                                CommonUtil.dip2px(getApplicationContext(), 2) + 10,
                                CommonUtil.dip2px(getApplicationContext(), 2) + 5);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ImageView contentImageView = new ImageView(
                            FeedbackActivity.this);
                    contentImageView.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (CommonUtil.hasSdcard()) {
                                Intent intent = new Intent(FeedbackActivity.this,
                                        FeedbackImageActivity.class);
                                intent.putExtra("position", String.valueOf(position));
                                intent.putExtra("imagepos", String.valueOf(position - 1));
                                intent.putExtra("orientation_num", 0);
                                startActivity(intent);
                                try {
                                    int mInAnimId = CommonUtil.getAnimId(
                                            getApplicationContext(),
                                            "ufo_slide_in_from_right");
                                    int moutAnimId = CommonUtil.getAnimId(
                                            getApplicationContext(),
                                            "ufo_slide_out_to_left");
                                    overridePendingTransition(mInAnimId, moutAnimId);
                                } catch (Exception e) {
                                }
                            }
                        }
                    });
                    contentImageView.setScaleType(ScaleType.FIT_XY);
                    contentImageView.setAdjustViewBounds(true);
                    RelativeLayout.LayoutParams contentImageParams = new RelativeLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    contentImageParams.setMargins(0, 0, 0, 0);
                    contilayout.addView(contentImageView, contentImageParams);

                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 0, 0, 0);
                    layoutParams.addRule(RelativeLayout.RIGHT_OF, userImageView.getId());
                    bubbleLayout.addView(contilayout, layoutParams);
                    leftImageHolder.contentImageView = contentImageView;

                    bubbleLayout.setPadding(0, 0, 0, CommonUtil.dip2px(getApplicationContext(), 10));
                    RelativeLayout.LayoutParams bubbleParams = new RelativeLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    bubbleParams.addRule(RelativeLayout.BELOW, timeLayout.getId());
                    rowLayout.addView(bubbleLayout, bubbleParams);

                    rowLayout.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                        }
                    });

                    (rowLayout).setTag(id_chat_view, leftImageHolder);
                    (rowLayout).setTag(id_chat_type, type);
                    convertView = rowLayout;
                }
            } else {
                // For a reused row the stored holder matches the type, because the type tag was
                // equal.
                if (type == 1) {
                    rightImageHolder = (RightImageHolder) convertView
                            .getTag(id_chat_view);
                } else if (type == 2) {
                    rightStringHolder = (RightStringHolder) convertView
                            .getTag(id_chat_view);
                } else if (type == 3) {
                    leftStringHolder = (LeftStringHolder) convertView
                            .getTag(id_chat_view);
                } else if (type == 4) {
                    leftImageHolder = (LeftImageHolder) convertView
                            .getTag(id_chat_view);
                }
            }

            // Time strip rule shared by all four types: row 0 always shows the full time. Later
            // rows hide the strip when within one hour of the previous message, show hour and
            // minute when further apart, and show the full time when more than a day apart. For
            // example, 10:00 followed by 10:45 differs by 2,700,000 ms and is hidden; 12:30
            // differs by 9,000,000 ms and shows hour and minute.
            if (type == 1) {
                // The strip is made visible first, because a reused row may still have it hidden
                // from an earlier bind.
                rightImageHolder.timeLayout.setVisibility(View.VISIBLE);
                if (position == 0) {
                    rightImageHolder.timeView.setText(CommonUtil
                            .time2Human(Long.parseLong((String) mDataArrays.get(position)
                                    .get("time"))));
                }
                if (position != 0) {
                    // "time" holds milliseconds as a string, parsed with Long.parseLong; a missing
                    // or non-numeric value throws here.
                    long oldTime = Long.parseLong((String) mDataArrays.get(
                            position - 1).get("time"));
                    long currentTime = Long.parseLong((String) mDataArrays.get(
                            position).get("time"));

                    // The two one-sided comparisons together check that the absolute difference is
                    // at most 3,600,000 ms, one hour.
                    if ((oldTime - currentTime) <= 3600000
                            && (currentTime - oldTime) <= 3600000) {
                        rightImageHolder.timeLayout.setVisibility(View.GONE);
                    } else {
                        rightImageHolder.timeView.setText(CommonUtil
                                .time2HM(currentTime));
                        // 1000 * 60 * 60 * 24 is 86,400,000 ms; it fits in an int and is widened
                        // to long for the comparison. Messages 26 hours apart pass it and get the
                        // full time instead of hour and minute.
                        if ((oldTime - currentTime) > (1000 * 60 * 60 * 24)
                                || (currentTime - oldTime) > 1000 * 60 * 60 * 24) {
                            rightImageHolder.timeView.setText(CommonUtil
                                    .time2Human(currentTime));
                        }
                    }
                }
                try {
                    // Right-side rows always show the SDK's default user icon; a failure to load
                    // it is only logged.
                    rightImageHolder.userImageView.setBackgroundDrawable(new BitmapDrawable(IconBitmap.getDefultmeIcon(getApplicationContext())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // contenttype "1" means the content is an image URL. A placeholder is shown first,
                // and the loader gets an ImageHandler for this view; a bitmap returned at once is
                // shown, given size caps and added to images.
                if (((String) mDataArrays.get(position).get("contenttype")).contentEquals("1")) {
                    String url = (String) mDataArrays.get(position).get("content");
                    rightImageHolder.contentImageView.setImageBitmap(IconBitmap.getAssertIcon(context, "ufo_pic_defult_icon.png"));
                    AsyncLoaderImage asyncLoader = AsyncLoaderImage.getInstance();
                    Bitmap bitmap = asyncLoader.loadBitmap(new ImageHandler(
                            getApplicationContext(), rightImageHolder.contentImageView,
                            handler), url);
                    if (bitmap != null) {
                        images.add(bitmap);
                        rightImageHolder.contentImageView.setImageBitmap(bitmap);
                        // Tall images are capped at 80 by 120 dp, and all others, square ones
                        // included, at 120 by 80 dp. A 300 by 600 px bitmap is tall and gets the
                        // first cap; a 400 by 400 px bitmap gets the second.
                        if (bitmap.getHeight() > bitmap.getWidth()) {
                            rightImageHolder.contentImageView.setMaxWidth(CommonUtil
                                    .dip2px(getApplicationContext(), 80));
                            rightImageHolder.contentImageView.setMaxHeight(CommonUtil
                                    .dip2px(getApplicationContext(), 120));
                        } else {
                            rightImageHolder.contentImageView.setMaxWidth(CommonUtil
                                    .dip2px(getApplicationContext(), 120));
                            rightImageHolder.contentImageView.setMaxHeight(CommonUtil
                                    .dip2px(getApplicationContext(), 80));
                        }
                    }

                } else if (((String) mDataArrays.get(position).get("contenttype"))
                        .contentEquals("2")) {
                    // contenttype "2" means the map holds a Bitmap object itself as content; it is
                    // shown directly with the same size caps.
                    if (rightImageHolder.contentImageView != null) {
                        Bitmap bitmap = (Bitmap) mDataArrays.get(position).get(
                                "content");
                        if (bitmap.getHeight() > bitmap.getWidth()) {
                            rightImageHolder.contentImageView.setMaxWidth(CommonUtil
                                    .dip2px(getApplicationContext(), 80));
                            rightImageHolder.contentImageView.setMaxHeight(CommonUtil
                                    .dip2px(getApplicationContext(), 120));
                        } else {
                            rightImageHolder.contentImageView.setMaxWidth(CommonUtil
                                    .dip2px(getApplicationContext(), 120));
                            rightImageHolder.contentImageView.setMaxHeight(CommonUtil
                                    .dip2px(getApplicationContext(), 80));
                        }
                        rightImageHolder.contentImageView.setImageBitmap(bitmap);
                    }
                }

            } else if (type == 2) {
                rightStringHolder.timeLayout.setVisibility(View.VISIBLE);
                if (position == 0) {
                    rightStringHolder.timeView.setText(CommonUtil
                            .time2Human(Long.parseLong((String) mDataArrays.get(position)
                                    .get("time"))));
                }
                if (position != 0) {
                    long oldTime = Long.parseLong((String) mDataArrays.get(
                            position - 1).get("time"));
                    long currentTime = Long.parseLong((String) mDataArrays.get(
                            position).get("time"));

                    if ((oldTime - currentTime) <= 3600000
                            && (currentTime - oldTime) <= 3600000) {
                        rightStringHolder.timeLayout.setVisibility(View.GONE);
                    } else {
                        rightStringHolder.timeView.setText(CommonUtil
                                .time2HM(currentTime));
                        if ((oldTime - currentTime) > (1000 * 60 * 60 * 24)
                                || (currentTime - oldTime) > 1000 * 60 * 60 * 24) {
                            rightStringHolder.timeView.setText(CommonUtil
                                    .time2Human(currentTime));
                        }
                    }
                }
                try {
                    rightStringHolder.userImageView.setBackgroundDrawable(new BitmapDrawable(IconBitmap.getDefultmeIcon(getApplicationContext())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Text rows show the content string as it is.
                String content = (String) mDataArrays.get(position).get("content");
                rightStringHolder.contentTextView.setText(content);
            } else if (type == 3) {
                leftStringHolder.timeLayout.setVisibility(View.VISIBLE);
                if (position == 0) {
                    leftStringHolder.timeView.setText(CommonUtil
                            .time2Human(Long.parseLong((String) mDataArrays.get(position)
                                    .get("time"))));
                }
                if (position != 0) {
                    long oldTime = Long.parseLong((String) mDataArrays.get(
                            position - 1).get("time"));
                    long currentTime = Long.parseLong((String) mDataArrays.get(
                            position).get("time"));

                    if ((oldTime - currentTime) <= 3600000
                            && (currentTime - oldTime) <= 3600000) {
                        leftStringHolder.timeLayout.setVisibility(View.GONE);
                    } else {
                        leftStringHolder.timeView.setText(CommonUtil
                                .time2HM(currentTime));
                        if ((oldTime - currentTime) > (1000 * 60 * 60 * 24)
                                || (currentTime - oldTime) > 1000 * 60 * 60 * 24) {
                            leftStringHolder.timeView.setText(CommonUtil
                                    .time2Human(currentTime));
                        }
                    }
                }
                // Left-side rows show the host app's own icon, read from the package manager and
                // turned into a bitmap for the icon background.
                Drawable drawable = null;
                PackageManager pm = null;
                ApplicationInfo info = null;
                try {
                    pm = context.getApplicationContext().getPackageManager();
                    info = pm.getApplicationInfo(
                            context.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                }
                drawable = pm.getApplicationIcon(info);

                // The icon may be any kind of drawable, so it is converted to a bitmap first;
                // BitmapDrawable wraps only bitmaps.
                Bitmap icon = drawableToBitmap(drawable);
                try {
                    leftStringHolder.userImageView.setBackgroundDrawable(new BitmapDrawable(
                            icon));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (leftStringHolder.contentTextView != null) {
                    String content = (String) mDataArrays.get(position).get(
                            "content");
                    // Content with the fixed URL prefix is loaded as an image and shown inline:
                    // the four-letter text "icon" is covered over its full length by an ImageSpan,
                    // so the bitmap is drawn in place of the text.
                    if (content.startsWith("http://bs.baidu.com")) {
                        AsyncLoaderImage asyncLoader = AsyncLoaderImage
                                .getInstance();
                        Bitmap bitmap = asyncLoader.loadBitmap(new ImageHandler(
                                getApplicationContext(),
                                leftStringHolder.contentTextView,
                                handler), content);
                        if (bitmap != null) {
                            ImageSpan span = new ImageSpan(getApplicationContext(),
                                    bitmap);
                            String sendContent = "icon";
                            SpannableString spannable = new SpannableString(
                                    sendContent);
                            // SPAN_EXCLUSIVE_EXCLUSIVE keeps any text inserted at either end out
                            // of the span.
                            spannable.setSpan(span, 0, sendContent.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            leftStringHolder.contentTextView.setText(spannable);
                        }
                    } else {
                        // All other content is shown as plain text, with links tappable through
                        // the movement method set when the row was built.
                        leftStringHolder.contentTextView.setText(content);
                    }

                }
            } else if (type == 4) {
                leftImageHolder.timeLayout.setVisibility(View.VISIBLE);
                if (position == 0) {
                    leftImageHolder.timeView.setText(CommonUtil
                            .time2Human(Long.parseLong((String) mDataArrays.get(position)
                                    .get("time"))));
                }
                if (position != 0) {
                    long oldTime = Long.parseLong((String) mDataArrays.get(
                            position - 1).get("time"));
                    long currentTime = Long.parseLong((String) mDataArrays.get(
                            position).get("time"));

                    if ((oldTime - currentTime) <= 3600000
                            && (currentTime - oldTime) <= 3600000) {
                        leftImageHolder.timeLayout.setVisibility(View.GONE);
                    } else {
                        leftImageHolder.timeView.setText(CommonUtil
                                .time2HM(currentTime));
                        if ((oldTime - currentTime) > (1000 * 60 * 60 * 24)
                                || (currentTime - oldTime) > 1000 * 60 * 60 * 24) {
                            leftImageHolder.timeView.setText(CommonUtil
                                    .time2Human(currentTime));
                        }
                    }
                }
                Drawable drawable = null;
                PackageManager pm = null;
                ApplicationInfo info = null;
                try {
                    pm = context.getApplicationContext().getPackageManager();
                    info = pm.getApplicationInfo(
                            context.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                }
                drawable = pm.getApplicationIcon(info);

                Bitmap icon = drawableToBitmap(drawable);
                try {
                    leftImageHolder.userImageView.setBackgroundDrawable(new BitmapDrawable(icon));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Either contenttype "1" or the fixed URL prefix sends the content through the
                // async loader, with the same placeholder, caps and images bookkeeping as type 1.
                if (((String) mDataArrays.get(position).get("contenttype")).contentEquals("1") || mDataArrays.get(position).get("content").toString().startsWith("http://bs.baidu.com")) {
                    String url = (String) mDataArrays.get(position).get("content");
                    leftImageHolder.contentImageView.setImageBitmap(IconBitmap
                            .getAssertIcon(context, "ufo_pic_defult_icon.png"));
                    AsyncLoaderImage asyncLoader = AsyncLoaderImage.getInstance();
                    Bitmap bitmap = asyncLoader.loadBitmap(new ImageHandler(getApplicationContext(), leftImageHolder.contentImageView, handler), url);
                    if (bitmap != null) {
                        images.add(bitmap);
                        leftImageHolder.contentImageView.setImageBitmap(bitmap);
                        if (bitmap.getHeight() > bitmap.getWidth()) {
                            leftImageHolder.contentImageView.setMaxWidth(CommonUtil.dip2px(getApplicationContext(), 80));
                            leftImageHolder.contentImageView.setMaxHeight(CommonUtil.dip2px(getApplicationContext(), 120));
                        } else {
                            leftImageHolder.contentImageView.setMaxWidth(CommonUtil.dip2px(getApplicationContext(), 120));
                            leftImageHolder.contentImageView.setMaxHeight(CommonUtil.dip2px(getApplicationContext(), 80));
                        }
                    }

                } else if (((String) mDataArrays.get(position).get("contenttype")).contentEquals("2")) {
                    // Bitmap content stored in the map is shown with the same tall or wide caps.
                    if (leftImageHolder.contentImageView != null) {
                        Bitmap bitmap = (Bitmap) mDataArrays.get(position).get(
                                "content");
                        if (bitmap.getHeight() > bitmap.getWidth()) {
                            leftImageHolder.contentImageView.setMaxWidth(CommonUtil.dip2px(getApplicationContext(), 80));
                            leftImageHolder.contentImageView.setMaxHeight(CommonUtil.dip2px(getApplicationContext(), 120));
                        } else {
                            leftImageHolder.contentImageView.setMaxWidth(CommonUtil.dip2px(getApplicationContext(), 120));
                            leftImageHolder.contentImageView.setMaxHeight(CommonUtil.dip2px(getApplicationContext(), 80));
                        }
                        leftImageHolder.contentImageView.setImageBitmap(bitmap);
                    }
                }
            }

            // The row returned is either the reused convertView or the one built above for this
            // type.
            return convertView;
        }
    }

    // Returns the bitmap of a BitmapDrawable, or draws any other drawable into a new bitmap.
    private static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Intrinsic sizes are -1 for drawables that have no size, such as a ColorDrawable, and
        // createBitmap rejects sizes below 1, so both values are clamped to at least 1; a
        // ColorDrawable thus becomes a 1 by 1 bitmap.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds must be set before drawing, since a drawable paints only inside its bounds.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    // Holders keep a row's child views, so binding needs no view lookups. Left and right holders
    // have the same fields and differ only in the row type they serve; this one serves type 3.
    static class LeftStringHolder {
        public RelativeLayout timeLayout;
        public TextView timeView;
        public ImageView userImageView;
        public TextView contentTextView;
    }

    // Serves type 4 rows; its contentImageView is what the recycler listener clears.
    static class LeftImageHolder {
        public RelativeLayout timeLayout;
        public TextView timeView;
        public ImageView userImageView;
        public ImageView contentImageView;
    }

    // Serves type 2 rows: right-side text bubbles.
    static class RightStringHolder {
        public RelativeLayout timeLayout;
        public TextView timeView;
        public ImageView userImageView;
        public TextView contentTextView;

    }

    // Serves type 1 rows; its contentImageView is also cleared when the row is recycled.
    static class RightImageHolder {
        public RelativeLayout timeLayout;
        public TextView timeView;
        public ImageView userImageView;
        public ImageView contentImageView;
    }

    // Image getter for Html: every URL, whatever its value, gets the same placeholder asset.
    Html.ImageGetter imgGetter2 = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String url) {
            Drawable drawable = new BitmapDrawable(
                    IconBitmap.getAssertIcon(getApplicationContext(), "ufo_pic_defult_icon.png"));
            // Without setBounds the drawable keeps empty bounds, so the inserted image would take
            // no space.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            return drawable;
        }
    };

}
