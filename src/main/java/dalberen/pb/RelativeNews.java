/*
 * Carries a news entry with a required string id, an optional string name and an optional 64-bit
 * time, assembled through the nested Builder. build first runs the base class's required-field
 * check and then the private constructor. The constructor copies the builder's fields and fills
 * nulls with defaults only when strict reading is asked for.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class RelativeNews extends Message{

	@ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.STRING)
	public final String newsId;
	@ProtoField(tag = 2, type = Message.Datatype.STRING)
	public final String newsName;
	@ProtoField(tag = 3, type = Message.Datatype.INT64)
	public final Long newsTime;
	
	public static final String DEFAULT_NEWSID = "";
	public static final String DEFAULT_NEWSNAME = "";
	public static final Long DEFAULT_NEWSTIME = (long)0;
	
	/**
	 * In strict mode a missing newsTime becomes the boxed 0 and missing strings become "".
	 * Otherwise all three fields pass through unchanged and may be null.
	 */
	private RelativeNews(Builder builder, boolean isStrictRead) 
	{
		super(builder);
		if (isStrictRead) {
			if (builder.newsId == null) {
				this.newsId = DEFAULT_NEWSID;
      } else {
      	this.newsId = builder.newsId;
      }
			if (builder.newsName == null) {
				this.newsName = DEFAULT_NEWSNAME;
      } else {
      	this.newsName = builder.newsName;
      }
			if (builder.newsTime == null) {
				this.newsTime = DEFAULT_NEWSTIME;
      } else {
      	this.newsTime = builder.newsTime;
      }
		} else {
			this.newsId = builder.newsId;
			this.newsName = builder.newsName;
			this.newsTime = builder.newsTime;
		}
	}
	
	public static final class Builder extends Message.Builder<RelativeNews>
	{

		public Builder() 
		{
			
		}
		
		public Builder(RelativeNews message) 
		{
			super(message);
			if (message == null) {
      	return;
      }
			this.newsId = message.newsId;
			this.newsName = message.newsName;
			this.newsTime = message.newsTime;
		}
		
		/** required string newsid = 1; */
		public String newsId;
		
		/** optional string newsname = 2; */
		public String newsName;
		
		/** optional int64 newstime = 3; */
		public Long newsTime;
		
		@Override
		public RelativeNews build(boolean isStrictRead) 
		{
			// The check runs before the constructor, so newsId, the only REQUIRED field here, is
			// checked against its label before any default could replace it.
			checkRequiredFields();
			return new RelativeNews(this, isStrictRead);
		}
	}
	
}
