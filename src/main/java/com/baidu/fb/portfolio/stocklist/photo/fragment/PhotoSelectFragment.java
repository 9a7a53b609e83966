/*
 * Picture-picking screen built from a grid of images fed by a loader, a footer that opens a folder
 * list in a PhotoPopup, and camera capture. initViews() builds the adapters and wires the grid and
 * footer listeners, and onActivityCreated() starts loader 0 with loaderCallbacks. The static
 * helpers take the fragment as a parameter and read and write its package-visible fields.
 * addFragment() puts another screen over the grid, and goBack() pops the back stack or finishes
 * the activity. A camera shot is written to cameraFile, which is deleted when the capture does not
 * return RESULT_OK.
 */
package com.baidu.fb.portfolio.stocklist.photo.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.base.BaseFragment;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.portfolio.stocklist.photo.adapter.FolderAdapter;
import com.baidu.fb.portfolio.stocklist.photo.adapter.PhotoGridAdapter;
import com.baidu.fb.portfolio.stocklist.photo.folder.PhotoGroup;
import com.baidu.fb.portfolio.stocklist.photo.folder.PhotoPopup;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 图片选择界面
 * 
 */
public class PhotoSelectFragment extends BaseFragment{

    GridView gridView;
    TextView timelineArea;
    TextView categoryText;
    ImageView selectImage;
    ListView photoList;
    int lastPosition;
    private ViewGroup rootView;
    ArrayList<String> imagePaths = new ArrayList<String>();
    PhotoGridAdapter photoAdapter;
    ArrayList<PhotoGroup> images = new ArrayList<PhotoGroup>();
    FolderAdapter folderAdapter;
    View footer;
    boolean cameraEnabled = false;
    boolean showCamera = false;
    /**
     * Target file of the latest capture request; it is null until openCamera() has run.
     */
    File cameraFile;
    PhotoDetailFragment detailFragment;

    int imageCount;

    private TextView titleView;

    PhotoPopup popupHelper;

    PhotoPopup.DismissListener popupDismissListener = new PopupDismissListener(this);



    LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new MediaLoaderCallbacks(this);

    /**
     * Adds target into R.id.image_grid and hides current, with a back-stack entry so that Back
     * returns to current. Nothing happens when the fragment is detached, when target is already
     * added, or when a fragment already holds tag, so repeated taps add target only once.
     */
    static void addFragment(PhotoSelectFragment fragment, Fragment current, Fragment target, String tag) {
        if (fragment.getActivity() != null) {
            FragmentManager fragmentManager = fragment.getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (!target.isAdded() && fragmentManager.findFragmentByTag(tag) == null) {
                transaction.addToBackStack(null);
                // commitAllowingStateLoss lets the commit go through after state is saved, but the
                // transaction is not restored if the activity is recreated.
                transaction.hide(current).add(R.id.image_grid, target, tag).commitAllowingStateLoss();
            }
        }
    }

    /**
     * The activity must be attached when the back stack is empty, because finish() is called on
     * it.
     */
    static void goBack(PhotoSelectFragment fragment) {
        FragmentManager fragmentManager = fragment.getFragmentManager();
        if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else {
            fragment.getActivity().finish();
        }
    }

    /**
     * Each call inflates a new list and builds a new PhotoPopup anchored at footer; folderAdapter
     * must already exist, which initViews() ensures.
     */
    static void showFolderPopup(PhotoSelectFragment fragment) {
        View view = View.inflate(fragment.getActivity(), R.layout.photo_listview, null);
        fragment.photoList = (ListView) view.findViewById(R.id.photoListView);
        fragment.popupHelper = new PhotoPopup(view, fragment.footer, fragment.popupDismissListener);
        fragment.photoList.setAdapter(fragment.folderAdapter);
        fragment.popupHelper.show();
        fragment.photoList.setOnItemClickListener(new FolderItemClickListener(fragment));
    }

