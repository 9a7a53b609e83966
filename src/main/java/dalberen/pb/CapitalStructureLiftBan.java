/*
 * Wraps a repeated list of CapitalStructureDescItem entries in an immutable Wire message built
 * through its nested Builder. The build flag decides whether a null list becomes the shared empty
 * DEFAULT_ITEMS.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Label.REPEATED;

public final class CapitalStructureLiftBan extends Message {

  public static final List<CapitalStructureDescItem> DEFAULT_ITEMS = Collections.emptyList();

  @ProtoField(tag = 1, label = REPEATED)
  public final List<CapitalStructureDescItem> items;

  /**
   * In the default branch a null list skips immutableCopyOf and uses DEFAULT_ITEMS. The other
   * branch always hands the builder list, null included, to immutableCopyOf.
   */
  private CapitalStructureLiftBan(Builder builder, boolean isDefault) {
    super(builder);
    if (isDefault) {
      this.items = builder.items == null ? DEFAULT_ITEMS : immutableCopyOf(builder.items);
    } else {
      this.items = immutableCopyOf(builder.items);
    }
  }

  public static final class Builder extends Message.Builder<CapitalStructureLiftBan> {

    public List<CapitalStructureDescItem> items;

    public Builder() {
    }

    public Builder(CapitalStructureLiftBan message) {
      super(message);
      if (message == null)
        return;
      this.items = copyOf(message.items);
    }

    @Override
    public CapitalStructureLiftBan build(boolean isDefaultFlag) {
      return new CapitalStructureLiftBan(this, isDefaultFlag);
    }
  }

}
