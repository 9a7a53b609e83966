/*
 * Layout that reports a held press: onPress once on touch-down, then onRepeat every 100 ms until
 * the finger lifts or the gesture is cancelled. The repeats form a chain of delayed messages on a
 * Handler. Each handled message posts the next one, and up or cancel removes the pending message,
 * which ends the chain.
 */
package com.baidu.fb.tradesdk.trade.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 按住时按固定间隔重复回调监听器的布局
 * 
 */
public class LongPressIncreaseText extends LinearLayout {
    // 长按之后调用操作处理器
    private final LongPressHandler handler = new LongPressHandler();

    /**
     * 构造函数
     */
    public LongPressIncreaseText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 监听器
     */
    public abstract static class LongPressListener {
        // 按住期间每隔一段时间回调一次
        public abstract void onRepeat(int id);

        // 首次按下
        public abstract void onPress(int id);

    }

    // 监听器变量，主要供绑定处理
    private LongPressListener listener;

    /**
     * 设置监听器
     * 
     * @param longListener 长按监听器
     */
    public final void setOnLongPressListener(LongPressListener longListener) {
        listener = longListener;
    }

    /**
     * 手指按在View上后，处理器
     * 
     * @param event 操作事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // The superclass sees the event first; its result is ignored and the switch below decides
        // the response.
        super.onTouchEvent(event);
        switch (action & MotionEvent.ACTION_MASK) {
            // 处理第一个点
            case MotionEvent.ACTION_DOWN:
                // 按下
                if (listener != null) {
                    // Called with this view's id, so one listener can tell several such layouts
                    // apart.
                    listener.onPress(getId());
                }
                long downtime = System.currentTimeMillis();
                // 延时发送重复消息
                Message msg = handler.obtainMessage();
                // Code 900123 tags repeat messages so up and cancel can remove them. arg1 carries
                // the view id that onRepeat receives.
                msg.what = 900123;
                msg.arg1 = getId();
                // The first repeat follows 100 ms after the press.
                handler.sendMessageDelayed(msg, 100L);
                break;
            // 第一个点击离开，并结束操作
            case MotionEvent.ACTION_UP:
                // 停止重复
                handler.removeMessages(900123);
                break;
            case MotionEvent.ACTION_CANCEL:
                handler.removeMessages(900123);
                break;
            default:

        }
        // Always true, so the layout keeps receiving the rest of the gesture, including the up or
        // cancel that stops the repeats.
        return true;
    }

    final class LongPressHandler extends Handler {
        private LongPressIncreaseText owner;

        private LongPressHandler() {
            owner = LongPressIncreaseText.this;
        }

        @Override
        public final void handleMessage(Message msg) {
            // If the listener has been cleared, no next message is posted and the chain stops.
            if (msg.what == 900123 && owner.listener != null) {
                owner.listener.onRepeat(msg.arg1);
                Message message = obtainMessage();
                message.what = 900123;
                message.arg1 = msg.arg1;
                sendMessageDelayed(message, 100L);
            }
            super.handleMessage(msg);
        }
    }
}
