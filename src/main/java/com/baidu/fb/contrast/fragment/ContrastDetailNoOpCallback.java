package com.baidu.fb.contrast.fragment;

import com.baidu.fb.adp.base.data.ViewHolder;

/**
 * 空实现的Callback。
 *
 */
final class ContrastDetailNoOpCallback implements ViewHolder {
}
