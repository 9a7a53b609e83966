/*
 * Decides, on each text change of an AlphaTextView, whether to fade the new text in. It compares
 * the new text with the last one seen and the view's current tag with the last tag seen. It starts
 * a 0 to 255 alpha animation only when the text differs and the tag is unchanged.
 */
package com.baidu.fb.portfolio.stocklist.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.nineoldandroids.animation.ValueAnimator;

final class AlphaTextWatcher implements TextWatcher {

    final AlphaTextView view;

    AlphaTextWatcher(AlphaTextView view) {
        this.view = view;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // The first change only records the text, since view.text is still null. A text equal to
        // the last one is also just recorded.
        if (view.text != null && (view.text == null || !s.toString().equals(view.text.toString()))) {
            view.text = s;
            // Tags are compared by their toString values. A changed or null tag is recorded
            // without a fade, so the first text shown for new data does not fade in.
            if (view.tag == null || view.getTag() == null || !view.tag.toString().equals(view.getTag().toString())) {
                view.tag = view.getTag();
            } else {
                // 同一个tag下内容变化时做透明度渐变
                view.tag = view.getTag();
                // A fade still running is cancelled before the new one starts, so the two do not
                // both set the alpha.
                if (view.animator != null && view.animator.isRunning()) {
                    view.animator.cancel();
                    view.animator = null;
                }
                view.animator = ValueAnimator.ofInt(0, 255);

                view.animator.setDuration(view.duration);
                view.animator.addUpdateListener(new AlphaUpdateListener(this));
                view.animator.start();
            }
        } else {
            view.text = s;
        }
    }
}
