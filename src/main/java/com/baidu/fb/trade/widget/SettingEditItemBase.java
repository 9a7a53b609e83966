/*
 * Setting row that, after the base layout is inflated, looks up an EditText with id editText and
 * exposes its text. Until a layout containing that view is inflated, getText returns null and
 * setText is ignored.
 */
package com.baidu.fb.trade.widget;

import android.content.Context;
import android.widget.EditText;

import com.baidu.fb.R;

public class SettingEditItemBase extends SettingItemView {
    private EditText editText;

    public SettingEditItemBase(Context context) {
        super(context);
    }

    @Override
    protected final void inflateLayout() {
        super.inflateLayout();
        // Runs after the base inflation so the EditText from the newly inflated layout is found; a
        // layout without it leaves the field null.
        editText = (EditText) findViewById(R.id.editText);
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        return editText != null ? editText.getText().toString() : null;
    }

    public void setText(String text) {
        if (editText != null) {
            editText.setText(text);
        }
    }
}
