/*
 * Declares a serializable strategy identified by an int, with named ids in two ranges: 0 to 4 and
 * 20 to 22.
 */
package com.pelmeria.android.ifxcore.syncstrategy;

import com.pelmeria.android.ifxcore.serialization.SerializableResource;

public interface SyncStrategy extends SerializableResource {
	public static final int ID_NONE				= 0;
	public static final int ID_CLEAR 			= 1;
	public static final int ID_FULL 			= 2;
	public static final int ID_DIFF 			= 3;
	public static final int ID_INCR_DEL 		= 4;
	public static final int ID_NO_BIDI_SYNC		= 20;
	public static final int ID_SERVER_WINS		= 21;
	public static final int ID_CLIENT_WINS		= 22;

	public int getId();

}