    /**
     * Asks for a capture into a new file; request code 100 ties the reply to onActivityResult().
     */
    static void openCamera(PhotoSelectFragment fragment) {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        if (intent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
            Context activity = fragment.getActivity();
            File file;
            // 有外部存储时保存到公共图片目录，否则保存到缓存目录
            if (Environment.getExternalStorageState().equals("mounted")) {
                File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                // The name is "multi_image_" plus a yyyyMMdd_HHmmss timestamp, so two shots in the
                // same second get the same name.
                String fileName = "multi_image_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
                file = new File(picturesDir, fileName + ".jpg");
            } else {
                File cacheDir = activity.getCacheDir();
                String fileName = "multi_image_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
                file = new File(cacheDir, fileName + ".jpg");
            }
            fragment.cameraFile = file;
            // "output" is the key of MediaStore.EXTRA_OUTPUT, telling the camera app where to
            // write the image.
            intent.putExtra("output", Uri.fromFile(fragment.cameraFile));
            fragment.startActivityForResult(intent, 100);
        } else {
            // Shown when no activity can handle the capture intent.
            ToastUtil.showToast(R.string.msg_no_camera);
        }
    }

    /**
     * Always returns true after setting cameraEnabled.
     */
    static boolean markCameraEnabled(PhotoSelectFragment fragment) {
        fragment.cameraEnabled = true;
        return true;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        rootView = (ViewGroup) inflater.inflate(R.layout.photo_select_fragment, container, false);

        footer = rootView.findViewById(R.id.footer);
        timelineArea = (TextView) rootView.findViewById(R.id.timeline_area);
        categoryText = (TextView) rootView.findViewById(R.id.tvCategory);
        selectImage = (ImageView) rootView.findViewById(R.id.ivPhotoSelect);
        gridView = (GridView) rootView.findViewById(R.id.grid);
        titleView = (TextView) rootView.findViewById(R.id.titleText);
        rootView.findViewById(R.id.rightText);
        ImageView backButton = (ImageView) rootView.findViewById(R.id.backImage);
        titleView.setText("相机照片");
        backButton.setOnClickListener(new FolderClickListener(this));
        return rootView;
    }

    @Override
    public void initViews() {
        detailFragment = new PhotoDetailFragment();
        
        // getArguments() must not be null here; the camera cell is shown unless "show_camera" is
        // false.
        showCamera = getArguments().getBoolean("show_camera", true);

        photoAdapter = new PhotoGridAdapter(getActivity(), showCamera);
        timelineArea.setVisibility(View.GONE);
        categoryText.setText(R.string.folder_all);
        footer.setOnClickListener(new FolderToggleClickListener(this));
        gridView.setOnScrollListener(new PhotoScrollListener(this));
        gridView.setAdapter(photoAdapter);
        gridView.getViewTreeObserver().addOnGlobalLayoutListener(
                new GridColumnLayoutListener(this));
        gridView.setOnItemClickListener(new PhotoItemClickListener(this));
        folderAdapter = new FolderAdapter(getActivity());

    }
    
    @Override
    protected void reportPageStart() {
        super.reportPageStart();
        LogUtil.recordUserTapEvent(getActivity(), "Camera_Pic_Page", true, null);
    }
    
    @Override
    protected void reportPageEnd() {
        super.reportPageEnd(); 
        LogUtil.recordUserTapEvent(getActivity(), "Camera_Pic_Page", false, null);
    }
    
    /**
     * The loader is started only once the activity exists, because it uses the activity's
     * LoaderManager.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().getSupportLoaderManager().initLoader(0, null,
                loaderCallbacks);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case 100:
            if (resultCode == Activity.RESULT_OK) {
                if (cameraFile != null) {
                }
                
            } else if (cameraFile != null && cameraFile.exists()) {
                cameraFile.delete();
            }
            break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A new layout listener is registered so that the grid can respond to its new size after
        // the configuration change.
        gridView.getViewTreeObserver().addOnGlobalLayoutListener(
                new GridSizeLayoutListener(this));
        super.onConfigurationChanged(newConfig);
    }

}
