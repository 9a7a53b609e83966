/*
 * Shows a viewpoint author's header with a circular avatar, a title and an introduction. The
 * constructor inflates the layout and sets the introduction to half opacity. bind() loads the
 * avatar and sets the texts.
 */
package com.baidu.fb.news.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.comment.view.CircleImageView;
import com.baidu.fb.common.util.ImageLoaderUtil;
import com.nineoldandroids.view.ViewHelper;

/**
 * 观点作者的头部布局
 */
public final class ThinkerHeaderView extends LinearLayout {
    private CircleImageView headImage;
    private TextView titleView;
    private TextView introView;

    public ThinkerHeaderView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.news_thinkers_detail_header, this);

        this.headImage = (CircleImageView) this.findViewById(R.id.thinkers_detail_head);
        this.titleView = (TextView) this.findViewById(R.id.thinkers_detail_title);
        this.introView = (TextView) this.findViewById(R.id.thinkers_detail_introduction);
        // The 0.5 alpha is set once here through nineoldandroids' ViewHelper and applies to
        // whatever intro text bind() sets later.
        ViewHelper.setAlpha(introView, 0.5f);
    }

    public void bind(String headUrl, String title, String intro) {
        // An empty URL skips loading, so the avatar keeps any image it already had.
        if (!TextUtils.isEmpty(headUrl)) {
            ImageLoaderUtil.loadImage(headImage, headUrl);
        }
        // An empty title also keeps the previous text.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        // Unlike the title, an empty intro clears the view, so a rebind never shows an older
        // introduction.
        if (!TextUtils.isEmpty(intro)) {
            introView.setText(intro);
        } else {
            introView.setText("");
        }
    }
}
