/*
 * Memberless ViewHolder the activity passes to the landscape chart when binding.
 */
package com.baidu.fb.contrast;

import com.baidu.fb.adp.base.data.ViewHolder;

final class EmptyChartCallback implements ViewHolder {

}
