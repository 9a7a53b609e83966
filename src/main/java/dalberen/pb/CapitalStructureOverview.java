/*
 * Pairs a date string with a repeated list of CapitalStructureDescItem entries in an immutable
 * Wire message. Values are gathered on the nested Builder and fixed at build, where the flag
 * decides whether nulls become DEFAULT_DATE and the empty DEFAULT_ITEMS.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REPEATED;

public final class CapitalStructureOverview extends Message {

  public static final String DEFAULT_DATE = "";
  public static final List<CapitalStructureDescItem> DEFAULT_ITEMS = Collections.emptyList();

  @ProtoField(tag = 1, type = STRING)
  public final String date;

  /**
   * Items are encoded under tag 3 while date uses tag 1; tags identify fields in encoded data, so
   * renumbering would stop existing encodings from decoding into this field.
   */
  @ProtoField(tag = 3, label = REPEATED)
  public final List<CapitalStructureDescItem> items;

  private CapitalStructureOverview(Builder builder, boolean isDefault) {
    super(builder);
    if (isDefault) {
      this.date = builder.date == null ? DEFAULT_DATE : builder.date;
      this.items = builder.items == null ? DEFAULT_ITEMS : immutableCopyOf(builder.items);
    } else {
      this.date = builder.date;
      this.items = immutableCopyOf(builder.items);
    }
  }

  public static final class Builder extends Message.Builder<CapitalStructureOverview> {

    public String date;
    public List<CapitalStructureDescItem> items;

    public Builder() {
    }

    /**
     * The scalar date is assigned directly while the list goes through copyOf, the same split the
     * constructor makes with immutableCopyOf.
     */
    public Builder(CapitalStructureOverview message) {
      super(message);
      if (message == null)
        return;
      this.date = message.date;
      this.items = copyOf(message.items);
    }

    @Override
    public CapitalStructureOverview build(boolean isDefaultFlag) {
      return new CapitalStructureOverview(this, isDefaultFlag);
    }
  }

}
