package com.pelmeria.utils.componentfactory;

import android.content.Context;

import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The {@link ComponentFactory} built by {@link DefaultComponentFactoryBuilder}.
 * <p>
 * <b>Lookup.</b> A product id is looked up in the repository at the base path, then in the repository of each
 * parent path up to the root; the first registration found wins. If there is none, a
 * {@link ProductNotFoundException} is thrown. Lookup is thread-safe and reads the live repository tree.
 * <p>
 * <b>Creation.</b> {@link ProductFactory#create()} constructs the product (or returns a singleton). A new
 * product then gets, in this order:
 * <ol>
 *     <li>a child factory, bound to the product's {@link AssemblyContext} (this factory's hierarchy plus the
 *     requested id) and to the context passed to {@code create} (or this factory's context if none);</li>
 *     <li>its {@link Inject} fields set, those of its class and of all superclasses (superclass fields first):
 *     {@link ComponentFactory} and {@link Factory} fields get the child factory, {@link Context} fields the bound
 *     context, fields of other types a product created through the child factory;</li>
 *     <li>{@link ComponentAssembly#assemble} called with the child factory and context, if it is a
 *     {@link ComponentAssembly};</li>
 *     <li>the patches registered for the requested id applied, in registration order.</li>
 * </ol>
 * A product that is not new (a singleton created before) is returned as it is.
 */
final class TreeComponentFactory extends ComponentFactory {

    /** Injectable fields per class, collected once. */
    private static final Map<Class<?>, List<Field>> INJECT_FIELDS = new ConcurrentHashMap<>();

    private final TreeProductRepositoryBuilder _repositoryBuilder;
    private final ProductPath _basePath;
    private final ComponentPatchRegistryImpl _patchRegistry;
    private final AssemblyContext _assemblyContext;
    private final Context _context;

    /**
     * Creates a root factory: empty hierarchy and no context.
     */
    TreeComponentFactory(TreeProductRepositoryBuilder repositoryBuilder, ProductPath basePath,
                         ComponentPatchRegistryImpl patchRegistry) {
        this(repositoryBuilder, basePath, patchRegistry, new AssemblyContextImpl(), null);
    }

    private TreeComponentFactory(TreeProductRepositoryBuilder repositoryBuilder, ProductPath basePath,
                                 ComponentPatchRegistryImpl patchRegistry, AssemblyContext assemblyContext,
                                 Context context) {
        _repositoryBuilder = repositoryBuilder;
        _basePath = basePath;
        _patchRegistry = patchRegistry != null ? patchRegistry : new ComponentPatchRegistryImpl();
        _assemblyContext = assemblyContext;
        _context = context;
    }

    @Override
    public <T> T create(Class<T> productId) {
        return create(productId, null);
    }

    @Override
    public <T> T create(Class<T> productId, Context context) {
        ProductFactory productFactory = findProductFactory(productId);
        ProductCreationResult<T> result = productFactory.create();
        T product = result.getProduct();
        if (result.isNew() && product != null) {
            Context boundContext = context != null ? context : _context;
            AssemblyContext childAssemblyContext = new AssemblyContextImpl(_assemblyContext, productId);
            TreeComponentFactory childFactory = new TreeComponentFactory(_repositoryBuilder, _basePath,
                    _patchRegistry, childAssemblyContext, boundContext);
            inject(product, childFactory, boundContext);
            if (product instanceof ComponentAssembly) {
                ((ComponentAssembly) product).assemble(childFactory, childAssemblyContext);
            }
            applyPatches(productId, product, childFactory, childAssemblyContext);
        }
        return product;
    }

    @Override
    public <T> Class<? extends T> getClass(Class<T> productId) {
        return findProductFactory(productId).getProductClass();
    }

    /**
     * Returns the context products created by this factory get when none is passed to {@code create}.
     */
    Context getContext() {
        return _context;
    }

    AssemblyContext getAssemblyContext() {
        return _assemblyContext;
    }

    ProductPath getBasePath() {
        return _basePath;
    }

    private ProductFactory findProductFactory(Class<?> productId) {
        if (productId == null) {
            throw new IllegalArgumentException("productId is null");
        }
        for (ProductPath path = _basePath; path != null; path = path.getParent()) {
            ProductRepository repository = repositoryAt(path);
            if (repository != null) {
                ProductFactory factory = repository.find(productId);
                if (factory != null) {
                    return factory;
                }
            }
        }
        throw new ProductNotFoundException(productId);
    }

    private ProductRepository repositoryAt(ProductPath path) {
        if (_repositoryBuilder instanceof TreeProductRepositoryBuilderImpl) {
            return ((TreeProductRepositoryBuilderImpl) _repositoryBuilder).findRepository(path);
        }
        return _repositoryBuilder.getRepository(path);
    }

    private void inject(Object product, TreeComponentFactory childFactory, Context context) {
        for (Field field : injectFields(product.getClass())) {
            Class<?> type = field.getType();
            Object value;
            if (type == ComponentFactory.class || type == Factory.class) {
                value = childFactory;
            } else if (type == Context.class) {
                value = context;
            } else if (Context.class.isAssignableFrom(type) && type.isInstance(context)) {
                value = context;
            } else {
                value = childFactory.create(type);
            }
            try {
                field.set(product, value);
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Could not inject " + field, e);
            }
        }
    }

    private static List<Field> injectFields(Class<?> productClass) {
        List<Field> fields = INJECT_FIELDS.get(productClass);
        if (fields == null) {
            List<Class<?>> classes = new ArrayList<>();
            for (Class<?> c = productClass; c != null && c != Object.class; c = c.getSuperclass()) {
                classes.add(0, c);
            }
            fields = new ArrayList<>();
            for (Class<?> c : classes) {
                for (Field field : c.getDeclaredFields()) {
                    if (field.isAnnotationPresent(Inject.class) && !Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            INJECT_FIELDS.put(productClass, fields);
        }
        return fields;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void applyPatches(Class<?> productId, Object product, ComponentFactory childFactory,
                              AssemblyContext childAssemblyContext) {
        for (ComponentPatch patch : _patchRegistry.getPatches(productId)) {
            patch.applyTo(product, childFactory, childAssemblyContext);
        }
    }

    @Override
    public String toString() {
        return "TreeComponentFactory{basePath=" + _basePath + ", " + _assemblyContext + '}';
    }
}
