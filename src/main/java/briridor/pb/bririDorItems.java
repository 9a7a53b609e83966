/*
 * Immutable Wire message with four optional string fields, stockName, symbol, exchange and asset,
 * assembled through the nested Builder. Its build passes the builder straight to the private
 * constructor with no required-field check, since no field is REQUIRED. The isDefaultInstance flag
 * decides whether null fields take their DEFAULT_ constants or stay null.
 */
package briridor.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;

public final class bririDorItems extends Message {

  public static final String DEFAULT_STOCKNAME = "";
  public static final String DEFAULT_SYMBOL = "";
  public static final String DEFAULT_EXCHANGE = "";
  public static final String DEFAULT_ASSET = "";

  @ProtoField(label = Label.OPTIONAL, type = STRING, tag = 1)
  public final String stockName;

  @ProtoField(label = Label.OPTIONAL, type = STRING, tag = 2)
  public final String symbol;

  @ProtoField(label = Label.OPTIONAL, type = STRING, tag = 3)
  public final String exchange;

  @ProtoField(label = Label.OPTIONAL, type = STRING, tag = 4)
  public final String asset;

  /**
   * Example: a builder with only symbol set gives, with isDefaultInstance true, stockName,
   * exchange and asset equal to their DEFAULT_ constants. With false, those three fields stay
   * null, so readers of a non-default item must handle null.
   */
  private bririDorItems(Builder builder, boolean isDefaultInstance) {
    super(builder);
    if (isDefaultInstance) {
        if (builder.stockName == null) {
            this.stockName = DEFAULT_STOCKNAME;
        } else {
        this.stockName = builder.stockName;
    }
    if (builder.symbol == null) {
        this.symbol = DEFAULT_SYMBOL;
    } else {
    this.symbol = builder.symbol;
}
if (builder.exchange == null) {
    this.exchange = DEFAULT_EXCHANGE;
} else {
this.exchange = builder.exchange;
}
if (builder.asset == null) {
    this.asset = DEFAULT_ASSET;
} else {
this.asset = builder.asset;
}
} else {
this.stockName = builder.stockName;
this.symbol = builder.symbol;
this.exchange = builder.exchange;
this.asset = builder.asset;
}
}

public static final class Builder extends Message.Builder<bririDorItems> {

    public String stockName;
    public String symbol;
    public String exchange;
    public String asset;

    public Builder() {
}

/**
 * Copies each field from the source, null values included. A null message skips the copy and
 * leaves all four fields null, the same as the no-argument constructor.
 */
public Builder(bririDorItems message) {
    super(message);
    if (message != null) {
        this.stockName = message.stockName;
        this.symbol = message.symbol;
        this.exchange = message.exchange;
        this.asset = message.asset;
    }
}

@Override
public final bririDorItems build(boolean isDefaultInstance) {
    // Unlike BririDorData, there is no checkRequiredFields call; an item with every field null can
    // be built.
    return new bririDorItems(this, isDefaultInstance);
}
}

}
