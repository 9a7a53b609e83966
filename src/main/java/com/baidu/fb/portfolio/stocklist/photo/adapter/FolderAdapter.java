/*
 * Feeds a folder list with an extra first row for all photos. Position 0 stands for every folder
 * combined, and position n maps to folders[n-1], so getCount is one more than the folder count.
 * Row 0 shows the summed photo count and the first folder's cover. Other rows show their folder's
 * title, count and cover, loaded by Picasso from a file path at coverSize square. selectedIndex
 * picks the row whose indicator is visible.
 */
package com.baidu.fb.portfolio.stocklist.photo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.portfolio.stocklist.photo.folder.PhotoGroup;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：文件夹的adapter
 */
public final class FolderAdapter extends BaseAdapter {

    /**
     * 文件夹列表
     */
    private List<PhotoGroup> folders = new ArrayList<PhotoGroup>();
    /**
     * context
     */
    private Context context;
    /**
     * LayoutInflater
     */
    private LayoutInflater inflater;
    /**
     * 选中index
     */
    private int selectedIndex = 0;
    /**
     * 封面缩略图大小
     */
    private int coverSize;

    /**
     * 构造函数
     * @param context
     */
    public FolderAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        coverSize = this.context.getResources().getDimensionPixelOffset(R.dimen.folder_cover_size);
    }

    /**
     * 所有文件夹中图片的总数。
     * @return
     */
    private int countPhotos() {
        // Sums the tag lists of all folders; for example, folders of 3 and 5 photos give 8, and no
        // folders give 0.
        int total = 0;
        if (folders != null && folders.size() > 0) {
            for (PhotoGroup folder : folders) {
                total += folder.tags.size();
            }
        }
        return total;
    }

    /**
     * 获取指定位置的文件夹
     * @param index
     * @return
     */
    private PhotoGroup getFolderAt(int index) {
        // Position 0 is the all-photos row and has no PhotoGroup, so getItem(0) returns null;
        // position 2 returns folders.get(1).
        if (index == 0) {
            return null;
        }
        return folders.get(index - 1);
    }

    /**
     * 选中的index
     * @param index
     */
    public void setSelectedIndex(int index) {
        // Redraws only when the index actually changes.
        if (selectedIndex != index) {
            selectedIndex = index;
            notifyDataSetChanged();
        }
    }

    /**
     * 列表
     * @param folders
     */
    public void setFolders(List<PhotoGroup> folders) {
        // A null or empty argument empties the held list instead of storing it, so folders is
        // never null and getCount still returns 1.
        if (folders != null && folders.size() > 0) {
            this.folders = folders;
        } else {
            this.folders.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 列表大小
     * @return
     */
    @Override
    public int getCount() {
        return folders.size() + 1;
    }

    /**
     * 获取条目
     */
    @Override
    public Object getItem(int position) {
        return getFolderAt(position);
    }

    /**
     * id
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * view object
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        FolderViewHolder holder = null;
        if (convertView == null) {
            view = inflater.inflate(R.layout.list_item_folder, parent, false);
            holder = new FolderViewHolder(view);
        } else {
            view = convertView;
            holder = (FolderViewHolder) view.getTag();
        }
        // A recycled view without a FolderViewHolder tag is returned as is, with no text or cover
        // set.
        if (holder == null) {
            return view;
        }
        if (position == 0) {
            holder.name.setText("所有图片");
            holder.size.setText(countPhotos() + "张");
            // Row 0 borrows the first folder's cover; with no folders, no image is loaded.
            if (folders.size() > 0) {
                PhotoGroup folder = folders.get(0);
                Picasso
                    .with(context)
                    .load(new File(folder.tag.label))
                    .error(R.drawable.default_error)
                    .resize(coverSize, coverSize)
                    .centerCrop()
                    .into(holder.cover);
            }
        } else {
            PhotoGroup folder = getFolderAt(position);
            holder.name.setText(folder.title);
            holder.size.setText(folder.tags.size() + "张");

            Picasso
                .with(context)
                .load(new File(folder.tag.label))
                .placeholder(R.drawable.default_error)
                .resize(coverSize, coverSize)
                .centerCrop()
                .into(holder.cover);
        }
        // INVISIBLE rather than GONE keeps the indicator's space, so rows stay aligned whether
        // selected or not.
        if (this.selectedIndex == position) {
            holder.indicator.setVisibility(View.VISIBLE);
        } else {
            holder.indicator.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * View 持有者
     *
     */
    final class FolderViewHolder {

        /**
         * 封面图
         */
        ImageView cover;
        /**
         * 名称
         */
        TextView name;
        /**
         * 大小
         */
        TextView size;
        /**
         * 当前选中指示器
         */
        ImageView indicator;

        /**
         * 构造函数
         * @param view
         */
        FolderViewHolder(View view) {
            cover = (ImageView) view.findViewById(R.id.cover);
            name = (TextView) view.findViewById(R.id.name);
            size = (TextView) view.findViewById(R.id.size);
            indicator = (ImageView) view.findViewById(R.id.indicator);

            // Storing the holder as the tag lets getView reuse these lookups when a row is
            // recycled.
            view.setTag(this);
        }
    }
}
