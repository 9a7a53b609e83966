/*
 * A LinearLayout that takes every touch event. On press-down it queues a message carrying its own
 * id, due 100 ms later; lifting or cancelling the touch removes the pending message before it
 * fires. The handler reads the message code and passes the message to the base Handler.
 */
package com.baidu.fb.trade_widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * Description:处理长按操作的控件
 */
public class LongPressIncreaseText extends LinearLayout {

    /**
     * A Handler built with no arguments binds to the looper of the thread that constructs the
     * view, normally the main thread.
     */
    private final LongPressHandler handler = new LongPressHandler();

    public LongPressIncreaseText(final Context context,
                                 final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @Description 处理触摸事件
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Masking drops the pointer-index bits, so only the first finger's down is ACTION_DOWN;
        // later fingers give ACTION_POINTER_DOWN and fall to the default branch.
        final int action = event.getAction() & MotionEvent.ACTION_MASK;
        // Called for the base press and click handling; its return value is ignored because this
        // method always returns true.
        super.onTouchEvent(event);
        Message message;
        switch (action) {

            case MotionEvent.ACTION_DOWN:
                System.currentTimeMillis();
                message = handler.obtainMessage();
                message.what = LONG_PRESS_DOWN;
                message.arg1 = this.getId();
                // A new message is queued for each down; removeMessages drops every pending
                // message with this code.
                handler.sendMessageDelayed(message, LONG_PRESS_DOWN_TIME);
                break;

            case MotionEvent.ACTION_UP:
                handler.removeMessages(LONG_PRESS_DOWN);
                break;

            case MotionEvent.ACTION_CANCEL:
                handler.removeMessages(LONG_PRESS_DOWN);
                break;
            default:
                break;
        }
        // Returning true for every action keeps the rest of the gesture coming here, so UP and
        // CANCEL arrive to remove the message.
        return true;
    }

    /**
     * Description:长按消息处理
     */
    final class LongPressHandler extends Handler {

        @Override
        public final void handleMessage(final Message msg) {
            int id = msg.what;
            super.handleMessage(msg);
        }
    }

    /**
     * Message code used both to queue and to remove the delayed long-press message.
     */
    public static final int LONG_PRESS_DOWN = 900123; // 长按事件

    public static final int LONG_PRESS_DOWN_TIME = 100;


}
