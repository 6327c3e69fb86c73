/*
 * Grid adapter that shows downscaled copies of a list of bitmaps, each in an inflated cell with a
 * delete button. setImages turns every input bitmap into a thumbnail sized by _imgDim and swaps in
 * the new list, and a delete click removes one thumbnail by index. Both paths end in notifyChange,
 * which redraws the grid and reports the new count to the optional listener.
 */
package com.pelmeria.android.ui.imagegrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelmeria.ifxshop.R;

import java.util.ArrayList;
import java.util.List;

public class ImageGridViewAdapter extends BaseAdapter implements View.OnClickListener {

    public interface ImageGridListener {
        void onImageCountChanged(int newCount);
    }

    private ImageGridListener _imageGridListener;
    private Context _context;
    private List<Bitmap> _thumbs;
    /**
     * Target side length for thumbnails, read only while setImages runs; it stays 0 until
     * setImageDim is called.
     */
    private int _imgDim;

    public ImageGridViewAdapter(Context context, List<Bitmap> images) {
        _context = context;
        setImages(images);
    }

    @Override
    public int getCount() {
        return _thumbs.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RelativeLayout parentLayoutObject;


        if (convertView == null) {
            LayoutInflater layoutInflater
                    = LayoutInflater.from(_context);
            parentLayoutObject
                    = (RelativeLayout) layoutInflater.inflate(R.layout.img_delete, null);
        } else {
            parentLayoutObject = (RelativeLayout) convertView;
        }

        Bitmap thumb = _thumbs.get(position);
        ImageView imageView = (ImageView) parentLayoutObject
                .findViewById(R.id.img_delete_thumbnail);
        imageView.setImageBitmap(thumb);

        View deleteButton = parentLayoutObject.findViewById(R.id.img_delete_button);
        // The adapter itself handles every delete click, and the cell's tag carries the position
        // so onClick knows which thumbnail to drop.
        deleteButton.setOnClickListener(this);
        parentLayoutObject.setTag(position);
        return parentLayoutObject;
    }

    @Override
    public void onClick(View v) {
        RelativeLayout parentLayoutObject = (RelativeLayout) v.getParent();
        // The tag holds a boxed Integer, so the cast unboxes it and remove(int) deletes by index,
        // not by value; the button must be a direct child of the cell for getParent to reach the
        // tagged layout.
        int position = (int) parentLayoutObject.getTag();

        _thumbs.remove(position);
        notifyChange();
    }

    public void setImages(List<Bitmap> images) {
        // A fresh list is built and swapped in, so the caller's list is left unchanged.
        List<Bitmap> thumbs = new ArrayList<>(images.size());
        for (Bitmap image : images) {
            thumbs.add(generateThumbnail(image));
        }
        _thumbs = thumbs;
        notifyChange();
    }

    public void setImageCountListener(ImageGridListener listener) {
        _imageGridListener = listener;
    }

    public void setImageDim(int groupDim) {
        // Only redraws; thumbnails already made keep their size until setImages runs again.
        _imgDim = groupDim;
        notifyDataSetChanged();
    }

    private Bitmap generateThumbnail(Bitmap bitmap) {
        // The smaller ratio fits the whole image in an _imgDim square with its aspect kept:
        // 400x200 with _imgDim 100 gives ratios 0.5 and 0.25, so 100x50. Math.max keeps each side
        // at least 1 pixel, as when _imgDim is 0.
        float scaleHeight = _imgDim / (float)bitmap.getHeight();
        float scaleWidth = _imgDim / (float)bitmap.getWidth();
        float scale = Math.min(scaleHeight, scaleWidth);

        return Bitmap.createScaledBitmap(bitmap,
                Math.max(1, (int)(bitmap.getWidth() * scale)),
                Math.max(1, (int)(bitmap.getHeight() * scale)),
                true);
    }

    private class DeleteButtonClickListener implements View.OnClickListener {
        private final int _position;

        public DeleteButtonClickListener(int position) {
            _position = position;
        }

        @Override
        public void onClick(View v) {
            _thumbs.remove(_position);
            notifyChange();
        }
    }

    private void notifyChange() {
        notifyDataSetChanged();
        if (_imageGridListener != null) {
            _imageGridListener.onImageCountChanged(_thumbs.size());
        }
    }
}
