package com.pelmeria.android.component.search.plugin;

import com.pelmeria.android.common.pulldown.PullDownUtil;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.component.search.attribute.view.DepartmentAttributeSearchHeaderView;

/**
 * Pulling the phone result list down at its top reveals the full search header.
 */
public class DepartmentAttributeSearchPhonePullDownListener implements PullDownUtil.PullDownListener {

    private final DepartmentAttributeSearchHeaderView _headerView;
    private AttributeSearchModel _attributeSearchModel;

    public DepartmentAttributeSearchPhonePullDownListener(DepartmentAttributeSearchHeaderView headerView) {
        _headerView = headerView;
    }

    public void setAttributeSearchModel(AttributeSearchModel attributeSearchModel) {
        _attributeSearchModel = attributeSearchModel;
    }

    @Override
    public void onPulledDown() {
        // Only with a model there is something to search or filter.
        if (_attributeSearchModel != null && _headerView.isCompact()) {
            _headerView.expand();
        }
    }
}
