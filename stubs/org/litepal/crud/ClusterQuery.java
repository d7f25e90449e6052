/*
 * Stands in for LitePal's ClusterQuery (org.litepal), which no package registry serves. Own code
 * written from the app's calls.
 */
package org.litepal.crud;

import java.util.List;

/**
 * A query over one model table, built up from DataSupport's static methods.
 */
public class ClusterQuery {

    String orderBy;
    String limit;

    /**
     * An SQL ORDER BY clause over the model's field names, e.g. "time desc".
     */
    public ClusterQuery order(String column) {
        orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.find(modelClass, this);
    }
}
