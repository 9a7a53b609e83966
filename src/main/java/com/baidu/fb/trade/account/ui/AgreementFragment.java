/*
 * Shows the disclaimer a user must accept before binding or opening a trade account. createView
 * inflates the page and wires the header's back image and the "apply new account" text to listener
 * objects built around this fragment. It appends the hard-coded disclaimer, enlarged by a relative
 * size span, and hooks the agree button to its own listener. onAttach requires the host to be a
 * TradeAccountActivity and keeps it in the package-visible activity field. The same
 * "Disclaimer_Trade_Page" event is logged on both resume and pause.
 */
package com.baidu.fb.trade.account.ui;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.widget.AlphaImageView;
import com.nineoldandroids.view.ViewHelper;

/**
* 开通交易帐号前，需要同意的协议
*
*/
public class AgreementFragment extends BaseFragment {
    
    TradeAccountActivity activity;
    private TextView agreeText;
    private Button agreeButton;

    public static AgreementFragment newInstance() {
        return new AgreementFragment();
    }

    @Override
    public final View createView(LayoutInflater inflater) {
        
        // container is not declared here and is used as the inflate parent; attachToRoot is false,
        // so the view is returned rather than added.
        View rootView = inflater.inflate(R.layout.trade_account_bind_agreement, container, false);
        AlphaImageView backImage = (AlphaImageView) rootView.findViewById(R.id.backImage);
        TextView titleText = (TextView) rootView.findViewById(R.id.titleText);
        TextView rightText = (TextView) rootView.findViewById(R.id.rightText);
        backImage.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.account_claim);
        rightText.setText(R.string.apply_new_account);
        // Each listener receives this fragment and is the only place the back and open-account
        // taps are handled.
        backImage.setOnClickListener(new AgreeBackClickListener(this));
        rightText.setOnClickListener(new OpenAccountClickListener(this));

        agreeText = (TextView) rootView.findViewById(R.id.agreeText);
        SpannableString span = new SpannableString("免责声明：\n\n本期仅支持A股交易。\n\n该交易系统为证券公司交易系统，示例行情App仅提供信息展示等技术服务，与证券交易相关的服务均由证券公司直接提供。您在该系统内进行的证券交易查询、买卖等所有操作行为，均与示例行情App无关，示例公司不承担任何法律责任。因您对账号及手机保管不善等自身原因而可能导致的证券账户资金信息泄露及财产损失等事故，责任将由您自行承担。您知悉并确认，凡您的账号在登录成功情况下，该账号的操作行为应视为您本人的行为，示例公司对您的身份信息被人仿冒而存在的任何风险及由此造成的损失不承担任何法律责任。对于因使用（或无法使用）网站或应用程序导致的任何损害，包括由恶意软件、病毒、信息的任何不正确或不完整、网站或应用程序导致的损害，除非此类损害是由示例公司故意或重大疏忽造成的，否则示例公司概不负责。对于因使用（或无法使用）与网站或应用程序相关的电子通信手段导致的任何损害，包括（但不限于）因电子通信传达失败或延时、第三方或用于电子通信的计算机程序对电子通信的拦截或操纵，以及病毒传输导致的损害，示例公司概不负责。\n\n为保障您的交易安全，示例行情App特别提醒您：\n\n1、  通过我们的官网、示例应用市场或可信任的应用商店下载示例行情App应用系统和软件，注意识别网址相似的假冒网站，谨防他人通过钓鱼网站骗取密码。\n\n2、  请您保管您的账号和密码，当不再使用本服务时，请务必确保账户状态完全退出。\n\n3、  将示例行情App登录密码和交易密码设置成不同的密码，不要使用易被猜测的简单密码，密码丢失有可能造成账户信息泄露和资金被盗的风险。\n\n4、  请不要授权其他人使用您的账户，不要将账户转让或以其他方式转给任何其他个人或法人实体。\n\n5、  请妥善保管密码、个人信息及示例公司向您提供的用于访问服务和应用程序的任何身份识别信息，不泄露这些信息。\n\n6、  注意防范手机病毒，建议您启用手机安全锁功能，设置使用密码，以防止他人未许可操作您的手机。\n\n7、  如遇身份信息被仿冒，请尽快通过示例行情App公布的客服邮箱联系我们。");
        // The span covers the whole text, so every character is scaled by 1.0625; for example, a
        // 16sp text size renders at 17sp.
        span.setSpan(new RelativeSizeSpan((float) 1.0625), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // append keeps any text the layout already put in agreeText and adds the disclaimer after
        // it.
        agreeText.append(span);

        agreeButton = (Button)rootView.findViewById(R.id.agreeBtn);
        agreeButton.setOnClickListener(new AgreeClickListener(this));
        // In night mode the agree button is dimmed to 60% opacity.
        if (CommonEnv.getNightMode()) {
            ViewHelper.setAlpha(agreeButton, 0.6f);
        }

        return rootView;
    }

    @Override
    public final void initViews() {

    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the fragment is attached to any other activity
        // type.
        this.activity = (TradeAccountActivity) activity;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The same event name and flag are recorded here and in onResume, so one visit normally
        // logs twice.
        LogUtil.recordUserTapEvent(this.getActivity(), "Disclaimer_Trade_Page", true, null);
    }
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.recordUserTapEvent(this.getActivity(), "Disclaimer_Trade_Page", true, null);
    }
}
