/*
 * Groups three parts of a report into one Wire protobuf message: a ReportGroupEarning, a repeated
 * list of ReportMyStockTopList entries and a ReportRecommend. The Builder holds these three
 * values, and build(withDefaults) hands them to the private constructor. That constructor gives
 * the list special handling, while the two nested messages are assigned directly.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class NightReport extends Message {

	/**
	 * A shared empty list, used when building with defaults and no list was set on the builder.
	 */
	public static final List<ReportMyStockTopList> DEFAULT_REPORTMYSTOCKTOPLIST = Collections.emptyList();

	@ProtoField(tag = 1)
	public final ReportGroupEarning reportGroupEarning;

	@ProtoField(tag = 2, label = Message.Label.REPEATED)
	public final List<ReportMyStockTopList> reportMyStockTopList;

	@ProtoField(tag = 3)
	public final ReportRecommend reportRecommend;

	private NightReport(Builder builder, boolean withDefaults) {
		super(builder);
		if (withDefaults) {
			this.reportGroupEarning = builder.reportGroupEarning;
			// Only the list gets a default; the two nested messages may still be null after
			// building with defaults.
			if (builder.reportMyStockTopList == null) this.reportMyStockTopList = DEFAULT_REPORTMYSTOCKTOPLIST;
			else this.reportMyStockTopList = immutableCopyOf(builder.reportMyStockTopList);
			this.reportRecommend = builder.reportRecommend;
		} else {
			this.reportGroupEarning = builder.reportGroupEarning;
			// Without defaults, the builder's list goes straight to immutableCopyOf, with no null
			// check first.
			this.reportMyStockTopList = immutableCopyOf(builder.reportMyStockTopList);
			this.reportRecommend = builder.reportRecommend;
		}
	}

	public static final class Builder extends Message.Builder<NightReport> {

		public ReportGroupEarning reportGroupEarning;
		public List<ReportMyStockTopList> reportMyStockTopList;
		public ReportRecommend reportRecommend;

		public Builder() {
			super();
		}

		public Builder(NightReport message) {
			super(message);
			if (message == null)
				return;
			this.reportGroupEarning = message.reportGroupEarning;
			// The list passes through copyOf, unlike the other two fields, which are assigned as
			// they are.
			this.reportMyStockTopList = NightReport.copyOf(message.reportMyStockTopList);
			this.reportRecommend = message.reportRecommend;
		}

		@Override
		public final NightReport build(boolean withDefaults) {
			return new NightReport(this, withDefaults);
		}
	}
}
