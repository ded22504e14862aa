/*
 * Stand-in for androidx.databinding.DataBindingComponent, the interface the data-binding build
 * generates for an app (it lists the app's instance binding adapters; this app has none, so it
 * declares nothing). Passed through the generated binding classes as their first argument.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
