/*
 * Shows one news article's detail page. The article is read from the launching intent: either a
 * link URI carrying "nid" or a serialized NewsListData extra with a startForm code. Loading queues
 * a detail request and two collect-state requests. handleResult then fills the page from the
 * response, choosing the branch by the command of the answered request. startForm, fixed while
 * loading, later picks the site text style, the share link and what leaving the page does.
 * newsData is shared by the collect toggle, the share menu and the result handed back to the
 * caller.
 */
package com.baidu.fb.news.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.MainActivity;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.back2top.BackToTopController;
import com.baidu.fb.back2top.BaseScrollView;
import com.baidu.fb.base.BaseActivity;
import com.baidu.fb.comment.view.CircleImageView;
import com.baidu.fb.comment.view.CommentEntryView;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.FontSizeType;
import com.baidu.fb.common.util.ImageLoaderUtil;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.widget.BdActionBar;
import com.baidu.fb.common.widget.FbRelatedHotTextView;
import com.baidu.fb.common.widget.FbRelatedStockTextView;
import com.baidu.fb.common.widget.TextLayoutHelper;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.news.NewsManager;
import com.baidu.fb.news.NewsRelatedLinks;
import com.baidu.fb.news.NewsStockKeys;
import com.baidu.fb.news.request.CollectActionRequest;
import com.baidu.fb.news.request.NewsDetailRequest;
import com.baidu.fb.news.data.NewsListData;
import com.baidu.fb.news.view.NewsRelativeTextView;
import com.baidu.fb.share.ShareMenu;
import com.baidu.fb.widget.FbLoadingView;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.utils.SapiUtils;
import com.baidu.sapi2.utils.enums.QrLoginAction;

import dalberen.pb.BaiJiaHaoNewsDetail;
import dalberen.pb.ImageUrls;
import dalberen.pb.NewsDetail;
import dalberen.pb.RelativeMoreNews;
import dalberen.pb.Section;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 新闻详情页
 */
public class NewsActivity extends BaseActivity {

    /**
     * Launch-origin code, 1 by default. It is set to 4 for URI launches and read from the
     * "startForm" extra otherwise. 5 and 6 make siteText clickable and pick the second share link.
     * 2 and 6 return the collected flag through setResult, and 3 and 4 make leaving the page start
     * the main screen.
     */
    int startForm = 1;
    /**
     * Text of the first text section rendered, used as the share summary. It is only written while
     * empty, so the earliest section wins.
     */
    String firstSectionText;
    /**
     * Nid of the requested article, set in loadNewsFromIntent. Detail responses carrying another
     * nid are dropped unless this is still empty.
     */
    private String newsId = "";
    int lastStartForm = 1;
    int pendingFlag = 0;
    /**
     * Nids whose more-news titles applyTextColor paints in the read-news colour.
     */
    Set<String> readNewsIds = new HashSet<String>();

    /**
     * Body text size in pixels: the news_text_context dimension times 1.1, e.g. 16 px becomes 17.6
     * px.
     */
    final float textSizeNormal = (float)(FbApplication.getInstance()
            .getResources().getDimension(R.dimen.news_text_context) * 1.1);
    /**
     * Large size is 1.3 times the normal one, e.g. 17.6 px becomes 22.88 px; the font check box
     * picks between the two.
     */
    final float textSizeLarge = (float)(textSizeNormal * 1.3);

    /**
     * Font toggle in the action bar. Its checked state decides which text size newly built body
     * and more-news views get.
     */
    private CheckBox textSizeCheckBox;
    private BdActionBar actionBar;
    private BaseScrollView scrollView;
    private LinearLayout detailLayout;
    private TextView titleText;
    private FbRelatedStockTextView relatedStockText;
    private FbRelatedHotTextView relatedHotText;
    private TextView siteText;
    private TextView dateText;
    /**
     * Receives the article body. It is emptied and rebuilt from the section list on each
     * successful detail response.
     */
    LinearLayout contentLayout;
    //最新消息
    LinearLayout moreContentLayout;
    /**
     * Wrapper of the more-news list. It is shown only when a NewsDetail response lists related
     * items.
     */
    private RelativeLayout moreNewsLayout;
    private LinearLayout relatedStockLayout;
    private LinearLayout relatedHotLayout;
    //相关走势tab
    private LinearLayout moreTagsLayout;
    /**
     * Shows at most 4 related tags, and only while more news is present.
     */
    private NewsRelativeTextView relativeTagText;
    //原文
    private TextView originalText;
    private BackToTopController back2TopHelper;

    /**
     * Author card, shown only for BaiJiaHaoNewsDetail responses that carry a bid; the NewsDetail
     * branch always hides it.
     */
    private LinearLayout thinkersLayout;
    private CircleImageView thinkersPortrait;
    private TextView thinkersNameText;
    private TextView thinkersIntroText;
    /**
     * The article on display, taken from the intent and then filled in by detail responses. Its
     * collected flag drives the comment entry's collect button and the result returned to the
     * caller.
     */
    NewsListData newsData;
    private FbLoadingView loadingView;

    /**
     * Bottom bar holding the comment count, the collect button (module 1) and the share button
     * (module 2). It stays INVISIBLE until a detail response succeeds.
     */
    CommentEntryView commentEntryView;

