package com.baidu.fb.common.widget.gesturelock;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.fb.common.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base for the 3x3 gesture lock and its miniature status window; a lock may chain to one mini
 * window, which may chain to another.
 */
public abstract class AbstractLock extends RelativeLayout {

    /** The current selected gesture. */
    protected int[] gesture;
    /** Path for painting lines while drawing gesture. */
    protected Path path;
    /** Paint for painting the connect line. */
    protected Paint paint;
    /** Width of the stroke when painting. */
    protected float strokeWidth = 5f;
    /** The number of selected cells. */
    protected int selectedCount = 0;
    /** Current mode of the lock. */
    protected Mode mode = Mode.IDEL;

    /** Matcher responsible for finding if a pattern is valid. */
    protected GestureMatchProcessor matchProcessor;
    /** The offset from the neighbour cell. */
    protected int cellMargin = 0;
    /** Whether touch input is handled. */
    protected boolean touchable;
    /** The size of one cell. */
    protected int cellSize = 5;
    /** Max allowable unmatched count. */
    protected int maxUnmatchedCount = 5;
    /** Counter of unmatched events. */
    protected int unmatchedCount;
    /** Whether this GestureLock has a miniature window to show status. */
    protected boolean miniWindowEnabled = false;
    /** List of interested event listeners. */
    protected List<OnGestureEventListener> listeners;
    /** The reference key gesture with whom to compare the gesture been drew. */
    protected int[] correctGesture;


    /** References the mini window if the window is been enabled. */
    protected GestureLockWindow miniWindow;
    /** Locked the window, will not refresh state until unlocked. */
    protected boolean windowLocked = false;
    protected int selectedColor;
    protected int errorColor;
    protected int accessColor;
    protected int[] emptyGesture;

    public AbstractLock(Context context) {
        this(context, null);
    }

    public AbstractLock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractLock(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Colours come from the current theme; a missing attribute yields 0, which is fully
        // transparent.
        TypedArray themeAttrs = getContext().getTheme().obtainStyledAttributes(new int[]{R.attr.gesturelockSelectedColor, R.attr.gesturelockErrorColor, R.attr.gesturelockAccessColor});
        selectedColor = themeAttrs.getColor(0, 0);
        errorColor = themeAttrs.getColor(1, 0);
        accessColor = themeAttrs.getColor(2, 0);
        themeAttrs.recycle();

        // Nine slots, one per cell, with -1 marking an unused slot; a gesture holds at most nine
        // distinct cells.
        emptyGesture = new int[9];
        for (int i = 0; i < emptyGesture.length; i++) {
            emptyGesture[i] = -1;
        }
        // Cloned so later writes into gesture never alter the shared empty template.
        gesture = emptyGesture.clone();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * Clear the drawn gesture of this lock and of its unlocked mini windows,
     * skipping any of them that is in {@link Mode#EDIT}.
     */
    public final void reset() {
        // Walks the chain of mini windows, stopping at the first locked one or at the end, so a
        // locked window keeps its last state.
        AbstractLock reset = this;
        do {
            // A lock in EDIT mode is mid-gesture and keeps its drawing.
            if (reset.mode != Mode.EDIT) {
                reset.path = null;
                reset.gesture = reset.emptyGesture.clone();
                reset.selectedCount = 0;

                for (int i = 0; i < reset.getChildCount(); i++) {
                    View v = reset.getChildAt(i);
                    if (v instanceof GestureCell) {
                        GestureCell gc = (GestureCell) v;
                        // 256 is the normal, unselected cell state.
                        gc.setMode(256);
                    }
                }
                reset.invalidate();
            }

            if (reset.miniWindow == null || reset.miniWindow.windowLocked) {
                break;
            } else {
                reset = reset.miniWindow;
            }
        } while (true);
    }

    /**
     * Count the unmatched times to zero.
     */
    public final void resetUnmatchedCount() {
        // Unlike reset(), this ignores windowLocked and clears every window in the chain.
        AbstractLock reset = this;
        do {
            reset.unmatchedCount = 0;

            if (reset.miniWindow == null) {
                break;
            } else {
                reset = reset.miniWindow;
            }
        } while (true);
    }

    /**
     * Mode how the AbstractLock works.
     */
    public enum Mode {
        /** Be idle, usually before or after some work been done. */
        IDEL,
        /** Be used, usually when user is drawing the gesture. */
        EDIT
    }

    /**
     * A locked mini window keeps its previous reference gesture.
     */
    public void setCorrectGesture(int[] correctGesture) {
        this.correctGesture = correctGesture;
        if (miniWindow != null && !miniWindow.windowLocked) {
            miniWindow.setCorrectGesture(correctGesture);
        }
    }

    public void setGestureMatchProcessor(GestureMatchProcessor matchProcessor) {
        this.matchProcessor = matchProcessor;
    }

    /**
     * Non-positive counts are ignored here but still passed down, where each window ignores them
     * too.
     */
    public void setMaxUnmatchedCount(int count) {
        if (count > 0) {
            this.maxUnmatchedCount = count;
        }

        if (miniWindow != null) {
            miniWindow.setMaxUnmatchedCount(count);
        }
    }

    /**
     * Set whether the mini window shows the gesture state, and hide the mini window.
     *
     * @param miniEnable True to enable the window.
     */
    public void setMinWindowEnable(boolean miniEnable) {
        this.miniWindowEnabled = miniEnable;
        // Throws if no mini window was set first; the window is hidden whatever the flag.
        this.miniWindow.setVisibility(View.GONE);
    }

    public void setMiniWindow(final GestureLockWindow window) {
        this.miniWindow = window;
        // Attaching a window enables it; setMinWindowEnable(false) turns it off again.
        miniWindowEnabled = true;
    }

    /**
     * Adds rather than replaces, so a listener added twice is called twice. The copy-on-write list
     * lets listeners be iterated while one of them adds another.
     */
    public void setOnGestureEventListener(OnGestureEventListener listener) {
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<OnGestureEventListener>();
        }

        listeners.add(listener);
    }

    public void setTouchable(final boolean touchable) {
        this.touchable = touchable;
    }

    /**
     * Set whether the window been locked.
     *
     * @param lock True to lock the window, will not handle events until unlock.
     */
    public void setWindowLocked(boolean lock) {
        this.windowLocked = lock;
    }

    public enum MatchResult {
        /** Drew gesture is ACCESS with the expected. */
        ACCESS,
        /** Drew gesture is FAIL to access expected. */
        FAIL,
        /** Drew gesture is neither ACCESS nor FAIL. */
        NAN
    }

    /**
     * Interface definition for a callback invoked by {@link AbstractLock}
     * when gesture event is happening.
     */
    public interface OnGestureEventListener {

        /**
         * Called when a connect steam begins.
         */
        void onGestureStart();

        /**
         * Called when a gesture was complete.
         *
         * @param gesture Array of ids of the selected cells.
         * @param result Match result.
         * @param unmatchCount Count of continuous unmatched gestures.
         */
        void onGestureFinished(int[] gesture, MatchResult result, int unmatchCount);

        /**
         * Called once a cell was added to the gesture steam.
         *
         * @param childId The Id of the selected gesture cell.
         */
        void onCellAdded(int childId);
    }

    /**
     * Execute while a gesture input complete.
     */
    public interface GestureMatchProcessor {

        /**
         * Checks a drawn gesture for a match.
         *
         * @param gesture The gesture to check.
         * @return The result of the gesture could be ACCESS, FAIL or NAN.
         */
        MatchResult match(int[] gesture);
    }
}
