/*
 * Holds a user's uid, display name and avatar from a web page, and copies them into a
 * PersonalBaseInfo.
 */
package com.baidu.fb.webview.data;

import com.baidu.fb.personal.data.PersonalBaseInfo;

/**
 * 进入个人页面：数据
 */
public class PersonalHtmlData extends AbstractHtmlData {

    /**
     * uid
     */
    public String uid;

    /**
     * 显示的name
     */
    public String userName;

    /**
     * 头像
     */
    public String avatar;


    /**
     * 获得个人信息
     */
    public PersonalBaseInfo genPersonalBaseInfo() {
        PersonalBaseInfo info = new PersonalBaseInfo();
        // uid becomes the id, userName the name and avatar the head image. No field is checked for
        // null or empty.
        info.setId(uid);
        info.setName(userName);
        info.setHead(avatar);
        return info;
    }
}
