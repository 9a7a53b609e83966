/*
 * Empty model held by PositionFragment; it adds nothing to BaseModel.
 */
package com.baidu.fb.trade_us_robinhood.fragment;

import com.baidu.fb.trade_us_robinhood.base.BaseModel;

final class PositionModel extends BaseModel {
}
