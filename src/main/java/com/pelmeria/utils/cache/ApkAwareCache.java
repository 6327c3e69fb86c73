/*
 * Stores Serializable objects as one file per key under the app cache directory and drops them
 * whenever the installed package's identity changes. The static get and put delegate to one shared
 * instance, and each internal call first runs a one-time, synchronized initialization. That
 * initialization compares a hash of the current package with the one kept in SharedPreferences. On
 * a mismatch the directory's contents are deleted in the background and the new hash is saved.
 * Until an earlier run has stored a hash, no directory is set, so reads return null and writes are
 * skipped.
 */
package com.pelmeria.utils.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.pelmeria.utils.common.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Objects;

/**
 * Simple cache implementation which invalidates all contents on apk updates.
 */
public class ApkAwareCache {

    /**
     * Name of the SharedPreferences file that keeps the last seen package hash across process
     * restarts.
     */
    private final String APK_AWARE_PREFERENCES = "ApkAwareCache";
    private final String APK_HASH_ENTRY_KEY = "APK_HASH";
    /**
     * Subdirectory of Context.getCacheDir() that holds one '<key>.dat' file per entry.
     */
    private final String CACHE_SUB_DIR = "apk_aware_cache";

    /**
     * Stays null until a previous hash exists; getCachedFile then returns null, which turns both
     * get and put into no-ops.
     */
    private File _cacheDir;
    private boolean _initialized = false;

    /**
     * Holder class: the JVM initializes it, and so creates INSTANCE, once and only on the first
     * call to getInstance.
     */
    private static class Singleton {
        private static final ApkAwareCache INSTANCE = new ApkAwareCache();
    }

    public ApkAwareCache(){

    }

    /**
     * Retrieves a previously cached instance identified by the passed cache key.
     */
    public static Serializable get(Context context, String key) {
        return getInstance().getInternal(context, key);
    }

    /**
     * Puts an instance into cache and identifies it by the passed cache key.
     */
    public static void put(Context context, String key, Serializable obj) {
        ApkAwareCache instance = getInstance();
        instance.putInternal(context, key, obj);
    }

    private static ApkAwareCache getInstance() {
        return Singleton.INSTANCE;
    }





    /**
     * Writes obj with Java serialization under the key's file; failures are only logged and
     * nothing is thrown to the caller.
     */
    public void putInternal(Context context, String key, Serializable obj) {
        initIfNotInitialized(context);
        File cachedFile = getCachedFile(key);
        if (cachedFile != null) {
            try {
                if (!cachedFile.exists()) {
                    cachedFile.createNewFile();
                }
            } catch (IOException e) {
                Log.i(this.getClass().getSimpleName(), "Unable to store cache '" + key + "'" + e.getMessage());
                return;
            }
            // Opening the FileOutputStream truncates an existing file, so the new object replaces
            // the old one.
            try (FileOutputStream fileOutputStream = new FileOutputStream(cachedFile);
                 ObjectOutputStream oos = new ObjectOutputStream(fileOutputStream);
            ) {
                oos.writeObject(obj);
            } catch (Exception e) {
                Log.i(this.getClass().getSimpleName(), "Unable to store cache '" + key + "'" + e.getMessage());
                return;
            }
        }
    }
    /**
     * Returns null when caching is off, the file is missing, or reading or deserializing fails, so
     * callers must treat null as a miss.
     */
    private Serializable getInternal(Context context, String key) {
        initIfNotInitialized(context);

        Serializable item = null;
        File cachedFile = getCachedFile(key);
        if (cachedFile != null && cachedFile.exists()) {
            try (FileInputStream fileInputStream = new FileInputStream(cachedFile);
                 ObjectInputStream ois = new ObjectInputStream(fileInputStream)
            ) {
                item = (Serializable) ois.readObject();
            } catch (Exception e) {
                Log.i(this.getClass().getSimpleName(), "Unable to load cache '" + key + "'" + e.getMessage());
                return item;
            }
        }
        return item;
    }


    private File getCachedFile(String key) {
        if (_cacheDir != null) {
            // The key is used as given in the file name, e.g. key 'menu' maps to
            // apk_aware_cache/menu.dat.
            return new File(_cacheDir,key + ".dat");
        }
        return null;
    }

    private synchronized void initIfNotInitialized(Context context) {
        if (_initialized) {
            return;
        }

        File cachePath = new File(context.getCacheDir(),CACHE_SUB_DIR);
        String currentApkHash = getCurrentApkHash(context);
        String previousApkHash = getPreviousApkHash(context);
        // Caching is switched on only when an earlier run stored a hash, so the first launch after
        // install saves the hash but caches nothing.
        boolean enableCache = previousApkHash != null;
        if (enableCache) {
            _cacheDir = cachePath;
        }
        // Marked done before clearing, so later calls skip this block even though the deletion
        // itself runs on another thread.
        _initialized = true;

        // Objects.equals also copes with a null hash on either side; a timestamp hash from
        // getCurrentApkHash differs from the saved one, so entries are cleared at every init in
        // that case.
        if (!Objects.equals(previousApkHash, currentApkHash)) {
            deleteCacheEntries(cachePath);

            SharedPreferences prefs = context.getSharedPreferences(APK_AWARE_PREFERENCES, Context.MODE_PRIVATE);
            prefs.edit().putString(APK_HASH_ENTRY_KEY, currentApkHash).apply();
        }
    }
    /**
     * Builds 'label|versionCode|versionName', e.g. 'Shop|12|1.2.0', so any version change
     * invalidates the cache; returns null if the package info cannot be read.
     */
    private String getCurrentApkHash(Context context){
        String apkHash = null;
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();

        String installerPackageName = pm.getInstallerPackageName(packageName);
        boolean isDebugVersion = installerPackageName == null;
        if (isDebugVersion) { // no installer: use a fresh hash so the cache is not reused
            return String.valueOf(System.currentTimeMillis());
        }

        try {
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            String applicationName = pm.getApplicationLabel(pi.applicationInfo).toString();
            int versionCode = pi.versionCode;
            String versionName = pi.versionName;
            apkHash = String.format("%s|%s|%s", applicationName, versionCode, versionName);
        } catch (Exception e) {
            Log.w(this.getClass().getSimpleName(), "Unable to get apk hash, creating cache without hash!");
        }

        return apkHash;
    }
    private void deleteCacheEntries(File cachePath) {
        FileUtil.deleteContentInBackground(cachePath);
    }
    private String getPreviousApkHash(Context context){
        String prevApkHash;
        SharedPreferences prefs = context.getSharedPreferences(APK_AWARE_PREFERENCES, Context.MODE_PRIVATE);
        prevApkHash = prefs.getString(APK_HASH_ENTRY_KEY, null);
        return prevApkHash;
    }
}
