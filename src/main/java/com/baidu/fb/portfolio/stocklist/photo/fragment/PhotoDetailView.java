/*
 * Preview pane with a title bar that loads an image file into photoView and lets the user send it
 * on. setPath() starts the load, PathLoadListener stores the result in bitmap and shows it, and
 * the right-hand text starts an EncodeTask on that bitmap. Back taps and the encoded result go to
 * the DetailListener given to setListener(). The package-visible fields are shared with those
 * helper classes.
 */
package com.baidu.fb.portfolio.stocklist.photo.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.cloudsdk.common.imgloader.ImageManager;
import com.baidu.fb.R;

import java.io.File;

/**
 * 预览图片
 * 
 */
public final class PhotoDetailView extends FrameLayout {
    ImageView photoView;
    DetailListener listener;
    private String path;
    Bitmap bitmap;

    /**
     * Implemented by the hosting fragment; both calls arrive on the UI thread from click or task
     * callbacks.
     */
    public interface DetailListener {
        void onBack2();

        void onImageEncoded(String encodedImage);
    }

    private TextView titleView;

    private ImageView backButton;

    private TextView rightText;

    public PhotoDetailView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(
                R.layout.photo_detail_view, this);
        this.photoView = (ImageView) findViewById(R.id.ivPhoto);
        this.titleView = (TextView) findViewById(R.id.titleText);
        this.rightText = (TextView) findViewById(R.id.rightText);
        this.backButton = (ImageView) findViewById(R.id.backImage);
        this.titleView.setText("");
        this.rightText.setVisibility(View.VISIBLE);
        this.backButton.setOnClickListener(new BackClickListener(this));
        // The right-hand text encodes the shown bitmap and passes it to onImageEncoded.
        this.rightText.setOnClickListener(new SaveClickListener(this));
    }

    public final void setListener(DetailListener listener) {
        this.listener = listener;
    }

    public final void setPath(String path) {
        this.path = path;
        // ImageManager is cleared and given a pixel limit of 1048576 before each load.
        ImageManager.clean();
        ImageManager.getInstance().setMaxNumOfPixels(1048576);
        // A null path leaves the preview empty, and no load callback follows.
        if (this.path != null) {
            Uri source = Uri.fromFile(new File(this.path));
            ImageManager.getInstance().loadImage(getContext(), source,
                    new PathLoadListener(this, source));
        }
    }

}
