/*
 * Same long-press state machine as AIView, except that readiness is checked through
 * LegacyChartRenderer, the selection bounds come from chart id 200, and each selection goes to
 * DataProcessor.submitSegment. A touch held for 500 ms enters HOLD and selects at the down
 * position. Later moves select again only in HOLD. Up or cancel removes the pending task and
 * returns to DEFAULT.
 */
package com.baidu.fb.hot.graphics.view;

import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.view.MotionEvent;

import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.hot.graphics.layout.ChartLayout;
import com.baidu.fb.hot.graphics.processing.DataProcessor;

@Deprecated
public final class RevenueChartView extends GLSurfaceView {

    enum Mode {
        DEFAULT,
        PRESS,
        HOLD
    }

    final class LongPressTask implements Runnable {

        private RevenueChartView owner = RevenueChartView.this;

        private final float pressX;

        public LongPressTask(final float pressX) {
            this.pressX = pressX;
        }

        @Override
        public final void run() {
            owner.mode = Mode.HOLD;
            ((ChartInteractionListener) null).onHoldStart();
            owner.updateSelection(pressX);
        }
    }

    private Mode mode;

    /**
     * Created with the Looper of the constructing thread, which runs the posted LongPressTask.
     */
    private Handler handler = new Handler();

    private LongPressTask pressTask;

    private RectF canvasRect;

    private void cancelPress() {
        handler.removeCallbacks(pressTask);
        // The render and the listener callback happen only when the legacy renderer reports its
        // data as ready.
        if (LegacyChartRenderer.isReady()) {
            requestRender();
            ((ChartInteractionListener) null).onPressCancel();
        }
    }

    private void updateSelection(final float pressX) {
        int index = (int) ((pressX - getAICanvas().left) / getAICanvas().width() * 0f);
        index = index < 0 ? 0 : index >= 0 ? -1 : index;
        ((ChartInteractionListener) null).onSelectionChanged(index);
        try {
            // submitSegment prints its own exceptions. This catch logs any that still escape, so
            // requestRender runs regardless.
            DataProcessor.submitSegment(index);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        requestRender();
    }

    private RectF getAICanvas() {
        // ChartLayout gives id 200 the same upper band as id 300, from 2% to 87.5% of the height.
        // The rect is cached after the first call.
        if (canvasRect == null) {
            canvasRect = ChartLayout.getChartRect(200);
        }
        return canvasRect;
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_CANCEL:
                cancelPress();
                mode = Mode.DEFAULT;
                break;
            case MotionEvent.ACTION_DOWN:
                mode = Mode.PRESS;
                pressTask = new LongPressTask(event.getX());
                handler.postDelayed(pressTask, 500);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == Mode.HOLD) {
                    updateSelection(event.getX());
                }
                break;
            case MotionEvent.ACTION_UP:
                cancelPress();
                mode = Mode.DEFAULT;
                break;
        }

        return true;
    }

    protected RevenueChartView() {
        super(null);
    }
}
