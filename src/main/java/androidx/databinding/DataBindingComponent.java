package androidx.databinding;

/**
 * The binding component that data binding generates per app: this app's layouts use no
 * component-provided binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
