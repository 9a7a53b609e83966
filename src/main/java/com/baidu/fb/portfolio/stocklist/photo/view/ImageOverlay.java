/*
 * Declares an empty interface with no methods; implementing it adds no behaviour.
 */
package com.baidu.fb.portfolio.stocklist.photo.view;

public interface ImageOverlay {
}
