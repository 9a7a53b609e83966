/*
 * A serializable bean with no fields whose toString returns a fixed text listing default values.
 */
package com.baidu.fb.portfolio.stocklist.struct;

import java.io.Serializable;

public class ImageBean implements Serializable {

    @Override
    public String toString() {
        return "ImageBean [parentName=null, size=0"
                + ", displayName=null, path=null"
                + ", isChecked=false]";
    }

}
