/*
 * Pairs one Pagination object with a list of ResultData items. Both are plain references with
 * accessors, both are null until set, and the list is returned as stored.
 */
package com.mibevel.dealer.bean;

import java.util.List;

public class NewRoleEntity {

    public Pagination pagination;
    public List<ResultData> resultData;

    public Pagination getPagination() {
        return pagination;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public List<ResultData> getResultData() {
        return resultData;
    }

    public void setResultData(List<ResultData> resultData) {
        this.resultData = resultData;
    }

}
