/*
 * Shows a screen with the activity_show_personal layout and no further setup, stopping right after
 * super.onCreate if finishMe returns true.
 */
package com.baidu.fb.personal.activity;

import android.os.Bundle;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.base.BaseFragmentActivity;

/**
 * 查看竞猜历史
 */
public class ShowGuessHistoryActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (FbApplication.getInstance().finishMe(savedInstanceState, this))return;
        setContentView(R.layout.activity_show_personal);
    }
}
