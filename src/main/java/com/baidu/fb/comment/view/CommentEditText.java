/*
 * Comment input box that reports delete and back keys to listeners and pastes clipboard text as
 * plain text. onCreateInputConnection wraps the editor's input connection in
 * DelKeyInputConnection, which turns one-character soft-keyboard deletes into DEL key events and
 * notifies the delete listener on each DEL key-down before the edit goes through. onKeyPreIme
 * tells the back listener about a back key-down before the input method can consume it.
 * onTextContextMenuItem takes over the paste action to strip HTML markup before inserting.
 */
package com.baidu.fb.comment.view;

import android.content.Context;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import com.baidu.fb.activity.login.LoginCallback;

/**
 * 评论输入框.
 */
public class CommentEditText extends EditText {

    /**
     * 删除键监听.
     */
    private LoginCallback deleteKeyListener;
    
    /**
     * 返回键监听.
     */
    private OnBackKeyEventListener backKeyListener;

    /**
     * 删除键监听实现.
     */
    final class DelKeyInputConnection extends InputConnectionWrapper {

        /**
         * 编辑框.
         */
        private CommentEditText edit;

        /**
         * 构造函数，将编辑框作为外部参数传递进去.
         * 
         * @param target
         *            输入Connection
         */
        public DelKeyInputConnection(InputConnection target) {
            // The true flag makes the wrapper mutable, so the wrapped connection can later be
            // swapped through setTarget.
            super(target, true);
            edit = CommentEditText.this;
        }

        @Override
        public final boolean deleteSurroundingText(int before, int after) {
            boolean result = true;
            // A single-character backspace from a soft keyboard may arrive as
            // deleteSurroundingText(1, 0) rather than as a key event; rewriting it as DEL down and
            // up routes it through sendKeyEvent so the delete listener sees it. The result is true
            // only if both events were accepted; any other range goes straight to the wrapped
            // connection.
            if (before == 1 && after == 0) {
                // 删除单个字符时改为发送删除键的按下和抬起事件
                result = (sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) && sendKeyEvent(new KeyEvent(
                        KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL)));
            } else {
                result = super.deleteSurroundingText(before, after);
            }
            return result;
        }

        @Override
        public final boolean sendKeyEvent(KeyEvent event) {
            // When a delete listener is set, it is told of DEL key-down, which then goes on to the
            // editor and deletes as usual.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                if (edit.deleteKeyListener != null) {
                    edit.deleteKeyListener.onLoginSuccess();
                }
            }
            return super.sendKeyEvent(event);
        }
    }

    /**
     * 构造函数.
     * 
     * @param context
     *            上下文对象
     * @param attrs
     *            属性集
     * @param defStyle
     *            style
     */
    public CommentEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 构造函数.
     * 
     * @param context
     *            上下文对象
     * @param attrs
     *            属性集
     */
    public CommentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 构造函数.
     * 
     * @param context
     *            上下文对象
     */
    public CommentEditText(Context context) {
        super(context);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // A null connection is returned as is, so no wrapper is built around nothing.
        InputConnection conn = super.onCreateInputConnection(outAttrs);
        if (conn != null) {
            conn = new DelKeyInputConnection(conn);
        }
        return conn;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // onKeyPreIme runs before the input method sees the key, so the listener hears a back
        // press even while the soft keyboard is open and would otherwise consume it; the event is
        // still passed on to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (backKeyListener != null) {
                backKeyListener.onBackKey();
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Only paste is taken over. Other menu items fall back to the default handling, as does a
        // paste that finds no clipboard service, no clipboard text or nothing left after HTML
        // stripping.
        if (id == android.R.id.paste) {
            ClipboardManager myClip = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (null != myClip) {
                CharSequence pasteData = myClip.getText();
                if (null != pasteData) {
                    // Html.fromHtml drops tags and decodes entities, so pasted markup lands as
                    // plain text, e.g. "<b>hi</b>" becomes "hi".
                    String html = Html.fromHtml(pasteData.toString()).toString();
                    Editable editable = this.getEditableText();
                    if (null != editable && !TextUtils.isEmpty(html)) {
                        // Selection start can be greater than end when text was selected
                        // backwards, so min and max put the range in order.
                        int start = Math.min(this.getSelectionStart(), this.getSelectionEnd());
                        int end = Math.max(this.getSelectionStart(), this.getSelectionEnd());
                        // A selection at or past the end, or no selection (-1), appends. Otherwise
                        // the selected text is replaced, or the text is inserted at the cursor.
                        if (start < 0 || start >= editable.length()) {
                            editable.append(html);
                        } else {
                            editable.replace(start, end, html);
                        }
                        //解决edittext光标异常
                        setText(editable);
                        // The cursor goes to the end of the pasted text; e.g. replacing the
                        // selection 3..7 with "ab" leaves it at 5.
                        setSelection(start + html.length());
                        // Returning true marks the paste as handled, so the default paste does not
                        // insert the raw clipboard text a second time.
                        return true;
                    }
                }
            }
        }
        return super.onTextContextMenuItem(id);
    }

    public void setOnBackKeyEventListener(OnBackKeyEventListener backKeyListener) {
        this.backKeyListener = backKeyListener;
    }

    /**
     * 设置删除键监听.
     * 
     * @param listener
     *            点击删除键回调函数
     */
    public void setOnDelKeyEventListener(LoginCallback listener) {
        deleteKeyListener = listener;
    }

    public interface OnBackKeyEventListener {
        void onBackKey();
    }
}
