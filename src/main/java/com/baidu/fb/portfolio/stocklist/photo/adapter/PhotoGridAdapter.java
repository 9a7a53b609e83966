/*
 * Backs a photo grid in which an optional camera cell takes position 0 and shifts every photo
 * position by one. Two view types keep camera cells and image cells from being recycled into each
 * other. Each image cell loads its file path through Picasso at itemSize square and shows a mask
 * when its photo is in selectedPhotos. setSelectedPaths matches paths only against the current
 * photos, and setPhotos clears the selection, so paths must be set after photos. Until setItemSize
 * gives a positive size, cells get MATCH_PARENT params and no image is loaded.
 */
package com.baidu.fb.portfolio.stocklist.photo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.baidu.fb.R;
import com.baidu.fb.portfolio.stocklist.photo.folder.PhotoTag;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：照片Grid的Adapter.
 */
public final class PhotoGridAdapter extends BaseAdapter {

    /**
     * 是否显示照相机的标识
     */
    private boolean showCamera = true;

    /**
     * 照片列表
     */
    private List<PhotoTag> photos = new ArrayList<PhotoTag>();
    /**
     * 已选择的照片
     */
    private List<PhotoTag> selectedPhotos = new ArrayList<PhotoTag>();
    /**
     * context
     */
    private Context context;
    /**
     * LayoutInflater
     */
    private LayoutInflater inflater;
    /**
     * 条目大小
     */
    private int itemSize;
    /**
     * AbsListView.LayoutParams
     */
    private AbsListView.LayoutParams layoutParams;

    /**
     * 构造函数
     * @param context
     * @param showCamera
     */
    public PhotoGridAdapter(Context context, boolean showCamera) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.showCamera = showCamera;
        layoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
    }

    /**
     * 获取指定index的 Photo
     * @param index
     * @return
     */
    private PhotoTag getPhotoAt(int index) {
        // With the camera shown, index 3 reads photos.get(2) and index 0 returns null; without it,
        // index 3 reads photos.get(3).
        if (showCamera) {
            if (index == 0) {
                return null;
            }
            return photos.get(index - 1);
        } else {
            return photos.get(index);
        }
    }

    /**
     * 设置View item的大小
     * @param itemSize
     */
    public void setItemSize(int itemSize) {
        if (this.itemSize != itemSize) {
            this.itemSize = itemSize;
            // One shared square LayoutParams is built here and applied in getView; for example,
            // 240 gives 240x240 cells.
            layoutParams = new AbsListView.LayoutParams(this.itemSize, this.itemSize);

            notifyDataSetChanged();
        }
    }

    /**
     * 设置已选择的图片
     * @param paths
     */
    public void setSelectedPaths(ArrayList<String> paths) {
        // For each path, the first photo whose label matches ignoring case is added and unmatched
        // paths are skipped. Earlier selections are kept, so a repeated path adds the same photo
        // again.
        for (String path: paths) {
            PhotoTag find = null;
            if (photos != null && photos.size() > 0) {
                for (PhotoTag tag: photos) {
                    if (tag.label.equalsIgnoreCase(path))  {
                        find = tag;
                        break;
                    }
                }
            }
            if (find != null) {
                selectedPhotos.add(find);
            }
        }
        // The redraw happens only when the selection is non-empty, counting entries kept from
        // before.
        if (selectedPhotos.size() > 0) {
            notifyDataSetChanged();
        }
    }

    /**
     * 设置Photo列表
     * @param photos
     */
    public void setPhotos(List<PhotoTag> photos) {
        // Clearing first means the selection never holds tags from a previous list; a null or
        // empty argument also empties the held list.
        selectedPhotos.clear();
        if (photos != null && photos.size() > 0) {
            this.photos = photos;
        } else {
            this.photos.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 设置是否显示照相机
     * @param showCamera
     */
    public void setShowCamera(boolean showCamera) {
        if (this.showCamera != showCamera) {
            this.showCamera = showCamera;
            notifyDataSetChanged();
        }
    }

    /**
     * 是否显示照相
     * @return
     */
    public boolean isShowCamera() {
        return showCamera;
    }

    /**
     * 获取列表大小
     */
    @Override
    public int getCount() {
        // For example, 10 photos with the camera shown give 11 cells.
        return showCamera ? photos.size() + 1 : photos.size();
    }

    /**
     * 获取下拉视图
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return super.getDropDownView(position, convertView, parent);
    }

    @Override
    public Object getItem(int position) {
        return getPhotoAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * view type
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        // Type 0 is only position 0 with the camera on; every other cell is type 1, matching the
        // two types from getViewTypeCount.
        return showCamera ? position == 0 ? 0 : 1 : 1;
    }

    /**
     * view
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        View view = null;
        if (type == 0) {
            // The camera cell is inflated fresh each time, and its null tag keeps it from ever
            // being read as an image holder.
            view = inflater.inflate(R.layout.list_item_camera, parent, false);
            view.setTag(null);
        } else if (type == 1) {
            ImageViewHolder holder;
            if (convertView == null) {
                view = inflater.inflate(R.layout.list_item_image, parent, false);
                holder = new ImageViewHolder(view);
            } else {
                view = convertView;
                holder = (ImageViewHolder) view.getTag();
                // A recycled view without an ImageViewHolder tag is replaced by a new inflation
                // rather than reused.
                if (holder == null) {
                    view = inflater.inflate(R.layout.list_item_image, parent, false);
                    holder = new ImageViewHolder(view);
                }
            }
            PhotoTag photo = getPhotoAt(position);
            if (holder != null && photo != null) {
                // The mask shows when the photo is in selectedPhotos, checked with PhotoTag's
                // equals.
                holder.mask.setVisibility(selectedPhotos.contains(photo) ? View.VISIBLE : View.GONE);
                File f = new File(photo.label);
                // No image is requested while itemSize is still 0.
                if (itemSize > 0) {
                    Picasso
                        .with(context)
                        .load(f)
                        .placeholder(R.drawable.default_error)
                        .resize(itemSize, itemSize)
                        .centerCrop()
                        .into(holder.image);
                }
            }
        }
        // 调整大小
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) view.getLayoutParams();
        // Params are replaced only when the height differs from itemSize, so cells already sized
        // are left alone; camera cells are sized the same way.
        if (lp.height != itemSize) {
            view.setLayoutParams(layoutParams);
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * 每一个图片的View封装
     *
     */
    final class ImageViewHolder {
        /**
         * 展示图片
         */
        ImageView image;
        /**
         * 选中遮罩
         */
        View mask;

        /**
         * 构造函数
         * @param view
         */
        ImageViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.image);
            mask = view.findViewById(R.id.mask);
            // The holder is kept as the tag so recycled image cells skip the lookups.
            view.setTag(this);
        }
    }
}
