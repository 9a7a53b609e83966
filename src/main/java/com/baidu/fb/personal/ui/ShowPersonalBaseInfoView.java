/*
 * Shows the header of a profile page: name, photo, an optional achievement entry and, for the
 * user's own profile, an edit-name button and a label for the social login source. Callers set the
 * profile with setPersonalBaseInfo and then call updateView, which compares the profile id with
 * the logged-in session uid to choose between the own-profile and other-profile layouts. Child
 * views are looked up in onFinishInflate, so updateView and setShowAchievement need inflation
 * finished first. The click handlers created here read the package-private profile, context and
 * photo fields back from this view.
 */
package com.baidu.fb.personal.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.comment.view.CircleImageView;
import com.baidu.fb.common.account2.PortraitLoader;
import com.baidu.fb.common.account2.SapiHelper;
import com.baidu.fb.common.util.ImageLoaderUtil;
import com.baidu.fb.common.widget.AlphaImageView;
import com.baidu.fb.hot.ConceptUtils;
import com.baidu.fb.personal.data.PersonalBaseInfo;
import com.baidu.sapi2.SapiAccountManager;
import com.nineoldandroids.view.ViewHelper;

public class ShowPersonalBaseInfoView extends RelativeLayout {
    CircleImageView photoView;
    /**
     * Set only through setPersonalBaseInfo; nothing is redrawn until updateView runs.
     */
    PersonalBaseInfo personalBaseInfo;
    Context context;
    // 1 when the shown profile belongs to the logged-in user, otherwise 0
    private int isSelf = 0;
    private TextView nameView;
    private AlphaImageView editNameButton;
    private View achievementLayout;
    /**
     * Remembered so updateView reapplies the achievement visibility after a new profile is set.
     */
    private boolean showAchievement = false;
    /**
     * Recomputed on each updateView call that has a profile; a null or empty value hides the login
     * source label.
     */
    private String loginFromStr = null;
    private TextView loginFromView;
    /**
     * The three handlers are built once per view and reused; updateView attaches or clears them
     * according to whose profile is shown.
     */
    private View.OnClickListener photoClickListener = new AvatarClickListener(this);
    private View.OnClickListener editNameClickListener = new UsernameClickListener(this);

    private View.OnClickListener achievementClickListener = new AchievementClickListener(this);

    public ShowPersonalBaseInfoView(Context context) {
        super(context, null);
    }

    public ShowPersonalBaseInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public final void updateView() {
        if (personalBaseInfo != null) {
            // TextUtils.equals also counts two null ids as equal.
            if (SapiAccountManager.getInstance().isLogin() && TextUtils.equals(SapiAccountManager.getInstance().getSession().uid, personalBaseInfo.getId())) {
                isSelf = 1;
            } else {
                isSelf = 0;
            }
        } else {
            isSelf = 0;
        }
        // With no profile, only these three views are hidden; the photo and login label keep
        // whatever they last showed.
        if (personalBaseInfo == null) {
            nameView.setVisibility(View.GONE);
            editNameButton.setVisibility(View.GONE);
            achievementLayout.setVisibility(View.GONE);
        } else {
            nameView.setText(personalBaseInfo.getName());
            // The achievement handler is attached for every profile; whether it can be tapped
            // depends only on the visibility set next.
            achievementLayout.setOnClickListener(achievementClickListener);
            if (showAchievement) {
                achievementLayout.setVisibility(View.VISIBLE);
            } else {
                achievementLayout.setVisibility(View.GONE);
            }
            if (isSelf == 1) {
                photoView.setOnClickListener(photoClickListener);
                editNameButton.setOnClickListener(editNameClickListener);
                editNameButton.setVisibility(View.VISIBLE);
                // This overrides the VISIBLE set just above: the edit button stays shown only when
                // the session has no username.
                if (TextUtils.isEmpty(SapiAccountManager.getInstance().getSession().username)) {
                    editNameButton.setVisibility(View.VISIBLE);
                } else {
                    editNameButton.setVisibility(View.GONE);
                }
                // The own portrait comes through PortraitLoader, while other profiles load their
                // photo from the head value in the profile data.
                new PortraitLoader(new PersonalPortraitCallback(this), context).load();
                if (SapiHelper.isSocialLogin()) {
                    String mSource;
                    // Each known social type code picks its own string resource, and any other
                    // code gets the unknown label.
                    switch (SapiAccountManager.getInstance().getSession().getSocialType().getType()) {
                        case 15:
                            mSource = context.getString(R.string.show_personal_soical_type_qq);
                            break;
                        case 2:
                            mSource = context.getString(R.string.show_personal_soical_type_weibo);
                            break;
                        case 42:
                            mSource = context.getString(R.string.show_personal_soical_type_weixin);
                            break;
                        default:
                            mSource = context.getString(R.string.show_personal_soical_type_unknown);
                            break;
                    }
                    setLoginFromStr(mSource);
                } else {
                    setLoginFromStr("");
                }
            } else {
                // Clearing the handlers matters because the same view may earlier have shown the
                // user's own profile.
                photoView.setOnClickListener(null);
                editNameButton.setOnClickListener(null);
                editNameButton.setVisibility(View.GONE);
                ImageLoaderUtil.loadImageWithCallback(photoView, personalBaseInfo.getHead(), new ConceptUtils());
                setLoginFromStr("");
            }
            // Empty covers both the "" set for non-social or other profiles and the null before
            // the first update.
            if (TextUtils.isEmpty(this.loginFromStr)) {
                loginFromView.setVisibility(View.GONE);
            } else {
                loginFromView.setVisibility(View.VISIBLE);
                loginFromView.setText(this.loginFromStr);
            }
        }
    }

    public PersonalBaseInfo getPersonalBaseInfo() {
        return personalBaseInfo;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        photoView = (CircleImageView) findViewById(R.id.userPhoto);
        nameView = (TextView) findViewById(R.id.userNameText);
        loginFromView = (TextView) findViewById(R.id.loginFromText);
        editNameButton = (AlphaImageView) findViewById(R.id.userNameTextEdit);
        achievementLayout = findViewById(R.id.userAchievement_layout);
        LoginHelper.setNightAlpha(photoView, 0.6f);
        ViewHelper.setAlpha(loginFromView, 0.5f);
    }

    /**
     * Only stores the value; it takes effect on the next updateView, which also overwrites it
     * whenever a profile is set.
     */
    public void setLoginFromStr(String loginFromStr) {
        this.loginFromStr = loginFromStr;
    }

    public void setPersonalBaseInfo(PersonalBaseInfo personalBaseInfo) {
        this.personalBaseInfo = personalBaseInfo;
    }

    /**
     * Unlike setPersonalBaseInfo, this changes the view at once, and updateView reapplies the
     * stored flag later.
     */
    public void setShowAchievement(boolean show) {
        this.showAchievement = show;
        if (show) {
            achievementLayout.setVisibility(View.VISIBLE);
        } else {
            achievementLayout.setVisibility(View.GONE);
        }
    }
}
