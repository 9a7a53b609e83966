/*
 * Models a Wire protobuf reply with fourteen tags: a required errorNo, optional strings and
 * numbers, four repeated lists and one nested AHRankInfo message. A caller fills the public fields
 * of the nested Builder, possibly seeded from an existing MainRank, and calls build. build
 * verifies the required fields and then runs the private constructor. That constructor is the only
 * writer of the final fields, and when checked it swaps each null for its DEFAULT_ constant.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class MainRank extends Message {
	public static final String DEFAULT_ERRORMSG = "";
	public static final String DEFAULT_NEWSTOCKTIP = "";
	public static final String DEFAULT_UPDATETIME = "";
	public static final Integer DEFAULT_ERRORNO = 0;
	/**
	 * The list defaults are Collections.emptyList() instances, which are immutable and shared by
	 * every message that falls back to them.
	 */
	public static final List<IndexInfo> DEFAULT_INDEXINFO = Collections.emptyList();
	public static final List<IndustryInfo> DEFAULT_INDUSTRYINFO = Collections.emptyList();
	public static final List<RankInfo> DEFAULT_RANKINFO = Collections.emptyList();
	public static final Integer DEFAULT_INTERVAL = 0;
	public static final Long DEFAULT_UTC = 0L;
	public static final Double DEFAULT_NETFUNDSFLOW = 0.0;
	public static final Double DEFAULT_HREMAININGAMOUNT = 0.0;
	public static final Double DEFAULT_GREMAININGAMOUNT = 0.0;
	public static final List<FundRankList> DEFAULT_FUNDRANKLIST = Collections.emptyList();
	@ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.INT32)
	public final Integer errorNo;
	@ProtoField(tag = 2, type = Datatype.STRING)
	public final String errorMsg;
	@ProtoField(label = Label.REPEATED, tag = 3)
	public final List<IndexInfo> indexInfo;
	@ProtoField(label = Label.REPEATED, tag = 4)
	public final List<IndustryInfo> industryInfo;
	@ProtoField(label = Label.REPEATED, tag = 5)
	public final List<RankInfo> rankInfo;
	@ProtoField(tag = 6, type = Datatype.STRING)
	public final String updateTime;
	@ProtoField(tag = 7, type = Datatype.INT32)
	public final Integer interval;
	@ProtoField(tag = 8, type = Datatype.INT64)
	public final Long utc;
	@ProtoField(tag = 9)
	public final AHRankInfo ahRankInfo;
	@ProtoField(tag = 10, type = Datatype.DOUBLE)
	public final Double netFundsFlow;
	@ProtoField(tag = 11, type = Datatype.DOUBLE)
	public final Double hRemainingAmount;
	@ProtoField(tag = 12, type = Datatype.DOUBLE)
	public final Double gRemainingAmount;
	@ProtoField(label = Label.REPEATED, tag = 13)
	public final List<FundRankList> fundRankList;
	/**
	 * Tag 14 is the highest number. The tag, not the declaration position, identifies this field
	 * on the wire.
	 */
	@ProtoField(tag = 14, type = Datatype.STRING)
	public final String newstocktip;
	private MainRank(Builder builder, boolean checked){
		super(builder);
		// Checked example: a builder with errorNo 0 and only interval set to 5 gives interval 5,
		// utc 0L, the three amounts 0.0, empty lists and empty strings.
		if(checked){
			if (builder.errorNo == null) this.errorNo = DEFAULT_ERRORNO;
			else this.errorNo = builder.errorNo;
			if (builder.errorMsg == null) this.errorMsg = DEFAULT_ERRORMSG;
			else this.errorMsg = builder.errorMsg;
			if (builder.indexInfo == null) this.indexInfo = DEFAULT_INDEXINFO;
			else this.indexInfo = immutableCopyOf(builder.indexInfo);
			if (builder.industryInfo == null) this.industryInfo = DEFAULT_INDUSTRYINFO;
			else this.industryInfo = immutableCopyOf(builder.industryInfo);
			if (builder.rankInfo == null) this.rankInfo = DEFAULT_RANKINFO;
			else this.rankInfo = immutableCopyOf(builder.rankInfo);
			if (builder.updateTime == null) this.updateTime = DEFAULT_UPDATETIME;
			else this.updateTime = builder.updateTime;
			if (builder.interval == null) this.interval = DEFAULT_INTERVAL;
			else this.interval = builder.interval;
			if (builder.utc == null) this.utc = DEFAULT_UTC;
			else this.utc = builder.utc;
			// ahRankInfo has no DEFAULT_ constant. It is assigned as is in both branches and stays
			// null in a checked message when the builder left it unset.
			this.ahRankInfo = builder.ahRankInfo;
			if (builder.netFundsFlow == null) this.netFundsFlow = DEFAULT_NETFUNDSFLOW;
			else this.netFundsFlow = builder.netFundsFlow;
			if (builder.hRemainingAmount == null) this.hRemainingAmount = DEFAULT_HREMAININGAMOUNT;
			else this.hRemainingAmount = builder.hRemainingAmount;
			if (builder.gRemainingAmount == null) this.gRemainingAmount = DEFAULT_GREMAININGAMOUNT;
			else this.gRemainingAmount = builder.gRemainingAmount;
			if (builder.fundRankList == null) this.fundRankList = DEFAULT_FUNDRANKLIST;
			else this.fundRankList = immutableCopyOf(builder.fundRankList);
			if (builder.newstocktip == null) this.newstocktip = DEFAULT_NEWSTOCKTIP;
			else this.newstocktip = builder.newstocktip;
		}else{
			this.errorNo = builder.errorNo;
			this.errorMsg = builder.errorMsg;
			// In the unchecked branch the four lists still pass through immutableCopyOf, while
			// every scalar and ahRankInfo is assigned directly.
			this.indexInfo = immutableCopyOf(builder.indexInfo);
			this.industryInfo = immutableCopyOf(builder.industryInfo);
			this.rankInfo = immutableCopyOf(builder.rankInfo);
			this.updateTime = builder.updateTime;
			this.interval = builder.interval;
			this.utc = builder.utc;
			this.ahRankInfo = builder.ahRankInfo;
			this.netFundsFlow = builder.netFundsFlow;
			this.hRemainingAmount = builder.hRemainingAmount;
			this.gRemainingAmount = builder.gRemainingAmount;
			this.fundRankList = immutableCopyOf(builder.fundRankList);
			this.newstocktip = builder.newstocktip;
		}
	}
	public static final class Builder extends Message.Builder<MainRank> {
		public Integer errorNo;
		public String errorMsg;
		public List<IndexInfo> indexInfo;
		public List<IndustryInfo> industryInfo;
		public List<RankInfo> rankInfo;
		public String updateTime;
		public Integer interval;
		public Long utc;
		public AHRankInfo ahRankInfo;
		public Double netFundsFlow;
		public Double hRemainingAmount;
		public Double gRemainingAmount;
		public List<FundRankList> fundRankList;
		public String newstocktip;
		public Builder () {
			super();
		}
		/**
		 * A null message leaves every builder field null. Otherwise the lists pass through copyOf,
		 * and ahRankInfo is the same object reference as in the source message.
		 */
		public Builder (MainRank message) {
			super(message);
			if(message!=null){
			this.errorNo = message.errorNo;
			this.errorMsg = message.errorMsg;
			this.indexInfo = copyOf(message.indexInfo);
			this.industryInfo = copyOf(message.industryInfo);
			this.rankInfo = copyOf(message.rankInfo);
			this.updateTime = message.updateTime;
			this.interval = message.interval;
			this.utc = message.utc;
			this.ahRankInfo = message.ahRankInfo;
			this.netFundsFlow = message.netFundsFlow;
			this.hRemainingAmount = message.hRemainingAmount;
			this.gRemainingAmount = message.gRemainingAmount;
			this.fundRankList = copyOf(message.fundRankList);
			this.newstocktip = message.newstocktip;
			}
		}
		@Override
		public final MainRank build (boolean checked) {
			// Required fields are checked on the raw builder values, before the constructor can
			// apply DEFAULT_ERRORNO.
			checkRequiredFields();
			return new MainRank(this, checked);
		}
	}
}
