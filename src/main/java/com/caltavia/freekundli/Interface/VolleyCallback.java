/*
 * Two-method callback that hands a caller either a result string or an error string.
 */
package com.caltavia.freekundli.Interface;

public interface VolleyCallback {

    void onResponse(String result);
    void onError(String result);
}