    /**
     * Screen width minus news_padding on both sides, computed once at construction. For example,
     * 1080 - 2 * 40 gives 1000 px for each body view.
     */
    private final int  contentWidth = (int)(DisplayUtils.getScreenWidth(
            FbApplication.getInstance())
            - 2 * FbApplication.getInstance().getResources()
                    .getDimension(R.dimen.news_padding));

    ShareMenu shareHelper;

    /**
     * Nids starting with this prefix are opened with startForm 5 by openNews and openNewsById.
     */
    private static final String BJH_PREFIX = "BJH";

    /**
     * Comment total from the latest detail response. It is also the fallback when a returning
     * screen gives no total.
     */
    private long commentCount = 0L;


    /**
     * Zero gives the bare comment label with no number. Any other count is prefixed to the plural
     * label, e.g. 12 yields "12" followed by that label.
     */
    private String formatCommentCount(final long count) {
        if (count == 0L) {
            return getResources().getString(
                    R.string.hot_search_stock_comment_label);
        }
        return count + getString(R.string.hot_search_stock_comments_label);
    }

    /**
     * Picks the first non-empty url in the order big, small, original_third, original. The last
     * one is returned unchecked, so it may be empty. All four entries are dereferenced, so each
     * must be present.
     */
    private static String pickImageUrl(ImageUrls urls) {
        if (!TextUtils.isEmpty(urls.big.url)) {
            return urls.big.url;
        }
        if (!TextUtils.isEmpty(urls.small.url)) {
            return urls.small.url;
        }
        if (!TextUtils.isEmpty(urls.original_third.url)) {
            return urls.original_third.url;
        }
        return urls.original.url;
    }


