/*
 * Three possible outcomes of a network request: success, failure, error.
 */
package com.dratelor.retail.zhiwei.network;

public enum RequestStatus {
    SUCCESS, FAIL, ERROR;
}
