/*
 * Shows one announcement's title, start-show time and content. start copies the announcement
 * fields into an AnnounceParcelable sent as the "Announce" extra. onCreate reads that extra back
 * and fills the three text views, or shows a toast and finishes when the extra is missing or of
 * another type.
 */
package com.baidu.fb.tradesdk.trade.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.trade_util.CPResourceUtil;
import com.baidu.fb.tradesdk.trade.activity.data.AnnounceParcelable;
import com.baidu.fb.tradesdk.trade.announce.data.Announce;

/**
 * 顶层系统公告详情页面Activity
 *
 */
public class AnnounceDetailsActivity extends AbstractTradeActivity {

    /**
     * A null announce starts nothing; every field is copied into the parcel, including those this
     * page does not display.
     */
    public static void start(Activity activity, Announce.AnnounceInner announce) {
        if (announce != null) {
            Intent intent = new Intent(activity, AnnounceDetailsActivity.class);
            AnnounceParcelable announceParcel = new AnnounceParcelable();
            announceParcel.content = announce.content;
            announceParcel.effectTime = announce.effectTime;
            announceParcel.endShowTime = announce.endShowTime;
            announceParcel.expireTime = announce.expireTime;
            announceParcel.id = announce.id;
            announceParcel.startShowTime = announce.startShowTime;
            announceParcel.title = announce.title;

            intent.putExtra("Announce", announceParcel);
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When reflectFinish reports true, the screen binds no views and returns right after
        // super.onCreate.
        if (LoginHelper.reflectFinish(savedInstanceState, this)) {
            return;
        }
        setContentView(CPResourceUtil.getLayoutId("trade_announce_details_activity"));
        // titleBar
        ImageView backImage = (ImageView) findViewById(CPResourceUtil.getIdId("backImage"));
        TextView title = (TextView) findViewById(CPResourceUtil.getIdId("titleText"));

        title.setText("公告详情");
        backImage.setOnClickListener(new AnnounceDetailsFinishListener(this));

        Intent intent = this.getIntent();
        Parcelable parcel = intent.getParcelableExtra("Announce");
        // The instanceof test alone already rejects null; a missing or foreign parcel closes the
        // page after the toast.
        if (parcel == null || !(parcel instanceof AnnounceParcelable)) {
            ToastUtil.showToast("跳转错误");
            finish();
        } else {
            AnnounceParcelable announce = (AnnounceParcelable) parcel;

            TextView titleText = (TextView) findViewById(CPResourceUtil.getIdId("TextAnnounceTitle"));
            titleText.setText(announce.title);

            TextView timeText = (TextView) findViewById(CPResourceUtil.getIdId("TextAnnounceTime"));
            // The time line shows startShowTime, not effectTime.
            timeText.setText(announce.startShowTime);

            TextView contentText = (TextView) findViewById(CPResourceUtil.getIdId("TextAnnounceContent"));
            contentText.setText(announce.content);
        }
    }
}
