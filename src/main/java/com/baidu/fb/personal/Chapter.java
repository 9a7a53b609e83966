/*
 * Holds one chapter's title, which starts empty, and its list of pages.
 */
package com.baidu.fb.personal;

import java.util.ArrayList;
import java.util.List;

public final class Chapter {
    public String title = "";

    public List<Page> pages = new ArrayList<Page>();
}
