package com.pelmeria.utils.reflect;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

/**
 * Finds the classes under a set of package prefixes that carry given annotations.
 * <p>
 * Usage: {@code new AnnotationScanner(context, prefixes).start()}, then
 * {@link #getClassesWithAnnotations(Class[])}. {@link #start()} scans in a background thread; the getters wait
 * until the scan has finished (and start it if {@link #start()} was not called).
 * <p>
 * The prefixes string lists package names separated by commas, e.g.
 * {@code "com.pelmeria.android,com.pelmeria.wholesale,com.pelmeria.nexmart"}; semicolons and whitespace are
 * accepted as separators too. A prefix matches its package and all subpackages.
 * <p>
 * Where the classes come from:
 * <ul>
 *     <li>On Android (Dalvik/ART), the dex files of the application's APKs are enumerated.</li>
 *     <li>On a plain JVM (e.g. under Robolectric), the class-path entries (directories and jars) of the
 *     scanner's, the context's and the thread's class loaders are enumerated: the URLs of every
 *     {@link URLClassLoader} in their parent chains, {@code java.class.path}, the roots the loaders report for
 *     the prefix packages, and jars named by the {@code Class-Path} attribute of a jar's manifest (as in
 *     Surefire's manifest-only jar).</li>
 * </ul>
 * Classes are loaded without being initialized, through the class loader of this class (so that annotation
 * types match), falling back to the context's class loader. Nested classes are included. Classes that cannot
 * be loaded are skipped and reported by {@link #getLoadFailures()}.
 */
public class AnnotationScanner {

    private final Context _context;
    private final List<String> _prefixes;
    private FutureTask<List<Class<?>>> _scan;
    private final List<String> _loadFailures = Collections.synchronizedList(new ArrayList<String>());

    /**
     * @param context the application context; may be null on a plain JVM
     * @param prefixes the package prefixes, separated by commas (or semicolons or whitespace)
     */
    public AnnotationScanner(Context context, String prefixes) {
        _context = context;
        _prefixes = parsePrefixes(prefixes);
    }

    /**
     * Splits a prefixes string at commas, semicolons and whitespace, dropping empty parts and trailing dots.
     */
    public static List<String> parsePrefixes(String prefixes) {
        List<String> result = new ArrayList<>();
        if (prefixes == null) {
            return result;
        }
        for (String part : prefixes.split("[,;\\s]+")) {
            String prefix = part.trim();
            while (prefix.endsWith(".")) {
                prefix = prefix.substring(0, prefix.length() - 1);
            }
            if (prefix.length() > 0 && !result.contains(prefix)) {
                result.add(prefix);
            }
        }
        return result;
    }

    public List<String> getPrefixes() {
        return Collections.unmodifiableList(_prefixes);
    }

    /**
     * Starts the scan in a background thread. Calling it again has no effect.
     */
    public synchronized void start() {
        if (_scan == null) {
            _scan = new FutureTask<>(this::scan);
            Thread thread = new Thread(_scan, "AnnotationScanner");
            thread.setDaemon(true);
            thread.start();
        }
    }

