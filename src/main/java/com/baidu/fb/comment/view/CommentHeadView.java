/*
 * Header of a comment list item: it inflates list_item_comment_header into this frame and fills in
 * the avatar, name, time, price, change, source and VIP views. Most text setters ignore empty
 * input and keep the previous text, while setFrom, setPriceVisibility and setVipVisible decide
 * visibility. getHead, getName and getFrom hand out the views so callers can configure them
 * directly.
 */
package com.baidu.fb.comment.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.common.util.ImageLoaderUtil;
import com.baidu.fb.common.widget.AlphaImageView;
import com.baidu.fb.hot.ConceptUtils;

public class CommentHeadView extends FrameLayout {
    private AlphaImageView headView;
    private TextView nameView;
    private TextView timeView;
    private View lineView;
    private TextView priceView;
    private TextView netChangeView;
    private TextView fromView;
    private TextView vipView;

    /**
     * 构造函数.
     * 
     * @param context
     *            context
     */
    public CommentHeadView(Context context) {
        super(context);
        initViews();
    }

    /**
     * 构造函数.
     * 
     * @param context
     *            context
     * @param attrs
     *            attrs
     */
    public CommentHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * 构造函数.
     * 
     * @param context
     *            context
     * @param attrs
     *            attrs
     * @param defStyle
     *            defStyle
     */
    public CommentHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * 初始化评论列表项Header视图.
     */
    private void initViews() {
        // Passing this as root attaches the inflated layout to the frame, so the lookups below
        // search this view's own children.
        final View v = View.inflate(getContext(), R.layout.list_item_comment_header, this);
        headView = (AlphaImageView) v.findViewById(R.id.item_comment_head);
        nameView = (TextView) v.findViewById(R.id.item_comment_name);
        timeView = (TextView) v.findViewById(R.id.item_comment_time);
        lineView = (View) v.findViewById(R.id.item_comment_line);
        priceView = (TextView) v.findViewById(R.id.item_comment_price);
        netChangeView = (TextView) v.findViewById(R.id.item_comment_netchange);
        fromView = (TextView) v.findViewById(R.id.item_comment_from);
        vipView = (TextView) v.findViewById(R.id.item_comment_vip);
    }

    /**
     * 用户名指定主题颜色.
     */
    public final void applyNameColor() {
        // 通过主题属性读取用户名颜色
        final TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(new int[] { R.attr.text_1_attr });
        // Color 0 is used if the theme lacks text_1_attr; recycle must come after the read because
        // the TypedArray is handed back for reuse.
        final int nameColorValue = typedArray.getColor(0, 0x0);
        typedArray.recycle();
        nameView.setTextColor(nameColorValue);
    }

    /**
     * 评论列表项vip视图可见性设置.
     * 
     * @param vipFlag
     *            可见性标志
     */
    public final void setVipVisible(int vipFlag) {
        // Only flag 1 shows the badge; any other value hides it as INVISIBLE, which keeps its
        // space in the layout. The visibility checks skip calls that would change nothing.
        if (vipFlag == 1) {
            if (View.VISIBLE != vipView.getVisibility()) {
                vipView.setVisibility(View.VISIBLE);
            }
        } else {
            if (View.VISIBLE == vipView.getVisibility()) {
                vipView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 设置股价和涨跌的可见性.
     * 
     * @param price
     *            股价
     * @param netChange
     *            涨跌
     */
    public final void setPriceVisibility(String price, String netChange) {
        // 若当前价格和涨跌都为空则一起消失
        if (TextUtils.isEmpty(price) && TextUtils.isEmpty(netChange)) {
            priceView.setVisibility(View.INVISIBLE);
            netChangeView.setVisibility(View.INVISIBLE);
            lineView.setVisibility(View.INVISIBLE);
        } else {
            // If either value is non-empty, all three views show, so the empty one appears with
            // whatever text it last held, since setPrice and setNetChange ignore empty input.
            priceView.setVisibility(View.VISIBLE);
            netChangeView.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取"来自"的信息.
     * 
     * @return TextView
     */
    public TextView getFrom() {
        return fromView;
    }

    /**
     * 获取用户头像.
     * 
     * @return AlphaImageView
     */
    public AlphaImageView getHead() {
        return headView;
    }

    /**
     * 获取用户名.
     * 
     * @return TextView
     */
    public TextView getName() {
        return nameView;
    }

    /**
     * 设置来自.
     * 
     * @param from
     *            来源
     */
    public void setFrom(String from) {
        // Empty or null hides the source as INVISIBLE and leaves its old text in place.
        if (!TextUtils.isEmpty(from)) {
            fromView.setText(from);
            fromView.setVisibility(View.VISIBLE);
        } else {
            fromView.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 设置头像.
     * 
     * @param url
     *            url
     */
    public void setHead(String url) {
        if (!TextUtils.isEmpty(url)) {
            ImageLoaderUtil.loadImageWithCallback(headView, url, new ConceptUtils());
        } else {
            // Clearing the tag also drops a load still under way for the row's previous user.
            headView.setTag(null);
            headView.setImageDrawable(null);
        }
    }

    /**
     * 设置用户名.
     * 
     * @param name
     *            name
     */
    public void setName(String name) {
        // Empty or null names are ignored and the view keeps its previous text; setNetChange,
        // setPrice and setTime behave the same way, so a reused row needs non-empty values to
        // overwrite old ones.
        if (!TextUtils.isEmpty(name)) {
            nameView.setText(name);
        }
    }

    /**
     * 设置涨跌.
     * 
     * @param netChange
     *            netChange
     */
    public void setNetChange(String netChange) {
        if (!TextUtils.isEmpty(netChange)) {
            netChangeView.setText(netChange);
        }
    }

    /**
     * 设置股价.
     * 
     * @param price
     *            price
     */
    public void setPrice(String price) {
        if (!TextUtils.isEmpty(price)) {
            priceView.setText(price);
        }
    }

    /**
     * 设置时间.
     * 
     * @param time
     *            time
     */
    public void setTime(String time) {
        if (!TextUtils.isEmpty(time)) {
            timeView.setText(time);
        }
    }
}
