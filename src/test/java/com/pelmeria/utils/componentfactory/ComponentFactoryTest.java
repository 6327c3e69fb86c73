/*
 * Builds component factories from the products that annotation scanning finds in the app, then
 * checks how they resolve and create components. scanned runs the AnnotationScanner over the
 * configured prefixes and fills a TreeProductRepositoryBuilderImpl for one form factor. factory
 * wraps a builder in a DefaultComponentFactoryBuilder at a base path and adds a patch for
 * Assembled. The tests ask for classes at different base paths, build small repositories by hand
 * to observe injection, assembly and patching, and check a singleton and the enum lookup.
 */
package com.pelmeria.utils.componentfactory;

import android.app.Application;
import android.content.Context;

import com.pelmeria.android.component.RootViewController;
import com.pelmeria.android.resources.user.RemarkType;
import com.pelmeria.android.service.core.ModuleVersionConfigurator;
import com.pelmeria.nexmart.component.NexmartRootViewController;
import com.pelmeria.nexmart.service.core.NexmartModuleVersionConfigurator;
import com.pelmeria.utils.collections.enumeration.EnumAnnotationScanner;
import com.pelmeria.utils.collections.enumeration.EnumFactory;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.reflect.AnnotationScanner;
import com.pelmeria.wholesale.component.WHPhoneRootViewController;
import com.pelmeria.wholesale.component.WHTabletRootViewController;
import com.pelmeria.wholesale.service.core.WHModuleVersionConfigurator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

