/*
 * Supplies the image-edit toolbar actions by inflating R.menu.menu_image_edit into the given Menu,
 * keeping no state.
 */
package app.editmenu;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;

import com.melmevan.markup.annotable.R;

public final class ImageEditMenuProvider implements ToolbarMenuProvider {
    @Override
    public void createMenu(Context context, MenuInflater menuInflater, Menu menu) {
        menuInflater.inflate(R.menu.menu_image_edit, menu);
    }
}
