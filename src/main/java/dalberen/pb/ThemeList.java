/*
 * Wraps a list of ThemeBrief entries, together with an error number, an error message and the
 * server's return time, as a Wire protobuf message. A caller fills ThemeList.Builder, and build
 * checks the required errorNo before passing the builder to the private constructor. That
 * constructor either fills null fields from the DEFAULT_ constants or keeps them exactly as set.
 * Builder(ThemeList) reloads a message into a builder for editing.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * 题材列表
 */
public final class ThemeList extends Message {

    public static final String DEFAULT_ERRORMSG = "";
    public static final Integer DEFAULT_ERRORNO = 0;
    public static final List<ThemeBrief> DEFAULT_THEMEBRIEFLIST = Collections.emptyList();
    public static final Long DEFAULT_RETURNTIME = 0L;

    /**
     * 错误编号
     */
    @ProtoField(tag = 1, type = Datatype.INT32, label = Label.REQUIRED)
    public final Integer errorNo;

    /**
     * 错误信息
     */
    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String errorMsg;

    /**
     * 题材列表
     */
    @ProtoField(label = Label.REPEATED, tag = 3)
    public final List<ThemeBrief> themeBriefList;

    /**
     * 服务端返回时间
     */
    @ProtoField(tag = 4, type = Datatype.INT64)
    public final Long returnTime;

    /**
     * With makeImmutable true, an absent themeBriefList becomes the shared empty
     * DEFAULT_THEMEBRIEFLIST and an absent returnTime becomes 0L. With false, errorMsg and
     * returnTime stay null if they were never set. Both branches pass the list through
     * immutableCopyOf.
     */
    private ThemeList(Builder builder, boolean makeImmutable) {
        super(builder);
        if (makeImmutable) {
            if (builder.errorNo == null) {
                this.errorNo = DEFAULT_ERRORNO;
            } else {
                this.errorNo = builder.errorNo;
            }

            if (builder.errorMsg == null) {
                this.errorMsg = DEFAULT_ERRORMSG;
            } else {
                this.errorMsg = builder.errorMsg;
            }

            if (builder.themeBriefList == null) {
                this.themeBriefList = DEFAULT_THEMEBRIEFLIST;
            } else {
                this.themeBriefList = immutableCopyOf(builder.themeBriefList);
            }

            if (builder.returnTime == null) {
                this.returnTime = DEFAULT_RETURNTIME;
            } else {
                this.returnTime = builder.returnTime;
            }

        } else {
            this.errorNo = builder.errorNo;
            this.errorMsg = builder.errorMsg;
            this.themeBriefList = immutableCopyOf(builder.themeBriefList);
            this.returnTime = builder.returnTime;
        }
    }

    /**
     * The public fields stand for the four message fields, and null means not set.
     */
    public static final class Builder extends Message.Builder<ThemeList> {

        public Integer errorNo;

        public String errorMsg;

        public List<ThemeBrief> themeBriefList;

        public Long returnTime;

        public Builder() {
        }

        /**
         * A null message returns straight after super(message), leaving all four fields unset.
         */
        public Builder(ThemeList message) {
            super(message);
            if (message == null) {
                return;
            }
            this.errorNo = message.errorNo;
            this.errorMsg = message.errorMsg;
            this.themeBriefList = copyOf(message.themeBriefList);
            this.returnTime = message.returnTime;
        }

        /**
         * errorNo carries Label.REQUIRED, so checkRequiredFields must pass before the constructor
         * runs.
         */
        @Override
        public ThemeList build(boolean makeImmutable) {
            checkRequiredFields();
            return new ThemeList(this, makeImmutable);
        }
    }
}
