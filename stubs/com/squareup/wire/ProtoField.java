// Stand-in for the Wire 1.x protobuf runtime variant that the app's message classes use
// (dalberen.pb, mystock.pb, briridor.pb, client, common); written from its callers.
package com.squareup.wire;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field of a message with its protobuf tag, type and label. The runtime reads it
 * reflectively to encode and decode the message.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ProtoField {

    int tag();

    Message.Datatype type() default Message.Datatype.MESSAGE;

    Message.Label label() default Message.Label.OPTIONAL;
}
