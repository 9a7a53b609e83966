/*
 * Colour scheme for rises and falls; CommonEnv saves value under "upDownShowTypeSetting", and
 * fromCode reads any unknown code as UP_RED_DOWN_GREEN.
 */
package com.baidu.fb.common;

/**
 * 涨跌显示类型
 */
public enum UpDownShowType {
  // 默认红绿
  UP_RED_DOWN_GREEN(0), UP_GREEN_DOWN_RED(1);

  public int value = 0;


  private UpDownShowType(int value) {
    this.value = value;
  }

  public static UpDownShowType fromCode(int value) {
    switch (value) {
      case 0:
        return UP_RED_DOWN_GREEN;
      case 1:
        return UP_GREEN_DOWN_RED;
      default:
        return UP_RED_DOWN_GREEN;
    }
  }
}
