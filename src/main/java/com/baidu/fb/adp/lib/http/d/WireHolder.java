package com.baidu.fb.adp.lib.http.d;

import com.squareup.wire.Wire;

/**
 * Holds one shared Wire instance for the package.
 */
public final class WireHolder {
  public static Wire wire = new Wire();
}
