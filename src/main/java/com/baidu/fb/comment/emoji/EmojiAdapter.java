/*
 * Supplies one page of emoji icons to a grid. Each list entry's id is used as a drawable resource
 * and shown in an inflated item view, and recycled views keep a tag-held holder so the image
 * lookup runs once per created view.
 */
package com.baidu.fb.comment.emoji;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.baidu.fb.R;

import java.util.List;

public final class EmojiAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<EmojiInfo> emojis;

	public EmojiAdapter(Context context, List<EmojiInfo> emojis) {
		inflater = LayoutInflater.from(context);
		this.emojis = emojis;
	}

	@Override
	public final int getCount() {
		// A null list counts as zero items, so the grid never asks for positions in it.
		return emojis != null ? emojis.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return emojis.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint("InflateParams")
	public final View getView(int position, View convertView, ViewGroup parent) {
		EmojiInfo emoji = emojis.get(position);
		ViewHolder viewHolder = null;
		// Only a freshly inflated view looks up its ImageView; a recycled view gets the holder
		// stored in its tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_item_comment_emoji,
					null);
			viewHolder.icon = (ImageView) convertView
					.findViewById(R.id.emoji_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.icon.setImageResource(emoji.getId());
		return convertView;
	}

	static final class ViewHolder {
		public ImageView icon;
	}
}
