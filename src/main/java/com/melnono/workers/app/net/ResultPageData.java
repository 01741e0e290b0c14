/*
 * One page of results: a page count and a typed item list, either of which may be unset.
 */
package com.melnono.workers.app.net;

import java.util.List;

public class ResultPageData<T> {

    private int pages;
    private List<T> list;

    public int getPages() {
        return pages;
    }

    public List<T> getList() {
        return list;
    }
}
