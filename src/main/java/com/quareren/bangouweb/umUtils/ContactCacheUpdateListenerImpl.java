/*
 * Receives friend-cache update callbacks from the IM contact listener interface and ignores them,
 * since the callback body is empty.
 */
package com.quareren.bangouweb.umUtils;

import com.alibaba.mobileim.contact.IYWContactCacheUpdateListener;

public class ContactCacheUpdateListenerImpl implements
		IYWContactCacheUpdateListener {

	@Override
	public void onFriendCacheUpdate(String currentUserid, String currentAppkey) {

	}

}
