// Stand-in for the data-binding runtime (androidx.databinding), which no registry serves: the
// members this app's generated-style bindings call, doing the same work.
package androidx.databinding;

/** Holds binding adapters; the app's bindings use none, so it is empty. */
public interface DataBindingComponent {
}
