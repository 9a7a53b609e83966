/*
 * Protobuf response message with a required errorNo, optional errorMsg and timestamp, and two
 * repeated NewStockItem lists, item and today. Builder.build(local) checks required fields, then
 * the private constructor applies DEFAULT_ values to nulls in local mode or takes the values raw.
 * Both lists go through immutableCopyOf in either mode.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class NewStocks extends Message {

  public static final Integer DEFAULT_ERRORNO = 0;
  public static final String DEFAULT_ERRORMSG = "";
  /**
   * DEFAULT_ITEM and DEFAULT_TODAY are separate constants, but both hold the immutable empty list
   * from Collections.emptyList.
   */
  public static final List<NewStockItem> DEFAULT_ITEM = Collections.emptyList();
  public static final Long DEFAULT_TIMESTAMP = 0L;
  public static final List<NewStockItem> DEFAULT_TODAY = Collections.emptyList();

  @ProtoField(tag = 1, type = Datatype.INT32, label = Label.REQUIRED)
  public final Integer errorNo;

  @ProtoField(tag = 2, type = Datatype.STRING)
  public final String errorMsg;

  @ProtoField(tag = 3, label = Label.REPEATED)
  public final List<NewStockItem> item;

  @ProtoField(tag = 4, type = Datatype.INT64)
  public final Long timestamp;

  @ProtoField(tag = 5, label = Label.REPEATED)
  public final List<NewStockItem> today;

  /**
   * In local mode a null list is replaced by its empty default before immutableCopyOf would see
   * it, so item and today are never null there; e.g. item set to three entries and today unset
   * yields an empty today.
   */
  private NewStocks(Builder builder, boolean local) {
    super(builder);
    if (local) {
      this.errorNo = builder.errorNo == null ? DEFAULT_ERRORNO : builder.errorNo;
      this.errorMsg = builder.errorMsg == null ? DEFAULT_ERRORMSG : builder.errorMsg;
      this.item = builder.item == null ? DEFAULT_ITEM : immutableCopyOf(builder.item);
      this.timestamp = builder.timestamp == null ? DEFAULT_TIMESTAMP : builder.timestamp;
      this.today = builder.today == null ? DEFAULT_TODAY : immutableCopyOf(builder.today);
    } else {
      this.errorNo = builder.errorNo;
      this.errorMsg = builder.errorMsg;
      this.item = immutableCopyOf(builder.item);
      this.timestamp = builder.timestamp;
      this.today = immutableCopyOf(builder.today);
    }
  }

  public static final class Builder extends Message.Builder<NewStocks> {

    public Integer errorNo;
    public String errorMsg;
    public List<NewStockItem> item;
    public Long timestamp;
    public List<NewStockItem> today;

    public Builder() {
    }

    public Builder(NewStocks message) {
      super(message);
      if (message == null) return;
      this.errorNo = message.errorNo;
      this.errorMsg = message.errorMsg;
      this.item = copyOf(message.item);
      this.timestamp = message.timestamp;
      this.today = copyOf(message.today);
    }

    @Override
    public final NewStocks build(boolean local) {
      // A builder without errorNo is stopped here and never reaches the constructor, so the
      // errorNo fallback in local mode does not come into play for a missing value.
      checkRequiredFields();
      return new NewStocks(this, local);
    }
  }
}
