// Stand-in for the Baidu update-check SDK (com.baidu.kirin): told when the user's choice was posted.
package com.baidu.kirin;

public interface PostChoiceListener {
    void PostUpdateChoiceResponse(int choice);
}
