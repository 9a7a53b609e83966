// Stand-in for the Wire 1.x protobuf runtime variant that the app's message classes use
// (dalberen.pb, mystock.pb, briridor.pb, client, common); written from its callers.
package com.squareup.wire;

/** An enum whose constants carry the number that protobuf sends on the wire. */
public interface ProtoEnum {

    int getValue();
}
