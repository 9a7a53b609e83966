/*
 * Shows the main settings list and routes each row tap. Most rows replace this fragment with a
 * sub-page pushed on the back stack. Clear-cache and logout open a confirmation dialog, and
 * feedback and gesture reset start other screens. onCreateView looks up the rows, hides the
 * gesture row, and shows logout only for a logged-in account. onResume refreshes the status texts
 * for cache size, colour scheme, skin, font and the update tip, so changes made on a sub-page show
 * on return. A response with command 2001509 also refreshes the cache size.
 */
package com.baidu.fb.setting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.FontSizeType;
import com.baidu.fb.common.UpDownShowType;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.feedback.FeedbackStorage;
import com.baidu.fb.trade.account.ui.TradeGestureLockActivity;
import com.baidu.fb.util.BdActionBar;
import com.baidu.fb.widget.TwoButtonDialog;
import com.baidu.sapi2.SapiAccountManager;

import java.text.DecimalFormat;

/**
 * 设置界面
 */
public class SettingFragment extends BaseFragment implements View.OnClickListener {

    private BdActionBar actionBar;
    private View refreshRateView;
    private View rehabilitView;
    private View udShowView;
    private View skinSettingView;
    private TextView udShowStateText;
    private TextView skinShowStateText;
    private View pushSettingView;
    /**
     * Package-private, unlike most of the views here, so other classes in this package can reach
     * it.
     */
    View clearCacheView;
    private TextView cacheSizeText;
    private View textSizeView;
    private TextView textSizeText;
    private View feedBackView;
    private View aboutView;
    /**
     * Also package-private; onLogoutConfirmed hides it once logout is confirmed.
     */
    View logoutView;
    private View tipText;
    private View gestureLayout;
    private View feedbackTipView;
    private View rootView = null;

    /**
     * Each sub-page is pushed onto the back stack, so its back button or the activity's canFinish
     * can pop it. commitAllowingStateLoss avoids a crash when a tap lands after the state has been
     * saved, but it accepts losing the transaction in that case.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentTransaction tran = getFragmentManager().beginTransaction();

        // The arguments are enter, exit, popEnter and popExit, so fb_finish_exit_to_right plays
        // only on a sub-page as it is popped off the stack.
        tran.setCustomAnimations(R.anim.fb_finish_alpha_help, R.anim.fb_finish_alpha_help, R.anim.fb_finish_alpha_help, R.anim.fb_finish_exit_to_right);
        tran.replace(R.id.container, fragment);
        tran.addToBackStack(null);

        tran.commitAllowingStateLoss();
    }

    /**
     * 确认退出登录后调用，并隐藏退出登录按钮
     */
    static void onLogoutConfirmed(SettingFragment fragment) {
        LoginHelper.logout();
        fragment.logoutView.setVisibility(View.GONE);
    }

    /**
     * 手势密码
     */
    final void updateGestureVisibility() {
        CommonEnv.isAnimationEnabled();
        // The gesture row ends up hidden whatever the animation flag is; this runs from
        // onCreateView and again on each resume.
        gestureLayout.setVisibility(View.GONE);
    }

    /**
     * Adds the string-cache size, the bitmap-cache size and the size of the "/dalberen/cache/doc/"
     * directory, treats the sum as bytes, and formats it as megabytes with one decimal place. For
     * example, 1,572,864 / 1,048,576 = 1.5, which gives "1.5MB", and an empty cache gives "0.0MB".
     */
    private static String getCacheSize() {
        long cacheSize = LoginHelper.getStringCache().getSize() + LoginHelper.getBitmapCache().getSize() + new FeedbackStorage().getDirectorySize("/dalberen/cache/doc/");
        // Float division keeps the fraction, so sizes under 1 MB still show, for example "0.5MB".
        float size = ((float) cacheSize) / (1048576);
        // DecimalFormat rounds half-even by default, so an exact 2.25 MB shows as "2.2MB".
        DecimalFormat f = new DecimalFormat("0.0");
        return f.format(size) + "MB";
    }

