package com.pelmeria.android.service.analytics.model;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.service.analytics.TrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.common.IfxAssert;

import java.util.Arrays;

/**
 * An Object to log important user actions.
 */
public class Event extends Hit {

	@SerializableField(position = 0, type = 22)
	private TrackAction _action;
	
	@SerializableField(position = 1, type = 13, optional = true)
	private String _searchToken;
	
	@SerializableField(position = 2, type = 6, optional = true)
	private Integer _attributeId;
	
	/**
	 * Starts as an empty array, and setArticleIds turns null into an empty array, so the setter
	 * never leaves this null.
	 */
	@SerializableField(position = 3, type = 23)
	private Ident[] _articleIds = new Ident[0];
		
	/**
	 * A primitive, so an error that was never set is 0, and it is printed on every call to
	 * toString.
	 */
	@SerializableField(position = 4, type = 6)
	private int _error;
	
	@SerializableField(position = 5, type = 6, optional = true)
	private Integer _quantity;

	public Event() {

	}
	
	/**
	 * Hit sets the category and then the context, and only after that is the action set.
	 */
	public Event(TrackCategory category, TrackContext context, TrackAction action) {
		super(category, context);
		IfxAssert.debugAssertNotNull(action, "TrackAction cannot be null.");
		setAction(action);
	}
	
	@Override
	public int getType() {
		return 1;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("Event [");
		sb.append("category=").append(getCategory().getServerName());
		sb.append(", context=").append(getTrackContext().getServerName());
		// The action is read without a null check, so it must be set before printing, as must
		// category and context.
		sb.append(", action=").append(getAction().getServerName());
		
		if (getName() != null) 
			sb.append(", name=").append(getName());
		
		if (getArticleId() != null)
			sb.append(", articleId=").append(getArticleId());
		
		if (_quantity != null)
			sb.append(", quantity=").append(_quantity);
		
		if (_articleIds != null)
			sb.append(", articleIds=").append(Arrays.toString(_articleIds));
		
		if (getDepartmentId() != null)
			sb.append(", departmentId=").append(getDepartmentId());
		
		if (_searchToken != null)
			sb.append(", searchToken=").append(_searchToken);
		
		if (_attributeId != null)
			sb.append(", attributeId=").append(_attributeId);
		
		if (getSource() != null)
			sb.append(", source=").append(getSource());
		
		sb.append(", error=").append(getError());
		
		sb.append("]");		
		return sb.toString();
	}
	

	public TrackAction getAction() {
		return _action;
	}
	
	public Ident[] getArticleIds() {
		return _articleIds;
	}
	
	public Integer getAttributeId() {
		return _attributeId;
	}

	public int getError() {
		return _error;
	}
		
	public Integer getQuantity() {
		return _quantity;
	}

	public String getSearchToken() {
		return _searchToken;
	}

	public void setAction(TrackAction action) {
		this._action = action;
	}
	

	public void setArticleIds(Ident[] articleIds) {
		if (articleIds == null) {
			_articleIds = new Ident[0];
		}
		else {
			_articleIds = articleIds;
		}
	}
	/**
	 * To track an event where user clicked on a filter attribute, you must set: category, 
	 * context ({@link TrackContext#FilterArticleList}), action ({@link TrackAction#Select}), 
	 * attributeId (the id of such attribute) and source (the source of the filter attribute, i.e. 
	 * Resource of the filter attribute). Other parameters such as name, quantity, 
	 * departmentId, etc. can be used when necessary.
	 * 
	 * @param attributeId The id of the filter attribute.
	 */
	public void setAttributeId(Short attributeId) {
		// The short is widened to an int, so the stored value stays within -32768..32767; for
		// example, (short) -5 is stored as -5. Passing null clears the attribute.
		if (attributeId != null) {
			this._attributeId = (int)attributeId.shortValue();
		}
		else {
			this._attributeId = null;
		}
	}
	
	public void setError(int error) {
		this._error = error;
	}	

	public void setQuantity(Integer quantity) {
		_quantity = quantity;
	}

	/**
	 * To track a product search on the TrackContext {@link TrackContext#ProductList}, you should set:
	 * action({@link TrackAction#Search}) and searchToken (the search term the user entered). 
	 * Other parameters such as name, quantity, departmentId, etc. can be used when necessary.
	 * 
	 * @param searchToken The search token which was used to search for the searched
	 * products.
	 */
	public void setSearchToken(String searchToken) {
		this._searchToken = searchToken;
	}
}
