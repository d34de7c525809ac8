/*
 * Plain public fields, filled from the paging block of a list reply.
 */
package com.mibevel.dealer.bean;

/** Paging facts of a list reply. */
public class Pagination {
    public int pageIndex;
    public int pageSize;
    public int total;
    public int totalPage;
}
