/*
 * Event asking to show images, given either as Ident ids or as path strings, together with a zoom
 * limit and a start index. The source that isn't passed stays null. For example, new
 * OpenImagesEvent(paths) has null ids, zoom DEFAULT_ZOOM_SCALE and index 0.
 */
package com.pelmeria.android.component.catalog.event;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.ifxcore.identifier.Ident;

public class OpenImagesEvent implements Event {

	public static final int DEFAULT_ZOOM_SCALE = -1;

	private Ident[] _imageIds;
	private String[] _imagePaths;
	private Integer _maxZoomScale;
	private int _index;

	public OpenImagesEvent(Ident[] imageIds) {
		this(imageIds, DEFAULT_ZOOM_SCALE, 0);
	}
	
	public OpenImagesEvent(String[] imagePaths) {
		this(imagePaths, DEFAULT_ZOOM_SCALE, 0);
	}

	public OpenImagesEvent(Ident[] imageIds, Integer maxZoomScale) {
		this(imageIds, maxZoomScale, 0);
	}

	public OpenImagesEvent(Ident[] imageIds, Integer maxZoomScale, int index) {
		_imageIds = imageIds;
		_maxZoomScale = maxZoomScale;
		_index = index;
	}
	
	public OpenImagesEvent(String[] imagePaths, Integer maxZoomScale, int index) {
		_imagePaths = imagePaths;
		_maxZoomScale = maxZoomScale;
		_index = index;
	}
	
	/**
	 * Returns the int index boxed, so the result is never null.
	 */
	public Integer getIndex() {
		return _index;
	}

	public Ident[] getImageIds() {
		return _imageIds;
	}

	public Integer getMaxZoomScale() {
		return _maxZoomScale;
	}

	/**
	 * Replaces only the ids; the paths, zoom and index stay as they were.
	 */
	public void setImageIds(Ident[] imageIds) {
		_imageIds = imageIds;
	}
	
	public String[] getImagePaths() {
		return _imagePaths;
	}

}