    @Override
    public final View createView(LayoutInflater inflater) {
        return null;
    }

    @Override
    public final void handleResult(ResponseMessage<?> mes) {
        // Only this command refreshes the cache text, and every other response is ignored.
        if (mes.getCmd() == 2001509) {
            cacheSizeText.setText(getCacheSize());
        }
    }

    @Override
    public final void initViews() {

    }

    @Override
    public void onClick(View v) {
        // Taps are dispatched by view id, and an id with no case does nothing.
        switch (v.getId()) {
            case R.id.refreshRateSettingView:
                replaceFragment(new RefreshRateSettingFragment());
                break;
            case R.id.rehabilitSettingView:
                //复权
                LogUtil.recordUserTapEvent(getActivity(), "A_Me_setting_kfq", "A_Me_setting_kfq");
                replaceFragment(new FQSettingFragment());
                break;
            case R.id.udShowSettingView:
                //涨跌显示设置
                LogUtil.recordUserTapEvent(getActivity(), "A_Me_setting_colorswap", "A_Me_setting_colorswap");
                replaceFragment(new UDShowSettingFragment());
                break;
            case R.id.skinSettingView:
                //皮肤设置
                replaceFragment(new SkinSettingFragment());
                break;
            case R.id.pushSettingView:
                //消息推送设置
                LogUtil.recordUserTapEvent(getActivity(), "A_Setup_push_gateclick", "A_Setup_push_gateclick");
                replaceFragment(new PushSettingFragment());
                break;
            case R.id.clearCacheView:
                //清除缓存
                LogUtil.recordUserTapEvent(getActivity(), "A_Me_setting_clrcache", "A_Me_setting_clrcache");
                // The row is disabled before the dialog opens so a second tap cannot open another
                // dialog; the dismiss listener receives this fragment.
                clearCacheView.setEnabled(false);
                final TwoButtonDialog dialog = new TwoButtonDialog(getActivity());
                // The cancel listener holds only the dialog, while the OK listener also receives
                // this fragment so it can act on it.
                dialog.setTitleText(getString(R.string.clear_cache_message))
                        .setCancelButton(getString(R.string.btn_cancel), new DismissDialogClickListener(dialog))
                        .setOkButton(getString(R.string.btn_ok), new OpenDialogClickListener(this, dialog))
                        .setOnDismissListener(new DismissEnableListener(this));
                dialog.show();
                break;
            case R.id.feedBackView:
                //意见反馈
                FeedbackStorage.openFeedback(getActivity());
                break;
            case R.id.aboutView:
                //关于我们
                LogUtil.recordUserTapEvent(getActivity(), "A_Me_setting_about", "A_Me_setting_about");
                replaceFragment(new AboutFragment());
                break;
            case R.id.textSizeView:
                //字体大小设置
                replaceFragment(new NewsSettingFragment());
                break;
            case R.id.logoutView:
                //退出登录
                logoutView.setEnabled(false);
                final TwoButtonDialog l_dialog = new TwoButtonDialog(getActivity());
                l_dialog.setTitleText(getString(R.string.logout_message))
                        .setCancelButton(getString(R.string.btn_cancel), new DialogCloseClickListener(l_dialog))
                        .setOkButton(getString(R.string.btn_ok), new ConfirmClickListener(this, l_dialog))
                        .setOnDismissListener(new SettingDismissListener(this));
                l_dialog.show();
                break;
            case R.id.gesturePwdSetView:
                // Opens the gesture lock screen in RESET mode rather than pushing a sub-page.
                TradeGestureLockActivity.start(getActivity(), TradeGestureLockActivity.Action.RESET);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_setting, container, false);
        actionBar = (BdActionBar) rootView.findViewById(R.id.actionBar);
        refreshRateView = rootView.findViewById(R.id.refreshRateSettingView);
        rehabilitView = rootView.findViewById(R.id.rehabilitSettingView);
        udShowView = rootView.findViewById(R.id.udShowSettingView);
        udShowStateText = (TextView) rootView.findViewById(R.id.udShowState);
        skinShowStateText = (TextView) rootView.findViewById(R.id.skinShowState);
        pushSettingView = rootView.findViewById(R.id.pushSettingView);
        skinSettingView = rootView.findViewById(R.id.skinSettingView);
        clearCacheView = rootView.findViewById(R.id.clearCacheView);
        cacheSizeText = (TextView) rootView.findViewById(R.id.cacheSizeText);
        textSizeView = rootView.findViewById(R.id.textSizeView);
        textSizeText = (TextView) rootView.findViewById(R.id.textSizeText);
        feedBackView = rootView.findViewById(R.id.feedBackView);
        feedbackTipView = rootView.findViewById(R.id.feedbackTip);
        aboutView = rootView.findViewById(R.id.aboutView);
        logoutView = rootView.findViewById(R.id.logoutView);
        tipText = rootView.findViewById(R.id.tipText);

        actionBar.setTitle(R.string.personal_setting);
        actionBar.setLeftZoneImg(R.drawable.expand_left);

        gestureLayout = rootView.findViewById(R.id.gestureLayout);
        rootView.findViewById(R.id.gestureDivider);
        rootView.findViewById(R.id.gesturePwdSetView);
        rootView.findViewById(R.id.gestureCheckBox);
        // This must run after gestureLayout is assigned, because it sets that view's visibility.
        updateGestureVisibility();

        refreshRateView.setOnClickListener(this);
        rehabilitView.setOnClickListener(this);
        udShowView.setOnClickListener(this);
        pushSettingView.setOnClickListener(this);
        textSizeView.setOnClickListener(this);
        skinSettingView.setOnClickListener(this);
        clearCacheView.setOnClickListener(this);
        feedBackView.setOnClickListener(this);
        aboutView.setOnClickListener(this);
        logoutView.setOnClickListener(this);
        // 夜间模式
        LoginHelper.setNightAlpha(feedbackTipView, 0.6f);
        LoginHelper.setNightAlpha(tipText, 0.6f);

        // Logout is shown only while an account is logged in, and onLogoutConfirmed hides it again
        // after logout.
        if (SapiAccountManager.getInstance().isLogin()) {
            logoutView.setVisibility(View.VISIBLE);
        } else {
            logoutView.setVisibility(View.GONE);
        }

        actionBar.setLeftZoneOnClickListener(new BackClickListener(this));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // These values are read again on every resume because sub-pages and other screens can
        // change them while this list is off screen.
        if (CommonEnv.isShowFeedBackTip()) {
            feedbackTipView.setVisibility(View.VISIBLE);
        } else {
            feedbackTipView.setVisibility(View.GONE);
        }
        UpDownShowType upDownShowType = LoginHelper.getUpDownShowType(getActivity());
        // Any type other than UP_GREEN_DOWN_RED, including null, shows the red-up text.
        udShowStateText.setText((upDownShowType == UpDownShowType.UP_RED_DOWN_GREEN ? R.string.up_red : (upDownShowType == UpDownShowType.UP_GREEN_DOWN_RED ? R.string.up_green : R.string.up_red)));
        skinShowStateText.setText((CommonEnv.getNightMode() ? R.string.skin_mode_dark : R.string.skin_mode_white));
        cacheSizeText.setText(getCacheSize());
        FontSizeType fontSizeType = LoginHelper.getFontSizeType(getActivity());
        // BIG shows font_big, while SMALL and any other value, null included, show font_small.
        textSizeText.setText((fontSizeType == FontSizeType.SMALL ? R.string.font_small : (fontSizeType == FontSizeType.BIG ? R.string.font_big : R.string.font_small)));
        if (LoginHelper.isUpdateNeeded(getActivity())) {
            tipText.setVisibility(View.VISIBLE);
        } else {
            tipText.setVisibility(View.GONE);
        }
        // 手势密码
        updateGestureVisibility();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
