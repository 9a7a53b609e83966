/*
 * Relays grid item clicks to the owning EmojiView's emoji listener, passing the clicked grid and
 * the position within that page.
 */
package com.baidu.fb.comment.emoji;

import android.view.View;
import android.widget.AdapterView;

final class EmojiItemClickForwarder implements AdapterView.OnItemClickListener {
	private EmojiView emojiView;

	EmojiItemClickForwarder(EmojiView emojiView) {
		this.emojiView = emojiView;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The listener is read at click time, so one set after construction still receives clicks.
		if (this.emojiView.emojiClickListener != null) {
			this.emojiView.emojiClickListener.onEmojiClick(parent, position);
		}
	}
}
