/*
 * Shows a user's personal page. The base info sits at the top, followed by either the viewer's own
 * guess history or, for another user, a guess-history header and then that user's comment history.
 * onCreateView resolves the user from the launch intent, builds the views, wires the listener
 * classes in this package and sends the first PersonalPageRequest. handleResult then renders each
 * reply and appends later pages to the adapters it created. The listener classes read and drive
 * shared package-private fields: loadingView, actionBar, personalInfo, isOtherUser, guessAdapter,
 * commentAdapter and the two animations.
 */
package com.baidu.fb.personal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.back2top.BackToTopController;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;
import com.baidu.fb.msgcenter.MsgCenterModel;
import com.baidu.fb.msgcenter.MsgItem;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.personal.data.PersonalBaseInfo;
import com.baidu.fb.personal.history.CommentHistoryAdapter;
import com.baidu.fb.personal.history.GuessHistoryAdapter;
import com.baidu.fb.personal.request.PersonalPageRequest;
import com.baidu.fb.personal.ui.FullHeightListView;
import com.baidu.fb.personal.ui.ShowPersonalBaseInfoView;
import com.baidu.fb.util.BdActionBar;
import com.baidu.fb.widget.FbLoadingView;
import com.baidu.sapi2.SapiAccountManager;

import dalberen.pb.GuessHistory;
import dalberen.pb.GuessList;
import dalberen.pb.HisCommentList;
import dalberen.pb.PersonalPage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 个人页.
 */
public class ShowPersonalFragment extends BaseFragment {

    FbLoadingView loadingView; // 拓展API调用时显示等待效果的view
    BdActionBar actionBar; // 标题栏
    private View rootView = null;
    PersonalBaseInfo personalInfo; // 个人页的标识（头像，名称，ID）
    /**
     * Recomputed from the login session on each successful reply. It stays false until the first
     * one, so an early error is judged by guessAdapter.
     */
    boolean isOtherUser = false; // 区分是用户自己还是其他用户登录查看个人页
    /**
     * Created on the first successful reply and then kept; later replies append their guesses to
     * it.
     */
    GuessHistoryAdapter guessAdapter; // 竞猜历史的adapter

    /**
     * Created only on another user's page, so it stays null on the viewer's own page.
     */
    CommentHistoryAdapter commentAdapter; // 评论历史的adapter

    private ListView listView; // 显示竞猜纪录和评论纪录的listView
    /**
     * Added to listView as a header, below topBaseInfoView, only on another user's page, where it
     * holds the guesses above the comment rows.
     */
    private FullHeightListView headerListView; // 竞猜纪录的listView
    private PullToRefreshListView pullListView; // 个人页竞猜纪录和评论纪录的容器

    private BackToTopController backToTopHelper; // 返回顶部按钮的处理器
    private View loadingLayout; // 网络错误的记载区域
    Animation showAnimation; // 标题栏显示的渐变动画
    Animation hideAnimation; // 标题栏隐藏的渐变动画
    private ShowPersonalBaseInfoView topBaseInfoView; // 顶部的个人页基本信息view
    private ShowPersonalBaseInfoView bottomBaseInfoView; // 首次加载时底部的个人页基本信息view

    /**
     * 用户滚动监听器，控制actionBar的显示与隐藏.
     */
    private AbsListView.OnScrollListener scrollListener = new ShowPersonalScrollListener(this);

