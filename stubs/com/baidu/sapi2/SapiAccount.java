// Stand-in for the Baidu sign-in SDK (com.baidu.sapi2): the signed-in account that the app reads.
package com.baidu.sapi2;

import com.baidu.sapi2.utils.enums.SocialType;

public class SapiAccount {
    public String uid;
    public String username;
    public String displayname;
    public String bduss;
    SocialType socialType;
    String socialPortrait;

    public SocialType getSocialType() {
        return socialType;
    }

    /**
     * Null here, unlike the real SDK: this stub's logins never set it.
     */
    public String getSocialPortrait() {
        return socialPortrait;
    }

    SapiAccount copy() {
        SapiAccount a = new SapiAccount();
        a.uid = uid;
        a.username = username;
        a.displayname = displayname;
        a.bduss = bduss;
        a.socialType = socialType;
        a.socialPortrait = socialPortrait;
        return a;
    }
}
