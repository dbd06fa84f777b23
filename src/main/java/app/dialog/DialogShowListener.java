/*
 * Waits until the dialog is shown, then calls AppDialogUtil.setupPromoButtons. It passes the
 * AlertDialog captured at construction, the promo item, its start time and the DialogInterface
 * that the framework hands to onShow.
 */
package app.dialog;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.promo.PromoItem;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final long startTime;
    public final PromoItem promo;

    public DialogShowListener(AlertDialog dialog, PromoItem promo, long startTime) {
        this.dialog = dialog;
        this.promo = promo;
        this.startTime = startTime;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        AppDialogUtil.setupPromoButtons(this.dialog, promo, startTime, dialog);
    }
}
