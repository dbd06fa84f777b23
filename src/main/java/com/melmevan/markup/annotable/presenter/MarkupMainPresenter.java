/*
 * Routes clicks for the markup main screen: a click on markup_import starts an import on the
 * markup view, and every other click, including one with a null view, goes to MainEditPresenter.
 */
package com.melmevan.markup.annotable.presenter;

import android.view.View;

import com.melmevan.markup.annotable.R;

import e.q.a.a.h.MarkupView;

import o.a.a.s.c.MarkupViewModel;

import pro.capture.screenshot.mvp.presenter.MainEditPresenter;

public final class MarkupMainPresenter extends MainEditPresenter {

    /**
     * Keeps the constructor's view with its MarkupView type so startImport can be called on it.
     */
    public final MarkupView view2;

    public MarkupMainPresenter(MarkupView view, MarkupViewModel viewModel) {
        super(view, viewModel);
        this.view2 = view;
    }

    @Override
    public void onClick(View view) {
        if (view != null && view.getId() == R.id.markup_import) {
            this.view2.startImport();
        } else {
            super.onClick(view);
        }
    }
}
