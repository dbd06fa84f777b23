package dortedex;

import android.view.View;

import com.melmevan.markup.annotable.R;

import app.editor2.MainEditPresenter;

import app.editor.settings.ObjectSettings;

import observers.RefreshObserver;

import kotlin.jvm.internal.Intrinsics;

public final class ImportClickHandler extends MainEditPresenter {
    public final RefreshObserver view;

    public ImportClickHandler(RefreshObserver view, ObjectSettings vm) {
        super(view, vm);
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(vm, "vm");
        this.view = view;
    }

    @Override // app.editor2.MainEditPresenter, android.view.View.OnClickListener
    public void onClick(View v) {
        // Only the import button is handled here; a null view or any other id falls through to the
        // presenter.
        if (v != null && v.getId() == R.id.markup_import) {
            this.view.refresh();
        } else {
            super.onClick(v);
        }
    }
}
