/*
 * Holds a group of float, string and integer values together with a required errorNo and an
 * optional errorMsg as a Wire protobuf message. Callers set the Builder's public fields and call
 * build(hasDefaults). That call checks required fields, then the private constructor either
 * substitutes the DEFAULT_ constants for nulls or keeps them. A copy constructor on Builder lets a
 * finished message be edited into a new one.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.FLOAT;
import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class AnnounceCurvPointToday extends Message {

	public static final String DEFAULT_ERRORMSG = "";
	public static final String DEFAULT_HISTORYAVGDIFF = "";
	/**
	 * Float defaults are 0.0F, so after a build with hasDefaults true an unset float cannot be
	 * told apart from a real zero.
	 */
	public static final Float DEFAULT_HISTORYAVGRISE = 0.0F;
	public static final Float DEFAULT_ACTUALLRISE = 0.0F;
	public static final Float DEFAULT_STOCKPRICE = 0.0F;
	public static final Long DEFAULT_UPDATETIME = 0L;
	public static final Integer DEFAULT_ERRORNO = 0;
	public static final Integer DEFAULT_ISTRADE = 0;

	/**
	 * FLOAT maps to a 32-bit Float, which holds only about seven significant digits. A value such
	 * as 12345.678 is therefore stored as the nearest float, not exactly.
	 */
	@ProtoField(tag = 1, type = FLOAT)
	public final Float historyavgrise;

	@ProtoField(tag = 2, type = FLOAT)
	public final Float actuallRise;

	@ProtoField(tag = 3, type = FLOAT)
	public final Float stockPrice;

	/**
	 * historyavgDiff is a STRING, unlike the numeric fields around it, so its default is "" rather
	 * than zero.
	 */
	@ProtoField(tag = 4, type = STRING)
	public final String historyavgDiff;

	@ProtoField(tag = 5, type = INT64)
	public final Long updatetime;

	/**
	 * errorNo is REQUIRED at tag 6, and build rejects a builder without it.
	 */
	@ProtoField(tag = 6, type = INT32, label = REQUIRED)
	public final Integer errorNo;

	@ProtoField(tag = 7, type = STRING)
	public final String errorMsg;

	@ProtoField(tag = 8, type = INT32)
	public final Integer isTrade;

	private AnnounceCurvPointToday(Builder builder, boolean hasDefaults) {
		super(builder);
		// Example: a builder with only errorNo = 0 and stockPrice = 10.5F, built with hasDefaults
		// true, yields historyavgrise 0.0F, historyavgDiff "" and isTrade 0. Built with false,
		// those three stay null.
		if ((hasDefaults)) {
			this.historyavgrise = (builder.historyavgrise == null) ? DEFAULT_HISTORYAVGRISE
					: builder.historyavgrise;
			this.actuallRise = (builder.actuallRise == null) ? DEFAULT_ACTUALLRISE
					: builder.actuallRise;
			this.stockPrice = (builder.stockPrice == null) ? DEFAULT_STOCKPRICE
					: builder.stockPrice;
			this.historyavgDiff = (builder.historyavgDiff == null) ? DEFAULT_HISTORYAVGDIFF
					: builder.historyavgDiff;
			this.updatetime = (builder.updatetime == null) ? DEFAULT_UPDATETIME
					: builder.updatetime;
			this.errorNo = (builder.errorNo == null) ? DEFAULT_ERRORNO
					: builder.errorNo;
			this.errorMsg = (builder.errorMsg == null) ? DEFAULT_ERRORMSG
					: builder.errorMsg;
			this.isTrade = (builder.isTrade == null) ? DEFAULT_ISTRADE
					: builder.isTrade;
		} else {
			this.historyavgrise = builder.historyavgrise;
			this.actuallRise = builder.actuallRise;
			this.stockPrice = builder.stockPrice;
			this.historyavgDiff = builder.historyavgDiff;
			this.updatetime = builder.updatetime;
			this.errorNo = builder.errorNo;
			this.errorMsg = builder.errorMsg;
			this.isTrade = builder.isTrade;
		}
	}

	public static final class Builder extends
			Message.Builder<AnnounceCurvPointToday> {

		public Float historyavgrise;
		public Float actuallRise;
		public Float stockPrice;
		public String historyavgDiff;
		public Long updatetime;
		public Integer errorNo;
		public String errorMsg;
		public Integer isTrade;

		public Builder() {
		}

		public Builder(AnnounceCurvPointToday message) {
			super(message);
			if (message == null)
				return;
			this.historyavgrise = message.historyavgrise;
			this.actuallRise = message.actuallRise;
			this.stockPrice = message.stockPrice;
			this.historyavgDiff = message.historyavgDiff;
			this.updatetime = message.updatetime;
			this.errorNo = message.errorNo;
			this.errorMsg = message.errorMsg;
			this.isTrade = message.isTrade;
		}

		@Override
		public final AnnounceCurvPointToday build(boolean hasDefaults) {
			// The required-field check comes first, so the constructor never sees a builder
			// missing errorNo.
			checkRequiredFields();
			return new AnnounceCurvPointToday(this, hasDefaults);
		}
	}
}