    /**
     * The user comes first from the "base_info" parcelable extra, otherwise from the id, name and
     * head query parameters of the intent data. All three must be non-empty, and any other case
     * finishes the activity. Calling finish does not leave this method, so the null check after
     * the try returns the bare root view before any view setup that would dereference
     * personalInfo.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_show_personal, container, false);
        try {
            Intent intent = getActivity().getIntent();
            if (intent != null) {
                personalInfo = intent.getParcelableExtra("base_info");
                if (personalInfo == null) {
                    if (intent.getData() != null) {
                        String id = intent.getData().getQueryParameter("id");
                        String name = intent.getData().getQueryParameter("name");
                        String head = intent.getData().getQueryParameter("head");
                        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(head)) {
                            personalInfo = new PersonalBaseInfo();
                            personalInfo.setId(id);
                            personalInfo.setName(name);
                            personalInfo.setHead(head);
                            // The tap event is recorded only when the user came from the URI
                            // parameters, not from the parcelable extra.
                            LogUtil.recordUserTapEvent(getActivity(), "A_commAT_goto_profiles", "A_commAT_goto_profiles");
                        } else {
                            getActivity().finish();
                        }
                    } else {
                        getActivity().finish();
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
            getActivity().finish();
        }
        if (personalInfo == null) {
            getActivity().finish();
            return rootView;
        }
        showAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_in);
        hideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_out);
        actionBar = (BdActionBar) rootView.findViewById(R.id.actionBar);
        actionBar.setTitle(personalInfo.getName());
        actionBar.setLeftZoneVisibility(View.VISIBLE);
        actionBar.setLeftTextZoneImg(R.drawable.expand_left);
        actionBar.setLeftZoneOnClickListener(new ActionBarBackListener(this));
        // Starts hidden. ShowPersonalScrollListener shows it once the top header scrolls out of
        // view.
        actionBar.setVisibility(View.GONE);

        // 个人页顶部信息
        topBaseInfoView = (ShowPersonalBaseInfoView) View.inflate(getActivity(),
                R.layout.layout_show_personal_base_info, null);
        // The top copy scrolls as the list header. The bottom copy sits in the loading area and is
        // seen only while loadingLayout is visible.
        RelativeLayout closeLayout = (RelativeLayout) topBaseInfoView.findViewById(R.id.close_rl);
        closeLayout.setOnClickListener(new TopInfoCloseListener(this));
        topBaseInfoView.setPersonalBaseInfo(personalInfo);

        // 底部的个人页信息
        bottomBaseInfoView = (ShowPersonalBaseInfoView) View.inflate(getActivity(),
                R.layout.layout_show_personal_base_info, null);
        RelativeLayout closeLayout2 = (RelativeLayout) bottomBaseInfoView.findViewById(R.id.close_rl);
        closeLayout2.setOnClickListener(new BottomInfoCloseListener(this));
        bottomBaseInfoView.setPersonalBaseInfo(personalInfo);

        RelativeLayout baseInfoLayout = (RelativeLayout) rootView.findViewById(R.id.loadingBaseInfo);
        baseInfoLayout.addView(bottomBaseInfoView);

        loadingLayout = rootView.findViewById(R.id.loading_Layout);
        loadingView = (FbLoadingView) rootView.findViewById(R.id.viewLoading);
        loadingView.setOnClickRetryListener(new LoadingRetryListener(this));
        pullListView = (PullToRefreshListView) rootView.findViewById(R.id.pullToListView);
        // Only pull-up loading is enabled, which matches PullRefreshListener acting only on
        // pull-up.
        pullListView.setPullRefreshEnabled(false);
        pullListView.setPullLoadEnabled(true);
        pullListView.setScrollLoadEnabled(true);
        pullListView.setOnRefreshListener(new PullRefreshListener(this));
        listView = pullListView.getRefreshableView();
        // Added as a non-selectable header before any adapter is set, because older Android
        // versions reject addHeaderView after setAdapter. As a header it occupies list position 0,
        // which the scroll listener relies on.
        listView.addHeaderView(topBaseInfoView, null, false);
        listView.setDividerHeight(0);

        headerListView = new FullHeightListView(getActivity());
        headerListView.setDividerHeight(0);
        // A zero cache colour hint makes the list draw its scrolling cache with no solid
        // background colour.
        headerListView.setCacheColorHint(0);
        backToTopHelper = new BackToTopController(getActivity(), pullListView);
        backToTopHelper.enable();
        // The scroll listener is handed to BackToTopController rather than set on the list
        // directly, so the action bar toggling goes through that controller.
        backToTopHelper.setOnScrollListener(scrollListener);
        // The loading area is shown and the list hidden until the first reply arrives.
        loadingLayout.setVisibility(View.VISIBLE);
        loadingView.showLoading();
        pullListView.setVisibility(View.GONE);
        // With no network the first request is sent with isFirstPage false, which sets mode 1.
        // handleResult requests the first page again when a type 1 reply arrives for such a
        // request.
        requestPage(NetUtil.isNetOk());
        return rootView;
    }

    /**
     * 无网络或者错误时显示的界面.
     */
    private void showEmptyState() {
        // Used for a reply without a page, and for an error when no rows have been loaded. It
        // hides the list and leaves the loading area, with the bottom base-info view, on screen.
        loadingLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        loadingView.showRetry();
        pullListView.setVisibility(View.GONE);
    }

