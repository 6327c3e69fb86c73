/*
 * Turns a request to show a catalog article or department into a chain of intents, from the top
 * ancestor department down to the target. Only the part of that chain that is not already on the
 * navigation stack is pushed. navigateToArticle and navigateToDepartment build the chain, and
 * addViewControllers matches it against the current view controllers using equalIntents.
 * updateNavigationBarTitle then starts a one-shot observer that sets the bar title once the first
 * intent's model loads. Department intents carry an "activatedId" extra naming the next child in
 * the chain. setBaseViewController must be called before a navigation that matches nothing on the
 * stack, because that controller becomes the parent of the whole chain.
 */
package com.pelmeria.android.component.catalog;

import android.content.Intent;
import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.catalog.articledetail.ArticleDetailViewController;
import com.pelmeria.android.component.catalog.department.DepartmentProxyViewController;
import com.pelmeria.android.component.catalog.department.DepartmentViewController;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.IdentTemp;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;
import com.pelmeria.android.service.analytics.TrackContext;

import java.util.ArrayList;
import java.util.List;

public class CatalogNavigator {
    private static final boolean LOG_DEBUG = App.LOG_DEBUG;

    private NavigationController _navController;
    private ViewController _baseViewController;
    private NavigationBarTitleUpdater _navigationBarTitleUpdater;
    private ActivityBase _activity;

    public CatalogNavigator(App app, ActivityBase activity, NavigationController navController) {
        _activity = activity;
        _navController = navController;
    }

    /**
     * True only when both intents have the extra and their int values match. A missing extra on
     * either side gives false.
     */
    public static boolean equalIntExtra(Intent lhs, Intent rhs, String name) {
        return lhs.hasExtra(name)
                && rhs.hasExtra(name)
                && lhs.getIntExtra(name, 0) == rhs.getIntExtra(name, 0);
    }

    public static boolean equalIdentExtra(Intent lhs, Intent rhs, String name) {
        return lhs.hasExtra(name)
                && rhs.hasExtra(name)
                && ((Ident) lhs.getSerializableExtra(name)).equals((Ident) rhs.getSerializableExtra(name));
    }

    /**
     * Two nulls are equal; one null is not. Otherwise the intents must pass filterEquals and also
     * share either articleId or departmentId. Ad-hoc department intents carry neither extra, so
     * they never match anything and are always pushed again.
     */
    public static boolean equalIntents(Intent lhs, Intent rhs) {
        if (lhs == null && rhs == null) return true;
        if (lhs == null || rhs == null) return false;

        boolean filterEqual = lhs.filterEquals(rhs);
        boolean articleIdEqual = equalIdentExtra(lhs, rhs, "articleId");
        boolean departmentIdEqual = equalIdentExtra(lhs, rhs, "departmentId");

        return filterEqual && (articleIdEqual || departmentIdEqual);
    }

    public boolean navigateToArticle(Article article, TrackContext trackContext) {
        if (LOG_DEBUG) Log.d("IFXShop", "navigateToArticle: " + article.getId());

        // An article chain always ends with the article intent, so it is never empty and the false
        // branch is reached only for departments.
        final List<Intent> intentList = buildArticleIntentList(article, trackContext);
        if (!intentList.isEmpty()) {
            boolean result = addViewControllers(intentList);
            // The title follows the first intent in the chain. When ancestor departments were
            // found, that is the top department, not the article.
            updateNavigationBarTitle(intentList.get(0));
            return result;
        } else {
            return false;
        }
    }

    public boolean navigateToDepartment(Department department, TrackContext trackContext) {
        if (LOG_DEBUG) Log.d("IFXShop", "navigateToDepartment(): " + department.getId());

        final List<Intent> intentList = buildDepartmentIntentList(department, trackContext);
        if (!intentList.isEmpty()) {
            boolean result = addViewControllers(intentList);
            updateNavigationBarTitle(intentList.get(0));
            return result;
        } else {
            return false;
        }
    }

    public void setBaseViewController(ViewController baseViewController) {
        _baseViewController = baseViewController;
    }

