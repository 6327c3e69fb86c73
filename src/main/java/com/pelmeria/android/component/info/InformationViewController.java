/*
 * Shows an information page chosen by an Ident passed in the launching intent. After reading the
 * id, it observes a new InformationList. Once the list is non-empty, it looks up the matching
 * Information and observes that too. Each Information update pushes its page into the inherited
 * page view and sets the title from it.
 */
package com.pelmeria.android.component.info;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.component.common.pages.PageViewController;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.information.Information;
import com.pelmeria.android.model.shop.information.InformationList;
import com.pelmeria.android.model.shop.information.InformationListObserver;
import com.pelmeria.android.model.shop.information.InformationObserver;
import com.pelmeria.utils.common.IntentUtil;

import java.util.List;

public class InformationViewController extends PageViewController implements
        InformationListObserver,
        InformationObserver {
    public static final String EXTRA_INFORMATION_ID = "informationId";

    private Ident _informationId;
    private InformationList _informationList;
    private Information _information;

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View root = super.onCreateView(inflater);

        Intent intent = getIntent();
        // A missing intent or missing id extra is treated as fatal, since nothing could be looked
        // up without the id.
        if (intent != null && intent.hasExtra(EXTRA_INFORMATION_ID)) {
            _informationId = IntentUtil.getSerializableExtra(
                    intent,
                    EXTRA_INFORMATION_ID,
                    null);
        } else {
            throw new RuntimeException("Intent contains no information id");
        }

        _informationList = new InformationList();
        _informationList.addObserver(this, true);

        return root;
    }

    @Override
    public void onInformationsUpdated(List<Information> informationList) {
        // An empty list is ignored. The lookup waits for an update that carries entries.
        if (informationList.size() > 0) {
            _information = _informationList.getInformation(_informationId);
            _information.addObserver(this, true);
        }
    }

    /**
     * Runs for the Information found in onInformationsUpdated. It replaces the cached item and its
     * page, then refreshes the view and title from the new page.
     */
    @Override
    public void onInformationUpdated(Information information) {
        _information = information;
        _page = _information.getPage();

        _pageView.setPage(_page);
        setTitle(_page.getTitle());
    }

    @Override
    public void onInformationUnavailable(Ident identifier, int state, int error) {
        //No action required
    }
}
