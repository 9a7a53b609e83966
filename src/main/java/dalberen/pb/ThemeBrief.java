/*
 * Summarises one theme as an immutable Wire protobuf message: a name, an id, an investCycle
 * string, a stock update time, a brief text and a list of StockInfo entries. No field is REQUIRED,
 * and build(isInit) calls the private constructor directly with no required-field check. With
 * isInit true, each unset field takes its DEFAULT_ constant; with false, the builder's values are
 * copied, nulls included.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * 题材简述
 */

public final class ThemeBrief extends Message {

  public static final String DEFAULT_INVESTCYCLE = "";
  public static final String DEFAULT_THEMEBRIEF = "";
  public static final String DEFAULT_THEMEID = "";
  public static final String DEFAULT_THEMENAME = "";
  public static final Long DEFAULT_STOCKUPDATETIME = 0L;
  public static final List<StockInfo> DEFAULT_STOCKLIST = Collections.emptyList();

  @ProtoField(tag = 1, type = Datatype.STRING)
  public final String themeName;

  @ProtoField(tag = 2, type = Datatype.STRING)
  public final String themeId;

  @ProtoField(tag = 3, type = Datatype.STRING)
  public final String investCycle;

  /**
   * This INT64 time value defaults to 0 when it is unset and isInit is true.
   */
  @ProtoField(tag = 4, type = Datatype.INT64)
  public final Long stockUpdateTime;

  @ProtoField(tag = 5, type = Datatype.STRING)
  public final String themeBrief;

  @ProtoField(tag = 6, label = Label.REPEATED)
  public final List<StockInfo> stockList;

  /**
   * With isInit true, none of the six fields is null afterwards; for example, a builder with only
   * themeName set gives stockUpdateTime 0 and an empty stockList. With false, unset strings and
   * the time stay null, and stockList goes through immutableCopyOf with no null check.
   */
  private ThemeBrief(Builder builder, boolean isInit) {
    super(builder);
    if (isInit){
      if (builder.themeName == null) this.themeName = DEFAULT_THEMENAME;
      else this.themeName = builder.themeName;
      if (builder.themeId == null) this.themeId = DEFAULT_THEMEID;
      else this.themeId = builder.themeId;
      if (builder.investCycle == null) this.investCycle = DEFAULT_INVESTCYCLE;
      else this.investCycle = builder.investCycle;
      if (builder.stockUpdateTime == null) this.stockUpdateTime = DEFAULT_STOCKUPDATETIME;
      else this.stockUpdateTime = builder.stockUpdateTime;
      if (builder.themeBrief == null) this.themeBrief = DEFAULT_THEMEBRIEF;
      else this.themeBrief = builder.themeBrief;
      if (builder.stockList == null) this.stockList = DEFAULT_STOCKLIST;
      else this.stockList = immutableCopyOf(builder.stockList);
    }
    else{
      this.themeName = builder.themeName;
      this.themeId = builder.themeId;
      this.investCycle = builder.investCycle;
      this.stockUpdateTime = builder.stockUpdateTime;
      this.themeBrief = builder.themeBrief;
      this.stockList = immutableCopyOf(builder.stockList);
    }
  }

  public static final class Builder extends Message.Builder<ThemeBrief> {

    public String themeName;
    public String themeId;
    public String investCycle;
    public Long stockUpdateTime;
    public String themeBrief;
    public List<StockInfo> stockList;

    public Builder() {
      super();
    }

    /**
     * A null message returns with every field null; stockList goes through copyOf.
     */
    public Builder(ThemeBrief message) {
      super(message);
      if (message == null) return;
      this.themeName = message.themeName;
      this.themeId = message.themeId;
      this.investCycle = message.investCycle;
      this.stockUpdateTime = message.stockUpdateTime;
      this.themeBrief = message.themeBrief;
      this.stockList = copyOf(message.stockList);
    }

    @Override
    public final ThemeBrief build(boolean isInit) {
      // No field is REQUIRED, so build has no checkRequiredFields step before construction.
      return new ThemeBrief(this, isInit);
    }
  }
}
