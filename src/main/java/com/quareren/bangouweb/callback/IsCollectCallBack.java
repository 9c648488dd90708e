/*
 * Single-method callback delivering one boolean result to its implementer.
 */
package com.quareren.bangouweb.callback;

public interface IsCollectCallBack {
    void isCollect(boolean iscollect);
}
