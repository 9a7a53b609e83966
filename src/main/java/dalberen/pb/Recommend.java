/*
 * Wire protobuf message for a featured-stock recommendation block: an image string, a title, and a
 * list of RecommendStock entries. None of its own fields is required, so build goes straight to
 * the constructor, which fills defaults when checkRequired is true.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REPEATED;

/**
 * 精选股推荐
 */
public final class Recommend extends Message {

  public static final String DEFAULT_IMG = "";
  public static final String DEFAULT_TITLE = "";

  public static final List<RecommendStock> DEFAULT_RECOMMENDSTOCK = Collections.emptyList();

  /**
   * 精选股图片
   */
  @ProtoField(tag = 1, type = STRING)
  public final String img;

  /**
   * 精选股标题
   */
  @ProtoField(tag = 2, type = STRING)
  public final String title;

  /**
   * 精选股详细信息
   */
  @ProtoField(tag = 3, label = REPEATED)
  public final List<RecommendStock> recommendStock;

  /**
   * Under checkRequired, null img and title become "" and a null recommendStock becomes the shared
   * empty list. Otherwise the values pass through, with the list copied into an immutable one.
   */
  private Recommend(Builder builder, boolean checkRequired) {
    super(builder);

    if (checkRequired) {
      if (builder.img == null) {
        this.img = DEFAULT_IMG;
      } else {
        this.img = builder.img;
      }
      if (builder.title == null) {
        this.title = DEFAULT_TITLE;
      } else {
        this.title = builder.title;
      }
      if (builder.recommendStock == null) {
        this.recommendStock = DEFAULT_RECOMMENDSTOCK;
      } else {
        this.recommendStock = immutableCopyOf(builder.recommendStock);
      }
    } else {
      this.img = builder.img;
      this.title = builder.title;
      this.recommendStock = immutableCopyOf(builder.recommendStock);
    }
  }

  public static final class Builder extends Message.Builder<Recommend> {

    public String img;
    public String title;
    public List<RecommendStock> recommendStock;

    public Builder() {
    }

    /**
     * Builder copy of an existing block. The stock list is copied, so additions made on the
     * builder do not alter the original message.
     */
    public Builder(Recommend message) {
      super(message);
      if (message == null) return;
      this.img = message.img;
      this.title = message.title;
      this.recommendStock = copyOf(message.recommendStock);
    }

    @Override
    public final Recommend build(boolean checkRequired) {
      return new Recommend(this, checkRequired);
    }
  }
}
