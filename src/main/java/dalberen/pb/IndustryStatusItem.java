/*
 * Wire protobuf message for one stock row in an industry status listing: a required integer no,
 * nine string fields for the stock's name, code, exchange and financial figures, and two integer
 * fields, asset and isNow. The financial figures (peRatio, bvRatio, perShareEarn, netProfit,
 * businessIncome, totalMarket) are carried as strings, not numbers. Builder holds the twelve
 * values, and build(boolean) runs the required-field check and then constructs the message. The
 * flag chooses between filling nulls with empty strings and zero and keeping them. IndustryStatus
 * holds these rows in its repeated industryStatusItems field.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class IndustryStatusItem extends Message {

  /**
   * The constructor writes the empty literal directly for each string field instead of reading
   * these constants; only the three Integer defaults are read by name.
   */
  public static final String DEFAULT_BUSINESSINCOME = "";
  public static final String DEFAULT_BVRATIO = "";
  public static final String DEFAULT_NETPROFIT = "";
  public static final String DEFAULT_PERATIO = "";
  public static final String DEFAULT_PERSHAREEARN = "";
  public static final String DEFAULT_STOCKCODE = "";
  public static final String DEFAULT_STOCKEXCHANGE = "";
  public static final String DEFAULT_STOCKNAME = "";
  public static final String DEFAULT_TOTALMARKET = "";
  public static final Integer DEFAULT_NO = 0;
  public static final Integer DEFAULT_ASSET = 0;
  public static final Integer DEFAULT_ISNOW = 0;

  /**
   * Tag 1 is the only REQUIRED field of this message; tags 2 to 12 are optional.
   */
  @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.INT32)
  public final Integer no;

  @ProtoField(tag = 2, type = Datatype.STRING)
  public final String stockName;

  @ProtoField(tag = 3, type = Datatype.STRING)
  public final String stockCode;

  @ProtoField(tag = 4, type = Datatype.STRING)
  public final String peRatio;

  @ProtoField(tag = 5, type = Datatype.STRING)
  public final String bvRatio;

  @ProtoField(tag = 6, type = Datatype.STRING)
  public final String perShareEarn;

  @ProtoField(tag = 7, type = Datatype.STRING)
  public final String netProfit;

  @ProtoField(tag = 8, type = Datatype.STRING)
  public final String businessIncome;

  @ProtoField(tag = 9, type = Datatype.STRING)
  public final String totalMarket;

  @ProtoField(tag = 10, type = Datatype.STRING)
  public final String stockExchange;

  @ProtoField(tag = 11, type = Datatype.INT32)
  public final Integer asset;

  @ProtoField(tag = 12, type = Datatype.INT32)
  public final Integer isNow;

  /**
   * Each field gets the same independent null test, so strict mode returns a row with no nulls.
   * For example, a builder with only no set to 3 gives no 3, nine empty strings, asset 0 and isNow
   * 0. Non-strict mode copies all twelve fields as given, nulls included.
   */
  private IndustryStatusItem(Builder builder, boolean strict) {
     super(builder);
     if(strict) {
        if(builder.no == null) {
           this.no = DEFAULT_NO;
        } else {
           this.no = builder.no;
        }

        if(builder.stockName == null) {
           this.stockName = "";
        } else {
           this.stockName = builder.stockName;
        }

        if(builder.stockCode == null) {
           this.stockCode = "";
        } else {
           this.stockCode = builder.stockCode;
        }

        if(builder.peRatio == null) {
           this.peRatio = "";
        } else {
           this.peRatio = builder.peRatio;
        }

        if(builder.bvRatio == null) {
           this.bvRatio = "";
        } else {
           this.bvRatio = builder.bvRatio;
        }

        if(builder.perShareEarn == null) {
           this.perShareEarn = "";
        } else {
           this.perShareEarn = builder.perShareEarn;
        }

        if(builder.netProfit == null) {
           this.netProfit = "";
        } else {
           this.netProfit = builder.netProfit;
        }

        if(builder.businessIncome == null) {
           this.businessIncome = "";
        } else {
           this.businessIncome = builder.businessIncome;
        }

        if(builder.totalMarket == null) {
           this.totalMarket = "";
        } else {
           this.totalMarket = builder.totalMarket;
        }

        if(builder.stockExchange == null) {
           this.stockExchange = "";
        } else {
           this.stockExchange = builder.stockExchange;
        }

        if(builder.asset == null) {
           this.asset = DEFAULT_ASSET;
        } else {
           this.asset = builder.asset;
        }

        if(builder.isNow == null) {
           this.isNow = DEFAULT_ISNOW;
        } else {
           this.isNow = builder.isNow;
        }
     } else {
        this.no = builder.no;
        this.stockName = builder.stockName;
        this.stockCode = builder.stockCode;
        this.peRatio = builder.peRatio;
        this.bvRatio = builder.bvRatio;
        this.perShareEarn = builder.perShareEarn;
        this.netProfit = builder.netProfit;
        this.businessIncome = builder.businessIncome;
        this.totalMarket = builder.totalMarket;
        this.stockExchange = builder.stockExchange;
        this.asset = builder.asset;
        this.isNow = builder.isNow;
     }

  }

  public static final class Builder extends Message.Builder<IndustryStatusItem> {
    public Integer no;
    public String stockName;
    public String stockCode;
    public String peRatio;
    public String bvRatio;
    public String perShareEarn;
    public String netProfit;
    public String businessIncome;
    public String totalMarket;
    public String stockExchange;
    public Integer asset;
    public Integer isNow;
    public Builder() {
    }
    /**
     * Copies all twelve fields, so building without changes yields a message with the same values.
     * A null item leaves every field null.
     */
    public Builder(IndustryStatusItem item) {
      super(item);
      if(item != null) {
        this.no = item.no;
        this.stockName = item.stockName;
        this.stockCode = item.stockCode;
        this.peRatio = item.peRatio;
        this.bvRatio = item.bvRatio;
        this.perShareEarn = item.perShareEarn;
        this.netProfit = item.netProfit;
        this.businessIncome = item.businessIncome;
        this.totalMarket = item.totalMarket;
        this.stockExchange = item.stockExchange;
        this.asset = item.asset;
        this.isNow = item.isNow;
      }

    }

    /**
     * checkRequiredFields() is called before construction regardless of strict. The REQUIRED no
     * field is therefore checked on every build before the constructor's defaults are considered.
     */
    public IndustryStatusItem build(boolean strict) {
      this.checkRequiredFields();
      return new IndustryStatusItem(this, strict);
    }
  }
}
