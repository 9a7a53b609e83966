/*
 * An EditText whose text context menu does nothing: onTextContextMenuItem reports every item as
 * handled without calling super, so actions such as cut, copy and paste have no effect.
 */
package com.baidu.fb.remind.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class RemindEditText extends EditText {

    public RemindEditText(Context context) {
        super(context);
    }

    public RemindEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RemindEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        return true;
    }

}
