/*
 * A ClosedChannelException subtype that adds no members.
 */
package com.baidu.fb.push.msgcenter;

import java.nio.channels.ClosedChannelException;

public class ServerClosedChannelException extends ClosedChannelException {

}