/** Lookup, injection, assembly, patches and singletons of the component factory, over the app's own products. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ComponentFactoryTest {

    /**
     * The deepest path used here; the first test shows a factory based on it finding the Nexmart
     * variant before its parents' ones.
     */
    private static final ProductPath NEXMART = new ProductPath("commerce/wholesale/nexmart");

    /**
     * Only the hand-built repositories register it, so the scanned one lacks it and creating it at
     * commerce throws ProductNotFoundException.
     */
    public static class Part {
    }

    public static class Base {
        /**
         * These are private fields of a superclass, so Assembled sees them filled only if
         * injection covers every class level, not just the created class.
         */
        @Inject private ComponentFactory _factory;
        @Inject private Context _context;
        ComponentFactory factory() { return _factory; }
        Context context() { return _context; }
    }

    public static class Assembled extends Base implements ComponentAssembly {
        @Inject Part part;
        final List<String> log = new ArrayList<>();
        List<Class<?>> hierarchy;

        @Override
        public void assemble(ComponentFactory factory, AssemblyContext context) {
            // The flag is true only when the base class's factory field and this class's part were
            // both injected before assembly ran.
            log.add("assemble " + (factory() != null && part != null));
            hierarchy = context.getProductIdHierarchy();
        }
    }

    private static TreeProductRepositoryBuilderImpl scanned() {
        return scanned(FormFactor.PHONE);
    }

    private static TreeProductRepositoryBuilderImpl scanned(FormFactor formFactor) {
        Context context = RuntimeEnvironment.getApplication();
        AnnotationScanner scanner = new AnnotationScanner(context,
                context.getString(com.pelmeria.ifxshop.R.string.annotationScannerPrefixes));
        scanner.start();
        TreeProductRepositoryBuilderImpl builder = new TreeProductRepositoryBuilderImpl();
        new ProductAnnotationScanner(formFactor, scanner).populateProductRepository(builder);
        return builder;
    }

    /**
     * Every factory built here carries the patch, registered after the scanned products, so each
     * Assembled it creates ends its log with "patch".
     */
    private static ComponentFactory factory(String base, TreeProductRepositoryBuilder builder) {
        return new DefaultComponentFactoryBuilder(base) {
            @Override
            protected void registerProducts(TreeProductRepositoryBuilder repositoryBuilder, ComponentPatchRegistryImpl patchRegistry) {
                super.registerProducts(repositoryBuilder, patchRegistry);
                patchRegistry.add(Assembled.class, (product, f, c) -> product.log.add("patch"));
            }
        }.buildComponentFactory(builder);
    }

    @Test
    public void lookupStartsAtTheBasePathAndWalksUpToItsParents() {
        TreeProductRepositoryBuilderImpl builder = scanned();
        // One repository, three base paths: nexmart finds its own configurator, wholesale finds
        // its own, and commerce falls back to the interface class itself.
        assertEquals(NexmartModuleVersionConfigurator.class,
                factory("commerce/wholesale/nexmart", builder).getClass(ModuleVersionConfigurator.class));
        assertEquals(WHModuleVersionConfigurator.class,
                factory("commerce/wholesale", builder).getClass(ModuleVersionConfigurator.class));
        assertEquals(ModuleVersionConfigurator.class, factory("commerce", builder).getClass(ModuleVersionConfigurator.class));
        assertThrows(ProductNotFoundException.class, () -> factory("commerce", builder).create(Part.class));
    }

    @Test
    public void theFormFactorIsSettledWhenTheProductsAreScanned() {
        // The same base path gives the phone or the tablet controller, according to the form
        // factor the scan used. At nexmart the Nexmart controller is chosen even for a tablet.
        assertEquals(WHPhoneRootViewController.class,
                factory("commerce/wholesale", scanned(FormFactor.PHONE)).getClass(RootViewController.class));
        assertEquals(WHTabletRootViewController.class,
                factory("commerce/wholesale", scanned(FormFactor.TABLET)).getClass(RootViewController.class));
        assertEquals(NexmartRootViewController.class,
                factory("commerce/wholesale/nexmart", scanned(FormFactor.TABLET)).getClass(RootViewController.class));
    }

    @Test
    public void aLaterRegistrationReplacesTheEarlierOne() {
        TreeProductRepositoryBuilderImpl builder = scanned();
        ComponentFactory factory = factory("commerce/wholesale/nexmart", builder);
        // The builder changes after the factory is built, and the factory still sees the new
        // registration: it reads the repository, not a copy.
        builder.add(NEXMART, ModuleVersionConfigurator.class, new DefaultProductFactory(WHModuleVersionConfigurator.class));
        assertEquals(WHModuleVersionConfigurator.class, factory.getClass(ModuleVersionConfigurator.class));
    }

    @Test
    public void creationInjectsAllClassLevelsThenAssemblesThenPatches() {
        TreeProductRepositoryBuilderImpl builder = new TreeProductRepositoryBuilderImpl();
        // Both are registered only at commerce while the factory starts at commerce/wholesale, so
        // each lookup succeeds by walking up to the parent.
        builder.add(new ProductPath("commerce"), Assembled.class, new DefaultProductFactory(Assembled.class));
        builder.add(new ProductPath("commerce"), Part.class, new DefaultProductFactory(Part.class));
        Context context = RuntimeEnvironment.getApplication();
        Assembled product = factory("commerce/wholesale", builder).create(Assembled.class, context);
        assertNotNull(product.factory());
        assertSame(context, product.context());
        // One assemble with both injections already done, then one patch: injection, assembly and
        // patch ran in that order.
        assertEquals(Arrays.asList("assemble true", "patch"), product.log);
        // Base does not appear in the hierarchy; it holds Assembled alone.
        assertEquals(Arrays.<Class<?>>asList(Assembled.class), product.hierarchy);
    }

    @Test
    public void aSingletonIsCreatedAndAssembledOnce() {
        TreeProductRepositoryBuilderImpl builder = new TreeProductRepositoryBuilderImpl();
        builder.add(NEXMART, Assembled.class, SingletonProductFactory.withClass(Assembled.class));
        builder.add(NEXMART, Part.class, new DefaultProductFactory(Part.class));
        ComponentFactory factory = factory("commerce/wholesale/nexmart", builder);
        Assembled first = factory.create(Assembled.class);
        // The second create returns the first instance, and the log still holds one assemble and
        // one patch, so neither ran again.
        assertSame(first, factory.create(Assembled.class));
        assertEquals(Arrays.asList("assemble true", "patch"), first.log);
    }

    @Test
    public void anEnumValueIsFoundByItsServerNameWhateverItsCase() {
        Context context = RuntimeEnvironment.getApplication();
        AnnotationScanner scanner = new AnnotationScanner(context,
                context.getString(com.pelmeria.ifxshop.R.string.annotationScannerPrefixes));
        scanner.start();
        // EnumFactory is reached through a static getInstance, so it is initialised from a scan
        // before the lookup.
        EnumFactory.initialize(new EnumAnnotationScanner(scanner));
        assertSame(RemarkType.WARNING, EnumFactory.getInstance().getEnumValueFromString(RemarkType.class, "Warning"));
    }
}
