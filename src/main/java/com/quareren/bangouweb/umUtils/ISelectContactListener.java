/*
 * Callback contract that receives the chosen IM contacts once a selection completes.
 */
package com.quareren.bangouweb.umUtils;

import com.alibaba.mobileim.contact.IYWContact;

import java.util.List;

public interface ISelectContactListener {
    public void onSelectCompleted(List<IYWContact> contacts);
}
