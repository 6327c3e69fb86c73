/*
 * Searches articles by the number typed and lists the matches. onCreate reads the tracking context
 * from the intent, falling back to WHTrackContext.QuickSearch, and sets up a TextSearch limited to
 * article results and the results adapter; it must run before onCreateView, which uses both. The
 * view stacks a single-line input above a list that fills the remaining height. Every text change
 * starts a match search whose callback hands the result to the adapter, and onDisappear stops the
 * search. onAppear records the screen view and focuses the field.
 */
package com.pelmeria.wholesale.component.search;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.catalog.CatalogOnItemClickListener;
import com.pelmeria.android.component.search.AttributeSearchResultContent;
import com.pelmeria.android.component.search.CatalogSearchResultsAdapter;
import com.pelmeria.android.component.search.HideKeyboardOnScrollListener;
import com.pelmeria.android.component.search.attribute.text.TextSearch;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.utils.common.IntentUtil;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.wholesale.R;
import com.pelmeria.wholesale.service.analytics.WHTrackCategory;
import com.pelmeria.wholesale.service.analytics.WHTrackContext;

/**
 * Quick add by article number: every number typed is matched exactly against the articles, and
 * the matching articles are listed with their add buttons.
 */
@Product(productId = QuickAddViewController.class, path = "commerce/wholesale")
@ProductId
public class QuickAddViewController extends ViewControllerBase implements TextWatcher {

    private TrackContext _trackContext;
    private TextSearch _search;
    private CatalogSearchResultsAdapter _adapter;
    private EditText _numberField;

    @Override
    public void onCreate() {
        super.onCreate();
        setTitle(R.string.add);
        // The screen is tracked under QuickSearch when the intent carries no trackContext.
        _trackContext = IntentUtil.getSerializableExtra(getIntent(), "trackContext", WHTrackContext.QuickSearch);
        _search = new TextSearch(getContext());
        _search.setAttributeSearchResultContent(AttributeSearchResultContent.ARTICLE);
        // The same track context is given to the adapter, the click listener and the screen-view
        // tracking, so all events of this screen share it.
        _adapter = new CatalogSearchResultsAdapter(getApp(), getActivity(), this, 128,
                WHTrackCategory.QuickSearch, _trackContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);

        _numberField = new EditText(getContext());
        // Plain text input, so numbers containing letters or separators can be typed.
        _numberField.setInputType(InputType.TYPE_CLASS_TEXT);
        _numberField.setSingleLine(true);
        // 16 dp converted to pixels, applied equally on all four sides.
        int padding = StyleUtil.dpToPixel(16);
        _numberField.setPadding(padding, padding, padding, padding);
        _numberField.addTextChangedListener(this);
        root.addView(_numberField, new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ListView listView = new ListView(getContext());
        listView.setAdapter(_adapter);
        // Taps on a result are handled with this screen's track context.
        listView.setOnItemClickListener(new CatalogOnItemClickListener(this, _trackContext));
        listView.setOnScrollListener(new HideKeyboardOnScrollListener(getContext()));
        // Height 0 with weight 1 gives the list all height left below the field.
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void onAppear() {
        super.onAppear();
        getApp().getTracker().trackAppView(WHTrackCategory.QuickSearch, _trackContext);
        _numberField.requestFocus();
    }

    @Override
    public void onDisappear() {
        // Stops any search still in progress when the screen leaves.
        _search.stopSearch();
        super.onDisappear();
    }

    /**
     * Runs on every edit; the text is trimmed, so "  4711 " searches for "4711".
     */
    @Override
    public void afterTextChanged(Editable text) {
        // An empty field gives an empty result, which clears the list.
        _search.searchMatch(text.toString().trim(), _adapter::setSearchResult);
    }

    /**
     * Required by TextWatcher; the search needs only the finished text from afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
