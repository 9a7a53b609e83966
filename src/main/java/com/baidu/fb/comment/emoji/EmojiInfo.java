/*
 * Holds one emoji, with an int used as its drawable resource id and a content string, and gives it
 * value equality over both fields.
 */
package com.baidu.fb.comment.emoji;

public final class EmojiInfo {
	private int id;
	private String content;

	public final int getId() {
		return this.id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final String getContent() {
		return this.content;
	}

	@Override
	public final boolean equals(Object obj) {
		// Two entries are equal only if their ids match and their content strings are equal or
		// both null, which matches hashCode.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		EmojiInfo other = (EmojiInfo) obj;
		if (this.content == null) {
			if (other.content != null)
				return false;
		} else if (!this.content.equals(other.content))
			return false;
		if (id != other.id)
			return false;
		return true;
	}

	@Override
	public final int hashCode() {
		final int prime = 31;
		int result = 1;
		// Null content hashes as 0, so id 5 with null content gives 31 * 31 + 5 = 966.
		result = prime * result
				+ ((this.content == null) ? 0 : this.content.hashCode());
		result = prime * result + id;
		return result;
	}

	@Override
	public final String toString() {
		return String.format("Emoji [id=%s, content=%s]", id, content);
	}
}
