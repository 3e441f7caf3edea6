package androidx.databinding;

/**
 * Stand-in for the data-binding compiler's per-app DataBindingComponent (androidx.databinding;
 * no databinding-runtime is served). No layout here uses binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
