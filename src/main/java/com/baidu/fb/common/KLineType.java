/*
 * Solid or hollow candle style, saved by CommonEnv under "k_kline_type"; unknown codes read back
 * as SOILD.
 */
package com.baidu.fb.common;

public enum KLineType {
  SOILD(0), HOLLOW(1);

  public int value = 0;

  private KLineType(int value) {
    this.value = value;
  }

  public static KLineType fromCode(int value) {
    switch (value) {
      case 0:
        return SOILD;
      case 1:
        return HOLLOW;
      default:
        return SOILD;
    }
  }
}
