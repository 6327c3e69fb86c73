// Stands in for the unserved androidx data-binding runtime (androidx.databinding:databinding-runtime
// is not served by any registry here). Only what this app calls is provided.
package androidx.databinding;

/**
 * Marker for binding components. The app's adapters are all static, so the component carries
 * nothing and is usually null.
 */
public interface DataBindingComponent {
}
