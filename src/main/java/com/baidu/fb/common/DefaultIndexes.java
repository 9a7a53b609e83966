package com.baidu.fb.common;

public final class DefaultIndexes {
  // default index types
  public static final KIndexType[] defaultKIndexTypes = new KIndexType[] {

      KIndexType.MOOD, // 人气力
  };
}
