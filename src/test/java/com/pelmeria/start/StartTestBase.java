package com.pelmeria.start;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.pelmeria.android.App;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.user.account.Account;
import com.pelmeria.stubs.backend.ShopBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Tests through the app's own start: each test gets a fresh backend and the {@link Host}; the app is closed after
 * it (its own close stops the core service, which outlives the test's application otherwise).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostPackageManager.class)
public abstract class StartTestBase {

    protected static final int SECONDS = 60;
    protected final Host host = new Host();

    @Before
    public void resetBackend() {
        ShopBackend.reset();
    }

    @After
    public void closeApp() {
        // A tap blocks further taps for 300 ms, in this JVM's next tests too unless that time passes.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        // An app without activities has closed itself already.
        if (App.getInstance() != null && host.top() != null) App.getInstance().close();
    }

    protected static String text(int id) {
        Context context = RuntimeEnvironment.getApplication();
        return context.getString(id);
    }

    /** From the onboarding screen: logs in and waits for the shop list. */
    protected void logIn(String user, String password) throws Exception {
        host.await(text(com.pelmeria.ifxshop.R.string.login), SECONDS);
        host.tap(text(com.pelmeria.ifxshop.R.string.login));
        host.type(text(com.pelmeria.ifxshop.R.string.login_username_hint) + "*", user);
        host.type(text(com.pelmeria.ifxshop.R.string.login_password_hint) + "*", password);
        host.tap(text(com.pelmeria.ifxshop.R.string.login));
    }

    /** Start, onboarding, login and shop selection, up to the first screen after the mandatory sync. */
    protected void startAndLogIn(String user, String password, String shop) throws Exception {
        host.start();
        logIn(user, password);
        host.await(shop, SECONDS);
        host.tap(shop);
    }

    /** Test code alone grants app access: the role the login gave, plus the permission. */
    protected static void grantAppAccess() {
        Account account = App.getInstance().getAccount();
        Set<String> names = new HashSet<>();
        for (Permission p : account.getCurrentRole().getPermissions()) names.add(p.getName());
        names.add("APP_ACCESS_PERMISSION");
        account.loginPerformed(names);
    }

    /** Starts, logs mueller in to the German shop, waits for the unpaid-access screen and grants app access. */
    protected void logInBehindTheGate() throws Exception {
        startAndLogIn("mueller", "Werkstatt2024", "Pelmeria Fachhandel Deutschland");
        host.await(text(com.pelmeria.ifxshop.R.string.unpaid_user_info_text), SECONDS);
        grantAppAccess();
    }

    /** Starts, skips the login and selects the German shop: an anonymous user, given app access by test code. */
    protected void skipLoginBehindTheGate() throws Exception {
        host.start();
        host.await(text(com.pelmeria.ifxshop.R.string.skip), SECONDS);
        host.tap(text(com.pelmeria.ifxshop.R.string.skip));
        host.await("Pelmeria Fachhandel Deutschland", SECONDS);
        host.tap("Pelmeria Fachhandel Deutschland");
        host.await(text(com.pelmeria.ifxshop.R.string.unpaid_user_info_text), SECONDS);
        grantAppAccess();
    }

    /** An app of the host that views links of this scheme (a dialer for "tel", a maps app for "geo"). */
    protected static void hostApp(String scheme) {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName name = new ComponentName("org.host." + scheme, "org.host." + scheme + ".Main");
        org.robolectric.Shadows.shadowOf(app.getPackageManager()).addActivityIfNotPresent(name);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        org.robolectric.Shadows.shadowOf(app.getPackageManager()).addIntentFilterForActivity(name, filter);
    }

    /** How many of the account's role observers are of this type; the account lives as long as the app. */
    protected static long roleObservers(Class<?> type) {
        Object roles = ReflectionHelpers.getField(App.getInstance().getAccount(), "roleObservable");
        List<?> observers = ReflectionHelpers.getField(roles, "_observers");
        return observers.stream().filter(type::isInstance).count();
    }

    /** The HTML the shown page view loaded. */
    protected String pageShown() {
        for (View root : host.roots()) {
            WebView web = webView(root);
            if (web != null) return org.robolectric.Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data;
        }
        throw new AssertionError("no page shown");
    }

    private static WebView webView(View v) {
        if (!v.isShown()) return null;
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
