/*
 * Forwards a view click to AppDialogUtil.onPromoPremiumClick with the promo item, its dialog and
 * the start time captured at construction. It mirrors DialogCloseClickListener, which routes to
 * onPromoCancelClick instead.
 */
package app.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.promo.PromoItem;

public final class MarkupRecordClickListener implements View.OnClickListener {
    public final PromoItem promo;
    public final AlertDialog dialog;

    public final long startTime;

    public MarkupRecordClickListener(PromoItem promo, AlertDialog dialog, long startTime) {
        this.promo = promo;
        this.dialog = dialog;
        this.startTime = startTime;
    }

    @Override
    public final void onClick(View v) {
        AppDialogUtil.onPromoPremiumClick(promo, dialog, startTime, v);
    }
}
