/*
 * While visible, the screen owns an image source, and frames are decoded on whatever thread the
 * source calls onImage from. Decoded barcodes are posted to the main thread. _currentValue acts as
 * the gate: set when a barcode is taken, it blocks further barcodes until clearResult, onDisappear
 * or a list result resets it. onAppear opens the source. onDisappear closes it, stops any running
 * search and reopens the gate.
 */
package com.pelmeria.android.component.scanner;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.catalog.CatalogOnItemClickListener;
import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.component.search.CatalogSearchResultsAdapter;
import com.pelmeria.android.component.search.SearchResult;
import com.pelmeria.android.component.search.attribute.linkId.LinkSearch;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IntentUtil;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.List;

/**
 * Scanner screen. Images come from the ScanImageSource; a decoded barcode first goes to the
 * BarcodeURLHandler (QR links), otherwise its value is looked up as an article link code. One
 * match opens the article, more are listed below the scanner.
 */
@Product(path = "commerce", productId = ScannerViewController.class)
public class ScannerViewController extends ViewControllerBase implements BarcodeHandlerDelegate {

    /**
     * Frames and search results may arrive on other threads, so barcode handling and results are
     * posted to the main looper through this handler.
     */
    private final Handler _mainHandler = new Handler(Looper.getMainLooper());
    private ScanHelper _scanHelper;
    private ScanImageSource _imageSource;
    private BarcodeHandler _barcodeHandler;
    private LinkSearch _linkSearch;
    private CatalogSearchResultsAdapter _adapter;
    private TrackContext _trackContext;
    private LinearLayout _resultView;
    private String _currentValue;

    @Override
    public void onCreate() {
        super.onCreate();
        setTitle(R.string.search_choice_barcode_scanner);
        _trackContext = IntentUtil.getSerializableExtra(getIntent(), "trackContext", TrackContext.SoftwareScanner);
        _scanHelper = Factory.instance.create(ScanHelper.class, getContext());
        _barcodeHandler = new BarcodeURLHandler(getContext());
        _linkSearch = new LinkSearch(1, 2);
        _adapter = new CatalogSearchResultsAdapter(getApp(), getActivity(), this, 128,
                TrackCategory.SoftwareScanner, _trackContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        _resultView = new LinearLayout(getContext());
        _resultView.setOrientation(LinearLayout.VERTICAL);
        _resultView.setVisibility(View.GONE);
        TextView text = new TextView(getContext());
        text.setId(R.id.text);
        _resultView.addView(text);
        ListView list = new ListView(getContext());
        list.setId(R.id.list);
        list.setAdapter(_adapter);
        list.setOnItemClickListener(new CatalogOnItemClickListener(this, _trackContext));
        _resultView.addView(list);
        root.addView(_resultView);
        return root;
    }

    @Override
    public void onAppear() {
        super.onAppear();
        // A fresh source is created on each appearance, because onDisappear closes and drops the
        // previous one.
        _imageSource = Factory.instance.create(ScanImageSource.class, getContext());
        _imageSource.open(getContext(), this::onImage);
    }

    @Override
    public void onDisappear() {
        if (_imageSource != null) {
            _imageSource.close();
            _imageSource = null;
        }
        _linkSearch.stopSearch();
        _currentValue = null;
        super.onDisappear();
    }

    /**
     * Decodes one image. While a result is shown, further images are ignored.
     */
    public void onImage(Bitmap image) {
        // This check runs on the image thread without locking; a barcode taken in the meantime is
        // caught again by the same check in handleBarcode.
        if (_currentValue != null) return;
        Barcode barcode = _scanHelper.decode(image);
        if (barcode != null) {
            // Decoding stays on the image thread; only the handling is posted, so decoding does
            // not block the UI.
            _mainHandler.post(() -> handleBarcode(barcode));
        }
    }

    private void handleBarcode(Barcode barcode) {
        if (_currentValue != null) return;
        // Set before the handler and the search run, so frames arriving while they work are
        // skipped.
        _currentValue = barcode.getValue();
        // A consumed barcode leaves _currentValue set, so scanning stays paused until the handler
        // calls clearResult.
        if (_barcodeHandler.handleBarcode(barcode, this)) return;
        // The value is captured so showResult can drop a search answer that arrives after the
        // result was cleared or replaced.
        final String value = _currentValue;
        _linkSearch.searchMatch(value, result -> _mainHandler.post(() -> showResult(value, result)));
    }

    private void showResult(String value, SearchResult result) {
        // For example, a search for "123" that ends after clearResult finds _currentValue null, so
        // value.equals fails and the answer is ignored.
        if (!value.equals(_currentValue)) return;
        List<Ident> articleIds = result != null ? result.getIds(2) : null;
        // Exactly one article opens it directly; zero, several or a null result go to the list
        // instead.
        if (articleIds != null && articleIds.size() == 1) {
            OpenArticleEvent event = new OpenArticleEvent(articleIds.get(0));
            event.setTrackContext(_trackContext);
            // Clearing first hides any earlier list and reopens the gate before the article is
            // opened.
            clearResult();
            handleEvent(event);
        } else {
            new SearchResultHandler().handle(result, value, getContext(), _resultView, _adapter);
            // Scanning goes on; the next code replaces this result.
            _currentValue = null;
        }
    }

    @Override
    public void clearResult() {
        _currentValue = null;
        _resultView.setVisibility(View.GONE);
        _adapter.setSearchResult(null);
    }
}
