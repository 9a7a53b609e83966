/*
 * Groups a list of FundRank entries with two optional strings at tags 1 and 2 and an optional
 * int64 at tag 4, as an immutable Wire protobuf message. None of its fields is REQUIRED, so the
 * nested Builder's build(applyDefaults) goes straight to the private constructor. FundRankResult
 * carries one of these as a nested message.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class FundRankList
  extends Message
{
  /**
   * DEFAULT_RANKCODE comes before DEFAULT_RANKNAME although rankName has the lower tag; the
   * constants are in name order, and tag order lives only in the annotations.
   */
  public static final String DEFAULT_RANKCODE = "";
  public static final String DEFAULT_RANKNAME = "";
  public static final List<FundRank> DEFAULT_FUNDRANK = Collections.emptyList();
  public static final Long DEFAULT_UTC = Long.valueOf(0L);
  @ProtoField(tag=1, type=Message.Datatype.STRING)
  public final String rankName;
  @ProtoField(tag=2, type=Message.Datatype.STRING)
  public final String rankCode;
  @ProtoField(tag=3, label=Message.Label.REPEATED)
  public final List<FundRank> fundRank;
  @ProtoField(tag=4, type=Message.Datatype.INT64)
  public final Long utc;
  
  // When applyDefaults is set, unset fields take their DEFAULT_ values.
  private FundRankList(Builder builder, boolean applyDefaults)
  {
    super(builder);
    if (applyDefaults)
    {
      if (builder.rankName == null) {
        this.rankName = "";
      } else {
        this.rankName = builder.rankName;
      }
      if (builder.rankCode == null) {
        this.rankCode = "";
      } else {
        this.rankCode = builder.rankCode;
      }
      // With defaults, a null fundRank becomes DEFAULT_FUNDRANK, so the field is a list even for
      // an empty builder; a given list, empty or not, goes through immutableCopyOf.
      if (builder.fundRank == null) {
        this.fundRank = DEFAULT_FUNDRANK;
      } else {
        this.fundRank = immutableCopyOf(builder.fundRank);
      }
      if (builder.utc == null) {
        this.utc = DEFAULT_UTC;
      } else {
        this.utc = builder.utc;
      }
    }
    else
    {
      this.rankName = builder.rankName;
      this.rankCode = builder.rankCode;
      this.fundRank = immutableCopyOf(builder.fundRank);
      this.utc = builder.utc;
    }
  }
  
  public static final class Builder
    extends Message.Builder<FundRankList>
  {
    public String rankName;
    public String rankCode;
    public List<FundRank> fundRank;
    public Long utc;
    
    public Builder() {}
    
    public Builder(FundRankList message)
    {
      super(message);
      if (message != null)
      {
        this.rankName = message.rankName;
        this.rankCode = message.rankCode;
        this.fundRank = FundRankList.copyOf(message.fundRank);
        this.utc = message.utc;
      }
    }
    
    public final FundRankList build(boolean applyDefaults)
    {
      // There is no required-field check, matching the absence of any REQUIRED label in this
      // message.
      return new FundRankList(this, applyDefaults);
    }
  }
}
