/*
 * Shows the service terms in a WebView, under an action bar whose left arrow goes to a
 * CreditTermsPopBackListener. createView inflates and sets up the view once, caches it in
 * disclaimerView, and returns that same view on later calls.
 */
package com.baidu.fb.setting;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.baidu.fb.R;
import com.baidu.fb.adp.base.ui.FbBaseFragment;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.util.BdActionBar;

public class CreditTermsFragment extends FbBaseFragment {

    private ViewGroup disclaimerView;

    private BdActionBar actionBar;

    @Override
    public final View createView(LayoutInflater inflater) {
        // Returning the cached view means the page is not inflated or loaded a second time.
        if (disclaimerView != null) {
            return disclaimerView;
        }
        disclaimerView = (ViewGroup) inflater.inflate(R.layout.disclaimeractivity, container, false);
        WebView webView = (WebView) disclaimerView.findViewById(R.id.wvDisclaimer);
        actionBar = (BdActionBar) disclaimerView.findViewById(R.id.actionBar);
        actionBar.setTitle(getString(R.string.about_creditTerms));
        actionBar.setLeftZoneVisibility(View.VISIBLE);
        actionBar.setLeftTextZoneImg(R.drawable.expand_left);
        actionBar.setLeftZoneOnClickListener(new CreditTermsPopBackListener(this));
        // setSavePassword is called only on releases below API 18 (JELLY_BEAN_MR2), where WebView
        // can still store form passwords.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            webView.getSettings().setSavePassword(false);
        }
        webView.loadUrl("http://stock-service.example/faq/service.html");
        return disclaimerView;
    }

    @Override
    public final void onResponse(ResponseMessage<?> response) {

    }

    @Override
    public final void initViews() {

    }
}
