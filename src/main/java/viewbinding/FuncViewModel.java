package viewbinding;

import android.view.View;

/**
 * Receives the clicks of a bound layout's buttons and items: the clicked view and the item bound
 * to it (null where the layout binds none). Screens and panels implement it; their bindings call it.
 */
public interface FuncViewModel {
    void onItemClick(View view, Object item);
}
