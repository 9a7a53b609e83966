package com.baidu.fb.share;

/**
 * Share data attached to a comment item; the comment screens create it empty.
 */
public final class SimpleShareData {
}
