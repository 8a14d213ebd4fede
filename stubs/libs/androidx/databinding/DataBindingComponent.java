/*
 * Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime is not served at any
 * version). Normally generated for the app; this app's binding adapters are all static, so it has no members.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
