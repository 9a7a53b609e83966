/*
 * Builds a Wire protobuf reply that carries a required status code, optional error text, a list of
 * Comment entries and three 64-bit counters. Callers fill the Builder's public fields, and
 * build(isImmutable) checks the required field before constructing. The private constructor then
 * either replaces missing values with the DEFAULT_ constants or keeps them null.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class MyComment extends Message
{
    public static final Integer DEFAULT_ERRORNO = 0;
    public static final String DEFAULT_ERRORMSG = "";
    public static final List<Comment> DEFAULT_COMMENTS = Collections.emptyList();
    public static final Long DEFAULT_TOTAL = 0L;
    public static final Long DEFAULT_TIMESTAMP = 0L;
    public static final Long DEFAULT_UNREAD = 0L;
    
    /**
     * errorNo is the only field labelled REQUIRED, so it is the one field checkRequiredFields in
     * build insists on. The other five fields may be left unset.
     */
    @ProtoField(tag = 1, type = Message.Datatype.INT32, label = Message.Label.REQUIRED)
    public final Integer errorNo;
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String errorMsg;
    @ProtoField(tag = 3, label = Message.Label.REPEATED)
    public final List<Comment> comments;
    @ProtoField(tag = 4, type = Message.Datatype.INT64)
    public final Long total;
    @ProtoField(tag = 5, type = Message.Datatype.INT64)
    public final Long timeStamp;
    @ProtoField(tag = 6, type = Message.Datatype.INT64)
    public final Long unread;
    
    private MyComment(final MyComment.Builder builder, final boolean isImmutable) {
        super(builder);
        // Example: a builder with errorNo 0 and only comments set, built with true, yields
        // errorMsg equal to DEFAULT_ERRORMSG and 0L for total, timeStamp and unread. Built with
        // false, those four fields stay null instead.
        if (isImmutable) {
            this.errorNo = ((builder.errorNo == null) ? MyComment.DEFAULT_ERRORNO : builder.errorNo);
            this.errorMsg = ((builder.errorMsg == null) ? MyComment.DEFAULT_ERRORMSG : builder.errorMsg);
            this.comments = ((builder.comments == null) ? MyComment.DEFAULT_COMMENTS : immutableCopyOf(builder.comments));
            this.total = ((builder.total == null) ? MyComment.DEFAULT_TOTAL : builder.total);
            this.timeStamp = ((builder.timeStamp == null) ? MyComment.DEFAULT_TIMESTAMP : builder.timeStamp);
            this.unread = ((builder.unread == null) ? MyComment.DEFAULT_UNREAD : builder.unread);
        }
        else {
            this.errorNo = builder.errorNo;
            this.errorMsg = builder.errorMsg;
            // On this path the comments list still goes through immutableCopyOf, while every
            // scalar field is assigned straight from the builder.
            this.comments = immutableCopyOf(builder.comments);
            this.total = builder.total;
            this.timeStamp = builder.timeStamp;
            this.unread = builder.unread;
        }
    }
    
    public static final class Builder extends Message.Builder<MyComment>
    {
        public Integer errorNo;
        public String errorMsg;
        public List<Comment> comments;
        public Long total;
        public Long timeStamp;
        public Long unread;
        
        public Builder() {
        }
        
        /**
         * Loads a message's values back into a builder for editing. The list goes through copyOf,
         * and the Integer, String and Long values are shared by reference, which is harmless
         * because those types are immutable. A null message returns right after super(message),
         * leaving every field null.
         */
        public Builder(final MyComment message) {
            super(message);
            if (message == null) {
                return;
            }
            this.errorNo = message.errorNo;
            this.errorMsg = message.errorMsg;
            this.comments = copyOf(message.comments);
            this.total = message.total;
            this.timeStamp = message.timeStamp;
            this.unread = message.unread;
        }
        
        @Override
        public final MyComment build(final boolean isImmutable) {
            // Runs before the constructor, so a builder without errorNo fails here rather than
            // producing a message that lacks its status code.
            this.checkRequiredFields();
            return new MyComment(this, isImmutable);
        }
    }
}
