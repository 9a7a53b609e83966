/*
 * Wire protobuf message wrapping a single repeated list of Item entries under tag 3. With true,
 * build(boolean) turns a null list into the shared empty DEFAULT_RANK; with false, it passes the
 * list as given through immutableCopyOf.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class IndustryList extends Message {

  public static final List<Item> DEFAULT_RANK = Collections.emptyList();

  @ProtoField(label = Label.REPEATED, tag = 3)
  public final List<Item> rank;

  private IndustryList(Builder builder, boolean strict) {
     super(builder);
     if(strict) {
        if(builder.rank == null) {
           this.rank = DEFAULT_RANK;
        } else {
           this.rank = immutableCopyOf(builder.rank);
        }
     } else {
        this.rank = immutableCopyOf(builder.rank);
     }

  }

  public static final class Builder extends Message.Builder<IndustryList> {
    public List<Item> rank;
    public Builder() {
    }
    /**
     * The list is taken through copyOf; a null list argument leaves rank null.
     */
    public Builder(IndustryList list) {
      super(list);
      if(list != null) {
        this.rank = copyOf(list.rank);
      }

    }

    public IndustryList build(boolean strict) {
      return new IndustryList(this, strict);
    }
  }
}
