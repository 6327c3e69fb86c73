/*
 * Proxy for a native core factory: create() obtains one from native code, and createSearchFactory
 * asks that peer for a SearchFactory.
 */
package com.pelmeria.android.ifxcore.jni;

import com.pelmeria.android.ifxcore.CoreFactory;
import com.pelmeria.android.ifxcore.search.SearchFactory;

@Proxy
public class JNICoreFactory extends JNIObject implements CoreFactory {

    protected JNICoreFactory(long peer) {
        super(peer);
    }

    @Override
    public native SearchFactory createSearchFactory();

    public static native JNICoreFactory create();

}
