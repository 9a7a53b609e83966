/*
 * Wraps an optional tag id and tag name, both strings, in an immutable message built through the
 * nested Builder. The private constructor fills nulls with "" under strict reading and keeps them
 * otherwise.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class RelativeTag extends Message
{
	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String tagId;
	@ProtoField(tag = 2, type = Message.Datatype.STRING)
	public final String tagName;
	
	public static final String DEFAULT_TAGID = "";
    public static final String DEFAULT_TAGNAME = "";
	
	private RelativeTag (Builder builder, boolean isStrictRead) 
	{
		// Example: tagId "7" with tagName null gives tagName "" when strict and null when not
		// strict; tagId is "7" either way.
		super(builder);
		if (isStrictRead) {
			if (builder.tagId == null) {
				this.tagId = DEFAULT_TAGID;
			} else {
				this.tagId = builder.tagId;
			}
			if (builder.tagName == null) {
				this.tagName = DEFAULT_TAGNAME;
			} else {
				this.tagName = builder.tagName;
			}
		} else {
			this.tagId = builder.tagId;
			this.tagName = builder.tagName;
		}
	}

	public static final class Builder extends Message.Builder<RelativeTag>
	{
		
		public Builder()
		{
		}
		
		public Builder(RelativeTag message) 
		{
			super(message);
			// A null source returns at once, leaving both builder fields null.
			if (message == null) {
	      return;
      }
			this.tagId = message.tagId;
			this.tagName = message.tagName;
		}
		/** optional string tagid = 1; */
		public String tagId;
		
		/** optional string tagname = 2; */
		public String tagName;
		
		@Override
    public RelativeTag build(boolean isStrictRead) 
    {
      return new RelativeTag(this, isStrictRead);
    }
	}
}