    /**
     * Returns false only when the whole chain is already on the stack. Otherwise it pushes the
     * missing part and returns true.
     */
    private boolean addViewControllers(List<Intent> intentList) {
        final NavigationController navController = getNavController();
        final List<ViewController> oldViewControllers = navController.getViewControllers();
        final int oldSize = oldViewControllers.size();
        final int newSize = intentList.size();

        // Counts leading matching intents of the stack and the chain. Example: stack [R,
        // D1, X] and chain [R, D1, D2, A] give count 2, so D2 and A are pushed after D1.
        int count = 0;
        for (int i = 0; i < oldSize && i < newSize; i++) {
            final ViewController oldViewController = oldViewControllers.get(i);
            final Intent intentNew = intentList.get(i);

            if (!equalIntents(oldViewController.getIntent(), intentNew)) {
                break;
            }
            count += 1;
        }

        // With no match, the full chain is pushed under the base view controller. With a partial
        // match, only the unmatched tail is pushed, under the last matching controller.
        if (count == 0) {
            // add all
            navController.addViewControllers(_baseViewController, intentList);
        } else if (count == newSize) {
            // already added
            return false;
        } else {
            // add new
            final List<Intent> adding = intentList.subList(count, newSize);
            final ViewController lastViewController = oldViewControllers.get(count - 1);
            final Intent lastnewIntent = intentList.get(count - 1);

            // A matched department controller is reused rather than recreated, so it gets the new
            // chain's activatedId to mark the child being opened next.
            if (lastViewController instanceof DepartmentViewController) {
                final Ident activatedId = (Ident) lastnewIntent.getSerializableExtra("activatedId");
                if (activatedId != null) {
                    ((DepartmentViewController) lastViewController).setActivatedId(activatedId);
                }
            }

            navController.addViewControllers(lastViewController, adding);
        }

        return true;
    }

    /**
     * Extends the department chain of the article's parent with an article detail intent. The last
     * department is marked with the article as activatedId, and the trackContext goes only on the
     * article intent.
     */
    private ArrayList<Intent> buildArticleIntentList(Article article, TrackContext trackContext) {
        final Ident articleId = article.getId();
        final ArrayList<Intent> intentList = buildDepartmentIntentList(article.getParentDepartmentId());

        if (intentList.size() > 0) {
            final Intent lastDepartmentIntent = intentList.get(intentList.size() - 1);
            lastDepartmentIntent.putExtra("activatedId", articleId);
        }

        final Intent articleIntent = createArticleDetailIntent(articleId);
        articleIntent.putExtra("trackContext", trackContext);
        intentList.add(articleIntent);

        return intentList;
    }

    private ArrayList<Intent> buildDepartmentIntentList(Department department, TrackContext trackContext) {
        final Ident departmentId = department.getId();

        ArrayList<Intent> intentList;
        // A department with a temporary id is not looked up by parent. Instead it becomes a single
        // ad-hoc intent that carries its article and child ids.
        if (departmentId instanceof IdentTemp) {
            intentList = new ArrayList<>(1);
            Intent intent = createAdHocDepartmentIntent(department);
            intentList.add(intent);
        } else {
            intentList = buildDepartmentIntentList(departmentId);
        }

        if (intentList.size() > 0) {
            final Intent lastDepartmentIntent = intentList.get(intentList.size() - 1);
            // Only the last intent, the requested department, carries the track context.
            lastDepartmentIntent.putExtra("trackContext", trackContext);
        }

        return intentList;
    }

    /**
     * Walks up the parent ids with Department.loadSynchronously and inserts each at the front, so
     * the top ancestor comes first. The walk stops at a null parent or a failed load. For example,
     * department A under B under root R gives intents R(activatedId B), B(activatedId A) and A. If
     * A itself fails to load, the list is empty.
     */
    private ArrayList<Intent> buildDepartmentIntentList(Ident departmentId) {
        final ArrayList<Intent> intentList = new ArrayList<>();
        final ArrayList<Ident> ids = new ArrayList<>();

        while (departmentId != null) {
            final Department department = Department.loadSynchronously(departmentId);
            if (department == null) break;

            ids.add(0, departmentId);
            departmentId = department.getParentDepartmentId();
        }

        if (!ids.isEmpty()) {
            final int size = ids.size();
            for (int i = 0; i < size; i++) {
                final Intent intent = createDepartmentIntent(ids.get(i));
                if (i < size - 1) {
                    intent.putExtra("activatedId", ids.get(i + 1));
                }
                intentList.add(intent);
            }
        }

        return intentList;
    }

