package com.pelmeria.android.service.analytics.model;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;

/**
 * Object that can be used to log the visit of an application view of any kind.
 */
public class AppView extends Hit {

	@SerializableField(position = 0, type = 13, optional = true)
	private String _pageId;
	
	public AppView () {
		
	}
	
	public AppView(TrackCategory category) {
		super(category);
	}
	
	public AppView(TrackCategory category, TrackContext context) {
		super(category, context);
	}
	
	@Override
	public int getType() {
		return 0;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("AppView [");
		// Category and context are read without null checks, so both must be set before printing;
		// the no-arg constructor leaves them null.
		sb.append("category=").append(getCategory().getServerName());
		sb.append(", context=").append(getTrackContext().getServerName());
		
		// Optional fields are printed only when they are non-null.
		if (getName() != null) 
			sb.append(", name=").append(getName());
		
		if (getArticleId() != null)
			sb.append(", articleId=").append(getArticleId());
		
		if (getDepartmentId() != null)
			sb.append(", departmentId=").append(getDepartmentId());
		
		if (_pageId != null)
			sb.append(", pageId=").append(_pageId);

		if (getNewsId() != null)
			sb.append(", newsId=").append(getNewsId());
		
		if (getSource() != null)
			sb.append(", source=").append(getSource());
		
		sb.append("]");		
		return sb.toString();
	}

	public String getPageId() {
		return _pageId;
	}
	/**
	 * To track a custom page just set the category, context and the pageId. You can set the name
	 * and if necessary a departmentId, currentArticleId and source (source of the click).
	 * 
	 * @param pageId The id of the custom page.
	 */
	public void setPageId(String pageId) {
		_pageId = pageId;
	}
}
