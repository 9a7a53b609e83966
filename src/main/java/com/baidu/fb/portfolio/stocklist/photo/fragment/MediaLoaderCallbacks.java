/*
 * Queries the device's external image store through a CursorLoader and turns each returned row
 * into a PhotoTag for the photo grid. Loader id 0 loads every image and id 1 only images whose
 * path contains a given string; both are sorted newest first. onLoadFinished fills the fragment's
 * photo list and, unless fragment.cameraEnabled is set, groups images into PhotoGroup folders in
 * fragment.images keyed by parent directory. It then pushes the photos, any saved selection and
 * the folders to the fragment's adapters before calling PhotoSelectFragment.markCameraEnabled.
 */
package com.baidu.fb.portfolio.stocklist.photo.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.baidu.fb.portfolio.stocklist.photo.folder.PhotoGroup;
import com.baidu.fb.portfolio.stocklist.photo.folder.PhotoTag;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 媒体加载回调
 */
final class MediaLoaderCallbacks implements LoaderManager.LoaderCallbacks {

    private PhotoSelectFragment fragment;

    /**
     * Column order matters: index 0 is the file path, 1 the display name, 2 the date added and 3
     * the row id; the sort order and every read in onLoadFinished use these indexes.
     */
    private final String[] columns;

    MediaLoaderCallbacks(PhotoSelectFragment fragment) {
        this.fragment = fragment;
        columns = new String[]{MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media._ID};
    }

    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Id 1 needs args carrying a "path" string; any id other than 0 or 1 yields null.
        if (id == 0) {
            return new CursorLoader(fragment.getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                    columns[2] + " DESC");
        } else if (id == 1) {
            String path = args.getString("path");
            // Wrapping the path in % on both sides matches any DATA value that contains it, e.g.
            // "DCIM/Camera" matches ".../DCIM/Camera/a.jpg"; the path is bound as a selection
            // argument rather than spliced into the SQL.
            return new CursorLoader(fragment.getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, columns[0] + " like ?", new String[]{"%" + path + "%"},
                    columns[2] + " DESC");
        }
        return null;
    }

    @Override
    public final void onLoadFinished(Loader loader, Object o) {
        Cursor imageCursor = (Cursor) o;
        if (imageCursor != null) {
            List<PhotoTag> tagList = new ArrayList<PhotoTag>();

            // An empty cursor leaves the adapters untouched and skips markCameraEnabled.
            if (imageCursor.getCount() > 0) {
                imageCursor.moveToFirst();
                do {
                    String data = imageCursor.getString(imageCursor.getColumnIndexOrThrow(columns[0]));
                    String title = imageCursor.getString(imageCursor.getColumnIndexOrThrow(columns[1]));
                    long dateToken = imageCursor.getLong(imageCursor.getColumnIndexOrThrow(columns[2]));
                    Long id = imageCursor.getLong(imageCursor.getColumnIndexOrThrow(columns[3]));
                    PhotoTag tag = new PhotoTag(data, id);
                    tagList.add(tag);

                    // In a do-while, continue still evaluates moveToNext, so the loop advances;
                    // the row stays in the flat list but is left out of folder grouping.
                    if (fragment.cameraEnabled) {
                        continue;
                    }

                    File file = new File(data);
                    File parent = file.getParentFile();

                    // Example: "/sdcard/DCIM/Camera/a.jpg" gives title "Camera" and key
                    // "/sdcard/DCIM/Camera"; contains and indexOf rely on PhotoGroup.equals to
                    // find an existing group.
                    PhotoGroup imagesForSite = new PhotoGroup();
                    imagesForSite.title = parent.getName();
                    imagesForSite.key = parent.getAbsolutePath();
                    imagesForSite.tag = tag;

                    // A new group keeps the tag of the first image seen for its folder, which
                    // under the DESC order is the newest; later images in the same folder only
                    // append to that group's tags.
                    if (!fragment.images.contains(imagesForSite)) {
                        List<PhotoTag> siteTagList = new ArrayList<PhotoTag>();
                        siteTagList.add(tag);
                        imagesForSite.tags = siteTagList;
                        fragment.images.add(imagesForSite);
                    } else {
                        int idx = fragment.images.indexOf(imagesForSite);
                        PhotoGroup oldImages = (PhotoGroup) fragment.images.get(idx);
                        oldImages.tags.add(tag);
                    }
                } while (imageCursor.moveToNext());
                fragment.photoAdapter.setPhotos(tagList);
                // The saved selection is reapplied only after setPhotos, and only when it is
                // non-empty.
                if (fragment.imagePaths != null && fragment.imagePaths.size() > 0) {
                    fragment.photoAdapter.setSelectedPaths(fragment.imagePaths);
                }
                fragment.folderAdapter.setFolders(fragment.images);
                PhotoSelectFragment.markCameraEnabled(fragment);
            }
        }
    }

    /**
     * Nothing is released here, so the adapters keep their last data.
     */
    @Override
    public final void onLoaderReset(Loader loader) {
    }
}
