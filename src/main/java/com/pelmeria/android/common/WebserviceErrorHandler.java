package com.pelmeria.android.common;

import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * The app's handler of web service errors, made once by the app.
 */
@ProductId
@Product(path = "commerce", productId = WebserviceErrorHandler.class)
public class WebserviceErrorHandler {
}
