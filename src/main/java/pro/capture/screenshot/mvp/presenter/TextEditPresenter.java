/*
 * Starts a text edit with text mode on and ends it through cancel or done on main_text; any other
 * click is ignored.
 */
package pro.capture.screenshot.mvp.presenter;

import android.view.View;

import com.melmevan.markup.annotable.R;

import pro.capture.screenshot.mvp.model.EditModel;
import pro.capture.screenshot.mvp.view.TextEditView;

public final class TextEditPresenter extends EditPresenter<TextEditView, EditModel> {

  public TextEditPresenter(TextEditView view) {
    super(view, new EditModel().setTextMode(true));
  }

  @Override
  public void onClick(View v) {
    if (!isViewAttached()) return;
    switch (v.getId()) {
      case R.id.edit_cancel:
        view.cancelEdit(R.id.main_text);
        break;
      case R.id.edit_done:
        view.finishEdit(R.id.main_text);
        break;
    }
  }
}
