/*
 * Holds one topic entry as an immutable protobuf message with an optional title, summary, numeric
 * id and last update time on tags 1 to 4. Callers fill the public fields of the nested Builder and
 * call build, which hands the builder to the private constructor; that constructor is the only
 * place the final fields are set. No field is REQUIRED, so build runs no presence check and any
 * field may be missing.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Datatype.STRING;

public final class HotTopic extends Message {

	public static final String DEFAULT_TITLE = "";
	public static final String DEFAULT_CONTENT = "";
	public static final Long DEFAULT_TOPICID = 0L;
	public static final Long DEFAULT_UPDATETIME = 0L;

	/**
	 * 观点标题
	 */
	@ProtoField(tag = 1, type = STRING)
	public final String title;

	/**
	 * 内容简介
	 */
	@ProtoField(tag = 2, type = STRING)
	public final String content;

	/**
	 * 观点ID
	 */
	@ProtoField(tag = 3, type = INT64)
	public final Long topicId;

	/**
	 * 观点最后一次更新时间
	 */
	@ProtoField(tag = 4, type = INT64)
	public final Long updateTime;

	/**
	 * With skipDefaults true, each null builder field becomes its DEFAULT_ constant, so a builder
	 * holding only title "A" yields content "", topicId 0 and updateTime 0. With false the nulls
	 * are kept, which lets callers tell an absent field from a zero one.
	 */
	private HotTopic(Builder builder, boolean skipDefaults) {
		super(builder);
		if (skipDefaults) {
			if (builder.title == null)
				this.title = DEFAULT_TITLE;
			else
				this.title = builder.title;
			if (builder.content == null)
				this.content = DEFAULT_CONTENT;
			else
				this.content = builder.content;
			if (builder.topicId == null)
				this.topicId = DEFAULT_TOPICID;
			else
				this.topicId = builder.topicId;
			if (builder.updateTime == null)
				this.updateTime = DEFAULT_UPDATETIME;
			else
				this.updateTime = builder.updateTime;
		} else {
			this.title = builder.title;
			this.content = builder.content;
			this.topicId = builder.topicId;
			this.updateTime = builder.updateTime;
		}
	}

	public static final class Builder extends Message.Builder<HotTopic> {

		/**
		 * 观点标题
		 */
		public String title;

		/**
		 * 内容简介
		 */
		public String content;

		/**
		 * 观点ID
		 */
		public Long topicId;

		/**
		 * 观点最后一次更新时间
		 */
		public Long updateTime;

		public Builder() {
			super();
		}

		public Builder(HotTopic message) {
			super(message);
			if (message == null)
				return;
			this.title = message.title;
			this.content = message.content;
			this.topicId = message.topicId;
			this.updateTime = message.updateTime;
		}

		@Override
		public HotTopic build(boolean skipDefaults) {
			return new HotTopic(this, skipDefaults);
		}
	}

}
