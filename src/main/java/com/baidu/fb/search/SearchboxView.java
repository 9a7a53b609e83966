/*
 * A search bar layout that wires its child input, clear button and photo button once inflation
 * finishes, keeping them in package-visible fields for the Searchbox helper listeners. When
 * SearchActivity.useSlideTransition is set, the input slides in horizontally at inflation. The
 * photo button's visibility starts from showPhoto and can be changed later through showPhotoButton
 * and hidePhotoButton.
 */
package com.baidu.fb.search;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.portfolio.stocklist.photo.activity.PhotoActivity;

public class SearchboxView extends RelativeLayout {

    public interface OnInputChangedListener {
        void onInputChanged(String oldValue, String newValue);
    }

    /**
     * Null until onFinishInflate runs, so getQueryWord and the hint setters need an inflated view.
     */
    EditText searchInput;

    ImageView clearButton;

    ImageView photoButton;

    OnInputChangedListener inputChangedListener;

    /**
     * Read only in onFinishInflate, so setShowPhotoView changes the button only if called before
     * inflation finishes; after that, use showPhotoButton or hidePhotoButton.
     */
    boolean showPhoto = false;

    private Context context;

    private TextWatcher textWatcher = new SearchboxTextWatcher(this);

    public SearchboxView(Context context) {
        this(context, null);
        this.context = context;
    }

    public SearchboxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public final void openPhotoPicker() {
        // Logs the tap and launches PhotoActivity; with a null context nothing happens.
        if (this.context != null) {
            LogUtil.recordUserTapEvent(getContext(), "A_MyStk_Pic_Input",
                    "A_MyStk_Pic_Input");
            PhotoActivity.launch(this.context);
        }
    }

    public final void showPhotoButton() {
        if (photoButton != null) {
            photoButton.setVisibility(VISIBLE);
        }
    }

    public final void hidePhotoButton() {
        if (photoButton != null) {
            photoButton.setVisibility(GONE);
        }
    }

    public String getQueryWord() {
        return searchInput.getText().toString();
    }

    public EditText getSearchBoxInputView() {
        return searchInput;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        searchInput = (EditText) findViewById(R.id.searchTextInput);

        if (SearchActivity.useSlideTransition == true) {
            // The start offset is half of the screen width minus 124 dp, and offset / 2 is integer
            // division. For example, a 1080 px screen where 124 dp is 372 px gives 708, so the
            // input moves from 354 px right of its place back to 0 over 400 ms.
            int offset = LoginHelper.getScreenWidth(getContext()) -
                    DisplayUtils.dpToPx(context, 124);
            ObjectAnimator editAnim = ObjectAnimator.ofFloat(searchInput, "translationX",
                    new float[] {
                            offset / 2,
                            0
                    });
            editAnim.setDuration(400);
            editAnim.start();
        }

        clearButton = (ImageView) findViewById(R.id.deleteTextButton);
        photoButton = (ImageView) findViewById(R.id.photoParse);
        // Listeners are attached only after the lookups above, so the clear and photo buttons must
        // exist in the inflated layout.
        searchInput.addTextChangedListener(textWatcher);
        clearButton.setOnClickListener(new SearchboxClearListener(this));
        photoButton.setOnClickListener(new SearchboxSubmitListener(this));
        if (showPhoto) {
            photoButton.setVisibility(View.VISIBLE);
        } else {
            photoButton.setVisibility(View.GONE);
        }
        // Clicks on the bar itself go to SearchboxCopyListener.
        setOnClickListener(new SearchboxCopyListener(this));
    }

    public void setInputTextHint(final int id) {
        searchInput.setHint(id);
    }

    public void setInputTextHint(final String hint) {
        searchInput.setHint(hint);
    }

    public void setOnSearchInputChangedListener(OnInputChangedListener listener) {
        this.inputChangedListener = listener;
    }

    public void setShowPhotoView(boolean isShow) {
        showPhoto = isShow;
    }
}
