package com.baidu.fb.push.net.socket;

import java.io.IOException;

/**
 * IOException subtype that adds no fields or constructors.
 */
public class IllegalHeaderException extends IOException {}
