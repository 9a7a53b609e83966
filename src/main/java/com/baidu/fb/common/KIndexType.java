/*
 * Lists the chart indicators with codes 0 to 9, which CommonEnv uses both as stored preference
 * values and as SparseBooleanArray keys; fromCode maps any unknown code to TURN_OVER.
 */
package com.baidu.fb.common;

// types
// 换手率 0 TURN_OVER
// 人气力 1 MOOD
// MACD
// KDJ
// RSI
// BOLL
// WR
// DMI
// OBV
// SAR
public enum KIndexType {

  TURN_OVER(0), MOOD(1), MACD(2), KDJ(3), RSI(4), BOLL(5), WR(6), DMI(7), OBV(8), SAR(9);

  public int code = 0;

  private KIndexType(int code) {
    this.code = code;
  }

  public static KIndexType fromCode(int value) {
    switch (value) {
      case 0:
        return TURN_OVER;
      case 1:
        return MOOD;
      case 2:
        return MACD;
      case 3:
        return KDJ;
      case 4:
        return RSI;
      case 5:
        return BOLL;
      case 6:
        return WR;
      case 7:
        return DMI;
      case 8:
        return OBV;
      case 9:
        return SAR;
      default:
        return TURN_OVER;
    }
  }

  /**
   * Steps to the next code and wraps after BOLL, e.g. KDJ (3) gives RSI (4) and BOLL (5) gives
   * TURN_OVER; a null argument throws.
   */
  public static KIndexType getNextIndex(KIndexType kIndexType) {
    return kIndexType.code == BOLL.code ? fromCode(0)
        : fromCode(kIndexType.code + 1);
  }

}
