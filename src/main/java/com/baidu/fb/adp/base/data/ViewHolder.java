/*
 * Declares an empty generic interface whose type parameter must extend View.
 */
package com.baidu.fb.adp.base.data;

import android.view.View;

public interface ViewHolder<T extends View> {

}