    /**
     * Reads the article from the intent, styles siteText by startForm and queues the requests.
     * onRetry calls it again, so it must be safe to run more than once. It needs the views bound
     * in onCreate, since it writes to siteText and commentEntryView.
     */
    private void loadNewsFromIntent() {

        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                // A locally stored list entry for this nid is preferred. Without one, a bare
                // NewsListData holding only the nid is used, and the title and rest come from the
                // detail response.
                String nid = uri.getQueryParameter("nid");
                NewsListData data = LoginHelper.loadNewsList(nid);
                if (data == null) {
                    data = new NewsListData();
                    data.setNid(nid);
                }
                this.newsData = data;
                // Marks a URI launch, so finishWithResult starts the main screen instead of just
                // closing.
                startForm = 4;

                //处理扫码登录
                String qrLoginInfo = Uri.decode(uri.getQueryParameter("logininfo"));
                if(!TextUtils.isEmpty(qrLoginInfo)){
                    // The "logininfo" parameter is only acted on if SapiUtils accepts it as a QR
                    // login schema. The user must then confirm in a dialog. OK sends the parsed
                    // "sign" value to qrAppLogin with the LOGIN action, and Cancel just dismisses.
                    final EmptySapiCallback appLoginCallback = new EmptySapiCallback();
                    if(SapiUtils.isQrLoginSchema(qrLoginInfo)){
                        final Map<String,String> loginInfoMap = SapiUtils.parseQrLoginSchema(qrLoginInfo);
                        new AlertDialog.Builder(this)
                                .setMessage("确认使用当前账号登录吗？")
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        SapiAccountManager.getInstance().getAccountService().qrAppLogin(appLoginCallback,
                                                loginInfoMap.get("sign"),QrLoginAction.LOGIN.getName());
                                    }
                                })
                                .setNegativeButton(android.R.string.cancel, null)
                                .show();

                    }

                }
            } else if (intent.getExtras() != null) {
                // A failing cast of the "news" extra closes the page at once. The return skips the
                // styling and request code below.
                try {
                    this.newsData = (NewsListData) intent.getExtras().get("news");
                } catch (Exception e) {
                    finish();
                    return;
                }
                // A missing extra leaves startForm at 1.
                this.startForm = intent.getIntExtra("startForm", 1);
            }
        }
        // Runs for both launch paths and on every retry. Only startForms 5 and 6 make siteText
        // clickable in the link colour; its click listener is set in onCreate.
        if(this.startForm == 5 || this.startForm == 6) {
            this.siteText.setClickable(true);
            this.siteText.setTextColor(LoginHelper.getNightModeColor(this, R.color.newsUrlColor, R.color.newsUrlColor_dark));
        } else {
            this.siteText.setClickable(false);
            this.siteText.setTextColor(LoginHelper.getNightModeColor(this, R.color.text_2_Light, R.color.text_2_Dark));
        }

        // No data, whether from no URI and no extras or a null extra, closes the page without
        // sending any request.
        if (this.newsData == null) {
            finish();
            return;
        } else {
            this.newsData.reset();
            if (this.newsData != null) {
                // First collect request, type 3 with the "collectids" parameter, carrying newsData
                // so its reply can update it.
                CollectActionRequest<List<String>> collectActionRequest = new CollectActionRequest<List<String>>();
                collectActionRequest.newsData = this.newsData;
                collectActionRequest.setCollectType(3);
                collectActionRequest.putParam("collectids", newsData.getNid());
                addTask(collectActionRequest);
            }
            if (this.newsData != null) {
                // newsId is set here, before the detail request goes out, so the stale-response
                // check in handleResult compares against this article.
                this.newsId = this.newsData.getNid();
                // The detail request passes startForm along with the nid. Its answer is handled in
                // handleResult or handleBaijiahaoDetail, depending on the command.
                NewsDetailRequest newsDetailRequest = new NewsDetailRequest(this.newsData.getNid(), this.startForm);
                addTask(newsDetailRequest);
            }
            NewsManager.syncCollectedNews();
            // Sets the collect button from the flag already in newsData, before any collect reply
            // arrives.
            updateCommentModule();

            // Second collect request, type 1 with the singular "collectid" key. It is queued after
            // the detail request.
            CollectActionRequest<List<String>> collectActionRequest = new CollectActionRequest<List<String>>();
            collectActionRequest.setCollectType(1);
            collectActionRequest.putParam("collectid", newsData.getNid());
            collectActionRequest.newsData = newsData;
            addTask(collectActionRequest);
        }
    }

    /**
     * Null data or an empty nid is ignored. A BJH-prefixed nid opens with startForm 5, any other
     * with 1.
     */
    public static void openNews(final Context context, final NewsListData data) {
        if (data != null && !TextUtils.isEmpty(data.getNid())) {
            int startForm = 1;
            if (data.getNid().startsWith(BJH_PREFIX)) {
                startForm = 5;
            }
            openNewsWithStartForm(context, data, startForm);
        }
    }

    /**
     * The bundle keys "news" and "startForm" are the ones loadNewsFromIntent reads back. startForm
     * 3 adds NEW_TASK and CLEAR_TOP. For 2 and 6, when the context is an Activity, startForm
     * doubles as the request code, so the caller's onActivityResult gets the collected flag keyed
     * by nid. Every other case uses a plain startActivity.
     */
    private static void openNewsWithStartForm(final Context context, final NewsListData data, final int startForm) {
        Intent intent = new Intent(context, NewsActivity.class);
        if(startForm == 3) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("news", data);
        bundle.putInt("startForm", startForm);
        intent.putExtras(bundle);

        if ((startForm == 2 || startForm == 6)
                && context instanceof Activity) {
            ((Activity)context).startActivityForResult(intent, startForm);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Same as openNews, but builds the data from an id, preferring a stored entry over a bare one.
     */
    public static void openNewsById(final Context context, final String newsId) {
        if (!TextUtils.isEmpty(newsId)) {
            NewsListData data = LoginHelper.loadNewsList(newsId);
            if (data == null) {
                data = new NewsListData();
                data.setNid(newsId);
            }
            int startForm = 1;
            if (newsId.startsWith(BJH_PREFIX)) {
                startForm = 5;
            }
            openNewsWithStartForm(context, data, startForm);
        }
    }

    /**
     * Uses the caller's startForm as given, with no BJH prefix check.
     */
    public static void openNewsByIdWithStartForm(final Context context, final String newsId, final int startForm) {
        if (!TextUtils.isEmpty(newsId)) {
            NewsListData data = LoginHelper.loadNewsList(newsId);
            if (data == null) {
                data = new NewsListData();
                data.setNid(newsId);
            }
            openNewsWithStartForm(context, data, startForm);
        }
    }

    /**
     * Titles whose nid is in readNewsIds get the newsContent colour pair; all others get the
     * text_1 pair. Each pair is a light and a dark resource.
     */
    @SuppressLint("ResourceAsColor")
    void applyTextColor(TextView textView, String nid) {
        if (readNewsIds.contains(nid)) {
            LoginHelper.setTextColorFromAttr(textView, R.color.newsContent_Light, R.color.newsContent_Dark);
        } else {
            LoginHelper.setTextColorFromAttr(textView, R.color.text_1_Light, R.color.text_1_Dark);
        }
    }

    static void openThinkersHome(NewsActivity activity, String bid) {
        NewsThinkersHomeActivity.start(activity, bid, null);
    }

    /**
     * Runs for the back key and the back button. startForms 3 and 4 set FbApplication.skipWelcome
     * to false and targetTab to the news tab, then call startMainIfNotStarted. For 2 and 6 the
     * result holds an extra named by the nid with the collected flag, e.g. "123" -> true. With an
     * empty nid no result is set. Every path finishes.
     */
    final void finishWithResult() {
        if(startForm == 3
                || startForm == 4) {
            FbApplication.skipWelcome = false;
            FbApplication.targetTab = MainActivity.tabNews;
            FbApplication.startMainIfNotStarted();
        } else if(startForm == 2 || startForm == 6) {
            if (newsData != null && !TextUtils.isEmpty(newsData.getNid())) {
                Intent intent = new Intent();
                intent.putExtra(newsData.getNid(), newsData.isCollected());
                setResult(RESULT_OK, intent);
            }
        }
        finish();
    }
    /**
     * Fills the page from a BaiJiaHaoNewsDetail response. It shares the header, related-link and
     * body rendering with the NewsDetail branch of handleResult. It also shows the author card and
     * hides the more-news, tag and original-link rows.
     */
    private void handleBaijiahaoDetail(ResponseMessage<?> responseMessage) {
        BaiJiaHaoNewsDetail responseData = (BaiJiaHaoNewsDetail)((ContentRequest<?>)responseMessage).getData();
        // errorNo 1 counts as a failure, as does missing data. The else branch then shows the
        // empty state and hides the comment entry.
        if (responseData != null && responseData.errorNo.intValue() != 1) {
            // Drops a reply for another article. When newsId is still empty, any nid is accepted.
            if(!responseData.nid.equals(newsId) && !"".equals(newsId)) {
                return;
            }
            // 填充基础数据
            NewsListData data = newsData;
            if (responseData != null && data != null) {
                // Only non-empty fields overwrite newsData, so values passed in through the intent
                // survive blanks in the reply.
                if (!TextUtils.isEmpty(responseData.bid)) {
                    data.setAuthorId(responseData.bid);
                }
                if (!TextUtils.isEmpty(responseData.babs)) {
                    data.setAbs(responseData.babs);
                }
                if (!TextUtils.isEmpty(responseData.bname)) {
                    data.setSite(responseData.bname);
                }
                if (!TextUtils.isEmpty(responseData.title)) {
                    data.setTitle(responseData.title);
                }
                // The date is always overwritten, so updatetime must be present.
                data.setDatetime(responseData.updatetime.longValue());
            }

            titleText.setText(responseData.title);
            // With no bid, the source line is hidden; otherwise it shows bname.
            if(TextUtils.isEmpty(responseData.bid)) {
                siteText.setVisibility(View.GONE);
            } else {
                siteText.setVisibility(View.VISIBLE);
                siteText.setText(responseData.bname);
            }
            dateText.setText(DateUtils.formatWithPattern(responseData.updatetime.longValue(), "MM-dd HH:mm"));

            //构造相关股票和相关热点的文案
            String relativeStockInfo = NewsRelatedLinks
                    .buildRelativeStockLinks(responseData.relativStock);
            String relativeHotInfo = NewsRelatedLinks
                    .buildHotspotLinks(responseData.relahotspot);

            // The built strings are only tested for emptiness, while the widgets receive the raw
            // lists. A row is only made visible here; both are hidden only when both strings are
            // empty.
            if(TextUtils.isEmpty(relativeStockInfo) && TextUtils.isEmpty(relativeHotInfo)) {
                relatedStockLayout.setVisibility(View.GONE);
                relatedHotLayout.setVisibility(View.GONE);
            } else {
                if(!TextUtils.isEmpty(relativeStockInfo)){
                    relatedStockLayout.setVisibility(View.VISIBLE);
                    relatedStockText.setStockFromDetail(responseData.relativStock);
                }

                if(!TextUtils.isEmpty(relativeHotInfo)){
                    relatedHotLayout.setVisibility(View.VISIBLE);
                    relatedHotText.setHot(responseData.relahotspot);
                }
            }
            TextLayoutHelper.getInstance();
            // applyLayout runs on relatedStockText after its content is set.
            TextLayoutHelper.applyLayout(relatedStockText);

            // detailLayout starts INVISIBLE. Once shown, later failures in handleResult are passed
            // to the loading view as error codes instead of showing retry.
            detailLayout.setVisibility(View.VISIBLE);

            //后台返回的是百家号新闻
            if (responseData.section != null) {
                // Old body views are removed first, so a retry or a second reply does not
                // duplicate the article.
                contentLayout.removeAllViews();
                // Sections render in list order. Types other than "text" and "image" are skipped.
                for (Section section : responseData.section) {
                    if ("text".equals(section.type)) { //text类型
                        TextView text = new TextView(this);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                contentWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Each body view is contentWidth wide with a news_padding bottom margin,
                        // so blocks are spaced evenly.
                        layoutParams.setMargins(
                                0,
                                0,
                                0,
                                (int) FbApplication.getInstance().getResources()
                                        .getDimension(R.dimen.news_padding));
                        text.setLayoutParams(layoutParams);

                        //解码HTML
                        text.setText(Html.fromHtml(section.text));

                        // Colour comes from the light/dark pair for the current night mode.
                        text.setTextColor(LoginHelper.getNightModeColor(this, R.color.text_1_Light, R.color.newsContent_Dark));
                        // Size follows the check box as it is at build time.
                        if (this.textSizeCheckBox.isChecked()) {
                            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLarge);
                        } else {
                            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                        }
                        // Adds 3 px to each line and multiplies the spacing by 1.5.
                        text.setLineSpacing(3.0F, 1.5F);
                        TextLayoutHelper.getInstance();
                        TextLayoutHelper.applyLayout(text);
                        contentLayout.addView(text);
                        // The first text section becomes the share summary used by shareNews.
                        if (TextUtils.isEmpty(firstSectionText)) {
                            firstSectionText = text.getText().toString();
                        }
                    } else if ("image".equals(section.type)) { //图片类型

                        ImageView imageQView = new ImageView(this);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                contentWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(
                                0,
                                0,
                                0,
                                (int) FbApplication.getInstance().getResources()
                                        .getDimension(R.dimen.news_padding));
                        imageQView.setLayoutParams(layoutParams);
                        // FIT_XY stretches the image to contentWidth by its wrapped height.
                        imageQView.setScaleType(ScaleType.FIT_XY);
                        String picUrl = pickImageUrl(section.urls);
                        com.baidu.fb.common.util.ImageLoaderUtil.loadImage(imageQView, picUrl);
                        contentLayout.addView(imageQView);
                    }
                }
            }

            // This response type has no more-news, tag or original-link content. These rows are
            // cleared and hidden so nothing stays from an earlier NewsDetail reply.
            moreContentLayout.removeAllViews();
            moreContentLayout.setVisibility(View.GONE);
            moreNewsLayout.setVisibility(View.GONE);
            moreTagsLayout.setVisibility(View.GONE);
            originalText.setVisibility(View.GONE);

            // The author card appears only with a bid, showing the avatar, name and intro from the
            // reply.
            if(TextUtils.isEmpty(responseData.bid)) {
                thinkersLayout.setVisibility(View.GONE);
            } else {
                thinkersLayout.setVisibility(View.VISIBLE);
                com.baidu.fb.common.util.ImageLoaderUtil.loadImage(thinkersPortrait, responseData.avatarUrl);
                thinkersNameText.setText(responseData.bname);
                thinkersIntroText.setText(responseData.babs);
            }

            // The comment entry is shown and refreshed only after a successful reply. The count is
            // formatted as in formatCommentCount.
            this.commentEntryView.setVisibility(View.VISIBLE);
            updateCommentModule();
            commentCount = responseData.commentCount;
            this.commentEntryView.setCommentNum(formatCommentCount(commentCount));
            // The loading view is disabled only on success. Failures leave it showing the empty or
            // retry state.
            loadingView.setDisabled(true);
        } else {
            loadingView.showEmptyMessage(null);
            this.commentEntryView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Module 1 is the collect button, whose clicks go to NewsCollectClickListener. Collected news
     * gets the checked form, anything else (including null newsData) the plain one.
     */
    private void updateCommentModule(){
        if(this.newsData != null && this.newsData.isCollected()){
            this.commentEntryView.setCheckedModule1(1);
        }else{
            this.commentEntryView.setModule1(1);
        }
    }

    /**
     * Builds a collect request from the current flag. A collected item sends type 0 with
     * "timestamps" and "collectids" and stamps collectTime on newsData. Otherwise it sends type 2
     * with "collectids". The flag itself is not flipped here; the collect branch of handleResult
     * sets it from the reply.
     */
    static void toggleCollect(NewsActivity activity) {
        if (activity.newsData != null) {
            CollectActionRequest<List<String>> collectActionRequest = new CollectActionRequest<List<String>>();
            collectActionRequest.newsData = activity.newsData;
            if (activity.newsData.isCollected()) {
                collectActionRequest.setCollectType(0);
                long currentTimeMillis = System.currentTimeMillis();
                collectActionRequest.newsData.setCollectTime(currentTimeMillis);
                collectActionRequest.putParam("timestamps", currentTimeMillis);
                collectActionRequest.addParam("collectids", activity.newsData.getNid());
            } else {
                collectActionRequest.setCollectType(2);
                collectActionRequest.putParam("collectids", activity.newsData.getNid());
            }
            activity.addTask(collectActionRequest);
        }
    }

    /**
     * Does nothing without newsData. It logs the tap, builds a link from the nid and opens a share
     * menu with NewsShareListener.
     */
    static void shareNews(NewsActivity activity) {
        if (activity.newsData != null) {
            LogUtil.recordUserTapEvent(activity, "A_News_D_Share", "A_News_D_Share");
            String shareUrl;
            // startForms 5 and 6 select the second link form; all others use the first.
            if (activity.startForm != 6 && activity.startForm != 5) {
                shareUrl = String.format("http://news.example/app/index.php?act=detail&nid=%s", activity.newsData.getNid());
            } else {
                shareUrl = String.format("http://news.example/app/index.php?act=baijia&nid=%s", activity.newsData.getNid());
            }
            String title = activity.newsData.getTitle();
            String summary = activity.firstSectionText;
            // With a first text section, its trimmed text is passed as the summary together with
            // the title. Otherwise the shorter constructor takes only the title and link.
            if (!TextUtils.isEmpty(summary)) {
                activity.shareHelper = new ShareMenu(activity, title, summary.trim(), shareUrl, CommonEnv.getNightMode(), true);
            } else {
                activity.shareHelper = new ShareMenu(activity, activity.newsData.getTitle(), shareUrl, CommonEnv.getNightMode());
            }
            activity.shareHelper.showMenu(new NewsShareListener(activity));
        }
    }

    /**
     * Runs for every answered request after the base class has seen it; a null message is ignored.
     */
    @Override
    public final void handleResult(ResponseMessage<?> responseMessage) {
        super.handleResult(responseMessage);
        if(responseMessage != null) {
            boolean isSuccess = !responseMessage.hasError();
            // Any failed request, collect requests included, lands here and returns before
            // dispatch. With the article already shown, the error code goes to the loading view;
            // otherwise a retry prompt appears.
            if (!isSuccess) {
                if(detailLayout.isShown()){
                    loadingView.handleErrorCode(responseMessage.getErrorCode());
                }else{
                    loadingView.showRetry();
                }
                return;
            }

            // Dispatches on the command of the request that was answered. Unknown commands are
            // ignored.
            switch(responseMessage.getRequest().getCmd()) {
            // Collect replies carry a NewsListData.
            case 2001102:
                ContentRequest<?> collectResponse = ((ContentRequest<?>) responseMessage);
                if(collectResponse != null) {
                    if(collectResponse.getData() != null) {
                        // A collect or cancel replies with this very newsData: its state is read before the reset.
                        boolean collected = ((NewsListData)collectResponse.getData()).isCollected();
                        // After the reset, the collected flag read from the reply is written back
                        // and the button is refreshed to match.
                        this.newsData.reset();
                        this.newsData.setCollected(collected);
                        updateCommentModule();
                    }
                }
                break;
            case 2001122:
                handleBaijiahaoDetail(responseMessage);
                break;
            // Fills the page from a NewsDetail reply: header, related links, body, more news and
            // tags. The author card is hidden.
            case 2001103:
                NewsDetail responseData = (NewsDetail)((ContentRequest<?>)responseMessage).getData();
                // errorNo 1 or missing data shows the empty state and hides the comment entry.
                if (responseData != null && responseData.errorNo.intValue() != 1) {
                    // Replies for another nid are dropped by leaving handleResult, unless newsId
                    // is still empty.
                    if(!responseData.nid.equals(newsId) && !"".equals(newsId)) {
                        return;
                    }
                    // 填充基础数据
                    NewsListData data = newsData;
                    if (responseData != null && data != null) {
                        // Only non-empty abs, site, title and url overwrite newsData. The date is
                        // always copied from sourcets.
                        if (!TextUtils.isEmpty(responseData.abs)) {
                            data.setAbs(responseData.abs);
                        }
                        if (!TextUtils.isEmpty(responseData.site)) {
                            data.setSite(responseData.site);
                        }
                        if (!TextUtils.isEmpty(responseData.title)) {
                            data.setTitle(responseData.title);
                        }
                        if (!TextUtils.isEmpty(responseData.url)) {
                            data.setUrl(responseData.url);
                        }
                        data.setDatetime(responseData.sourcets.longValue());
                    }
                    this.commentEntryView.setVisibility(View.VISIBLE);
                    updateCommentModule();
                    commentCount = responseData.commentCount;
                    this.commentEntryView.setCommentNum(formatCommentCount(commentCount));
                    detailLayout.setVisibility(View.VISIBLE);

                    // 显示原文按钮
                    if(TextUtils.isEmpty(this.newsData.getUrl())) {
                        // The url is the reply's if it had one, else whatever the intent data
                        // held. Only an empty url hides the original link.
                        originalText.setVisibility(View.GONE);
                    } else {
                        originalText.setVisibility(View.VISIBLE);
                    }

                    //构造相关股票
                    String relativeStockInfo =
                            NewsRelatedLinks.buildRelativeStockLinks(responseData.relativeStock);
                    String relativeHotInfo = NewsRelatedLinks.buildHotspotLinks(responseData.relahotspot);
                    // Same rule as handleBaijiahaoDetail: both rows are hidden only when both link
                    // strings are empty.
                    if(TextUtils.isEmpty(relativeStockInfo) && TextUtils.isEmpty(relativeHotInfo)) {
                        relatedStockLayout.setVisibility(View.GONE);
                        relatedHotLayout.setVisibility(View.GONE);
                    } else {
                        if (!TextUtils.isEmpty(relativeStockInfo)) {
                            relatedStockLayout.setVisibility(View.VISIBLE);
                            relatedStockText.setStockFromDetail(responseData.relativeStock);
                        }

                        if (!TextUtils.isEmpty(relativeHotInfo)) {
                            relatedHotLayout.setVisibility(View.VISIBLE);
                            relatedHotText.setHot(responseData.relahotspot);
                        }
                    }
                    TextLayoutHelper.getInstance();
                    TextLayoutHelper.applyLayout(relatedStockText);

                    // 填充新闻标题、来源、时间
                    titleText.setText(responseData.title);
                    // Unlike handleBaijiahaoDetail, the site text is set unconditionally here.
                    siteText.setText(responseData.site);
                    dateText.setText(DateUtils.formatWithPattern(responseData.sourcets.longValue(), "MM-dd HH:mm"));

                    // 填充新闻详情
                    if (responseData.section != null) {
                        // Body rendering matches handleBaijiahaoDetail: views are cleared first,
                        // then text and image sections are built in order.
                        contentLayout.removeAllViews();
                        for (Section section : responseData.section) {
                            if ("text".equals(section.type)) { //text类型
                                TextView text = new TextView(this);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                        contentWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                                layoutParams.setMargins(
                                        0,
                                        0,
                                        0,
                                        (int) FbApplication.getInstance().getResources()
                                                .getDimension(R.dimen.news_padding));
                                text.setLayoutParams(layoutParams);

                                //解码HTML
                                text.setText(Html.fromHtml(section.text));

                                text.setTextColor(LoginHelper.getNightModeColor(this, R.color.text_1_Light, R.color.newsContent_Dark));
                                if (this.textSizeCheckBox.isChecked()) {
                                    text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLarge);
                                } else {
                                    text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                                }
                                text.setLineSpacing(3.0F, 1.5F);
                                TextLayoutHelper.getInstance();
                                TextLayoutHelper.applyLayout(text);
                                contentLayout.addView(text);
                                if (TextUtils.isEmpty(firstSectionText)) {
                                    firstSectionText = text.getText().toString();
                                }
                            } else if ("image".equals(section.type)) { //图片类型

                                ImageView imageQView = new ImageView(this);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                        contentWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                                layoutParams.setMargins(
                                        0,
                                        0,
                                        0,
                                        (int) FbApplication.getInstance().getResources()
                                                .getDimension(R.dimen.news_padding));
                                imageQView.setLayoutParams(layoutParams);
                                imageQView.setScaleType(ScaleType.FIT_XY);
                                String picUrl = pickImageUrl(section.urls);
                                com.baidu.fb.common.util.ImageLoaderUtil.loadImage(imageQView, picUrl);
                                contentLayout.addView(imageQView);
                            }
                        }
                    }

                    // 填充最新消息
                    // 更多新闻
                    if (responseData.relativeMoreNews != null && responseData.relativeMoreNews.size() > 0) {
                        // Each related item adds a 1 px divider followed by its title. The wrapper
                        // and list are made visible and emptied first, so repeated replies do not
                        // stack.
                        moreNewsLayout.setVisibility(View.VISIBLE);
                        moreContentLayout.setVisibility(View.VISIBLE);
                        moreContentLayout.removeAllViews();
                        for (RelativeMoreNews bundule : responseData.relativeMoreNews) {
                            // 每个消息要有一个单独的View,用来分割
                            View splitLineView = new View(this);
                            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.FILL_PARENT, 1);
                            // This dimension is the bottom margin of both the divider and the
                            // title.
                            int nwesLayoutPadding = getResources()
                                    .getDimensionPixelSize(R.dimen.news_detail_more_news_padding);
                            lineParams.setMargins(0, 0, 0, nwesLayoutPadding);
                            splitLineView.setLayoutParams(lineParams);
                            splitLineView.setBackgroundColor(getResources().getColor(R.color.carrier_3_Light));
                            // The divider colour then follows night mode through the light/dark
                            // carrier_3 pair.
                            LoginHelper.setBackgroundColorFromAttr(splitLineView, getBaseContext(), R.color.carrier_3_Light,
                                    R.color.carrier_3_Dark);
                            moreContentLayout.addView(splitLineView);

                            TextView text = new TextView(this);
                            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                                    contentWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // Titles keep news_padding on the right and the more-news padding
                            // below.
                            textParams.setMargins(
                                    0,
                                    0,
                                    (int) FbApplication.getInstance().getResources()
                                            .getDimension(R.dimen.news_padding), nwesLayoutPadding);
                            text.setLayoutParams(textParams);
                            text.setText(bundule.title);

                            if (this.textSizeCheckBox.isChecked()) {
                                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLarge);
                            } else {
                                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                            }

                            // Titles already in readNewsIds get the read colour.
                            applyTextColor(text, bundule.nid);
                            // Each title opens its own item through MoreNewsClickListener.
                            text.setOnClickListener(new MoreNewsClickListener(this, bundule));
                            moreContentLayout.addView(text);
                        }

                        // Tags are only considered when related news exists, and are capped at 4;
                        // without tags the tag row is hidden.
                        if (responseData.relativeTag != null && responseData.relativeTag.size() > 0) {
                            moreTagsLayout.setVisibility(View.VISIBLE);
                            this.relativeTagText.setMaxCount(4);
                            this.relativeTagText
                                    .setRelativeTags(responseData.relativeTag, new NewsTagClickListener(this));
                        } else {
                            moreTagsLayout.setVisibility(View.GONE);
                        }

                    } else {
                        // No related news clears and hides the list, its wrapper and the tag row.
                        moreContentLayout.removeAllViews();
                        moreContentLayout.setVisibility(View.GONE);
                        moreNewsLayout.setVisibility(View.GONE);
                        moreTagsLayout.setVisibility(View.GONE);
                    }

                    thinkersLayout.setVisibility(View.GONE);

                    loadingView.setDisabled(true);
                } else {
                    loadingView.showEmptyMessage(null);
                    this.commentEntryView.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                break;
            }
        }
    }

    /**
     * Called from the loading view's retry. Without a network it only replays the retry animation.
     * Otherwise it reloads from the intent and queues every request again.
     */
    @Override
    public final void onRetry() {
        if (!NetUtil.isNetOk()) {
            loadingView.showRetryWithAnimation();
        } else {
            loadNewsFromIntent();
        }
    }


    /**
     * Only result code 4096 is handled. It shows the COMMENT_TOTAL_KEY count, falling back to the
     * current commentCount when the extra is missing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == 4096) {
            long commentTotal = data.getLongExtra("COMMENT_TOTAL_KEY", commentCount);
            this.commentEntryView.setCommentNum(formatCommentCount(commentTotal));
        }
    }

    /**
     * Back goes through finishWithResult, so callers get the collected flag and deep-link launches
     * reach the main screen.
     */
    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    /**
     * Logs the tap and opens newsData's url in NewsOriginalActivity.
     */
    public void onClickTvOriginal(View v) {
        if(newsData != null) {
            LogUtil.recordUserTapEvent(this, "A_News_Detail_Browse", "A_News_Detail_Browse");
            NewsOriginalActivity.startUrl(this, newsData.getUrl());
        }
    }


    /**
     * When finishMe reports the activity should close, setup stops. Otherwise it builds the action
     * bar, binds views, wires listeners and shows loading. loadNewsFromIntent runs last because it
     * writes into siteText and commentEntryView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(FbApplication.getInstance().finishMe(savedInstanceState, this)) {
            return;
        }

        setContentView(R.layout.news_activity_main);
        actionBar = (BdActionBar) findViewById(R.id.actionBar);
        actionBar.setTitle(this.getString(R.string.news_detail));
        actionBar.setLeftZoneVisibility(View.VISIBLE);
        actionBar.setLeftZoneImg(R.drawable.expand_left);
        actionBar.setLeftZoneOnClickListener(new NewsBackClickListener(this));

        actionBar.setRightCustomZoneVisibility(View.VISIBLE);
        textSizeCheckBox = new CheckBox(this);// 字号设置
        textSizeCheckBox.setButtonDrawable(R.drawable.transparent);
        textSizeCheckBox.setBackgroundResource(R.drawable.news_checkbox_text);

        LoginHelper.setNightAlpha(textSizeCheckBox, 0.6f);
        // The toggle starts checked when the saved font size is BIG.
        if(LoginHelper.getFontSizeType(getApplicationContext()) == FontSizeType.BIG) {
            textSizeCheckBox.setChecked(true);
        }
        actionBar.setRightCustomZoneView(textSizeCheckBox);
        textSizeCheckBox.setOnCheckedChangeListener(new FontSizeCheckedListener(this));

        scrollView = (BaseScrollView)findViewById(R.id.horizontalScrollView1);
        back2TopHelper = new BackToTopController(this, scrollView);
        back2TopHelper.enable();

        detailLayout = (LinearLayout)findViewById(R.id.llDetail);
        // Kept INVISIBLE until a detail reply succeeds. handleResult tests it with isShown to
        // choose between error code and retry.
        detailLayout.setVisibility(View.INVISIBLE);

        titleText = (TextView)findViewById(R.id.tvTitle);
        siteText = (TextView)findViewById(R.id.tvSite);
        dateText = (TextView)findViewById(R.id.tvDate);
        // The listener is always set, but loadNewsFromIntent makes siteText clickable only for
        // startForms 5 and 6.
        siteText.setOnClickListener(new NewsShareClickListener(this));

        relatedStockLayout = (LinearLayout)findViewById(R.id.llRelatedStock);
        relatedStockText = (FbRelatedStockTextView)findViewById(R.id.tvRelativeStock);
        relatedHotLayout = (LinearLayout)findViewById(R.id.llRelatedHot);
        relatedHotText = (FbRelatedHotTextView)findViewById(R.id.tvRelativeHot);
        contentLayout = (LinearLayout)findViewById(R.id.llContent);

        moreNewsLayout = (RelativeLayout) findViewById(R.id.moreNews);
        moreTagsLayout = (LinearLayout) findViewById(R.id.moreRelativeTagsLayout);
        this.relativeTagText = (NewsRelativeTextView) findViewById(R.id.moreRelativeTagText);

        moreContentLayout = (LinearLayout) findViewById(R.id.moreContent);
        originalText = (TextView) findViewById(R.id.tvOriginal);
        thinkersLayout = (LinearLayout)findViewById(R.id.thinkersContent);
        thinkersPortrait = (CircleImageView)findViewById(R.id.thinkersPortrait);
        thinkersNameText = (TextView)findViewById(R.id.thinkersNameText);
        thinkersIntroText = (TextView)findViewById(R.id.thinkersIntroText);

        // Hidden until a BaiJiaHaoNewsDetail reply with a bid shows it; tapping it goes to
        // BjhNameClickListener.
        thinkersLayout.setVisibility(View.GONE);
        thinkersLayout.setOnClickListener(new BjhNameClickListener(this));

        commentEntryView  = (CommentEntryView)findViewById(R.id.entryview);
        // Starts from a count of 0, which formats as the bare label.
        commentEntryView.setCommentNum(formatCommentCount(this.commentCount));
        commentEntryView.setVisibility(View.INVISIBLE);
        commentEntryView.setCommentNumClickListener(new NewsCommentClickListener(this));
        // Module 1 is set to the unchecked collect form until updateCommentModule reads the
        // collected flag.
        commentEntryView.setModule1(1);
        commentEntryView.setModule1ClickListener(new NewsCollectClickListener(this));
        commentEntryView.setModule2(2);
        commentEntryView.setModule2ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareNews(NewsActivity.this);
            }
        });
        loadingView = (FbLoadingView) findViewById(R.id.viewLoading);
        // This activity handles retry taps through onRetry.
        loadingView.setOnClickRetryListener(this);
        loadingView.showLoading();

        loadNewsFromIntent();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.recordUserTapEvent(this, "News_Content_Page",false, null);
    }

    /**
     * Points defaultNewsKey at dailyNewsKey on every resume. It records a page event with newsId,
     * which loadNewsFromIntent has already set by then; onPause records the matching event with
     * false.
     */
    @Override
    protected void onResume() {
        super.onResume();
        NewsStockKeys.defaultNewsKey = NewsStockKeys.dailyNewsKey;
        LogUtil.recordUserTapEvent(this, "News_Content_Page", true, newsId);
    }
}
