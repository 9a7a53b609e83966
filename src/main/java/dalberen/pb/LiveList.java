/*
 * Wraps a page of LiveInfo entries as an immutable protobuf response, along with an error code, an
 * optional error message, a request time and a hasMore value. Values go into the Builder, and
 * build(skipDefaults) checks the REQUIRED fields before handing the Builder to the private
 * constructor. Builder(LiveList) copies a response back for editing. The LiveInfo list is copied
 * on each crossing, so the Builder and the message never share it.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class LiveList extends Message {

	public static final Integer DEFAULT_ERRORNO = 0;
	public static final String DEFAULT_ERRORMSG = "";
	public static final Long DEFAULT_REQUESTTIME = 0L;
	public static final Long DEFAULT_HASMORE = 0L;

	@ProtoField(tag = 1, label = Label.REQUIRED, type = Datatype.INT32)
	public final Integer errorNo;

	@ProtoField(tag = 2, type = Datatype.STRING)
	public final String errorMsg;

	/**
	 * Tag 3 is not declared here; the list uses tag 4 and the next field uses 5.
	 */
	@ProtoField(tag = 4, label = Label.REPEATED)
	public final List<LiveInfo> liveInfo;

	@ProtoField(tag = 5, label = Label.REQUIRED, type = Datatype.INT64)
	public final Long requestTime;

	/**
	 * hasMore is an int64 and REQUIRED, like errorNo and requestTime; only errorMsg and the list
	 * may be left unset.
	 */
	@ProtoField(tag = 6, label = Label.REQUIRED, type = Datatype.INT64)
	public final Long hasMore;

	public static final List<LiveInfo> DEFAULT_LIVEINFO = Collections
			.emptyList();

	private LiveList(Builder builder, boolean skipDefaults) {
		super(builder);
		if (skipDefaults) {
			if (builder.errorNo == null)
				this.errorNo = DEFAULT_ERRORNO;
			else
				this.errorNo = builder.errorNo;
			if (builder.errorMsg == null)
				this.errorMsg = DEFAULT_ERRORMSG;
			else
				this.errorMsg = builder.errorMsg;
			if (builder.liveInfo == null)
				this.liveInfo = DEFAULT_LIVEINFO;
			else
				this.liveInfo = immutableCopyOf(builder.liveInfo);
			if (builder.requestTime == null)
				this.requestTime = DEFAULT_REQUESTTIME;
			else
				this.requestTime = builder.requestTime;
			if (builder.hasMore == null)
				this.hasMore = DEFAULT_HASMORE;
			else
				this.hasMore = builder.hasMore;
		} else {
			this.errorNo = builder.errorNo;
			this.errorMsg = builder.errorMsg;
			this.liveInfo = immutableCopyOf(builder.liveInfo);
			this.requestTime = builder.requestTime;
			this.hasMore = builder.hasMore;
		}
	}

	public static final class Builder extends Message.Builder<LiveList> {

		public Integer errorNo;
		public String errorMsg;
		public List<LiveInfo> liveInfo;
		public Long requestTime;
		public Long hasMore;

		public Builder() {
		}

		public Builder(LiveList message) {
			super(message);
			if (message != null) {
				this.errorNo = message.errorNo;
				this.errorMsg = message.errorMsg;
				this.liveInfo = copyOf(message.liveInfo);
				this.requestTime = message.requestTime;
				this.hasMore = message.hasMore;
			}
		}

		@Override
		public LiveList build(boolean skipDefaults) {
			// A Builder missing errorNo, requestTime or hasMore fails here, so the constructor's
			// DEFAULT_ fallbacks only take effect for errorMsg and liveInfo.
			checkRequiredFields();
			return new LiveList(this, skipDefaults);
		}
	}
}