    /**
     * Returns the classes under the prefixes that directly declare at least one of the given annotations
     * (inherited annotations do not count). Waits for the scan to finish.
     * @param annotations the annotation types
     * @return the matching classes, in scan order
     */
    @SafeVarargs
    public final List<Class<?>> getClassesWithAnnotations(Class<? extends Annotation>... annotations) {
        List<Class<?>> result = new ArrayList<>();
        if (annotations == null || annotations.length == 0) {
            return result;
        }
        for (Class<?> cls : getClasses()) {
            for (Class<? extends Annotation> annotation : annotations) {
                if (hasDeclaredAnnotation(cls, annotation)) {
                    result.add(cls);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Returns every class found under the prefixes. Waits for the scan to finish.
     */
    public List<Class<?>> getClasses() {
        FutureTask<List<Class<?>>> scan;
        synchronized (this) {
            if (_scan == null) {
                _scan = new FutureTask<>(this::scan);
                scan = _scan;
                scan.run();
            } else {
                scan = _scan;
            }
        }
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return scan.get();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new RuntimeException("Annotation scan failed", cause);
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Returns the names of the classes that were found but could not be loaded, with the reason.
     */
    public List<String> getLoadFailures() {
        synchronized (_loadFailures) {
            return new ArrayList<>(_loadFailures);
        }
    }

    private static boolean hasDeclaredAnnotation(Class<?> cls, Class<? extends Annotation> annotation) {
        try {
            return cls.getDeclaredAnnotation(annotation) != null;
        } catch (Throwable t) {
            // e.g. an annotation value whose class is missing
            return false;
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Scanning

    private List<Class<?>> scan() {
        List<Class<?>> classes = new ArrayList<>();
        if (_prefixes.isEmpty()) {
            return Collections.unmodifiableList(classes);
        }
        Set<String> names = isAndroidRuntime() ? findDexClassNames() : findClassPathClassNames();
        ClassLoader loader = loadingClassLoader();
        for (String name : names) {
            try {
                classes.add(Class.forName(name, false, loader));
            } catch (Throwable t) {
                _loadFailures.add(name + ": " + t);
            }
        }
        return Collections.unmodifiableList(classes);
    }

    private ClassLoader loadingClassLoader() {
        ClassLoader loader = AnnotationScanner.class.getClassLoader();
        if (loader == null && _context != null) {
            loader = _context.getClassLoader();
        }
        if (loader == null) {
            loader = Thread.currentThread().getContextClassLoader();
        }
        return loader;
    }

    private boolean matchesPrefix(String className) {
        for (String prefix : _prefixes) {
            if (className.startsWith(prefix) &&
                    (className.length() == prefix.length() || className.charAt(prefix.length()) == '.')) {
                return true;
            }
        }
        return false;
    }

    private static boolean isScannableClassName(String className) {
        return !className.endsWith(".package-info") && !className.endsWith("module-info");
    }

    // ---------------------------------------------------------------------------------------------
    // Android: dex files

    private static boolean isAndroidRuntime() {
        String vm = System.getProperty("java.vm.name");
        return vm != null && vm.toLowerCase().contains("dalvik");
    }

    private Set<String> findDexClassNames() {
        Set<String> names = new LinkedHashSet<>();
        List<String> apks = new ArrayList<>();
        if (_context != null) {
            ApplicationInfo info = _context.getApplicationInfo();
            if (info != null && info.sourceDir != null) {
                apks.add(info.sourceDir);
                if (info.splitSourceDirs != null) {
                    apks.addAll(Arrays.asList(info.splitSourceDirs));
                }
            } else if (_context.getPackageCodePath() != null) {
                apks.add(_context.getPackageCodePath());
            }
        }
        for (String apk : apks) {
            Object dexFile = null;
            try {
                Class<?> dexFileClass = Class.forName("dalvik.system.DexFile");
                dexFile = dexFileClass.getConstructor(String.class).newInstance(apk);
                Method entries = dexFileClass.getMethod("entries");
                @SuppressWarnings("unchecked")
                Enumeration<String> e = (Enumeration<String>) entries.invoke(dexFile);
                while (e.hasMoreElements()) {
                    String name = e.nextElement();
                    if (matchesPrefix(name) && isScannableClassName(name)) {
                        names.add(name);
                    }
                }
            } catch (Throwable t) {
                _loadFailures.add(apk + ": " + t);
            } finally {
                if (dexFile != null) {
                    try {
                        dexFile.getClass().getMethod("close").invoke(dexFile);
                    } catch (Throwable ignored) {
                        // best effort
                    }
                }
            }
        }
        return names;
    }

    // ---------------------------------------------------------------------------------------------
    // JVM: class path

    private Set<String> findClassPathClassNames() {
        Set<String> names = new LinkedHashSet<>();
        for (File root : findClassPathRoots()) {
            List<String> rootNames = new ArrayList<>();
            if (root.isDirectory()) {
                collectFromDirectory(root, rootNames);
            } else if (root.isFile()) {
                collectFromJar(root, rootNames);
            }
            Collections.sort(rootNames);
            names.addAll(rootNames);
        }
        return names;
    }

    /**
     * Returns the class-path roots (directories and jars), in class-path order, without duplicates.
     */
    List<File> findClassPathRoots() {
        Map<String, File> roots = new LinkedHashMap<>();
        List<ClassLoader> loaders = new ArrayList<>();
        addLoader(loaders, AnnotationScanner.class.getClassLoader());
        if (_context != null) {
            try {
                addLoader(loaders, _context.getClassLoader());
            } catch (RuntimeException ignored) {
                // a context without a class loader
            }
        }
        addLoader(loaders, Thread.currentThread().getContextClassLoader());

        // 1. the URLs of URL class loaders (e.g. Robolectric's sandbox class loader)
        for (ClassLoader loader : loaders) {
            for (ClassLoader l = loader; l != null; l = l.getParent()) {
                if (l instanceof URLClassLoader) {
                    for (URL url : ((URLClassLoader) l).getURLs()) {
                        addRoot(roots, toFile(url));
                    }
                }
            }
        }
        // 2. the JVM class path
        String classPath = System.getProperty("java.class.path");
        if (classPath != null) {
            for (String entry : classPath.split(File.pathSeparator)) {
                if (entry.length() > 0) {
                    addRoot(roots, new File(entry));
                }
            }
        }
        // 3. the roots the loaders report for the prefix packages
        for (ClassLoader loader : loaders) {
            for (String prefix : _prefixes) {
                String path = prefix.replace('.', '/');
                try {
                    Enumeration<URL> urls = loader.getResources(path);
                    while (urls.hasMoreElements()) {
                        addRoot(roots, rootOf(urls.nextElement(), path));
                    }
                } catch (IOException | RuntimeException ignored) {
                    // not resolvable through this loader
                }
            }
        }
        // 4. jars named by the Class-Path attribute of jar manifests, recursively
        List<File> result = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        for (File root : roots.values()) {
            expandManifestClassPath(root, result, seen);
        }
        return result;
    }

    private static void addLoader(List<ClassLoader> loaders, ClassLoader loader) {
        if (loader != null && !loaders.contains(loader)) {
            loaders.add(loader);
        }
    }

    private static void addRoot(Map<String, File> roots, File file) {
        if (file == null || !file.exists()) {
            return;
        }
        String key = canonicalPath(file);
        if (!roots.containsKey(key)) {
            roots.put(key, file);
        }
    }

    private void expandManifestClassPath(File root, List<File> result, Set<String> seen) {
        if (root == null || !root.exists() || !seen.add(canonicalPath(root))) {
            return;
        }
        result.add(root);
        if (!root.isFile()) {
            return;
        }
        String classPath = null;
        try (JarFile jar = new JarFile(root)) {
            Manifest manifest = jar.getManifest();
            if (manifest != null) {
                classPath = manifest.getMainAttributes().getValue(Attributes.Name.CLASS_PATH);
            }
        } catch (IOException | RuntimeException e) {
            return;
        }
        if (classPath == null) {
            return;
        }
        for (String entry : classPath.trim().split("\\s+")) {
            if (entry.length() == 0) {
                continue;
            }
            File file = null;
            try {
                URL url = new URL(root.toURI().toURL(), entry);
                file = toFile(url);
            } catch (IOException | RuntimeException e) {
                file = new File(root.getParentFile(), entry);
            }
            expandManifestClassPath(file, result, seen);
        }
    }

    private static String canonicalPath(File file) {
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            return file.getAbsolutePath();
        }
    }

    /**
     * Converts a {@code file:} URL to a file; other URLs give null.
     */
    private static File toFile(URL url) {
        if (url == null || !"file".equals(url.getProtocol())) {
            return null;
        }
        try {
            return new File(url.toURI());
        } catch (Exception e) {
            return new File(decode(url.getPath()));
        }
    }

    /**
     * Returns the class-path root a resource URL for {@code packagePath} lives in: the directory above the
     * package directory, or the jar file.
     */
    private static File rootOf(URL url, String packagePath) {
        String protocol = url.getProtocol();
        if ("file".equals(protocol)) {
            File dir = toFile(url);
            if (dir == null) {
                return null;
            }
            int depth = packagePath.split("/").length;
            for (int i = 0; i < depth && dir != null; i++) {
                dir = dir.getParentFile();
            }
            return dir;
        }
        if ("jar".equals(protocol)) {
            String spec = url.getPath();          // file:/path/to.jar!/com/pelmeria
            int bang = spec.indexOf("!/");
            if (bang >= 0) {
                spec = spec.substring(0, bang);
            }
            try {
                return toFile(new URI(spec).toURL());
            } catch (Exception e) {
                return spec.startsWith("file:") ? new File(decode(spec.substring(5))) : null;
            }
        }
        return null;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private void collectFromDirectory(File root, List<String> names) {
        for (String prefix : _prefixes) {
            File dir = new File(root, prefix.replace('.', File.separatorChar));
            if (dir.isDirectory()) {
                collectFromPackageDirectory(dir, prefix, names);
            }
        }
    }

    private void collectFromPackageDirectory(File dir, String packageName, List<String> names) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String fileName = file.getName();
            if (file.isDirectory()) {
                collectFromPackageDirectory(file, packageName + "." + fileName, names);
            } else if (fileName.endsWith(".class")) {
                String className = packageName + "." + fileName.substring(0, fileName.length() - 6);
                if (isScannableClassName(className)) {
                    names.add(className);
                }
            }
        }
    }

    private void collectFromJar(File jarFile, List<String> names) {
        try (JarFile jar = new JarFile(jarFile)) {
            Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                String entryName = entry.getName();
                if (entry.isDirectory() || !entryName.endsWith(".class") || entryName.startsWith("META-INF/")) {
                    continue;
                }
                String className = entryName.substring(0, entryName.length() - 6).replace('/', '.');
                if (matchesPrefix(className) && isScannableClassName(className)) {
                    names.add(className);
                }
            }
        } catch (IOException | RuntimeException e) {
            _loadFailures.add(jarFile + ": " + e);
        }
    }
}
