/*
 * Shows a swipeable pager of images. onCreate reads the intent extras into either an id array or a
 * path array, and the inner adapter makes one ImageView per page. Id images load through
 * Image.load and are filled in by its observer; path images are decoded from the file on the spot.
 * When both extras are present the ids win; with neither, the pager has no pages.
 */
package com.pelmeria.android.component.catalog;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.image.Image;
import com.pelmeria.android.model.shop.image.ImageObserver;

/**
 * Full-screen gallery. Shows the images given by id ("imageIds") or file path ("imagePaths"),
 * one per page, starting at "selectedImagePosition"; the user swipes between them.
 */
public class ImageActivity extends ActivityBase {

    private Ident[] _imageIds;
    private String[] _imagePaths;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object ids = getIntent().getSerializableExtra("imageIds");
        // Any object array is accepted and each element cast to Ident, so a non-Ident element
        // throws; a value that is not an array leaves the ids null.
        _imageIds = ids instanceof Object[] ? toIdents((Object[]) ids) : null;
        _imagePaths = getIntent().getStringArrayExtra("imagePaths");

        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new ImagePagerAdapter());
        // Set after the adapter, because the pager has no pages before it; a missing extra starts
        // at the first page.
        pager.setCurrentItem(getIntent().getIntExtra("selectedImagePosition", 0));
        setContentView(pager);
    }

    private static Ident[] toIdents(Object[] objects) {
        Ident[] idents = new Ident[objects.length];
        for (int i = 0; i < objects.length; i++) idents[i] = (Ident) objects[i];
        return idents;
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Ids take precedence over paths, e.g. 4 ids and 2 paths give 4 pages.
            return _imageIds != null ? _imageIds.length : _imagePaths != null ? _imagePaths.length : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImageActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            if (_imageIds != null) {
                // The screen's size in pixels is the size requested for each image.
                int width = getResources().getDisplayMetrics().widthPixels;
                int height = getResources().getDisplayMetrics().heightPixels;
                Image.Observable observable = Image.load(_imageIds[position], new ImageSize(width, height), new ImageObserver() {
                    @Override
                    public void onImageUpdated(Image image) {
                        // Only a ready bitmap is shown; an update without one leaves the view as
                        // it was.
                        if (image.isBitmapReady()) imageView.setImageBitmap(image.getBitmap());
                    }

                    @Override
                    public void onImageUnavailable(Ident id, int state, int error) {
                        imageView.setImageDrawable(null);
                    }
                });
                // The tag keeps a reference to the observable for as long as the image view
                // exists.
                imageView.setTag(observable);
            } else {
                // Decoded on the calling thread; if the file cannot be decoded, the result is null
                // and the page stays empty.
                imageView.setImageBitmap(BitmapFactory.decodeFile(_imagePaths[position]));
            }
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page's key object is the ImageView itself, as instantiateItem returns it.
            return view == object;
        }
    }
}