    /**
     * 请求个人页数据.
     */
    public final void requestPage(boolean isFirstPage) {
        // Does nothing until personalInfo is resolved. It always sends an empty time cursor, so it
        // asks for the newest 20 records; isFirstPage only decides whether the request is marked
        // with mode 1. It is called from onCreateView, LoadingRetryListener and handleResult.
        if (personalInfo != null) {
            String fromUid = null;
            String toUid = personalInfo.getId();
            if (SapiAccountManager.getInstance().isLogin()) {
                fromUid = SapiAccountManager.getInstance().getSession().uid;
            }
            PersonalPageRequest personalPageRequest = new PersonalPageRequest();
            if (!isFirstPage) {
                personalPageRequest.mode = 1;
            }
            personalPageRequest.setQueryParams(fromUid, toUid, "20", "", "lt");
            addTask(personalPageRequest);
        }
    }

    @Override
    public final View createView(LayoutInflater inflater) {
        return null;
    }

    /**
     * The views are set up in onCreateView, which this fragment overrides itself.
     */
    @Override
    public final void initViews() {
    }

    @Override
    public final void onRefreshed() {
    }

    /**
     * Both pull indicators are reset for every non-null reply before the result is checked. Only
     * command 2001730 is rendered, and other commands are ignored. A successful reply with no page
     * falls back to showEmptyState.
     */
    @Override
    public final void handleResult(ResponseMessage<?> responseMessage) { // 处理不同返回时的效果
        if (responseMessage == null) {
            return;
        }
        super.handleResult(responseMessage);

        pullListView.onPullUpRefreshComplete(); // 上拉刷新完成复位
        pullListView.onPullDownRefreshComplete(); // 下拉刷新完成复位

        if (!responseMessage.hasError()) {
            switch (responseMessage.getRequestMessage().getCmd()) {
                case 2001730:
                    // The reply itself is the ContentRequest: type is read from it and the page
                    // from getData.
                    ContentRequest request = (ContentRequest<?>) responseMessage;
                    int type = request.type;
                    PersonalPage page = (PersonalPage) request.getData();
                    if (page != null) {
                        loadingLayout.setVisibility(View.GONE);
                        loadingView.setVisibility(View.GONE);
                        pullListView.setVisibility(View.VISIBLE);

                        // A type 1 reply to a mode 1 request triggers a fresh first-page request,
                        // while this reply is still rendered below.
                        if (type == 1 && ((PersonalPageRequest) responseMessage.getRequestMessage()).mode == 1) {
                            requestPage(true);
                        }

                        // 先识别一下请求的是用户本人还是其他用户
                        if (SapiAccountManager.getInstance().isLogin()) {
                            // It is the viewer's own page only when someone is logged in and the
                            // session uid equals the shown id. A logged-out viewer always gets the
                            // other-user layout.
                            if (TextUtils.equals(SapiAccountManager.getInstance().getSession().uid,
                                    personalInfo.getId()) == true) {
                                isOtherUser = false;
                            } else {
                                isOtherUser = true;
                            }
                        } else {
                            isOtherUser = true;
                        }

                        int winNum = page.winnum;
                        int loseNum = page.losenum;
                        // A chengjiu value other than 0 or 1 leaves the achievement display as it
                        // was.
                        if (page.chengjiu.intValue() == 0) {
                            topBaseInfoView.setShowAchievement(false);
                        } else if (page.chengjiu.intValue() == 1) {
                            topBaseInfoView.setShowAchievement(true);
                        }

                        GuessHistory guessHistory = page.guesshistory;
                        // A missing guess history falls back to an empty immutable list, so the
                        // checks below never see a null from this branch.
                        List<GuessList> guessLists = Collections.emptyList();
                        if (guessHistory != null) {
                            guessLists = guessHistory.guesslist;
                        }

                        if (!isOtherUser) {
                            // A non-empty page with fewer than 20 guesses is the last one. For
                            // example, 7 rows set no more data and turn pull-up off, while 20 rows
                            // keep more data on. An empty page fails this test and reaches
                            // setHasMoreData(true), which the next check then overrides.
                            if (!LoginHelper.isListEmpty(guessLists) && guessLists.size() < 20) {
                                pullListView.setHasMoreData(false);
                                pullListView.setPullLoadEnabled(false);
                            } else {
                                pullListView.setHasMoreData(true);
                            }

                            if (LoginHelper.isListEmpty(guessLists) || guessLists.size() == 0) {
                                pullListView.setHasMoreData(false);
                                pullListView.setPullLoadEnabled(false);
                            }

                            // The first reply installs the adapter on listView. Later pages build
                            // a new list of the old rows followed by the new ones, so order is
                            // kept, and winNum and loseNum take the latest reply's values.
                            if (guessAdapter == null) {
                                guessAdapter = new GuessHistoryAdapter(getActivity(), guessLists, winNum, loseNum,
                                        isOtherUser);
                                listView.setAdapter(guessAdapter);
                            } else {
                                List<GuessList> totalGuessList = new ArrayList<GuessList>();
                                totalGuessList.addAll(guessAdapter.getGuesses());
                                totalGuessList.addAll(guessLists);
                                guessAdapter.setData(totalGuessList, winNum, loseNum, isOtherUser);
                            }
                            guessAdapter.notifyDataSetChanged();
                            // A count of 1 with no guesses means the adapter shows a single
                            // non-guess row, so the loading footer is hidden.
                            if (guessAdapter.getCount() == 1 && guessAdapter.getGuesses().size() == 0) { // 让footview隐藏
                                pullListView.getFooterLoadingLayout().setVisibility(View.GONE);
                            }
                        } else {
                            HisCommentList hisCommentList = page.hiscommentList;
                            List comments = Collections.emptyList();
                            if (hisCommentList != null) {
                                comments = hisCommentList.comments;
                            }

                            // Comments are converted to MsgItem against the current time. An empty
                            // list is already below 20, so it needs no separate empty check,
                            // unlike the guess branch.
                            List<MsgItem> msgItems = MsgCenterModel.convertComments(System.currentTimeMillis(),
                                    comments);
                            if (msgItems.size() < 20) {
                                pullListView.setHasMoreData(false);
                                pullListView.setPullLoadEnabled(false);
                            } else {
                                pullListView.setHasMoreData(true);
                            }

                            // On another user's page, guesses go into headerListView, which is
                            // added once as a listView header before the comment adapter is set.
                            // Later replies append guesses the same way as on the own page.
                            if (guessAdapter == null) {
                                guessAdapter = new GuessHistoryAdapter(getActivity(), guessLists, winNum, loseNum,
                                        isOtherUser);
                                headerListView.setAdapter(guessAdapter);
                                listView.addHeaderView(headerListView);
                            } else {
                                List<GuessList> totalGuessList = new ArrayList<GuessList>();
                                totalGuessList.addAll(guessAdapter.getGuesses());
                                totalGuessList.addAll(guessLists);
                                guessAdapter.setData(totalGuessList, winNum, loseNum, isOtherUser);
                            }
                            guessAdapter.notifyDataSetChanged();

                            // Here commentAdapter, not guessAdapter, becomes listView's adapter.
                            // Later pages are appended as old rows followed by new ones.
                            if (commentAdapter == null) {
                                commentAdapter = new CommentHistoryAdapter(getActivity(), msgItems);
                                listView.setAdapter(commentAdapter);
                            } else {
                                List<MsgItem> totalCommentList = new ArrayList<MsgItem>();
                                totalCommentList.addAll(commentAdapter.getItems());
                                totalCommentList.addAll(msgItems);
                                commentAdapter.setItems(totalCommentList);
                            }
                            commentAdapter.notifyDataSetChanged();

                            // The same single-row rule as for guesses hides the footer when there
                            // are no comments.
                            if (commentAdapter.getCount() == 1 && commentAdapter.getItems().size() == 0) {
                                pullListView.getFooterLoadingLayout().setVisibility(View.GONE);
                            }

                        }
                    } else {
                        showEmptyState();
                    }
                    break;
                default:
                    break;
            }
        } else {
            // Error code -1000 resends the first-page request instead of showing an error.
            if (responseMessage.getError() == -1000) {
                requestPage(true);
            } else {
                // 请求前后有数据时隐藏加载效果，否则显示网络错误体
                boolean hasData = false;
                // Which adapter decides depends on isOtherUser from the last successful reply.
                // Before any such reply it is false, guessAdapter is null, and the empty state is
                // shown.
                if (isOtherUser) {
                    if (commentAdapter != null) {
                        hasData = commentAdapter.getCount() > 0;
                    }
                } else {
                    hasData = guessAdapter != null && guessAdapter.getCount() > 0;
                }
                if (hasData) {
                    // When rows are already shown, the error only ends the refresh and keeps the
                    // loading footer visible.
                    pullListView.onRefreshComplete();
                    pullListView.getFooterLoadingLayout().setVisibility(View.VISIBLE);
                } else { // 无数据情况下显示网络错误体
                    showEmptyState();
                }
            }
        }
    }

    @Override
    public void onResume() {
        // Both base-info views are refreshed each time the page comes back to the foreground.
        super.onResume();
        topBaseInfoView.updateView();
        bottomBaseInfoView.updateView();
    }

}
