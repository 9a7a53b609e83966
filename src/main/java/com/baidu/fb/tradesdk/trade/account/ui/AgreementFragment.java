/*
 * Shows a screen with the disclaimer and seven numbered safety tips, a back button, an "apply new
 * account" link and an agree button. The "mode" argument picks between default mode and bind mode.
 * Bind mode hides both the link and the agree button, leaving the text read-only. Clicks go to
 * listener objects built with this fragment. onAttach casts the host to TradeLoginActivity, so any
 * other host activity throws ClassCastException. onResume and onPause record entry to and exit
 * from the disclaimer page.
 */
package com.baidu.fb.tradesdk.trade.account.ui;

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
 * 显示用户协议的 fragment
 */
public class AgreementFragment extends BaseFragment {

    public static AgreementFragment newDefaultInstance() {
        return newInstance(false);
    }

    /**
     * Bind mode is stored as the int 1 and default mode as 0; isBindMode reads it back.
     */
    public static AgreementFragment newInstance(boolean bindMode) {
        AgreementFragment fragment = new AgreementFragment();
        Bundle bundle = new Bundle(1);
        bundle.putInt("mode", bindMode ? 1 : 0);
        fragment.setArguments(bundle);
        return fragment;
    }

    private TextView agreeText;

    private Button agreeButton;

    /**
     * Set in onAttach, which runs before onCreateView, so listeners can reach the activity through
     * it.
     */
    TradeLoginActivity loginActivity;

    private boolean isBindMode() {
        Bundle bundle = getArguments();
        // With no arguments, for example when the fragment is built with new instead of a factory,
        // it falls back to default mode.
        return bundle != null && bundle.getInt("mode") == 1;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater) {
        View root = inflater.inflate(CPResourceUtil.getLayoutId("trade_account_bind_agreement"), container, false);

        AlphaImageView backImage = (AlphaImageView) root.findViewById(CPResourceUtil.getIdId("backImage"));
        TextView titleText = (TextView) root.findViewById(CPResourceUtil.getIdId("titleText"));
        TextView rightText = (TextView) root.findViewById(CPResourceUtil.getIdId("rightText"));

        backImage.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        // The "apply new account" link appears only in default mode.
        rightText.setVisibility(isBindMode() ? View.GONE : View.VISIBLE);

        titleText.setText(CPResourceUtil.getStringId("account_claim"));
        rightText.setText(CPResourceUtil.getStringId("apply_new_account"));

        backImage.setOnClickListener(new AgreementBackClickListener(this));
        rightText.setOnClickListener(new AgreementOpenClickListener(this));

        agreeText = (TextView) root.findViewById(CPResourceUtil.getIdId("agreeText"));

        // The text is built in sections separated by blank lines: the disclaimer, the liability
        // terms, a lead-in, then tips numbered 1 to 7, each followed by a tab.
        String content = "免责声明：\n\n" + "本期仅支持沪深已上市A股买卖交易，暂不支其他功能和其他品种的交易。"
                + "请勿使用其他功能或交易其他品种，否则由此造成的一切后果由您自行承担。" + "若您需要使用其他功能或交易其他品种，请使用证券公司官方客户端。"
                + "\n\n"
                + "百度股市通仅提供信息展示等技术服务，与证券交易相关的服务均由证券公司直接提供。您在该系统内进行的证券交易查询、买卖等所有操作行为，均与百度股市通无关，"
                + "百度公司不承担任何法律责任。因您对账号及手机保管不善等自身原因而可能导致的证券账户资金信息泄露及财产损失等事故，责任将由您自行承担。";
        content += "\n\n" + "您知悉并确认，凡您的账号在登录成功情况下，该账号的操作行应视为您本人的行为，百度公司对您的身份信息被人仿冒而存在的任何风险及由此造成的损失不承担任何法律责任。"
                + "对于因使用（或无法使用）网站或应用程序导致的任何损害，包括由恶意软件、病毒、信息的任何不正确或不完整、网站或应用程序导致的损害，除非此类损害是由百度公司故意或重大疏忽造成的，否则百度公司概不负责。"
                + "对于因使用（或无法使用）与网站或应用程序相关的电子通信手段导致的任何损害，包括（但不限于）因电子通信传达失败或延时、第三方或用于电子通信的计算机程序对电子通信的拦截或操纵，以及病毒传输导致的损害，"
                + "百度公司概不负责。";
        content += "\n\n" + "为保障您的交易安全，百度股市通特别提醒您：";
        content += "\n\n1、\t通过我们的官网、百度手机助手或可信任的应用商店下载百度股市通应用系统和软件，注意识别网址相似的假冒网站，谨防他人通过钓鱼网站骗取密码。";
        content += "\n\n2、\t请您保管您的账号和密码，当不再使用本服务时，请务必确保账户状态完全退出。";
        content += "\n\n3、\t将百度股市通登录密码和交易密码设置成不同的密码，不要使用易被猜测的简单密码，密码丢失有可能造成账户信息泄露和资金被盗的风险。";
        content += "\n\n4、\t请不要授权其他人使用您的账户，不要将账户转让或以其他方式转给任何其他个人或法人实体。";
        content += "\n\n5、\t请妥善保管密码、个人信息及百度向您提供的用于访问服务和应用程序的任何身份识别信息，不泄露这些信息。";
        content += "\n\n6、\t注意防范手机病毒，建议您启用手机安全锁功能，设置使用密码，以防止他人未许可操作您的手机。";
        content += "\n\n7、\t如遇身份信息被仿冒，请尽快通过百度股市通公布的客服邮箱联系我们。";

        SpannableString spanString = new SpannableString(content);
        // The span covers the whole string and scales it to 1.0625 times the view's text size, for
        // example from 16sp to 17sp.
        spanString.setSpan(new RelativeSizeSpan(1.0625f), 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // append keeps any text the layout already put in the view ahead of the disclaimer.
        agreeText.append(spanString);

        agreeButton = (Button) root.findViewById(CPResourceUtil.getIdId("agreeBtn"));
        // Hiding the agree button in bind mode, together with the link, means that mode offers no
        // way forward from this screen.
        agreeButton.setVisibility(isBindMode() ? View.GONE : View.VISIBLE);
        agreeButton.setOnClickListener(new AgreementOpenInputPhoneClickListener(this));

        // In night mode the agree button is drawn at 60% opacity.
        if (CommonEnv.getNightMode()) {
            ViewHelper.setAlpha(agreeButton, 0.6f);
        }

        return root;
    }

    public final void onCancel() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        loginActivity = (TradeLoginActivity) activity;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume: true marks entering the page and false marks leaving it.
        LogUtil.recordUserTapEvent(getActivity(), "Disclaimer_Trade_Page", false, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.recordUserTapEvent(getActivity(), "Disclaimer_Trade_Page", true, null);
    }
}
