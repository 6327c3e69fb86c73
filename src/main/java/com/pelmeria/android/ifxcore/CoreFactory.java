/*
 * Contract whose single method yields a SearchFactory instance.
 */
package com.pelmeria.android.ifxcore;

import com.pelmeria.android.ifxcore.search.SearchFactory;

public interface CoreFactory {

    SearchFactory createSearchFactory();

}
