/*
 * Handles pull-up paging on the personal page by sending a PersonalPageRequest for 20 more
 * records, with a time cursor taken from the last row already shown. Pull-down does nothing, and
 * the fragment also disables pull-down refresh.
 */
package com.baidu.fb.personal.fragment;

import android.widget.ListView;

import com.baidu.fb.common.widget.refreshbase.OnRefreshListener;
import com.baidu.fb.msgcenter.MsgItem;
import com.baidu.fb.personal.request.PersonalPageRequest;
import com.baidu.sapi2.SapiAccountManager;

import dalberen.pb.GuessList;

import java.util.List;

/**
 * 刷新监听器.
 */

final class PullRefreshListener implements OnRefreshListener<ListView> {

    private ShowPersonalFragment fragment;

    PullRefreshListener(ShowPersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPullDownToRefresh() {

    }

    /**
     * The cursor comes from whichever list is on screen: the last comment's dateTime for another
     * user, or the last guess's createtime for the user's own page. Example: a last comment with
     * dateTime 1500 gives lastTime "1500", sent with "lt". With no loaded rows, lastTime stays
     * empty, which is the same query that requestPage sends for the first page.
     */
    @Override
    public final void onPullUpToRefresh() { // 进行上拉刷新
        String lastTime = "";
        if (fragment.isOtherUser) { // 其他人
            if (fragment.commentAdapter != null && fragment.commentAdapter.getItems().size() > 0) {
                List<MsgItem> msgItems = fragment.commentAdapter.getItems();
                lastTime = msgItems.get(msgItems.size() - 1).dateTime + "";
            }
        } else { // 用户本人
            if (fragment.guessAdapter != null && fragment.guessAdapter.getGuesses().size() > 0) {
                List<GuessList> guessLists = fragment.guessAdapter.getGuesses();
                lastTime = guessLists.get(guessLists.size() - 1).createtime + "";
            }
        }

        String toUid = fragment.personalInfo.getId();
        // Stays null when nobody is logged in and is passed to setQueryParams as null.
        String fromUid = null;
        if (SapiAccountManager.getInstance().isLogin()) {
            fromUid = SapiAccountManager.getInstance().getSession().uid;
        }
        PersonalPageRequest personalPageRequest = new PersonalPageRequest();
        personalPageRequest.setQueryParams(fromUid, toUid, "20", lastTime, "lt");
        // The reply comes back through the fragment's handleResult, which appends the new rows to
        // the existing adapter.
        fragment.addTask(personalPageRequest);
    }
}
