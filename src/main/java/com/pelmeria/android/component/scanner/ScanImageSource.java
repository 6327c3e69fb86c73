package com.pelmeria.android.component.scanner;

import android.content.Context;
import android.graphics.Bitmap;

import com.pelmeria.utils.componentfactory.ProductId;

import java.util.function.Consumer;

/**
 * Where the scanner gets its images from: the camera, or whatever is registered for this product
 * id. Between open and close it hands each new image to the consumer.
 */
@ProductId
public interface ScanImageSource {

    void open(Context context, Consumer<Bitmap> imageConsumer);

    void close();
}
