/*
 * Carries the state of a query: started 0, timed out 1, or succeeded 2.
 */
package com.lordatia.iconvnet.bean;

public class QueryStatus {
    public static final int QUERY_START = 0;
    public static final int QUERY_TIMEOUT = 1;
    public static final int QUERY_SUCCESS = 2;

    public int queryStatus;

    public QueryStatus(int queryStatus) {
        this.queryStatus = queryStatus;
    }
}
