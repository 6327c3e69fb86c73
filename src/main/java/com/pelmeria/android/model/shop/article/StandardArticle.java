/*
 * Regular article exposing extra resource data: brand, GTIN, supplier number, packaging and price
 * display units, and preview image id and metadata. Every getter reads straight from the current
 * resource instance.
 */
package com.pelmeria.android.model.shop.article;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.resources.article.ImageMeta;
import com.pelmeria.android.resources.article.StandardArticleFields;
import com.pelmeria.android.resources.article.Unit;

public class StandardArticle extends Article {
    @Override
    public com.pelmeria.android.resources.article.StandardArticle getInstance() {
        // Narrows the instance type. Each getter in this class relies on the registry having
        // created the resource as a StandardArticle.
        return (com.pelmeria.android.resources.article.StandardArticle)super.getInstance();
    }

    public String getBrand() {
        return getInstance().getBrand();
    }

    public StandardArticleFields getFields() {
        return getInstance().getFields();
    }

    public String getGtin() {
        return getInstance().getGtin();
    }

    public Unit getPackagingUnit() {
        return getInstance().getPackagingUnit();
    }

    public Unit getPriceDisplayUnit() {
        return getInstance().getPriceDisplayUnit();
    }

    public String getSupplierArticleNumber() {
        return getInstance().getSupplierArticleNumber();
    }

    public Ident getPreviewImageId() {
        return getInstance().getPreviewImageId();
    }

    public ImageMeta getPreviewImageMeta() {
        return getInstance().getPreviewImageMeta();
    }
}
