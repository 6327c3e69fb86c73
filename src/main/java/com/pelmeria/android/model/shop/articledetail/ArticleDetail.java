/*
 * Wraps the loaded article detail resource as a model and exposes its cell groups, URL, image ids
 * and fields by reading them from getInstance(). Callers reach it through load, which asks the
 * CoreService model manager for the ARTICLE_DETAIL model with the given id and returns that
 * model's lazily created Observable. Observers registered there receive onArticleDetailUpdated or
 * onArticleDetailUnavailable. Every state change reported by the ResourceModel base class arrives
 * in onStateChanged and is forwarded unfiltered to the Observable.
 */
package com.pelmeria.android.model.shop.articledetail;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.article.ArticleDetailFields;
import com.pelmeria.android.resources.page.CellGroup;
import com.pelmeria.android.service.core.CoreService;

/**
 * Provides details about an Article, e.g. title and image Ids.
 */
public class ArticleDetail extends ResourceModel<com.pelmeria.android.resources.article.ArticleDetail> implements ModelObservable<ArticleDetailObserver>
{
   public static Observable load(Ident id)
   {
      return ((ArticleDetail)CoreService.INSTANCE.getModels().getModel(ResourceId.ARTICLE_DETAIL, id)).getObservable();
   }
   
   /**
    * Loads and registers in one step, passing forceUpdate as true. The returned observable is the
    * one to remove the observer from later.
    */
   public static Observable load(Ident id, ArticleDetailObserver observer)
   {
      Observable observable = load(id);
      observable.addObserver(observer, true);
      return observable;
   }
   
   public CellGroup[] getCellGroups()
   {
      return getInstance().getCellGroups();
   }
   
   /**
    * Created on first use and reused afterwards, so load, addObserver, removeObserver and
    * onStateChanged all act on one Observable per model.
    */
   public Observable getObservable()
   {
      if (_observable == null)
         _observable = new Observable(this);
      
      return _observable;
   }
   
   public String getUrl()
   {
      return getInstance().getUrl();
   }
   
   public Ident[] getImageIds()
   {
      return getInstance().getImageIds();
   }
   
   @Override
   public void addObserver(ArticleDetailObserver observer, boolean forceUpdate)
   {
      getObservable().addObserver(observer, forceUpdate);
   }


   @Override
   public void removeObserver(ArticleDetailObserver observer)
   {
      getObservable().removeObserver(observer);
   }


   @Override
   protected void onStateChanged(ResourceModelState state)
   {
      getObservable().notifyOnStateChanged(state);
   }
   
   /**
    * An inner, non-static class, so each instance holds a reference to its enclosing
    * ArticleDetail. It maps the generic update and unavailable callbacks onto the two
    * ArticleDetailObserver methods.
    */
   public class Observable extends ResourceModelObservable<ArticleDetail,ArticleDetailObserver>
   {
      public Observable(ArticleDetail shoppingItemDetail)
      {
         super(shoppingItemDetail);
      }

      @Override
      public void notifyModelUpdated(ArticleDetailObserver observer, ArticleDetail model)
      {
         observer.onArticleDetailUpdated(model);
      }
      
      @Override
      public void notifyModelUnavailable(ArticleDetailObserver observer, Ident id, int state, int error)
      {
         observer.onArticleDetailUnavailable(id, state, error);
      }
   }
   
   public ArticleDetailFields getFields()
   {
      return getInstance().getFields();
   }
   
   private Observable _observable;
}
