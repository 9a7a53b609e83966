/*
 * Describes one topic as a Wire protobuf message: id, title, abs, two optional ImageUrls pictures,
 * a repeated NewsCategory list and a publish time. No field is REQUIRED, so build goes straight to
 * the private constructor without calling checkRequiredFields. When makeImmutable is true, the
 * constructor defaults the scalar and list fields but assigns the two picture messages as given.
 * Builder(Topic) loads a message back into a builder.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class Topic extends Message {

    /**
     * There are no defaults for homepagepic and bannerpic, so they stay null whenever they are not
     * set.
     */
    public static final String DEFAULT_ID = "";
    public static final String DEFAULT_TITLE = "";
    public static final String DEFAULT_ABS = "";
    public static final List<NewsCategory> DEFAULT_CATEGORY = Collections.emptyList();
    public static final Long DEFAULT_DATETIME = 0L;

    /**
     * 专题id
     */
    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String id;

    /**
     * 专题标题
     */
    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String title;

    /**
     * 摘要
     */
    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String abs;

    /**
     * 可有可无，堆栈首页的图
     */
    @ProtoField(tag = 4)
    public final ImageUrls homepagepic;

    /**
     * 可有可无，专题内部的大图
     */
    @ProtoField(tag = 5)
    public final ImageUrls bannerpic;

    /**
     * 新闻种类
     */
    @ProtoField(label = Label.REPEATED, tag = 6)
    public final List<NewsCategory> category;

    /**
     * 发布时间
     */
    @ProtoField(tag = 7, type = Datatype.INT64)
    public final Long datetime;

    /**
     * For example, with makeImmutable true a builder holding only title = "T" yields id "", abs
     * "", an empty category and datetime 0L, while homepagepic and bannerpic remain null. With
     * false, id, abs and datetime would stay null as well.
     */
    private Topic(Builder builder, boolean makeImmutable) {
        super(builder);
        if (makeImmutable) {
            if (builder.id == null) {
                this.id = DEFAULT_ID;
            } else {
                this.id = builder.id;
            }

            if (builder.title == null) {
                this.title = DEFAULT_TITLE;
            } else {
                this.title = builder.title;
            }

            if (builder.abs == null) {
                this.abs = DEFAULT_ABS;
            } else {
                this.abs = builder.abs;
            }

            this.homepagepic = builder.homepagepic;
            this.bannerpic = builder.bannerpic;

            // category is the only list field, and it alone passes through immutableCopyOf, in
            // both branches.
            if (builder.category == null) {
                this.category = DEFAULT_CATEGORY;
            } else {
                this.category = immutableCopyOf(builder.category);
            }

            if (builder.datetime == null) {
                this.datetime = DEFAULT_DATETIME;
            } else {
                this.datetime = builder.datetime;
            }

        } else {
            this.id = builder.id;
            this.title = builder.title;
            this.abs = builder.abs;
            this.homepagepic = builder.homepagepic;
            this.bannerpic = builder.bannerpic;
            this.category = immutableCopyOf(builder.category);
            this.datetime = builder.datetime;
        }
    }

    public static final class Builder extends Message.Builder<Topic> {

        public String id;

        public String title;

        public String abs;

        public ImageUrls homepagepic;

        public ImageUrls bannerpic;

        public List<NewsCategory> category;

        public Long datetime;

        public Builder() {
        }

        /**
         * category passes through copyOf, while every other field, including the two picture
         * messages, is assigned straight from the message.
         */
        public Builder(Topic message) {
            super(message);
            if (message == null) {
                return;
            }
            this.id = message.id;
            this.title = message.title;
            this.abs = message.abs;
            this.homepagepic = message.homepagepic;
            this.bannerpic = message.bannerpic;
            this.category = copyOf(message.category);
            this.datetime = message.datetime;
        }

        /**
         * Since nothing is REQUIRED, build makes no checkRequiredFields call, and an empty builder
         * still builds.
         */
        @Override
        public Topic build(boolean makeImmutable) {
            return new Topic(this, makeImmutable);
        }
    }
}
