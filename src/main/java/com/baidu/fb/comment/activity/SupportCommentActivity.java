/*
 * Vote-style comment page whose VoteSupportView header shows up and down counts and a ratio bar.
 * bindData takes the counts from the list's optimistic block into lastCursor (up) and sourceLongId
 * (down), or removes the header when that block is absent. vote adds one locally, stores the
 * choice in the login cache under a key built from the source type, the source id and
 * "SUPPORT_CACHE", and queues a VoteConceptRequest. getCachedVote reads that same key, so once a
 * choice is stored any later vote is ignored.
 */
package com.baidu.fb.comment.activity;

import android.text.TextUtils;
import android.view.View;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.advertisement.AdvertisementUtil;
import com.baidu.fb.comment.view.VoteSupportView;
import com.baidu.fb.hot.concept.VoteConceptRequest;

import dalberen.pb.CommentList;

/**
 * 投票形式的评论
 * 
 */
public class SupportCommentActivity extends BaseCommentActivity {
    /**
     * Created in initViews; initHeader adds it to the list and initFooter removes it.
     */
    VoteSupportView voteView;

    /**
     * 投票按钮回调
     */
    private View.OnClickListener voteClickListener = new SupportCommentClickListener(this);

    /**
     * 投票, 仅在尚未投票时生效
     */
    static void vote(SupportCommentActivity activity, View view, int choice) {
        // A cached value of 0 means the user has not voted; any stored choice blocks further
        // votes.
        if (activity.getCachedVote() == 0) {
            activity.voteView.setVoteChecked(choice);
            // Choice 1 counts as an up vote, and any other value counts as down.
            if (choice == 1) {
                activity.lastCursor += 1L;
                activity.voteView.setUpNum("" + activity.lastCursor);
                activity.likeView.setTextColor(activity.getResources().getColor(AdvertisementUtil.getSupportUpColor()));
            } else {
                activity.sourceLongId += 1L;
                activity.voteView.setDownNum("" + activity.sourceLongId);
                activity.likeView.setTextColor(activity.getResources().getColor(AdvertisementUtil.getSupportDownColor()));
            }
            activity.likeView.setText("+1");
            activity.likeView.showAt(view);
            // The total already includes the vote just added, so unlike bindData no zero-total
            // case is needed here.
            activity.voteView.setProgress((int) (Double.parseDouble(AdvertisementUtil.formatRatio(activity.lastCursor,
                activity.lastCursor + activity.sourceLongId)) * 100.0));
            // The choice is cached before the request is queued, so it blocks another vote even if
            // the request later fails.
            LoginHelper.putCacheString(AdvertisementUtil.joinKey("" + activity.sourceType, activity.sourceId,
                "SUPPORT_CACHE"), String.valueOf(choice));
            VoteConceptRequest request = new VoteConceptRequest<>();
            request.putParam("conceptid", activity.sourceId);
            request.putParam("like", choice);
            activity.addTask(request);
        }
    }

    /**
     * Returns 0 for a missing or empty cache entry; otherwise it parses the stored string, which
     * vote writes with String.valueOf(choice).
     */
    final int getCachedVote() {
        String key = AdvertisementUtil.joinKey(sourceType + "", sourceId,
            "SUPPORT_CACHE");
        String voteStr = LoginHelper.getCacheValue(key);
        if (!TextUtils.isEmpty(voteStr)) {
            return Integer.parseInt(voteStr);
        }
        return 0;
    }

    @Override
    public final int getCommentMode() {
        return 2;
    }

    @Override
    protected final void initViews() {
        voteView = new VoteSupportView(this);
        voteView.setUpClickListener(voteClickListener);
        voteView.setDownClickListener(voteClickListener);
    }

    @Override
    protected final void bindData() {
        // 投票结果
        CommentList comma = commentList;
        if (comma.optimistic != null) {
            lastCursor = comma.optimistic.OpticNum;
            // The down count is derived as the total minus the up count.
            sourceLongId = comma.optimistic.total - comma.optimistic.OpticNum;

            if (getCachedVote() != 0) {
                // 设置vote选中状态
                voteView.setVoteChecked(getCachedVote());
            } else {
                voteView.applyTheme();
            }

            // 设置投票数目
            voteView.setUpNum("" + lastCursor);
            voteView.setDownNum("" + sourceLongId);

            // A total of 0 would divide by zero, so the bar is set to the middle value of 50.
            if (lastCursor + sourceLongId == 0) {
                // 当投票总数为0时，设置进度条比例为0.5
                voteView.setProgress(50);
            } else {
                // 计算投票比率
                double per = Double.parseDouble(AdvertisementUtil.formatRatio(lastCursor,
                    lastCursor + sourceLongId));
                voteView.setProgress((int) (per * 100));
            }
        } else {
            // Without optimistic data, the vote header is taken out of the list.
            initFooter();
        }
    }

    @Override
    protected final void initHeader() {
        listView.addHeaderView(voteView);
    }

    @Override
    protected final void initFooter() {
        listView.removeHeaderView(this.voteView);
    }
}
