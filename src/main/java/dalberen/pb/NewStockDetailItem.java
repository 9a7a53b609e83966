/*
 * Protobuf key/value pair of two optional strings, the repeated entry type of NewStockDetail,
 * built through Builder.build(local).
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class NewStockDetailItem extends Message {

  public static final String DEFAULT_KEY = "";
  public static final String DEFAULT_VALUE = "";

  @ProtoField(tag = 1, type = Datatype.STRING)
  public final String key;

  @ProtoField(tag = 2, type = Datatype.STRING)
  public final String value;

  /**
   * Local mode turns a missing key or value into ""; e.g. key "a" with no value yields value ""
   * rather than null. Non-local mode keeps the null.
   */
  private NewStockDetailItem(Builder builder, boolean local) {
    super(builder);
    if (local) {
      this.key = builder.key == null ? DEFAULT_KEY : builder.key;
      this.value = builder.value == null ? DEFAULT_VALUE : builder.value;
    } else {
      this.key = builder.key;
      this.value = builder.value;
    }
  }

  public static final class Builder extends Message.Builder<NewStockDetailItem> {

    public String key;
    public String value;

    public Builder() {
    }

    public Builder(NewStockDetailItem message) {
      super(message);
      if (message == null) return;
      this.key = message.key;
      this.value = message.value;
    }

    @Override
    public final NewStockDetailItem build(boolean local) {
      return new NewStockDetailItem(this, local);
    }
  }
}
