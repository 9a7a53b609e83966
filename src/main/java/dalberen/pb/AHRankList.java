/*
 * Wire protobuf message wrapping a repeated list of AHRank under tag 1; AHRankInfo carries it as
 * rankList.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class AHRankList extends Message {

  public static final List<AHRank> DEFAULT_RANK = Collections.emptyList();

  @ProtoField(label = Message.Label.REPEATED, tag = 1)
  public final List<AHRank> rank;

  private AHRankList(Builder builder, boolean isDefaultInstance) {
    super(builder);
    if (isDefaultInstance) {
      // DEFAULT_RANK is one empty list shared by all default instances, used only when the builder
      // list is null.
      this.rank = builder.rank == null ? DEFAULT_RANK : immutableCopyOf(builder.rank);
    } else {
      this.rank = immutableCopyOf(builder.rank);
    }
  }

  public static final class Builder extends Message.Builder<AHRankList> {

    public List<AHRank> rank;

    public Builder() {
    }

    public Builder(AHRankList message) {
      super(message);
      if (message != null) {
        // A null message leaves rank null in the builder.
        this.rank = copyOf(message.rank);
      }
    }

    @Override
    public final AHRankList build(boolean isDefaultInstance) {
      return new AHRankList(this, isDefaultInstance);
    }
  }
}
