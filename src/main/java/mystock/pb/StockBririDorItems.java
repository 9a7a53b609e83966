/*
 * The Builder gathers an error number, an error message and a list of bririDorData entries.
 * build(fillDefaults) then checks the required fields and calls the private constructor to freeze
 * them into final fields. The constructor either fills nulls from the DEFAULT_ constants or, with
 * fillDefaults off, passes the builder values straight through. Builder(StockBririDorItems)
 * reverses the flow so an existing reply can be edited and rebuilt.
 */
package mystock.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Reply with an error number and message plus a repeated list of bririDorData items. Only the
 * error fields are required.
 */
public final class StockBririDorItems extends Message {

	public static final String DEFAULT_ERRORMSG = "";
	public static final Integer DEFAULT_ERRORNO = 0;
	public static final List<bririDorData> DEFAULT_DATA = Collections.emptyList();

	@ProtoField(tag = 1, type = Datatype.INT32, label = Label.REQUIRED)
	public final Integer errorNo;

	@ProtoField(tag = 2, type = Datatype.STRING, label = Label.REQUIRED)
	public final String errorMsg;

	@ProtoField(tag = 3, label = Label.REPEATED)
	public final List<bririDorData> data;

	// When fillDefaults is set, missing builder values are replaced by the defaults.
	private StockBririDorItems(Builder builder, boolean fillDefaults) {
		super(builder);
		if (fillDefaults) {
			boolean errorNoMissing = builder.errorNo == null;
			if (errorNoMissing) {
				this.errorNo = DEFAULT_ERRORNO;
			} else {
				this.errorNo = builder.errorNo;
			}
			boolean errorMsgMissing = builder.errorMsg == null;
			if (errorMsgMissing) {
				this.errorMsg = DEFAULT_ERRORMSG;
			} else {
				this.errorMsg = builder.errorMsg;
			}
			boolean dataMissing = builder.data == null;
			if (dataMissing) {
				// DEFAULT_DATA is a single shared empty list, so a message built without data
				// still exposes a list rather than null.
				this.data = DEFAULT_DATA;
			} else {
				this.data = Message.immutableCopyOf(builder.data);
			}
		} else {
			// Here errorNo and errorMsg keep whatever the builder held, including null.
			this.errorNo = builder.errorNo;
			this.errorMsg = builder.errorMsg;
			this.data = Message.immutableCopyOf(builder.data);
		}
	}

	public static final class Builder extends Message.Builder<StockBririDorItems> {

		public Integer errorNo;
		public String errorMsg;
		public List<bririDorData> data;

		public Builder() {

		}

		public Builder(StockBririDorItems items) {
			super(items);
			boolean noSource = items == null;
			if (!noSource) {
				this.errorNo = items.errorNo;
				this.errorMsg = items.errorMsg;
				this.data = StockBririDorItems.copyOf(items.data);
			}
		}

		@Override
		public final StockBririDorItems build(boolean fillDefaults) {
			// The required-field check runs before construction, so it sees the builder values
			// before any default is applied.
			this.checkRequiredFields();
			return new StockBririDorItems(this, fillDefaults);
		}
	}
}
