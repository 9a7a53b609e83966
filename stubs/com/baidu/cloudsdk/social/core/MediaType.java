// Stand-in for the Baidu share SDK (com.baidu.cloudsdk): the places a share can go to.
package com.baidu.cloudsdk.social.core;

public enum MediaType {
    SINAWEIBO("sinaweibo", "com.sina.weibo"),
    QQFRIEND("qqfriend", "com.tencent.mobileqq"),
    QZONE("qzone", "com.tencent.mobileqq"),
    WEIXIN_FRIEND("weixin_friend", "com.tencent.mm"),
    WEIXIN_TIMELINE("weixin_timeline", "com.tencent.mm");

    private final String name;
    private final String packageName;

    MediaType(String name, String packageName) {
        this.name = name;
        this.packageName = packageName;
    }

    /** The app that takes a share of this type. */
    public String getPackageName() {
        return packageName;
    }

    public static MediaType fromString(String name) {
        for (MediaType t : values()) {
            if (t.name.equals(name)) {
                return t;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return name;
    }
}
