/*
 * Immutable Wire message wrapping a repeated list of USShareHolder entries under tag 2, filled
 * through the nested Builder. Its build goes straight to the private constructor without a
 * required-field check.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Label.REPEATED;

public final class USStockShareholderInfo extends Message {

  public static final List<USShareHolder> DEFAULT_FLOWSHAREHOLDERS = Collections.emptyList();

  @ProtoField(label = REPEATED, tag = 2)
  public final List<USShareHolder> flowShareholders;

  /**
   * Only the default instance swaps a null list for the shared empty DEFAULT_FLOWSHAREHOLDERS.
   * Otherwise the builder's list, null or not, is passed to immutableCopyOf.
   */
  private USStockShareholderInfo(Builder builder, boolean isDefaultInstance) {
    super(builder);
    if (isDefaultInstance) {
        if (builder.flowShareholders == null) {
            this.flowShareholders = DEFAULT_FLOWSHAREHOLDERS;
        } else {
        this.flowShareholders = immutableCopyOf(builder.flowShareholders);
    }
} else {
    this.flowShareholders = immutableCopyOf(builder.flowShareholders);
}
}

public static final class Builder extends Message.Builder<USStockShareholderInfo> {

    public List<USShareHolder> flowShareholders;

    public Builder() {
}

/**
 * The list is taken through copyOf rather than assigned directly; a null message leaves it null.
 */
public Builder(USStockShareholderInfo message) {
    super(message);
    if (message != null) {
        this.flowShareholders = copyOf(message.flowShareholders);
    }
}

@Override
public final USStockShareholderInfo build(boolean isDefaultInstance) {
    return new USStockShareholderInfo(this, isDefaultInstance);
}
}
}
