/*
 * Hosts the photo-selection screen for picture recognition. launch starts it with the camera flag
 * off, and onCreate passes that flag to a PhotoSelectFragment placed in the image_grid container.
 * When a result comes back with both leading arguments equal to 1 and a "newGroup" parcelable, the
 * activity finds that group's index by id in GroupOpProxy's group list. It then opens MainActivity
 * at that index and finishes. Swipe-back is turned off.
 */
package com.baidu.fb.portfolio.stocklist.photo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.MainActivity;
import com.baidu.fb.base.BaseFragmentActivity;
import com.baidu.fb.group.GroupOpProxy;
import com.baidu.fb.portfolio.data.StockStructGroup;
import com.baidu.fb.portfolio.stocklist.photo.fragment.PhotoSelectFragment;

import java.util.List;

/**
 * 类说明：扫描图片识别.<br/>
 *
 */
public class PhotoActivity extends BaseFragmentActivity {

    /**
     * 启动页面
     * @param context
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, PhotoActivity.class);
        // 是否显示照相机
        intent.putExtra("isShowCamera", false);
        context.startActivity(intent);
    }

    /**
     * 页面返回结果
     *
     * @param resultCode
     * @param flag
     * @param data
     */
    @Override
    protected void onActivityResult(int resultCode, int flag, Intent data) {
        // Only a result whose first two arguments are both 1 and that carries data is handled; any
        // other result leaves the screen open.
        if (1 == resultCode && flag == 1 && data != null) {
            // 新分组
            StockStructGroup group = data.getParcelableExtra("newGroup");
            if (group != null) {
                List<StockStructGroup> groupList = GroupOpProxy.getInstance().getGroups();
                // 跳转到新创建的分组中
                for (int i = 0; i < groupList.size(); i++) {
                    if (group.groupId.equals(groupList.get(i).groupId)) {
                        MainActivity.startWithPager(i, true);
                        break;
                    }
                }
            }
            // This runs whenever the outer condition held, even when newGroup was absent or not
            // found.
            finish();
        }
    }

    /**
     * 是否支持滑动返回
     *
     * @return
     */
    @Override
    protected final boolean canSwipeBack() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and fragment are set up only when finishMe returns false.
        if (!FbApplication.getInstance().finishMe(savedInstanceState, this)) {
            setContentView(R.layout.activity_default);
            Bundle bundle = new Bundle();
            boolean showCamera = getIntent().getBooleanExtra("isShowCamera", false);

            // The intent key "isShowCamera" becomes the fragment argument "show_camera"; launch
            // sets it false, and a missing extra also reads as false.
            bundle.putBoolean("show_camera", showCamera);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.image_grid,
                            Fragment.instantiate(this, PhotoSelectFragment.class.getName(), bundle))
                    .commit();
        }
    }
}
