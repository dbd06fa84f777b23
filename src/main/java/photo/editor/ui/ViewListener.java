/*
 * View callbacks: click, show and hide for a given View, and a readiness signal.
 */
package photo.editor.ui;

import android.view.View;

public interface ViewListener extends EditView {
    void onViewClick(View view);

    void onViewShow(View view);

    void onViewReady();

    void onViewHide(View view);
}
