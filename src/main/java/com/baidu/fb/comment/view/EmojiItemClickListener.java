/*
 * Handles taps in the emoji panel by reading the tapped entry from the adapter. The entry whose
 * drawable id is emoji_del acts as backspace through CommentDialog.deleteBeforeCursor. Any other
 * entry's content is inserted into the dialog as HTML through insertHtmlEmoji.
 */
package com.baidu.fb.comment.view;

import android.widget.AdapterView;

import com.baidu.fb.R;
import com.baidu.fb.comment.emoji.EmojiInfo;
import com.baidu.fb.comment.emoji.EmojiView;

/**
 * emoji表情被点击事件
 *
 */
final class EmojiItemClickListener implements EmojiView.OnEmojiItemClickListener {

    /**
     * the dialog reference for the emoji
     */
    private CommentDialog inputView;

    /**
     * constructor from clickListener
     *
     * @param inputView the inputview reference
     */
    EmojiItemClickListener(CommentDialog inputView) {
        this.inputView = inputView;
    }

    @Override
    public void onEmojiClick(AdapterView<?> adapterView, int position) {
        EmojiInfo emoji = (EmojiInfo) adapterView.getItemAtPosition(position);
        if (emoji.getId() == R.drawable.emoji_del) {
            CommentDialog.deleteBeforeCursor(inputView);
        } else {
            inputView.insertHtmlEmoji(2, emoji.getContent());
        }
    }
}
