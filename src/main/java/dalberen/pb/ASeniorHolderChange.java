/*
 * Wire protobuf message wrapping a repeated list of ASeniorHoldEvent under tag 1; each of those
 * events requires its own leaderName.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ASeniorHolderChange extends Message {

  public static final List<ASeniorHoldEvent> DEFAULT_SENIORHOLDEVENT = Collections.emptyList();

  @ProtoField(label = Message.Label.REPEATED, tag = 1)
  public final List<ASeniorHoldEvent> seniorHoldEvent;

  private ASeniorHolderChange(Builder builder, boolean isDefaultInstance) {
    super(builder);
    if (isDefaultInstance) {
      // Only a null builder list maps to the shared empty DEFAULT_SENIORHOLDEVENT; non-null lists
      // go through immutableCopyOf.
      this.seniorHoldEvent = builder.seniorHoldEvent == null ? DEFAULT_SENIORHOLDEVENT : immutableCopyOf(builder.seniorHoldEvent);
    } else {
      this.seniorHoldEvent = immutableCopyOf(builder.seniorHoldEvent);
    }
  }

  public static final class Builder extends Message.Builder<ASeniorHolderChange> {

    public List<ASeniorHoldEvent> seniorHoldEvent;

    public Builder() {
    }

    public Builder(ASeniorHolderChange message) {
      super(message);
      if (message != null) {
        // A null message skips the copy and leaves seniorHoldEvent null in the builder.
        this.seniorHoldEvent = copyOf(message.seniorHoldEvent);
      }
    }

    @Override
    public final ASeniorHolderChange build(boolean isDefaultInstance) {
      // There is no required-field check at this level, since the list field is REPEATED, not
      // REQUIRED.
      return new ASeniorHolderChange(this, isDefaultInstance);
    }
  }
}
