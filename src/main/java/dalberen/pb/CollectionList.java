/*
 * Carries a list of Collection entries with a required error number, an optional error message and
 * a required total count, as an immutable Wire message. The Builder collects them, and build
 * checks errorNo and total before constructing. The constructor turns the builder list into an
 * immutable list. When the flag is set and the list is null, it uses the shared empty
 * DEFAULT_COLLECTIONLIST instead.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class CollectionList extends Message {

  public static final Integer DEFAULT_ERRORNO = 0;
  public static final String DEFAULT_ERRORMSG = "";
  public static final Integer DEFAULT_TOTAL = 0;
  public static final List<Collection> DEFAULT_COLLECTIONLIST = Collections.emptyList();

  @ProtoField(label = REQUIRED, tag = 1, type = INT32)
  public final Integer errorNo;

  @ProtoField(tag = 2, type = STRING)
  public final String errorMsg;

  /**
   * total is a separate required field. Nothing here keeps it equal to the size of collectionList,
   * so a total of 40 with 10 entries is accepted.
   */
  @ProtoField(label = REQUIRED, tag = 3, type = INT32)
  public final Integer total;

  @ProtoField(tag = 4, label = REPEATED)
  public final List<Collection> collectionList;

  private CollectionList(Builder builder, boolean isDefault) {
    super(builder);
    if (isDefault) {
      this.errorNo = builder.errorNo == null ? DEFAULT_ERRORNO : builder.errorNo;
      this.errorMsg = builder.errorMsg == null ? DEFAULT_ERRORMSG : builder.errorMsg;
      this.total = builder.total == null ? DEFAULT_TOTAL : builder.total;
      this.collectionList = builder.collectionList == null ? DEFAULT_COLLECTIONLIST : immutableCopyOf(builder.collectionList);
    } else {
      this.errorNo = builder.errorNo;
      this.errorMsg = builder.errorMsg;
      this.total = builder.total;
      this.collectionList = immutableCopyOf(builder.collectionList);
    }
  }

  public static final class Builder extends Message.Builder<CollectionList> {

    public Integer errorNo;
    public String errorMsg;
    public Integer total;
    public List<Collection> collectionList;

    public Builder() {
    }

    public Builder(CollectionList message) {
      super(message);
      if (message == null)
        return;
      this.errorNo = message.errorNo;
      this.errorMsg = message.errorMsg;
      this.total = message.total;
      // The list goes through copyOf while the three scalars are assigned directly.
      this.collectionList = copyOf(message.collectionList);
    }

    @Override
    public CollectionList build(boolean isDefaultFlag) {
      checkRequiredFields();
      return new CollectionList(this, isDefaultFlag);
    }
  }

}
