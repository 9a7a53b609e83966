/*
 * Hosts ShowPersonalFragment in a container and is launched through start, which puts a
 * PersonalBaseInfo in the intent under base_info. The id from that info is kept in a static field
 * and reported with the page event on resume.
 */
package com.baidu.fb.personal.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.base.BaseFragmentActivity;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.personal.data.PersonalBaseInfo;
import com.baidu.fb.personal.fragment.ShowPersonalFragment;

/**
 * 查看个人资料
 */
public class ShowPersonalActivity extends BaseFragmentActivity{

    /**
     * Static, so it holds the id from the most recent start call and is shared by all instances.
     */
    private static String pageTag;

    public static void start(Context context, PersonalBaseInfo baseInfo) {
        // A null info starts nothing.
        if (baseInfo != null) {
            pageTag = baseInfo.getId();
            Intent intent = new Intent(context, ShowPersonalActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("base_info", baseInfo);
            intent.putExtras(bundle);
            // An Activity context starts the screen for a result with request code 0; other
            // contexts use a plain start.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 0);
            } else {
                context.startActivity(intent);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (FbApplication.getInstance().finishMe(savedInstanceState, this))
            return;
        setContentView(R.layout.activity_show_personal);

        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new ShowPersonalFragment()).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.recordUserTapEvent(this, "Profiles_Page", true, pageTag);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.recordUserTapEvent(this, "Profiles_Page", false, null);
    }
}
