package com.pelmeria.android.service.analytics.model;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.common.IfxAssert;

/**
 * Holds the fields shared by AppView and Event. Transaction extends AnalyticsMessage directly and
 * has none of them.
 */
public abstract class Hit extends AnalyticsMessage {

	/**
	 * Category and context have no optional flag, unlike the fields that follow them.
	 */
	@SerializableField(position = 0, type = 22)
	private TrackCategory _category;

	@SerializableField(position = 1, type = 22)
	private TrackContext _context;
	
	@SerializableField(position = 2, type = 13, optional = true)
	private String _name;
	
	@SerializableField(position = 3, type = 22, optional = true)
	private Ident _departmentId;	
	
	/**
	 * Optional single article. Event also has its own article list, which is serialized
	 * separately.
	 */
	@SerializableField(position = 4, type = 22, optional = true)
	private Ident _articleId;
	
	@SerializableField(position = 5, type = 22, optional = true)
	private Ident _newsId;

	@SerializableField(position = 6, type = 13, optional = true)
	private String _source;
	
	
	/**
	 * Leaves category and context null. Only the other constructors check them.
	 */
	public Hit() {
		
	}
	
	public Hit(TrackCategory category) {
		IfxAssert.debugAssertNotNull(category, "TrackCategory cannot be null.");
		setCategory(category);
	} 
	
	public Hit(TrackCategory category, TrackContext context) {
		// Delegating first means the category is checked and set before the context.
		this(category);
		IfxAssert.debugAssertNotNull(context, "TrackContext cannot be null.");
		setTrackContext(context);
	}

	public Ident getArticleId() {
		return _articleId;
	}

	public TrackCategory getCategory() {
		return _category;
	}

	public Ident getDepartmentId() {
		return _departmentId;
	}

	public String getName() {
		return _name;
	}

	public String getSource() {
		return _source;
	}

	public TrackContext getTrackContext() {
		return _context;
	}
	
	public Ident getNewsId() {
		return _newsId;
	}

	public void setArticleId(Ident articleId) {
		this._articleId = articleId;
	}

	public void setCategory(TrackCategory category) {
		_category = category;
	}

	public void setDepartmentId(Ident departmentId) {
		_departmentId = departmentId;
	}

	/**
	 * Use this to give the TrackingObjects a NAME, e.g. tracking an event of a user on the 
	 * EventsArticleList or the Search field, when signing up for a newsletter.
	 */
	public void setName(String name) {
		_name = name;
	}

	/**
	 * Source is always the resource (of the click) which opened the TrackContext. For example, 
	 * TrackContext.EventsArticleList could be accessed by clicking on the Overflow menu. In this case 
	 * OverflowMenu is the source. When Tracking a custom page or an event on it, you must define the 
	 * Source, according to what was clicked/pressed in order to lead the user to this custom page 
	 * or to execute an event on this page. 
	 */
	public void setSource(String source) {
		_source = source;
	}
	
	public void setTrackContext(TrackContext context) {
		_context = context;
	}
	

	/**
	 * @param newsId The id of the current news item
	 */
	public void setNewsId(Ident newsId) {
		_newsId = newsId;
	}
}
