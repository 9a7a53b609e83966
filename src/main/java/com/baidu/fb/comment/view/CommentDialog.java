/*
 * Bottom-anchored dialog for writing a comment or reply. It has two alternate panels: a text
 * editor with emoji insertion and a verification-code entry. A caller sets the target, preset or
 * hint text and listeners, then calls showForType, which shows the dialog and restores a cached
 * draft from LoginHelper's string cache as spans. Clicks, touches, key events and text changes go
 * to helper listener objects built with this dialog. canSubmit and incrementErrorCount share a
 * one-minute counter that, at three, swaps in the code panel and asks the CodeRefreshListener for
 * a new image, while handleVerifyError reacts to error numbers on that panel.
 */
package com.baidu.fb.comment.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ReplacementSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.base.data.ViewHolder;
import com.baidu.fb.comment.data.CommentBase;
import com.baidu.fb.comment.data.CommentDataType;
import com.baidu.fb.comment.data.CommentReplyData;
import com.baidu.fb.comment.data.CommentUtil;
import com.baidu.fb.comment.emoji.EmojiView;
import com.baidu.fb.comment.emoji.HighlightTextSpan;
import com.baidu.fb.comment.emoji.PlainTextSpan;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.util.ImageLoaderUtil;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.common.widget.AlphaImageView;
import com.baidu.fb.util.StringInputChecker;

/**
 * 用于评论的对话框
 */
public final class CommentDialog extends Dialog {

    /**
     * dialog的提交监听
     */
    public interface CommentSubmitListener {
        /**
         * 提交
         */
        void onCommentSubmit(CommentBase target, CommentDataType commentType, String commentText, String sourceTag);
    }

    /**
     * 请求新验证码
     */
    public interface CodeRefreshListener {
        /**
         * Invoked by canSubmit and handleVerifyError whenever they need a new verification image
         * for the code panel.
         */
        void onRefreshRequested();
    }

    /**
     * Placeholder overlay on the editor; showForType hides it when a draft fills the editor, and
     * resetInput shows it again.
     */
    RelativeLayout hintLayout;
    TextView topHintView;
    TextView wordsCountView;
    TextView sendButton;
    EditText codeEditText;
    TextView codeWarnView;
    private ImageView stockInputButton;
    private ImageView faceInputButton;
    CommentEditText commentEditText;
    private TextView codeChangeView;
    private ImageView codeImageView;
    private AlphaImageView backButton;
    private TextView okTextView;
    EmojiView emojiView;
    private View editInputLayout;
    private View codeInputLayout;
    private View buttonInputLayout;
    private View codeSendProgressLayout;
    private View sendProgressLayout;
    String commentContent;
    /**
     * Editor text used when no draft is cached; submitComment and CodeInputChecker treat an
     * unchanged preset as no real input.
     */
    private String presetText;
    /**
     * Hint saved by setHintText so showForType can show it in topHintView when neither a draft nor
     * a preset applies.
     */
    String pendingText;
    CommentBase commentTarget;
    CommentDataType dataType;
    Activity activity;
    CommentSubmitListener submitListener;
    CodeRefreshListener codeRefreshListener;
    /**
     * Tracks the send button background: true after enableSend, false after disableSend and
     * resetInput.
     */
    boolean sendEnabled = false;
    CommentInputChecker commentChecker = new CommentInputChecker();
    private CodeInputChecker codeChecker = new CodeInputChecker();
    /**
     * Submissions counted in the current window; canSubmit demands a code once this reaches 3
     * within 60000 ms of errorWindowStart.
     */
    int errorCount = 0;
    /**
     * SystemClock.uptimeMillis() value when the current window opened; starting at 0 means the
     * first canSubmit call after the first minute of uptime opens a fresh window.
     */
    long errorWindowStart = 0;
    /**
     * Request string from the last loadCodeImage call; empty until then.
     */
    String sourceTag = "";

