/*
 * Navigation requests: home, gallery, an activity given by class, or finishing the current screen.
 */
package photo.editor.ui;

import android.app.Activity;

public interface NavigationListener extends EditView {
    void openHome();

    void openGallery();

    void openActivity(Class<? extends Activity> cls);

    void finishScreen();
}
