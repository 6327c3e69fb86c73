/*
 * Callback that receives a fatal data error together with the domain key it concerns.
 */
package com.pelmeria.android.ifxcore.events;

import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.domain.DomainKey;

public interface FatalDataErrorListener {
	void onFatalDataError(DomainKey domainKey, CoreError coreError);
}
