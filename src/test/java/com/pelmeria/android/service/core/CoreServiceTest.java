/*
 * Runs the app's core services against the backend stub. Before each test the stub is reset and
 * the core started under the name "AppStart"; after each test it is stopped. await idles the main
 * looper until a condition holds, and every asynchronous step waits through it. loginAndSync logs
 * the user in, sets the session, selects domains from the shop configurations and the shop-change
 * strategy, then syncs the selected roles. The data, search and basket tests need it first; the
 * shop-list and network-error tests run without a login.
 */
package com.pelmeria.android.service.core;

import android.os.Looper;

import com.pelmeria.android.App;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.ResourcesListenerBase;
import com.pelmeria.android.ifxcore.domain.GenericDomainKey;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelList;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.resources.principal.DomainUserPrincipal;
import com.pelmeria.android.resources.shop.ShopConfiguration;
import com.pelmeria.android.resources.shop.ShopConfigurationList;
import com.pelmeria.android.service.login.LoginResultData;
import com.pelmeria.android.service.login.logindata.LoginData;
import com.pelmeria.android.service.login.request.LoginRequest;
import com.pelmeria.android.service.shopselection.ShopChangeStrategy;
import com.pelmeria.android.service.shopselection.ShopSelectionService;
import com.pelmeria.android.service.sync.controller.InvisibleSyncController;
import com.pelmeria.android.service.sync.controller.InvisibleSyncErrorController;
import com.pelmeria.stubs.backend.ShopBackend;
import com.pelmeria.utils.componentfactory.Factory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's CoreService, ResourceModelManager, Sync, search and basket on the native core stand-in and the shop
 * backend stand-in, started and joined the way AppStart does it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CoreServiceTest {

    @Before
    public void startServices() {
        // The stub is reset before the core starts, so reachability and user data from an earlier
        // test do not carry over.
        ShopBackend.reset();
        App app = App.getInstance();
        CoreService.INSTANCE.startService(Factory.instance, app.getAppConfig().getBaseURL(),
                app.getCoreDataDir().getAbsolutePath(), app.getInstallationId(), "AppStart");
    }

    @After
    public void stopServices() {
        CoreService.INSTANCE.stopService("AppStart");
    }

    /** Idles the main looper until done, bounded. */
    private static void await(BooleanSupplier done) {
        // This allows at most 3000 rounds of about 10 ms each, roughly 30 seconds, before the
        // final assertion fails with "timed out". Idling runs callbacks posted to the main thread,
        // and sleeping gives background threads time.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Loads the shop configurations as AppStart.loadShopConfigurations does. */
    private static ShopConfigurationList shopConfigurations() {
        // The reference takes either the loaded instance or the CoreError, so a failure also ends
        // the wait. The cast below then throws ClassCastException.
        AtomicReference<Object> result = new AtomicReference<>();
        CoreService.INSTANCE.getResourceManager().loadInstance(0, App.getInstance().getIdentFactory().createSingleton(0),
                new ResourcesListenerBase() {
                    @Override public void resourceLoaded(int id, Ident key, Object instance, boolean more, Object data) { result.set(instance); }
                    @Override public void resourceLoadFailed(int id, Ident key, CoreError error, Object data) { result.set(error); }
                }, null);
        await(() -> result.get() != null);
        return (ShopConfigurationList) result.get();
    }

    /** Logs mueller in through the app's login request, sets the session as the login service does, selects shop 10 as AppStart does and syncs its roles. */
    private static void loginAndSync() {
        AtomicReference<LoginResultData> login = new AtomicReference<>();
        // The login request is created through the component factory, and its callback stores the
        // result that ends the wait.
        Factory.instance.create(LoginRequest.class, null).async(new LoginData(new DomainUserPrincipal("mueller", "pelmeria")),
                "Werkstatt2024", login::set);
        await(() -> login.get() != null);
        // The session id must be set before the shop configurations are loaded and the roles
        // synced.
        CoreService.INSTANCE.setSessionId(login.get().loginResult.getSessionId());
        ShopConfiguration shop = null;
        // Remembers the configuration with domain 10 and selects every domain whose role is not
        // "default" under its own role. If no configuration has domain 10, shop stays null and
        // goes to the strategy as null.
        for (ShopConfiguration s : shopConfigurations().getShopConfigurations()) {
            if (s.getDomainId() == 10) shop = s;
            if (!s.getRole().equals("default")) CoreService.INSTANCE.getDomains().selectDomain(GenericDomainKey.withId(s.getDomainId()), s.getRole());
        }
        ShopChangeStrategy strategy = Factory.instance.create(ShopChangeStrategy.class, null);
        // For each role the strategy affects, this selects the domain key it derives from the
        // chosen shop. These selections come after the loop's.
        for (String role : strategy.affectedRoles()) CoreService.INSTANCE.getDomains().selectDomain(strategy.domainKeyToSelect(role, shop), role);
        sync(CoreService.INSTANCE.getDomains().activeAndSelectedRoles());
    }

    private static void sync(List<String> roles) {
        AtomicReference<Boolean> done = new AtomicReference<>();
        // The completion callback is a Kotlin function and must return Unit. A false result ends
        // the wait but fails the assertion below.
        CoreService.INSTANCE.getSync().syncRoles(roles, new InvisibleSyncController(), new InvisibleSyncErrorController(),
                success -> { done.set(success); return kotlin.Unit.INSTANCE; });
        await(() -> done.get() != null);
        assertTrue("sync failed", done.get());
    }

    @Test
    public void shopConfigurationsLoad() {
        // The service is started before its configurations are set.
        ShopSelectionService.INSTANCE.startService();
        ShopSelectionService.INSTANCE.setShopConfigurations(shopConfigurations());
        List<String> names = new ArrayList<>();
        for (ShopConfiguration s : ShopSelectionService.INSTANCE.getSelectableShopConfigurations()) names.add(s.getName());
        // Both the names and their order are asserted.
        assertEquals(List.of("Pelmeria Fachhandel Deutschland", "Pelmeria Fachhandel Schweiz", "Pelmeria Commerce Suisse"), names);
    }

    /** The departments of the synced shop, loaded through the ResourceModelManager, by name. */
    private static Map<String, Department> departments() {
        // The list loads asynchronously and is only read once isLoaded holds. In the name map, a
        // repeated name keeps the later department.
        ResourceModelList<Department> list = CoreService.INSTANCE.getModels().getAllModels(5);
        await(list::isLoaded);
        Map<String, Department> byName = new TreeMap<>();
        for (Department d : list.getModels()) byName.put(d.getName(), d);
        return byName;
    }

    @Test
    public void aSyncedDomainsDataLoads() {
        loginAndSync();
        Map<String, Department> departments = departments();
        // Ten distinct department names.
        assertEquals(10, departments.size());
        assertEquals(2, departments.get("Elektrowerkzeuge").getChildrenCount());
    }

    @Test
    public void aDepartmentsArticleListIsSearched() {
        loginAndSync();
        // The department must be set before the initial search runs.
        AttributeSearchModel search = new AttributeSearchModel(null, null);
        search.setDepartment(departments().get("Elektrowerkzeuge"));
        search.doInitialSearch();
        await(() -> search.getArticleIds() != null);
        Set<String> ids = new TreeSet<>();
        // IDs are collected into a set of identifier strings, so the search's order does not
        // matter.
        for (Ident id : search.getArticleIds()) ids.add(id.getIdentifier(false));
        assertEquals(Set.of("A-1001", "A-1002", "A-1003", "A-1004", "A-1101", "A-1102", "A-9001", "A-9101", "A-9102",
                "A-9201"), ids);
    }

    @Test
    public void aChangedBasketPositionReachesTheBackendOnSync() {
        loginAndSync();
        Basket basket = App.getInstance().getBasket();
        // After the sync the basket holds exactly one position, the one this test edits.
        await(() -> basket.count() == 1);
        // The edit goes through a copy that is saved. It reaches the backend only through the
        // following sync of the "user" role, and is checked in the stored JSON of position A-1102.
        Position edit = basket.getPositions().get(0).copyForEditing();
        edit.setQuantity(7);
        edit.savePosition();
        sync(List.of("user"));
        assertTrue(ShopBackend.get().userData("mueller", "BASKETPOSITION").get("A-1102").contains("\"quantity\":7"));
    }

    @Test
    public void anUnreachableBackendIsTheModelsNetworkError() {
        // The backend is made unreachable before the model is requested, so its first load fails.
        // The test expects error code 2.
        ShopBackend.get().setReachable(false);
        ResourceModel<?> model = CoreService.INSTANCE.getModels().getModel(0, App.getInstance().getIdentFactory().createSingleton(0));
        await(model::hasError);
        assertEquals(2, model.getError());
    }
}
