/*
 * Wire protobuf message wrapping one repeated field, a list of AHRankItem under tag 1, built
 * through Builder like the other messages here.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class AHRankItemList extends Message {

  public static final List<AHRankItem> DEFAULT_RANK = Collections.emptyList();

  @ProtoField(label = Message.Label.REPEATED, tag = 1)
  public final List<AHRankItem> rank;

  private AHRankItemList(Builder builder, boolean isDefaultInstance) {
    super(builder);
    if (isDefaultInstance) {
      // Only a null builder list gets the shared empty DEFAULT_RANK; any non-null list goes
      // through immutableCopyOf.
      this.rank = builder.rank == null ? DEFAULT_RANK : immutableCopyOf(builder.rank);
    } else {
      // Without the default-instance flag, the list is passed straight to immutableCopyOf, even
      // when null.
      this.rank = immutableCopyOf(builder.rank);
    }
  }

  public static final class Builder extends Message.Builder<AHRankItemList> {

    public List<AHRankItem> rank;

    public Builder() {
    }

    public Builder(AHRankItemList message) {
      super(message);
      if (message != null) {
        this.rank = copyOf(message.rank);
      }
    }

    @Override
    public final AHRankItemList build(boolean isDefaultInstance) {
      return new AHRankItemList(this, isDefaultInstance);
    }
  }
}
