/*
 * Follow setting saved by CommonEnv under "k_kline_follow_type"; any code other than 1 reads back
 * as FOLLOW.
 */
package com.baidu.fb.common;

public enum KlineFollowType {
  FOLLOW(0), NOT_FOLLOW(1);

  public int value;

  private KlineFollowType(int value) {
    this.value = value;
  }

  public static KlineFollowType fromCode(int value) {
    switch (value) {
      case 0:
        return FOLLOW;
      case 1:
        return NOT_FOLLOW;
      default:
        return FOLLOW;
    }
  }
}
