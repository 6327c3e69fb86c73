/*
 * Keeps the positions of one PositionList in insertion order, and records each position whose
 * quantity changed, including removed ones set to zero, in a separate modified list. addPosition
 * validates a position and attaches it to the owning list. updateQuantity, deletePosition,
 * deletePositions and clear change or remove positions, and each path calls markAsModified. The
 * modified list keeps growing until clearModifiedPositions is called. Lookups, count, getPositions
 * and adjustToQuantityStep are synchronized, while addPosition, clear, removals and updateQuantity
 * are not.
 */
package com.pelmeria.android.model.user.lists;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.position.ArticlePosition;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.model.user.position.ConfigArticlePositionSlot;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.StandardArticlePosition;

import java.util.ArrayList;
import java.util.List;

public class Positions {

	/**
	 * Owner that doAddPosition sets on each added position.
	 */
	private PositionList _positionList;
	private List<Position> _positions;
	/**
	 * Positions changed since the last clearModifiedPositions; a position changed repeatedly can
	 * appear here more than once.
	 */
	private List<Position> _modifiedPositions;
	
	public Positions(PositionList positionList) {
		_positionList = positionList;
		_positions = new ArrayList<Position>();
		_modifiedPositions = new ArrayList<Position>();
	}
	
	public String toString() {
		StringBuilder result = new StringBuilder();
		result.append("Positions:\n");
		for (Position position : _positions) {
			result.append(position.getId());
			result.append(": ");
			result.append(position);
		}
		return result.toString();
	}

	public int addPosition(Position position) {
		
		if (position == null) {
			throw new IllegalArgumentException("position is null");
		}
		if (position.getId() == null) {
			throw new IllegalArgumentException("position id is null");
		}
		
		return doAddPosition(position);
		
	}
	
	/**
	 * Adjusts only StandardArticlePosition entries whose article is non-null, and uses |= so every
	 * later position is still processed; returns true if any single adjustment reported a change.
	 */
	public synchronized boolean adjustToQuantityStep() {
		boolean modified = false;
		List<Position> positions = getPositions();
		for (Position position : positions) {
			if (position instanceof StandardArticlePosition) {
				StandardArticlePosition articlePosition = (StandardArticlePosition) position;
				Article article = articlePosition.getArticle();
				if (article != null) {
					int quantityStep = article.getQuantityStep();
					modified |= position.adjustToQuantityStep(quantityStep);
				}
			}
		}
		return modified;
	}

	/**
	 * Each position is zeroed and recorded before the list is replaced, and markAsModified accepts
	 * it because its quantity is 0.
	 */
	public void clear() {
		// Alle bisherigen Positionen erst als veraended markieren
		for (Position position : _positions) {
			position.setQuantity(0);
			markAsModified(position);
		}
		_positions = new ArrayList<Position>();
	}
	
	public void clearModifiedPositions() {
		_modifiedPositions.clear();
	}

	public synchronized boolean contains(Ident id) {
		return getIndex(id) != -1;
	}

	public synchronized int count() {
		return _positions.size();
	}
	
	public void deletePosition(Position position) {
		Ident id = position.getId();
		removePosition(id);
	}

	public void deletePositions(List<Position> positions) {
		for (Position position : positions) {
			Ident id = position.getId();
			removePosition(id);
		}
	}
	
	public List<Position> getModifiedPositions() {
		return _modifiedPositions;
	}
	
	public synchronized Position getPosition(Ident id) {
		int index = getIndex(id);
		if (index != -1 && _positions != null) {
			return _positions.get(index);
		}
		else {
			return null;
		}
	}
	
	/**
	 * Matches by isEquivalent rather than by id, and returns the first equivalent position or
	 * null.
	 */
	public synchronized Position getPosition(Position position) {
		for (Position aPosition : _positions) {
			if (position.isEquivalent(aPosition))
				return aPosition;
		}
		return null;
	}
	
	public synchronized List<Position> getPositions() {
		// Returns a copy, so callers can iterate while the list changes.
		return new ArrayList<Position>(_positions);
	}
	
	/**
	 * Sums quantities of positions for the article. A config position counts once for its own
	 * article; otherwise each slot holding the article adds the config position's quantity, so a
	 * quantity-2 config position with two matching slots adds 4.
	 */
	public int getTotalQuantity(Ident articleId) {
		int total = 0;
		for (Position position : _positions) {
			int quantity = position.getQuantity();
			if (position instanceof StandardArticlePosition) {
				StandardArticlePosition articlePosition = (StandardArticlePosition) position;
				if (articlePosition.getArticleId().equals(articleId)) {
					total += quantity;
				}
			} else {
				if (position instanceof ConfigArticlePosition) {
					ConfigArticlePosition configPosition = (ConfigArticlePosition) position;
					if (configPosition.getArticleId().equals(articleId)) {
						total += quantity;
					} else {
						for (ConfigArticlePositionSlot slot : configPosition.getSlots()) {
							ArticlePosition articlePosition = slot.getPosition();
							if (articlePosition != null && articlePosition.getArticleId().equals(articleId)) {
								total += quantity;
							}
						}
					}
				}
			}
		}
		return total;
	}
	
	/**
	 * Sums the quantities of all positions equivalent to the given one, working on a snapshot
	 * copy.
	 */
	public int getTotalQuantity(Position position) {
		int total = 0;
		List<Position> allPositions = getPositions();
		for (Position aEquivalentPosition : allPositions) {
			if (position.isEquivalent(aEquivalentPosition)) {
				total += aEquivalentPosition.getQuantity();
			}
		}
		return total;
	}

	public synchronized boolean isEmpty() {
		return _positions.isEmpty();
	}
	
	/**
	 * Records a change only when the quantity is zero or the position is still in the list; for
	 * example, a quantity-3 position that is not in _positions is ignored.
	 */
	public void markAsModified(Position position) {
		int quantity = position.getQuantity();
		if (quantity == 0 || _positions.contains(position)) {
			_modifiedPositions.add(position);
		}
	}
	
	public void setPositions(List<Position> positions) {
		// Replaces the list reference directly, so later edits through this class change the
		// passed list, and nothing is marked as modified.
		_positions = positions;
	}
	
	/**
	 * A new quantity of zero removes the position. Otherwise this returns the quantity read back
	 * after setQuantity, or 0 when the id is unknown.
	 */
	public int updateQuantity(Ident id, int newQuantity) {
		
		if (newQuantity == 0) {
			
			removePosition(id);
			return 0;
			
		} else {
			
			int index = getIndex(id);
			if (index != -1) {
				
				Position position = _positions.get(index);
				position.setQuantity(newQuantity);
				markAsModified(position);
				return position.getQuantity();
				
			} else {
				return 0;
			}
			
		}
		
	}
	
	private int doAddPosition(Position position) {
		
		_positions.add(position);
		// Links the position to the PositionList given to the constructor.
		position.setPositionList(_positionList);
		int quantity = position.getQuantity();
		markAsModified(position);
		return quantity;
		
	}
	
	private synchronized int getIndex(Ident id) {
		if (_positions != null) {
			int numPositions = _positions.size();
			for (int i = 0; i < numPositions; i++) {
				if (id.equals(_positions.get(i).getId())) {
					return i;
				}
			}
		}
		return -1;
	}
	
	private boolean removePosition(Ident id) {
		int index = getIndex(id);
		if (index != -1) {
			// Removed positions are zeroed first so that markAsModified still records them, even
			// though they are no longer in _positions.
			Position position = _positions.remove(index);
			position.setQuantity(0);
			markAsModified(position);
			return true;
		}
		return false;
	}
	
}
