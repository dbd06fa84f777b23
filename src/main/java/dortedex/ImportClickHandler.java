/*
 * Click handling for a presenter that also keeps its RefreshObserver. A click on the markup_import
 * view calls refresh on that observer. Every other click, including one with a null view, goes on
 * to MainPresenter's onClick.
 */
package dortedex;

import android.view.View;

import com.melmevan.markup.annotable.R;

import app.capture.presenter.MainPresenter;

import app.editor.settings.ObjectSettings;

import observers.RefreshObserver;

import kotlin.jvm.internal.Intrinsics;

public final class ImportClickHandler extends MainPresenter {
    public final RefreshObserver view;

    public ImportClickHandler(RefreshObserver view, ObjectSettings vm) {
        super(view, vm);
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(vm, "vm");
        this.view = view;
    }

    @Override // app.capture.presenter.MainPresenter, android.view.View.OnClickListener
    public void onClick(View v) {
        // The null check comes first so that a null view falls through to the superclass and is
        // never dereferenced here.
        if (v != null && v.getId() == R.id.markup_import) {
            this.view.refresh();
        } else {
            super.onClick(v);
        }
    }
}