    /**
     * Posts the delayed emoji-panel and keyboard runnables on the looper of the thread that
     * constructed the dialog.
     */
    Handler handler = new Handler();

    /**
     * The helper listeners are built here with this dialog, before onCreate registers them on the
     * views it looks up.
     */
    private CommentEditText.OnBackKeyEventListener backKeyListener = new CommentInputCallback(this);

    private View.OnKeyListener keyListener = new DeleteKeyListener(this);

    private View.OnClickListener clickListener = new CommentClickListener(this);

    private EmojiView.OnEmojiItemClickListener emojiItemListener = new EmojiItemClickListener(this);

    @SuppressLint("ClickableViewAccessibility")
    private View.OnTouchListener touchListener = new CommentTouchListener(this);

    private TextWatcher textWatcher = new ClearErrorWatcher(this);

    /**
     * 获取缓存的草稿
     *
     * @param key 缓存键
     * @return 草稿
     */
    public static String getDraft(final String key) {
        // Reads a draft saved under the given cache key; the key is used as given, with no prefix
        // added.
        return LoginHelper.getCacheValue(key);
    }

    /**
     * @param context  activity
     * @param listener 提交事件监听
     */
    public CommentDialog(final Context context, final CommentSubmitListener listener) {
        super(context);
        // The context is kept as an Activity for keyboard hiding and the input method service, so
        // any other context is rejected at once.
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("invoke dialog must be activity!");
        }
        activity = (Activity) context;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Window window = this.getWindow();
        // On API 10 and below the window passes outside touches on and reports them, so
        // onTouchEvent can dismiss on ACTION_OUTSIDE.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            window.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        }
        window.setGravity(Gravity.BOTTOM);
        // ADJUST_RESIZE lets the soft keyboard shrink the layout above it instead of covering the
        // bottom-anchored dialog.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setLayout(FbApplication.getInstance().getResources().getDisplayMetrics().widthPixels,
                WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
        // 设置内边距为0
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is forced to MATCH_PARENT here after the pixel width set above, and together
        // with the zero decor padding this gives an edge-to-edge bar.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        submitListener = listener;
        commentTarget = null;
    }

    /**
     * 直接关闭对话框,不做收起键盘等处理
     */
    static void superDismiss(final CommentDialog dialog) {
        // Goes through dismissDirectly to Dialog.dismiss, so the overridden dismiss's code-image
        // reset is skipped as well.
        dialog.dismissDirectly();
    }

    /**
     * 删除光标前的字符,[..]和$..$整体删除
     */
    static void deleteBeforeCursor(final CommentDialog dialog) {
        // Example: text "ab[x]" with the cursor at 5 gives lastChar "]" and tagStart 2; if "[x]"
        // is a known emoji key, characters 2 to 5 go in one step.
        int selectionStart = dialog.commentEditText.getSelectionStart();
        if (selectionStart > 0) {
            String text = dialog.commentEditText.getText().toString();
            String lastChar = text.substring(selectionStart - 1, selectionStart);
            if ("]".equals(lastChar)) {
                int tagStart = text.lastIndexOf("[", selectionStart - 1);
                if (tagStart != -1 && LoginHelper.hasEmojiKey(text.substring(tagStart, selectionStart))) {
                    dialog.commentEditText.getText().delete(tagStart, selectionStart);
                    return;
                }
            } else if ("$".equals(lastChar) && selectionStart >= 2) {
                // The search starts at selectionStart - 2 to skip the closing "$"; the range is
                // removed whole only when exactly one URLSpan lies in it, as htmlToSpannable
                // leaves on restored links.
                int tagStart = text.lastIndexOf("$", selectionStart - 2);
                if (tagStart != -1) {
                    Spannable editable = dialog.commentEditText.getText();
                    if (editable instanceof Spannable) {
                        URLSpan[] spans = editable.getSpans(tagStart, selectionStart, URLSpan.class);
                        if (spans != null && spans.length == 1) {
                            dialog.commentEditText.getText().delete(tagStart, selectionStart);
                            return;
                        }
                    }
                }
            }
            // Fallback for every other case, including an unknown "[..]" tag: one character before
            // the cursor is removed.
            dialog.commentEditText.getText().delete(selectionStart - 1, selectionStart);
        }
    }

    private String buildCacheKey(final String dataType) {
        // Drafts are keyed by the target's type and id, in the order the comment page saves them;
        // if commentTarget is null this throws, so callers check it first.
        return "DIALOG_CACHE" + commentTarget.itemtype + commentTarget.cmtid + dataType;
    }

    /**
     * Gives the input field the focus back, as after the back key.
     */
    static void restoreInputFocus(final CommentDialog dialog) {
        if (dialog.commentEditText != null) {
            dialog.commentEditText.requestFocus();
        }
    }

    /**
     * 启用发送按钮
     */
    static void enableSend(final CommentDialog dialog) {
        dialog.sendEnabled = true;
        if (dialog.sendButton != null) {
            dialog.sendButton.setBackgroundResource(R.drawable.comment_send_button_bg);
        }
    }

    /**
     * Fallback draft key from the reply's title or, for other targets, its data text; like
     * buildCacheKey it needs a non-null commentTarget.
     */
    private String buildAltCacheKey(final String dataType) {
        String parentTitle;
        if (commentTarget instanceof CommentReplyData) {
            parentTitle = ((CommentReplyData) commentTarget).title;
        } else {
            parentTitle = commentTarget.data;
        }
        return "DIALOG_CACHE" + parentTitle + dataType;
    }

    /**
     * 清空输入区的文本
     */
    private void clearInput() {
        if (commentEditText != null) {
            commentEditText.setText("");
        }
    }

    /**
     * 把html中的链接替换为span显示
     *
     * @param html html字符串
     * @return span字符串
     */
    private static SpannableStringBuilder htmlToSpannable(final String html) {
        // The builder copies the parsed spans, so each URLSpan stays and a HighlightTextSpan
        // showing the link's visible text is laid over the same range.
        final CharSequence sequence = Html.fromHtml(html);
        final SpannableStringBuilder sb = new SpannableStringBuilder(sequence);
        if (sequence instanceof Spannable) {
            final Spannable spannable = (Spannable) sequence;
            URLSpan[] spans = spannable.getSpans(0, sequence.length(), URLSpan.class);
            for (URLSpan span : spans) {
                int start = spannable.getSpanStart(span);
                int end = spannable.getSpanEnd(span);
                String url = sequence.subSequence(start, end).toString();
                HighlightTextSpan translucentTextSpan = new HighlightTextSpan(url);
                sb.setSpan(translucentTextSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return sb;
    }

    /**
     * Resets the code image to the placeholder drawable that matches the current night-mode
     * setting.
     */
    private void refreshCodeImage() {
        if (CommonEnv.getNightMode()) {
            codeImageView.setImageResource(R.drawable.comment_yanzhengma_dark_bg);
        } else {
            codeImageView.setImageResource(R.drawable.comment_yanzhengma_light_bg);
        }
    }

    /**
     * 禁用发送按钮
     */
    final void disableSend() {
        sendEnabled = false;
        if (sendButton != null) {
            sendButton.setBackgroundResource(R.drawable.comment_send_button_unable_bg);
        }
    }

    /**
     * 验证码输入是否显示
     *
     * @return true for shown
     */
    private boolean isCodeInputShown() {
        return codeInputLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * 显示验证码输入
     */
    final void showCodeInput() {
        // Fields are cleared only on the switch itself, so repeated calls while the code panel is
        // already up keep what the user typed.
        if (codeInputLayout.getVisibility() != View.VISIBLE) {
            codeInputLayout.setVisibility(View.VISIBLE);
            editInputLayout.setVisibility(View.GONE);
            buttonInputLayout.setVisibility(View.INVISIBLE);
            codeEditText.setText("");
            codeWarnView.setText("");
        }
    }

    /**
     * 一分钟内提交达到3次时要求输入验证码
     *
     * @return 是否可以直接提交
     */
    static boolean canSubmit(final CommentDialog dialog) {
        // Example: errorCount 3 and the window opened 20000 ms ago shows the code panel and
        // returns false; 70000 ms ago it resets to 0, reopens the window and returns true.
        if (SystemClock.uptimeMillis() - dialog.errorWindowStart <= 60000L) {
            if (dialog.errorCount >= 3) {
                dialog.showCodeInput();
                if (dialog.codeRefreshListener != null) {
                    dialog.codeRefreshListener.onRefreshRequested();
                }
                return false;
            }
        } else {
            dialog.errorCount = 0;
            dialog.errorWindowStart = SystemClock.uptimeMillis();
        }
        return true;
    }

    /**
     * 提交计数
     */
    public final void incrementErrorCount() {
        errorCount++;
    }

    /**
     * Restores the face icon, then posts HideTipRunnable after delay ms; onCreate passes 0.
     */
    public final void resetFaceButtonDelayed(final int delay) {
        faceInputButton.setImageResource(R.drawable.comment_btn_face);
        handler.postDelayed(new HideTipRunnable(this), delay);
    }

    public final void handleVerifyError(int errNo, String errMsg) {
        // Each error number gets its own reaction: a new image with cleared input and a wrong-code
        // warning, a placeholder image with a load-failure warning, forcing the code panel with a
        // new image, or restarting the counter and showing the server message; other numbers are
        // ignored.
        if (errNo == 7101) {
            if (codeRefreshListener != null) {
                codeRefreshListener.onRefreshRequested();
            }
            codeEditText.setText("");
            codeWarnView.setText("验证码输入错误");
        } else if (errNo == 7100) {
            refreshCodeImage();
            codeWarnView.setText("加载失败");
        } else if (errNo == 7102) {
            showCodeInput();
            if (codeRefreshListener != null) {
                codeRefreshListener.onRefreshRequested();
            }
        } else if (errNo == 7007) {
            // 重新开始计数
            errorCount = 0;
            errorWindowStart = SystemClock.uptimeMillis();
            // Counts this attempt as the first of the new window, leaving errorCount at 1.
            errorCount++;

            ToastUtil.showToast(errMsg);
        }
    }

    /**
     * 显示对话框
     */
    public final void showForType(final CommentDataType type, final String dataType) {
        // show() clears dataType, so the type must be stored after it; the checkers get the same
        // type so their length limits follow it.
        show();
        this.dataType = type;
        commentChecker.commentType = this.dataType;
        codeChecker.commentType = this.dataType;
        if (null != commentTarget) {
            // Draft lookup order: the id-based key, then the title-based key, then the preset
            // text, then the saved hint on an empty editor.
            if (LoginHelper.hasCachedString(buildCacheKey(dataType))) {
                String content = LoginHelper.getCacheValue(buildCacheKey(dataType));
                if (null != commentEditText && !TextUtils.isEmpty(content)) {
                    SpannableStringBuilder str = htmlToSpannable(content);
                    commentEditText.setText(str);
                    commentEditText.setSelection(str.length());
                    if (hintLayout != null) {
                        hintLayout.setVisibility(View.INVISIBLE);
                    }
                }
            } else if (LoginHelper.hasCachedString(buildAltCacheKey(dataType))) {
                String content = LoginHelper.getCacheValue(buildAltCacheKey(dataType));
                if (null != commentEditText && !TextUtils.isEmpty(content)) {
                    SpannableStringBuilder str = htmlToSpannable(content);
                    commentEditText.setText(str);
                    commentEditText.setSelection(str.length());
                    if (hintLayout != null) {
                        hintLayout.setVisibility(View.INVISIBLE);
                    }
                }
            } else if (null == presetText || commentEditText == null || TextUtils.isEmpty(presetText)) {
                if (!TextUtils.isEmpty(pendingText)) {
                    clearInput();
                    hintLayout.setVisibility(View.VISIBLE);
                    topHintView.setVisibility(View.VISIBLE);
                    topHintView.setText(pendingText);
                } else {
                    clearInput();
                }
            } else {
                commentEditText.setText(presetText);
                commentEditText.setSelection(presetText.length());
                topHintView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 设置回复目标
     */
    public final void setCommentTarget(final CommentBase commentTarget) {
        this.commentTarget = commentTarget;
    }

    /**
     * 设置验证码刷新监听
     *
     * @param listener 监听
     */
    public final void setCodeListener(final CodeRefreshListener listener) {
        codeRefreshListener = listener;
    }

    public final void submitComment(final String dataType) {
        // An unchanged preset counts as no draft and clears the cache entry; anything else is
        // stored as HTML under the given key, which is used as the key itself.
        if (!TextUtils.isEmpty(presetText) && TextUtils.equals(presetText, commentEditText.getText().toString())) {
            sendWithCode(dataType);
        } else {
            LoginHelper.putCacheString(dataType, LoginHelper.editableToHtml(commentEditText.getText()));
        }
    }

    /**
     * 加载验证码图片
     *
     * @param url     图片url
     * @param request 请求串
     */
    public final void loadCodeImage(final String url, final String request) {
        // Stores the request string for later submission and starts loading the image into the
        // code view.
        this.sourceTag = request;
        ImageLoaderUtil.loadImage(codeImageView, url);
    }

    /**
     * 重置数据
     */
    public final void resetInput() {
        if (commentEditText != null) {
            commentEditText.setText("");
        }
        if (hintLayout != null) {
            hintLayout.setVisibility(View.VISIBLE);
        }
        disableSend();
    }

    /**
     * 插入表情
     *
     * @param type 表情类型
     * @param key  表情key
     */
    public final void insertHtmlEmoji(final int type, final String key) {

        // The key is parsed as HTML and wrapped in one ReplacementSpan over its whole length; type
        // 1 gets HighlightTextSpan, any other type PlainTextSpan.
        CharSequence cs = Html.fromHtml(key);
        SpannableString ss = new SpannableString(cs);
        ReplacementSpan span = new PlainTextSpan(cs.toString());

        if (type == 1) {
            span = new HighlightTextSpan(cs.toString());
        }

        ss.setSpan(span, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int index = commentEditText.getSelectionStart();
        Editable editable = commentEditText.getEditableText();
        editable.insert(index, ss);
        // Example: cursor at 5 and a 4-character emoji put the emoji at 5 to 9, a space at 9 and
        // the cursor at 10.
        editable.insert(ss.length() + index, " ");
        commentEditText.setText(editable);
        commentEditText.setSelection(index + ss.length() + 1);
    }

    /**
     * 显示进度条等待
     */
    public final void showSendProgress() {
        // Chooses the progress view of whichever panel is showing, so hideSendProgress only undoes
        // it if the panel has not changed in between.
        if (isCodeInputShown()) {
            codeSendProgressLayout.setVisibility(View.VISIBLE);
            okTextView.setVisibility(View.INVISIBLE);
        } else {
            sendProgressLayout.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 隐藏进度条等待
     */
    public final void hideSendProgress() {
        if (isCodeInputShown()) {
            codeSendProgressLayout.setVisibility(View.INVISIBLE);
            okTextView.setVisibility(View.VISIBLE);
        } else {
            sendProgressLayout.setVisibility(View.INVISIBLE);
            sendButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 清除草稿
     */
    public final void sendWithCode(final String dataType) {
        // Drops the cached draft under the given key and empties the editor.
        LoginHelper.removeCacheKey(dataType);
        if (commentEditText != null) {
            commentEditText.setText("");
        }
    }

    public final void setPresetText(final String text) {
        this.presetText = text;
    }

    @Override
    public final void dismiss() {
        // The keyboard is hidden only while the emoji panel is closed; an open code panel gets its
        // placeholder image back before closing.
        if (emojiView.getVisibility() != View.VISIBLE) {
            CommentUtil.hideKeyboard(activity);
        }
        if (isCodeInputShown()) {
            refreshCodeImage();
        }
        super.dismiss();
    }

    @Override
    public final boolean dispatchKeyEvent(final KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    /**
     * 显示评论输入界面
     */
    public final void showEditInput() {
        // Mirror of showCodeInput: the editor and button row return and the code panel goes; it
        // does nothing when the editor is already visible.
        if (editInputLayout.getVisibility() != View.VISIBLE) {
            editInputLayout.setVisibility(View.VISIBLE);
            codeInputLayout.setVisibility(View.GONE);
            buttonInputLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 设置提示信息
     *
     * @param hint 提示信息
     */
    public final void setHintText(final String hint) {
        // The hint is kept even before onCreate, when topHintView is still null, so showForType
        // can apply it later.
        pendingText = hint;
        if (topHintView != null) {
            topHintView.setText(hint);
        }
    }

    /**
     * 切换表情面板
     */
    public final void toggleEmojiPanel() {
        // Closing the panel restores the face icon and toggles the soft keyboard after 100 ms;
        // opening it hides the keyboard, logs the tap and swaps in the keyboard icon.
        if (emojiView.getVisibility() == View.VISIBLE) {
            resetFaceButtonDelayed(100);
            InputMethodManager inputMethodManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            handler.postDelayed(new ToggleSoftInputRunnable(inputMethodManager), 100);
        } else {
            InputMethodManager inputMethodManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard-hide runnable is posted at 10 ms and ShowTipRunnable at 50 ms, so
            // hiding is scheduled first.
            handler.postDelayed(new HideSoftInputRunnable(this, inputMethodManager), 100 / 10);
            LogUtil.recordUserTapEvent(activity, "A_com_input_emoClick", "A_com_input_emoClick");
            faceInputButton.setImageResource(R.drawable.comment_btn_keyboard);
            handler.postDelayed(new ShowTipRunnable(this), 100 / 2);
        }
    }

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be looked up before listeners attach; resetFaceButtonDelayed(0) needs
        // faceInputButton assigned first.
        setContentView(R.layout.comment_layout_dialog_comment);
        editInputLayout = findViewById(R.id.edit_input_layout);
        codeInputLayout = findViewById(R.id.code_input_layout);
        buttonInputLayout = findViewById(R.id.button_input_layout);
        sendProgressLayout = findViewById(R.id.comment_send_progress_layout);
        codeImageView = (ImageView) findViewById(R.id.code_image);
        codeChangeView = (TextView) findViewById(R.id.code_change);
        codeChangeView.setOnClickListener(clickListener);
        codeEditText = (EditText) findViewById(R.id.code_edittext);
        codeEditText.setHint(activity.getString(R.string.comment_dialog_code_hint));
        codeEditText.addTextChangedListener(textWatcher);
        codeWarnView = (TextView) findViewById(R.id.code_warn_text);
        okTextView = (TextView) findViewById(R.id.CommentOk);
        okTextView.setOnClickListener(clickListener);
        codeSendProgressLayout = findViewById(R.id.code_comment_send_progress_layout);
        commentEditText = (CommentEditText) findViewById(R.id.CommentEditText);
        commentEditText.setOnTouchListener(touchListener);
        commentEditText.setOnKeyListener(keyListener);
        commentEditText.setOnBackKeyEventListener(backKeyListener);
        hintLayout = (RelativeLayout) findViewById(R.id.CommentDialogHint);
        topHintView = (TextView) findViewById(R.id.CommentDialogTopHint);
        wordsCountView = (TextView) findViewById(R.id.CommentWordsCount);
        // A second watcher on the editor, next to the touch, key and back-key listeners, gets this
        // dialog and the word-count view it can reach.
        commentEditText.addTextChangedListener(new InputLengthWatcher(this));
        sendButton = (TextView) findViewById(R.id.CommentSend);
        sendButton.setOnClickListener(clickListener);
        stockInputButton = (ImageView) findViewById(R.id.stock_input_btn);
        faceInputButton = (ImageView) findViewById(R.id.face_input_btn);
        stockInputButton.setOnClickListener(clickListener);
        faceInputButton.setOnClickListener(clickListener);
        emojiView = (EmojiView) findViewById(R.id.emoji_view);
        emojiView.setOnEmojiItemClickListener(emojiItemListener);
        resetFaceButtonDelayed(0);
        commentEditText.requestFocus();

        backButton = (AlphaImageView) findViewById(R.id.comment_back);
        backButton.setOnClickListener(clickListener);
        this.setOnKeyListener(new BackKeyListener());
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Pairs with the window flags set on API 10 and below: an outside touch dismisses, and the
        // event is not consumed.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_OUTSIDE) {
                this.dismiss();
            }
            return false;
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public final void show() {
        // Every show returns to the editor panel and collapses the emoji panel, restoring the face
        // icon.
        super.show();
        showEditInput();
        this.dataType = null;
        if (emojiView.getVisibility() == View.VISIBLE) {
            faceInputButton.setImageResource(R.drawable.comment_btn_face);
            emojiView.setVisibility(View.GONE);
        }
    }

    /**
     * 评论内容检查
     */
    class CommentInputChecker implements StringInputChecker {
        CommentDataType commentType;

        /**
         * Limit by type: 500 for PUBLISH, 100 for REPLY or REPLY_OWNER, and -1 for any other or a
         * null type.
         */
        final int getMaxLength() {
            int res = -1;
            if (commentType != null) {
                if (commentType == CommentDataType.PUBLISH) {
                    res = 500;
                } else if (commentType == CommentDataType.REPLY_OWNER || commentType == CommentDataType.REPLY) {
                    res = 100;
                }
            }
            return res;
        }

        @Override
        public StringInputChecker.ERROR check(final String content) {
            StringInputChecker.ERROR res;
            // Empty or whitespace-only text is NULL; lengths count Java chars, so with PUBLISH a
            // 501-char text is TOO_LONG and 500 is OK.
            if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
                res = StringInputChecker.ERROR.NULL;
            } else if (commentType != null) {
                if (commentType == CommentDataType.PUBLISH && content.length() > 500) {
                    res = StringInputChecker.ERROR.TOO_LONG;
                } else if ((commentType == CommentDataType.REPLY || commentType == CommentDataType.REPLY_OWNER)
                        && content.length() > 100) {
                    res = StringInputChecker.ERROR.TOO_LONG;
                } else {
                    res = StringInputChecker.ERROR.OK;
                }
            } else {
                res = StringInputChecker.ERROR.OK;
            }
            return res;
        }
    }

    /**
     * Checker that also rejects the untouched preset text, reading it live from the outer dialog.
     */
    final class CodeInputChecker extends CommentInputChecker {

        private CommentDialog dlg;

        private CodeInputChecker() {
            dlg = CommentDialog.this;
        }

        @Override
        public final StringInputChecker.ERROR check(final String content) {
            StringInputChecker.ERROR ret;
            // Content equal to a non-empty preset is ILLEGAL before any length rule applies.
            if (!TextUtils.isEmpty(dlg.presetText) && TextUtils.equals(dlg.presetText, content)) {
                ret = StringInputChecker.ERROR.ILLEGAL;
            } else {
                ret = super.check(content);
            }
            return ret;
        }
    }

    /**
     * Bypasses the overridden dismiss for superDismiss.
     */
    private void dismissDirectly() {
        super.dismiss();
    }
}
