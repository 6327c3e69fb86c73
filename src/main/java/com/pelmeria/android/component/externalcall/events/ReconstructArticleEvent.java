/*
 * Event carrying an article to be reconstructed. Only the article's Ident and the tracking context
 * are serialized, because the Article object itself is transient. After deserialization the
 * article is null, so getArticle reloads it from the stored id on first access and then caches it.
 */
package com.pelmeria.android.component.externalcall.events;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.service.analytics.TrackContext;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ReconstructArticleEvent implements ReconstructionEvent, Serializable {

  private static final long serialVersionUID = 1L;
  private TrackContext _trackContext;

  /**
   * This Ident is used for serializing.
   */
  private Ident _articleId;
  private transient Article _article;

  /**
   * A null article throws NullPointerException here, because its id is read before anything is
   * stored.
   */
  public ReconstructArticleEvent(Article article) {
    this(article.getId());
    _article = article;
  }

  public ReconstructArticleEvent(Ident articleId) {
    _articleId = articleId;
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
    return "ReconstructArticleEvent [_articleId=" + _articleId + "]";
  }

  /**
   * Loads by id only while no article is cached. A null load result is not cached, so the next
   * call loads again.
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
   * Keeps the id in step with the cached article, so serialization writes the matching id.
   */
  public void setArticle(Article article) {
    _article = article;
    _articleId = article.getId();
  }

  /**
   * @param in input stream.
   * @throws IOException signals an I/O error.
   * @throws ClassNotFoundException if class not found.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    in.defaultReadObject();
  }

  /**
   * @param out output stream.
   * @throws IOException signals an I/O error.
   */
  private void writeObject(ObjectOutputStream out) throws IOException {
    out.defaultWriteObject();
  }

}
