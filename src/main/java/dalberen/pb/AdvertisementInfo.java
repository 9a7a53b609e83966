/*
 * Wraps a reply made of a required errorNo, an optional errorMsg and a repeated list of
 * AdvertisementMsg entries as a Wire protobuf message. The nested Builder collects the values.
 * build(hasDefaults) checks required fields first, then the private constructor either applies the
 * DEFAULT_ constants or keeps nulls.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class AdvertisementInfo extends Message {

	public static final Integer DEFAULT_ERRORNO = 0;
	public static final String DEFAULT_ERRORMSG = "";
	/**
	 * This shared default for a null advertisementMsg is Collections.emptyList, so callers cannot
	 * add entries to it.
	 */
	public static final List<AdvertisementMsg> DEFAULT_ADVERTISEMENTMSG = Collections.emptyList();

	@ProtoField(tag = 1, type = INT32, label = REQUIRED)
	public final Integer errorNo;

	@ProtoField(tag = 2, type = STRING)
	public final String errorMsg;

	/**
	 * REPEATED means zero or more entries under tag 3, kept in list order.
	 */
	@ProtoField(tag = 3, label = REPEATED)
	public final List<AdvertisementMsg> advertisementMsg;

	private AdvertisementInfo(Builder builder, boolean hasDefaults) {
		super(builder);
		if ((hasDefaults)) {
			this.errorNo = (builder.errorNo == null) ? DEFAULT_ERRORNO
					: builder.errorNo;
			this.errorMsg = (builder.errorMsg == null) ? DEFAULT_ERRORMSG
					: builder.errorMsg;
			// Only a null list gets the empty default. A non-null list, even an empty one, goes
			// through immutableCopyOf instead.
			this.advertisementMsg = (builder.advertisementMsg == null) ? DEFAULT_ADVERTISEMENTMSG
					: immutableCopyOf(builder.advertisementMsg);
		} else {
			this.errorNo = builder.errorNo;
			this.errorMsg = builder.errorMsg;
			this.advertisementMsg = immutableCopyOf(builder.advertisementMsg);
		}
	}

	public static final class Builder extends Message.Builder<AdvertisementInfo> {

		public Integer errorNo;
		public String errorMsg;
		public List<AdvertisementMsg> advertisementMsg;

		public Builder() {
		}

		public Builder(AdvertisementInfo message) {
			super(message);
			if (message == null)
				return;
			this.errorNo = message.errorNo;
			this.errorMsg = message.errorMsg;
			this.advertisementMsg = copyOf(message.advertisementMsg);
		}

		@Override
		public final AdvertisementInfo build(boolean hasDefaults) {
			// Runs before construction, so a builder lacking the REQUIRED errorNo is rejected
			// rather than built.
			checkRequiredFields();
			return new AdvertisementInfo(this, hasDefaults);
		}
	}
}
