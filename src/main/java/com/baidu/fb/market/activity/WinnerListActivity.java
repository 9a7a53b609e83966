/*
 * Hosts either the winner list (pageType 1) or one winner's details (pageType 2) in a single
 * container activity, choosing the fragment from the intent's pageType on a fresh start.
 */
package com.baidu.fb.market.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.base.BaseFragmentActivity;
import com.baidu.fb.market.fragment.WinnerListDetailsFragment;
import com.baidu.fb.market.fragment.WinnerListFragment;
import com.baidu.fb.market.fragment.data.WinnerDeatilData;

/**
 * 中签列表
 */
public class WinnerListActivity extends BaseFragmentActivity {
    /**
     * 启动中签列表页
     *
     * @param context 上下文
     */
    public static void startWinnerList(Context context) {
        if (null == context) {
            return;
        }
        // From an Activity, the page starts for a result with request code 0; other contexts use a
        // plain start. A null context returns without starting anything.
        Intent intent = new Intent(context, WinnerListActivity.class);
        intent.putExtra("pageType", 1);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 0);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * 启动中签详情页
     *
     * @param context 上下文
     * @param details 数据
     */
    public static void startWinnerDetails(Context context, WinnerDeatilData details) {
        if (null == context) {
            return;
        }
        Intent intent = new Intent(context, WinnerListActivity.class);
        intent.putExtra("pageType", 2);
        Bundle bundle = new Bundle();
        // The details travel as a Parcelable under the key "deatils_info" in the intent extras.
        // onCreate sets no arguments on WinnerListDetailsFragment.
        bundle.putParcelable("deatils_info", details);
        intent.putExtras(bundle);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 0);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If finishMe returns true, onCreate returns before any layout or fragment is set up.
        if (FbApplication.getInstance().finishMe(savedInstanceState, this)) {
            return;
        }
        setContentView(R.layout.activity_container_layout);

        int type;
        if (savedInstanceState == null) {
            // pageType defaults to 1. With no default case, values other than 1 and 2 leave the
            // container empty.
            type = getIntent().getIntExtra("pageType", 1);

            switch (type) {
                case 1:
                    getSupportFragmentManager().beginTransaction().add(R.id.container, new WinnerListFragment())
                            .commitAllowingStateLoss();
                    break;

                case 2:
                    getSupportFragmentManager().beginTransaction().add(R.id.container, new WinnerListDetailsFragment())
                            .commitAllowingStateLoss();
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
