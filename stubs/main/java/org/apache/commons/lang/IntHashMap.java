// Stand-in for commons-lang's IntHashMap (public and generic here), see the class comment.
package org.apache.commons.lang;

import java.util.Collection;
import java.util.HashMap;

/**
 * Stand-in for the int-keyed map of commons-lang, which the app uses as a public generic class; the served
 * commons-lang holds only a package-private, non-generic one. Holds the members the app calls.
 */
public class IntHashMap<V> {

    private final HashMap<Integer, V> _map = new HashMap<>();

    public V get(int key) {
        return _map.get(key);
    }

    public V put(int key, V value) {
        return _map.put(key, value);
    }

    public boolean containsKey(int key) {
        return _map.containsKey(key);
    }

    public V remove(int key) {
        return _map.remove(key);
    }

    public int[] keySet() {
        int[] keys = new int[_map.size()];
        int i = 0;
        for (int key : _map.keySet()) {
            keys[i++] = key;
        }
        return keys;
    }

    public Collection<V> values() {
        return _map.values();
    }

    public void clear() {
        _map.clear();
    }
}
