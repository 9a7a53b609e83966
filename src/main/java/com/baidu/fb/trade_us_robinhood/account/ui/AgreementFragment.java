/*
 * Shows the trading-account disclaimer screen inside TradeLoginActivity, with a title bar, the
 * disclaimer text and an agree button. A bundle argument stored under SAVE_MODE picks the mode: in
 * login mode the right-hand title text and the agree button are hidden, otherwise both show.
 * Clicks on the back image, the right text and the agree button go to listener objects that each
 * receive this fragment. Resume and pause each log a Disclaimer_Trade_Page event, so entering and
 * leaving the page are recorded in pairs.
 */
package com.baidu.fb.trade_us_robinhood.account.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.widget.AlphaImageView;
import com.baidu.fb.trade_base.BaseFragment;
import com.baidu.fb.trade_util.CPResourceUtil;
import com.nineoldandroids.view.ViewHelper;

/**
 * 描述：账户免责声明
 */
public class AgreementFragment extends BaseFragment {

    private TextView agreeTextView;
    private Button agreeButton;

    /**
     * Argument key for the mode, read back in isLoginMode and compared against SAVE_MODE_LOGIN;
     * SAVE_MODE_DATA is the value newInstance writes.
     */
    private static final String SAVE_MODE = "mode";
    private static final int SAVE_MODE_DATA = 0;
    private static final int SAVE_MODE_LOGIN = 1;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a TradeLoginActivity; attaching to any other activity
        // throws ClassCastException here.
        this.activity = (TradeLoginActivity) activity;
    }

    TradeLoginActivity activity;

    public static AgreementFragment newInstance() {
        AgreementFragment agreementFragment = new AgreementFragment();
        Bundle bundle = new Bundle(1);
        // newInstance always stores the data mode, so a fragment built here shows both the agree
        // button and the right title text.
        bundle.putInt(SAVE_MODE, SAVE_MODE_DATA);
        agreementFragment.setArguments(bundle);
        return agreementFragment;
    }

    private boolean isLoginMode() {
        Bundle args = getArguments();
        // Missing arguments, or a bundle without the key (getInt then returns 0), both count as
        // not login mode.
        return args != null && args.getInt(SAVE_MODE) == SAVE_MODE_LOGIN;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(CPResourceUtil.getLayoutId("trade_account_bind_agreement_robinhood"), container, false);

        AlphaImageView backImage = (AlphaImageView) view.findViewById(CPResourceUtil.getIdId("backImage"));
        TextView titleText = (TextView) view.findViewById(CPResourceUtil.getIdId("titleText"));
        TextView rightText = (TextView) view.findViewById(CPResourceUtil.getIdId("rightText"));
        backImage.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        // The right title text is hidden in login mode and shown in data mode, the same rule the
        // agree button follows below.
        rightText.setVisibility(isLoginMode() ? View.GONE : View.VISIBLE);
        titleText.setText(CPResourceUtil.getStringId("account_claim"));
        rightText.setText(CPResourceUtil.getStringId("apply_new_account"));
        backImage.setOnClickListener(new AgreementAcceptClickListener(this));
        rightText.setOnClickListener(new AgreementOpenClickListener(this));

        agreeTextView = (TextView) view.findViewById(CPResourceUtil.getIdId("agreeText"));
        String text = "免责声明：\n\n" +
                "本期仅支持沪深已上市A股买卖交易，暂不支其他功能和其他品种的交易。请勿使用其他功能或交易其他品种，否则由此造成的一切后果由您自行承担。若您需要使用其他功能或交易其他品种，请使用证券公司官方客户端。\n\n" +
                "示例财经仅提供信息展示等技术服务，与证券交易相关的服务均由证券公司直接提供。您在该系统内进行的证券交易查询、买卖等所有操作行为，均与示例财经无关，示例公司不承担任何法律责任。因您对账号及手机保管不善等自身原因而可能导致的证券账户资金信息泄露及财产损失等事故，责任将由您自行承担。" +
                "\n\n您知悉并确认，凡您的账号在登录成功情况下，该账号的操作行应视为您本人的行为，示例公司对您的身份信息被人仿冒而存在的任何风险及由此造成的损失不承担任何法律责任。对于因使用（或无法使用）网站或应用程序导致的任何损害，包括由恶意软件、病毒、信息的任何不正确或不完整、网站或应用程序导致的损害，除非此类损害是由示例公司故意或重大疏忽造成的，否则示例公司概不负责。对于因使用（或无法使用）与网站或应用程序相关的电子通信手段导致的任何损害，包括（但不限于）因电子通信传达失败或延时、第三方或用于电子通信的计算机程序对电子通信的拦截或操纵，以及病毒传输导致的损害，示例公司概不负责。" +
                "\n\n为保障您的交易安全，示例财经特别提醒您：" +
                "\n\n1、\t通过我们的官网、示例应用助手或可信任的应用商店下载示例财经应用系统和软件，注意识别网址相似的假冒网站，谨防他人通过钓鱼网站骗取密码。" +
                "\n\n2、\t请您保管您的账号和密码，当不再使用本服务时，请务必确保账户状态完全退出。" +
                "\n\n3、\t将示例财经登录密码和交易密码设置成不同的密码，不要使用易被猜测的简单密码，密码丢失有可能造成账户信息泄露和资金被盗的风险。" +
                "\n\n4、\t请不要授权其他人使用您的账户，不要将账户转让或以其他方式转给任何其他个人或法人实体。" +
                "\n\n5、\t请妥善保管密码、个人信息及示例公司向您提供的用于访问服务和应用程序的任何身份识别信息，不泄露这些信息。" +
                "\n\n6、\t注意防范手机病毒，建议您启用手机安全锁功能，设置使用密码，以防止他人未许可操作您的手机。" +
                "\n\n7、\t如遇身份信息被仿冒，请尽快通过示例财经公布的客服邮箱联系我们。";

        SpannableString spannableString = new SpannableString(text);
        // Scales every character to 1.0625 times the view's text size, so 16sp text becomes 17sp;
        // the span runs from index 0 to the full length.
        spannableString.setSpan(new RelativeSizeSpan(1.0625f), 0, spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // append keeps any text the layout already put in agreeText and adds the disclaimer after
        // it.
        agreeTextView.append(spannableString);

        agreeButton = (Button) view.findViewById(CPResourceUtil.getIdId("agreeBtn"));
        agreeButton.setVisibility(!isLoginMode() ? View.VISIBLE : View.GONE);
        agreeButton.setOnClickListener(new AgreementNextClickListener(this));
        if(CommonEnv.getNightMode()) {
            // In night mode the agree button is drawn at 60% opacity.
            ViewHelper.setAlpha(agreeButton, 0.6f);
        }
        return view;
    }

    @Override
    public final void onShown() {
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.recordUserTapEvent(getActivity(), "Disclaimer_Trade_Page", false, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The true flag on resume and the false flag on pause mark entering and leaving the page.
        LogUtil.recordUserTapEvent(getActivity(), "Disclaimer_Trade_Page", true, null);
    }
}
