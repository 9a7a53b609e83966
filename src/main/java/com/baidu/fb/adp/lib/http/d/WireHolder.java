/*
 * Holds the shared Wire protobuf decoder used by ProtoParser.parseFrom.
 */
package com.baidu.fb.adp.lib.http.d;

import com.squareup.wire.Message;
import com.squareup.wire.Wire;

import java.io.IOException;

public final class WireHolder {
  /**
   * wire can be reassigned while WIRE keeps the instance made at class load, so replacing wire
   * changes getWire and parseFrom but not WIRE.
   */
  public static Wire wire = new Wire();
  public static final Wire WIRE = wire;

  public static Wire getWire() {
    return wire;
  }

  /**
   * Decodes protobuf bytes with the shared Wire instance.
   */
  public static final class ProtoParser {
    private ProtoParser() {
    }

    public static <M extends Message> M parseFrom(byte[] bytes, Class<M> messageClass) throws IOException {
      return wire.parseFrom(bytes, messageClass);
    }
  }
}
