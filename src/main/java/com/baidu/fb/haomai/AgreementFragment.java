/*
 * Shows a text agreement loaded from an app asset, under a title bar with a back image and an
 * agree button. newInstance puts the asset path and title into the arguments that createView
 * reads. The host activity becomes the listener in onAttach when it implements AgreementListener.
 * The agree button then reports true through it and the back image reports false. Resume and pause
 * record entering and leaving the page as tap events.
 */
package com.baidu.fb.haomai;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.widget.AlphaImageView;
import com.nineoldandroids.view.ViewHelper;

import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

/**
 * 法律免责声明
 */
public class AgreementFragment extends BaseFragment {

    private TextView agreementText;
    private Button agreeButton;

    /**
     * Written only by AgreeClickListener, and package-private so the click listeners in this
     * package can use it.
     */
    boolean agreed = false;

    /**
     * Stays null when the host activity does not implement AgreementListener, and then both click
     * listeners do nothing.
     */
    AgreementListener listener;

    public interface AgreementListener {
        public void onAgreementChanged(boolean flag);
    }

    /**
     * The path is an asset name that createView opens with AssetManager.open.
     */
    public static AgreementFragment newInstance(String file, String title) {
        AgreementFragment f = new AgreementFragment();
        Bundle bundle = new Bundle(2);
        bundle.putString("path", file);
        bundle.putString("title", title);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof AgreementListener) {
            listener = (AgreementListener) activity;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.recordUserTapEvent(getActivity(), "Disclaimer_Trade_Page", false, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.recordUserTapEvent(getActivity(), "Disclaimer_Trade_Page", true, null);
    }

    @Override
    public final View createView(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.agreement, container, false);
        AlphaImageView leftBtn = (AlphaImageView) v.findViewById(R.id.backImage);
        TextView title = (TextView) v.findViewById(R.id.titleText);
        TextView rightBtn = (TextView) v.findViewById(R.id.rightText);
        leftBtn.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        rightBtn.setVisibility(View.GONE);
        Bundle arg = getArguments();
        // A missing or empty title argument falls back to the built-in disclaimer caption.
        String titleStr = arg != null && !TextUtils.isEmpty(arg.getString("title")) ? arg.getString("title") : "免责声明";
        title.setText(titleStr);
        leftBtn.setOnClickListener(new BackClickListener(this));

        agreementText = (TextView) v.findViewById(R.id.agreeText);
        TextView textView = agreementText;
        try {
            Context context = getActivity();
            Bundle b = getArguments();
            String file = null;
            if (b != null && !TextUtils.isEmpty(b.getString("path"))) {
                file = b.getString("path");
            }
            String result = null;
            if (!TextUtils.isEmpty(file)) {
                Resources resources = context.getResources();
                AssetManager asset = resources.getAssets();
                InputStream input = asset.open(file);
                // InputStream是通式，可以接受普通文件、网络数据
                int length = input.available();
                byte[] buffer = new byte[length];
                input.read(buffer);
                // byte没办法显示汉字，所以要转换成string
                String fileString = EncodingUtils.getString(buffer, "UTF-8");
                if (!TextUtils.isEmpty(fileString)) {
                    // Every carriage return becomes a newline, so "a\r\nb" turns into "a\n\nb".
                    result = fileString.replaceAll(new String("\r".getBytes("UTF-8")), new String("\n".getBytes("UTF-8")));
                }
            }
            SpannableString text = new SpannableString(result);
            int size = 17;
            // The span covers the whole text and scales it by 17/16 = 1.0625 of the view's text
            // size.
            text.setSpan(new RelativeSizeSpan(size / 16f), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The text is appended, so anything the layout already holds stays in front of it.
            textView.append(text);
        } catch (Exception e) {
            // Any failure while opening, reading or styling is logged, and the view keeps its
            // earlier text.
            LogUtils.logException(e);
        }

        agreeButton = (Button) v.findViewById(R.id.agreeBtn);
        agreeButton.setVisibility(View.VISIBLE);
        agreeButton.setOnClickListener(new AgreeClickListener(this));
        if (CommonEnv.getNightMode()) {
            // In night mode the agree button is drawn at 60% opacity.
            ViewHelper.setAlpha(agreeButton, 0.6f);
        }
        return v;
    }

    @Override
    public final void initViews() {

    }
}
