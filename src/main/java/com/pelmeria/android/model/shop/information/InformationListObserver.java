/*
 * Callback interface through which an observer receives an updated information list.
 */
package com.pelmeria.android.model.shop.information;

import java.util.List;

public interface InformationListObserver {
    void onInformationsUpdated(List<Information> informations);
}
