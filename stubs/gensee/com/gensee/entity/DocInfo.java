// Stand-in for the Gensee SDK's document of a replay; only what the living SDK reads.
package com.gensee.entity;

import java.util.ArrayList;
import java.util.List;

public class DocInfo {
    private final List<PageInfo> pages = new ArrayList<>();

    public List<PageInfo> getPages() {
        return pages;
    }
}
