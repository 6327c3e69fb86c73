package com.pelmeria.utils.componentfactory.cache;

import android.content.Context;
import android.util.Log;

import com.pelmeria.utils.cache.ApkAwareCache;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.common.ValidationUtil;
import com.pelmeria.utils.componentfactory.DefaultProductFactory;
import com.pelmeria.utils.componentfactory.FormFactor;
import com.pelmeria.utils.componentfactory.ProductAnnotationScanner;
import com.pelmeria.utils.componentfactory.ProductFactory;
import com.pelmeria.utils.componentfactory.ProductPath;
import com.pelmeria.utils.componentfactory.ProductRepositoryPopulator;
import com.pelmeria.utils.componentfactory.SingletonProductFactory;
import com.pelmeria.utils.componentfactory.TreeProductRepositoryBuilder;
import com.pelmeria.utils.reflect.AnnotationScanner;

import java.io.File;
import java.util.List;

/**
 * Scans for {@link Product} annotations and creates {@link ProductFactory factories} for each of the corresponding
 * product classes. The resulting factories are put into the repository provided by the
 * {@link #populateProductRepository(TreeProductRepositoryBuilder)} call. Additionally, a {@link ProductCacheEntry}
 * is created for each of the {@link ProductFactory} entries. These entries are saved as a {@link ProductCache}
 * in the {@link ApkAwareCache}. If a {@link ProductCache} exists, it is used as an
 * alternative source for the products instead of scanning the app for products.
 */
@SuppressWarnings("WeakerAccess")
public class CachingScannerRepositoryPopulator implements ProductRepositoryPopulator {
    private static final String LOG_TAG = "ComponentFactory";
    private static final boolean LOG_DEBUG = false;

    /**
     * The cache key used to cache the product creation data.
     */
    private static final String CACHE_KEY = "product_cache";

    private Context _context;
    private FormFactor _formFactor;  // used for scanning to register products with matching form factor
    private final AnnotationScanner _annotationScanner;

    /**
     * Creates an instance.
     * @param annotationScanner the annotation scanner used for scanning
     * @param context the context used for accessing the cache
     * @param cacheDir the cache directory; must not be null
     * @param formFactor the form factor used for registering products
     */
    public CachingScannerRepositoryPopulator(AnnotationScanner annotationScanner, Context context, File cacheDir, FormFactor formFactor) {
        _annotationScanner = annotationScanner;
        ValidationUtil.validateNotNull(cacheDir, "cacheDir");
        ValidationUtil.validateNotNull(formFactor, "formFactor");
        _context = context;
        _formFactor = formFactor;
    }


    /**
     * Fills the root product repository either from an existing {@link ProductCache} or, if there is
     * none available, by performing an annotation scan. If annotations are being scanned, the content
     * of the {@link CachingRepositoryBuilder} obtained during the scan is persisted in the cache as well.
     * @param repositoryBuilder the repository builder of the repository to which factories are to be added
     */
    @Override
    public void populateProductRepository(TreeProductRepositoryBuilder repositoryBuilder) {
        System.currentTimeMillis();
        // On a cache hit no scan happens and _formFactor is not consulted. The entries are those
        // registered by the scan that wrote the cache.
        ProductCache cache = (ProductCache) ApkAwareCache.get(_context, CACHE_KEY);
        if (cache != null) {
            fillFromCache(repositoryBuilder, cache);
        } else {
            List<ProductCacheEntry> productCacheEntries = scanAnnotations(repositoryBuilder);
            // An empty result is not stored, so the next call scans again.
            if (!productCacheEntries.isEmpty()) {
                ApkAwareCache.put(_context, CACHE_KEY, new ProductCache(productCacheEntries));
            }
        }
        System.currentTimeMillis();
    }

    /**
     * Logs the error with its stack trace before passing the message to IfxAssert.debugFail.
     */
    private void debugFail(String message, Exception e) {
        Log.e(LOG_TAG, message + ": " + e, e);
        IfxAssert.debugFail(message + ": " + e);
    }

    private void fillFromCache(TreeProductRepositoryBuilder repositoryBuilder, ProductCache cache) {
        System.currentTimeMillis();
        for (ProductCacheEntry entry : cache.getEntries()) {
            // Built outside the try, so an invalid cached path throws IllegalArgumentException and
            // ends the loop. A missing class is only reported, and that entry is skipped.
            ProductPath productPath = new ProductPath(entry.getPath());
            try {
                Class productId = Class.forName(entry.getProductIdQualifiedName());
                Class productClass = Class.forName(entry.getClazzQualifiedName());
                // Same singleton/default choice as the scanner. Cached entries are added directly,
                // without the scanner's form factor conflict checks.
                ProductFactory productFactory = entry.isSingleton() ?
                        SingletonProductFactory.withClass(productClass) :
                        new DefaultProductFactory(productClass);
                repositoryBuilder.add(productPath, productId, productFactory);
            }catch (ClassNotFoundException e) {
                debugFail("Could not register product for cache entry: " + entry, e);
            }
        }
        System.currentTimeMillis();
    }

    private List<ProductCacheEntry> scanAnnotations(TreeProductRepositoryBuilder repositoryBuilder) {
        ProductAnnotationScanner pas = new ProductAnnotationScanner(_formFactor, _annotationScanner);
        // The scanner adds through this wrapper, which hands back the cache entries to persist.
        CachingRepositoryBuilder cachingRepositoryBuilder = new CachingRepositoryBuilder(repositoryBuilder);
        pas.populateProductRepository(cachingRepositoryBuilder);
        return cachingRepositoryBuilder.getProductCacheEntries();
    }



}