    private Intent createArticleDetailIntent(Ident articleId) {
        Intent intent = new Intent(_activity, ArticleDetailViewController.class);
        intent.putExtra("articleId", articleId);
        return intent;
    }

    private Intent createDepartmentIntent(Ident departmentId) {
        Intent intent = new Intent(_activity, DepartmentProxyViewController.class);
        intent.putExtra("departmentId", departmentId);
        return intent;
    }

    private Intent createAdHocDepartmentIntent(Department department) {
        Intent intent = new Intent(_activity, DepartmentProxyViewController.class);
        intent.putExtra("articleIds", department.getArticleIds());
        intent.putExtra("departmentIds", department.getChildrenIds());
        return intent;
    }

    private Ident getDepartmentId(Intent intent) {
        return (Ident) intent.getSerializableExtra("departmentId");
    }

    private Ident getArticleId(Intent intent) {
        return (Ident) intent.getSerializableExtra("articleId");
    }

    private NavigationController getNavController() {
        return _navController;
    }

    /**
     * Cancels the previous updater first, so a late load from an older navigation cannot overwrite
     * the title set for the new one.
     */
    private void updateNavigationBarTitle(Intent intent) {
        if (_navigationBarTitleUpdater != null) {
            _navigationBarTitleUpdater.cancel();
        }

        _navigationBarTitleUpdater = new NavigationBarTitleUpdater(intent, _navController);
    }

    /**
     * Watches the department named by the intent's departmentId, or the article named by articleId
     * if there is no departmentId. The first updated or unavailable callback sets the title to the
     * name, or to null, and detaches the observer, so each instance sets the title at most once.
     */
    private static class NavigationBarTitleUpdater implements ArticleObserver, DepartmentObserver {
        private final NavigationController _navigationController;
        private Department.Observable _departmentObservable;
        private Article.Observable _articleObservable;

        public NavigationBarTitleUpdater(Intent intent, NavigationController navigationController) {
            _navigationController = navigationController;

            Ident departmentId = getDepartmentId(intent);
            if (departmentId != null) {
                _departmentObservable = Department.load(departmentId);
                _departmentObservable.addObserver(this, true);
            } else {
                Ident articleId = getArticleId(intent);
                if (articleId != null) {
                    _articleObservable = Article.load(articleId);
                    _articleObservable.addObserver(this, true);
                }
            }
        }

        @Override
        public void onArticleUnavailable(Ident articleId, int state, int error) {
            removeArticleObserver();
            _navigationController.setTitle(null);
        }

        @Override
        public void onArticleUpdated(Article article) {
            removeArticleObserver();
            _navigationController.setTitle(article.getName());
        }

        @Override
        public void onDepartmentUnavailable(Ident departmentId, int state, int error) {
            removeDepartmentObserver();
            _navigationController.setTitle(null);
        }

        @Override
        public void onDepartmentUpdated(Department department) {
            removeDepartmentObserver();
            _navigationController.setTitle(department.getName());
        }

        /**
         * Detaches from whichever observable is still pending. A cancelled updater will not change
         * the title.
         */
        private void cancel() {
            removeArticleObserver();
            removeDepartmentObserver();
        }

        private void removeArticleObserver() {
            if (_articleObservable != null) {
                _articleObservable.removeObserver(this);
                _articleObservable = null;
            }
        }

        private void removeDepartmentObserver() {
            if (_departmentObservable != null) {
                _departmentObservable.removeObserver(this);
                _departmentObservable = null;
            }
        }

        private Ident getDepartmentId(Intent intent) {
            return (Ident) intent.getSerializableExtra("departmentId");
        }

        private Ident getArticleId(Intent intent) {
            return (Ident) intent.getSerializableExtra("articleId");
        }
    }
}
