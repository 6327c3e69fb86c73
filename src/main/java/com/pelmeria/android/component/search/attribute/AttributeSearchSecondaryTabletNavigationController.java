/*
 * Navigation controller for the secondary pane of a tablet attribute search, with no navigation
 * bar of its own. It starts from a root view controller that is added when its view is created.
 * Edit-filter and open-article events stack helper navigation controllers, with a centred title,
 * on top of the root. Close events step back, image events open a separate activity, and every
 * other event goes to the default handling.
 */
package com.pelmeria.android.component.search.attribute;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.pelmeria.android.App;
import com.pelmeria.android.common.navigation.DefaultNavigationController;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.catalog.ImageActivity;
import com.pelmeria.android.component.catalog.articledetail.ArticleDetailViewController;
import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.component.catalog.event.OpenImagesEvent;
import com.pelmeria.android.component.search.attribute.event.EditFilterEvent;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.events.CloseEvent;
import com.pelmeria.android.event.handler.EventHandlerFactory;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.Factory;

public class AttributeSearchSecondaryTabletNavigationController extends DefaultNavigationController {

    public AttributeSearchSecondaryTabletNavigationController(ViewController rootViewController) {
        // The bar is turned off here, while the helper controllers pushed later carry the bar
        // whose title centerTitleView adjusts.
        super(false);
        setHasNavigationBar(false);
        _rootViewController = rootViewController;
    }

    @Override
    public boolean handleEvent(Event event) {
        // Each handled event returns true and goes no further; only unmatched events reach the
        // base class.
        if (event instanceof EditFilterEvent) {
            handleEditFilterEvent((EditFilterEvent)event);
            return true;
        } else if (event instanceof CloseEvent) {
            // A close event is answered with one back step.
            back(true);
            return true;
        } else if (event instanceof OpenArticleEvent) {
            handleOpenArticleEvent((OpenArticleEvent) event);
            return true;
        } else if (event instanceof OpenImagesEvent) {
            handleOpenImagesEvent((OpenImagesEvent)event);
            return true;
        } else {
            return super.handleEvent(event);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View view = super.onCreateView(inflater);
        // The root is added here, once the base view has been created, rather than in the
        // constructor.
        addViewController(_rootViewController, false);
        return view;
    }

    public void setRootViewController(Intent intent) {
        setRootViewController(instantiateViewController(intent));
    }

    /**
     * Also reached through the Intent overload, which first instantiates the controller from the
     * intent.
     */
    public void setRootViewController(ViewController viewController) {
        _rootViewController = viewController;
        _controllerStack.empty();
        addViewController(_rootViewController, false);
    }

    protected void handleOpenImagesEvent(OpenImagesEvent event) {
        if (LOG_DEBUG) {
            Log.d("IFXShop", CLASS_NAME + ".handleOpenImagesEvent: " + event);
        }
        // All image data travels as intent extras: the image ids, the paths, the maximum zoom
        // scale and the index of the image to show first.
        Intent intent = new Intent(getContext(), ImageActivity.class);
        intent.putExtra("imageIds", event.getImageIds());
        intent.putExtra("maxZoomScale", event.getMaxZoomScale());
        intent.putExtra("imagePaths", event.getImagePaths());
        intent.putExtra("selectedImagePosition", event.getIndex());
        getContext().startActivity(intent);
    }

    private void centerTitleView(NavigationController controller) {
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;

        // The helper's navigation bar root is cast to a Toolbar, so that bar must be built from
        // one.
        Toolbar root = (Toolbar) controller.getNavigationBar().getRoot();
        for (int i = 0; i < root.getChildCount(); ++i) {
            View child = root.getChildAt(i);
            // Each TextView child is stretched to the toolbar's full width and centres its text,
            // which places that text in the middle of the bar.
            if (child instanceof TextView) {
                ViewGroup.LayoutParams params = child.getLayoutParams();

                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                ((TextView) child).setGravity(Gravity.CENTER);
            }
        }
    }

    private Intent createArticleDetailIntent(Ident articleId, TrackContext trackContext) {
        Intent articleDetailIntent = new Intent(getContext(), ArticleDetailViewController.class);
        articleDetailIntent.putExtra("articleId", articleId);
        articleDetailIntent.putExtra("trackContext", trackContext);
        return articleDetailIntent;
    }

    private NavigationController createHelperNavigationController(ViewController viewController) {
        // A helper is a nested navigation controller. It is pushed onto this controller's stack
        // first, then receives the given controller as its first entry, and its title is centred
        // last.
        NavigationController helperController = new DefaultNavigationController(false);
        helperController.setBackNavigationIconMode(1);
        addViewController(helperController);
        helperController.addViewController(viewController, false);
        centerTitleView(helperController);
        return helperController;
    }

    private void handleEditFilterEvent(EditFilterEvent editFilterEvent) {
        EditFilterViewController editFilterViewController =
                new EditFilterViewController(editFilterEvent.getAttributeSearchModel(), editFilterEvent.getAttribute());
        createHelperNavigationController(editFilterViewController);
    }

    private void handleOpenArticleEvent(OpenArticleEvent event) {
        Article article = event.getArticle();
        // An event without an article is ignored.
        if (article != null) {
            Intent articleDetailIntent = createArticleDetailIntent(article.getId(), event.getTrackContext());
            // With only the root on the stack, as on the first article tap, the article opens in a
            // new helper that gets its own event handler built with this controller. Once any
            // helper sits at index 1, whether it came from an edit filter or an earlier article,
            // later articles are pushed into that helper instead.
            if (_controllerStack.size() == 1) {
                NavigationController helperController = createHelperNavigationController(instantiateViewController(articleDetailIntent));
                EventHandlerFactory eventHandlerFactory = Factory.instance.create(EventHandlerFactory.class, getContext());
                helperController.setEventHandler(eventHandlerFactory.createEventHandler(getActivity(), helperController, this));
            } else {
                ((NavigationController) _controllerStack.get(1)).addViewController(articleDetailIntent);
            }
        }

    }

    private static final boolean LOG_DEBUG = App.LOG_DEBUG;
    private static final String CLASS_NAME = AttributeSearchSecondaryTabletNavigationController.class.getSimpleName();

    private ViewController _rootViewController;
}
