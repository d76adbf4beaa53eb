// Stand-in for QuickBlox's QBUsers (the SDK's users API), running on the in-memory QBServer.
package com.quickblox.users;

import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBPagedRequestBuilder;
import com.quickblox.core.server.QBServer;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.Collection;

public class QBUsers {

	/** The known users among the ids, at most one page of them; unknown ids are left out. */
	public static void getUsersByIDs(Collection<Integer> ids, QBPagedRequestBuilder builder,
			QBEntityCallback<ArrayList<QBUser>> callback) {
		try {
			QBServer.answer(callback, QBServer.getUsers(QBServer.restToken(), ids, builder.getPerPage()));
		} catch (QBResponseException e) {
			QBServer.fail(callback, e);
		}
	}
}
