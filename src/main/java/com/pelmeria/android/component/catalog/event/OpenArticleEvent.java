/*
 * Event carrying an article to open, identified by its id, with the loaded Article cached
 * alongside. Only the id and the track context are serialized, so after deserialization getArticle
 * reloads the article by id on its first call.
 */
package com.pelmeria.android.component.catalog.event;

import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.service.analytics.TrackContext;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/** Used when user wants to open an article detail view. */
public class OpenArticleEvent implements TrackableEvent, Serializable {

	private static final long serialVersionUID = 1L;
	private Ident _articleId;
	/**
	 * Transient cache, null when the event is built from an id or after deserialization.
	 */
	private transient Article _article;
	/**
	 * Starts as Assortment, while the other trackable events here start with no context.
	 */
	private TrackContext _trackContext = TrackContext.Assortment;

	public OpenArticleEvent(Ident articleId) {
		_articleId = articleId;
	}

	/**
	 * The article must be non-null, because its id is read here.
	 */
	public OpenArticleEvent(Article article) {
		_article = article;
		_articleId = article.getId();
	}

	@Override
	public TrackContext getTrackContext() {
		return _trackContext;
	}

	@Override
	public void setTrackContext(TrackContext trackContext) {
		_trackContext = trackContext;
	}

	@Override
	public String toString() {
		return "OpenArticleEvent [_articleId=" + _articleId + "]";
	}

	/**
	 * Loads through Article.loadSynchronously only while the cache is empty, then keeps the result
	 * for later calls.
	 */
	public Article getArticle() {
		if (_article == null) {
			_article = Article.loadSynchronously(_articleId);
		}
		return _article;
	}

	public Ident getArticleId() {
		return _articleId;
	}

	/**
	 * Replaces the id and the cache together so the two stay consistent.
	 */
	public void setArticle(Article article) {
		_article = article;
		_articleId = article.getId();
	}

	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException {
		in.defaultReadObject();

		// no transient serializable fields realized here
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();

		// no transient serializable fields realized here
	}

}
