/*
 * Base of the paged short-video replies. Because it is Serializable, it and its subclasses can
 * travel in a Bundle, and hasMore tells whether another page follows.
 */
package com.mibevel.dealer.bean;

import java.io.Serializable;

/** Paging facts of a short-video or comment page. */
public class ShortVideoBaseEntity implements Serializable {
    public int pageIndex;
    public int pageSize;
    public int totalCount;
    public int totalPage;
    public boolean hasMore;

    public boolean hasMore() {
        return hasMore;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
