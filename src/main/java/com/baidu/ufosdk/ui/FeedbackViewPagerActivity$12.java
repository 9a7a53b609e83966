package com.baidu.ufosdk.ui;

import android.view.View;

import com.baidu.ufosdk.util.IconBitmap;

class FeedbackViewPagerActivity$12 implements View.OnClickListener {
    final FeedbackViewPagerActivity this$0;

    FeedbackViewPagerActivity$12(FeedbackViewPagerActivity activity) {
        super();
        this$0 = activity;
    }

    public void onClick(View view) {
        // The view tag holds the list index of the picture to remove.
        this.this$0.picBytesList.remove(((int)(((Integer)view.getTag()))));
        // If only one entry is left, it is replaced with the add-picture icon, so the list never
        // ends up without it.
        if(this.this$0.picBytesList.size() == 1) {
            this.this$0.picBytesList.set(0, IconBitmap.getAddpicIcon(this.this$0.getApplicationContext()));
        }

        this.this$0.updatePicView();
    }
}
