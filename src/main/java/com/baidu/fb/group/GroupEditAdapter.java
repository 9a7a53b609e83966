/*
 * List adapter for the group edit screen that draws one row per group, with a check mark, a name,
 * and rename and pin icons. Rows are recycled through a view holder kept in the row's tag. Each
 * bind attaches fresh click handlers that carry the row's position and route back to the single
 * GroupItemListener given at construction.
 */
package com.baidu.fb.group;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.portfolio.data.StockStructGroup;

import java.util.List;

public final class GroupEditAdapter extends ArrayAdapter<StockStructGroup> {

    /**
     * The same list is handed to the superclass; getView indexes it directly by position.
     */
    private List<StockStructGroup> groups;

    Context context;
    GroupItemListener listener;

    /**
     * Caches a row's child views so that recycled rows skip the lookups.
     */
    static final class GroupItemViewHolder {
        View nameLayout;
        ImageView checkBox;
        TextView nameText;
        ImageView renameImage;
        ImageView topImage;
    }

    /**
     * Each callback receives the row position from when the row was last bound.
     */
    public interface GroupItemListener {
        void onItemSelected(int position);
        void onRename(int position);
        void onStick(int position);
    }

    public GroupEditAdapter(Context context, List<StockStructGroup> groups,
                            GroupItemListener listener) {
        super(context, R.layout.list_item_group_edit, groups);
        this.context = context;
        this.groups = groups;
        this.listener = listener;
    }

    @Override
    @SuppressLint("InflateParams")
    public final View getView(int position, View convertView, ViewGroup parent) {
        GroupItemViewHolder holder;
        // A new row is inflated and its children are looked up once; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_item_group_edit, null);
            holder = new GroupItemViewHolder();
            holder.nameLayout = convertView.findViewById(R.id.groupNameLayout);
            holder.checkBox = (ImageView) convertView.findViewById(R.id.groupNameCheck);
            holder.nameText = (TextView) convertView.findViewById(R.id.groupNameText);
            holder.renameImage = (ImageView) convertView.findViewById(R.id.groupRenameImage);
            convertView.findViewById(R.id.ivEditDrag);
            holder.topImage = (ImageView) convertView.findViewById(R.id.groupTopImage);
            convertView.setTag(holder);
        } else {
            holder = (GroupItemViewHolder) convertView.getTag();
        }

        StockStructGroup struct = groups.get(position);
        // A null or empty name shows as a double dash.
        holder.nameText.setText(TextUtils.isEmpty(struct.groupName) ? "--" : struct.groupName);
        // The image is chosen first by checked state, then by night mode between the light and
        // dark drawable.
        holder.checkBox.setImageResource(struct.isCheck ? LoginHelper.chooseByNightMode(R.drawable.edit_checkbox_select, R.drawable.edit_checkbox_select_dark) : LoginHelper.chooseByNightMode(R.drawable.edit_checkbox_normal, R.drawable.edit_checkbox_normal_dark));
        // Listeners are replaced on every bind so that a recycled row reports its new position.
        holder.nameLayout.setOnClickListener(new GroupItemSelectListener(this, position));
        holder.renameImage.setOnClickListener(new GroupRenameClickListener(this, position));
        holder.topImage.setOnClickListener(new GroupStickClickListener(this, position));

        return convertView;
    }


}
