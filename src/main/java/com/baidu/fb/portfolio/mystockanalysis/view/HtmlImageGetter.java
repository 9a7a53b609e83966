/*
 * Looks up an img tag's src name as a drawable resource in the view's own package and returns it
 * sized to its natural pixel size, so Html.fromHtml can place it inline.
 */
package com.baidu.fb.portfolio.mystockanalysis.view;

import android.graphics.drawable.Drawable;
import android.text.Html;

final class HtmlImageGetter implements Html.ImageGetter {

    private StockTextView textView;

    HtmlImageGetter(StockTextView tv){
        textView = tv;
    }

    @Override
    public final Drawable getDrawable(String source) {
        int id = textView.getResources().getIdentifier(source, "drawable", textView.getContext().getPackageName());
        Drawable drawable = textView.getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

}
