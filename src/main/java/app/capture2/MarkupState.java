/*
 * Bindable state for a purchase or markup panel: title, subtitle, price text and several flags. It
 * also passes each crop callback straight on to the listener given at construction. Only the
 * setters call notifyPropertyChanged with their binding ids, so writing a public field directly
 * updates the value without refreshing bound views. showHint, showBadge, footer and enabled have
 * no setters here and are never announced.
 */
package app.capture2;

import androidx.databinding.BaseObservable;

import app.util.StringUtils;

import com.melmevan.markup.annotable.R;

import photo.editor.ui.CropListener;

public class MarkupState extends BaseObservable implements CropListener {
    public String title;
    public String subtitle;
    public String priceText;
    public boolean loading;
    public boolean visible;
    public boolean pending;
    public boolean dismissed;
    public boolean showHint = true;
    public boolean showBadge = true;
    public String footer;
    public String purchaseLabel;
    public boolean enabled = true;
    public final CropListener delegate;

    public MarkupState(CropListener listener) {
        // The label is built once from two string resources with " >" appended, so it does not
        // follow later locale changes.
        purchaseLabel = StringUtils.getFormattedRes(R.string.purchase_declare, R.string.app_name) + " >";
        // Must not be null, because each crop callback calls it directly and would throw
        // otherwise.
        this.delegate = listener;
    }

    public void setTitle(String title) {
        this.title = title;
        // The id tells the data binding layer which getter to read again; the id must match the
        // one generated for title, or bound views will not refresh.
        this.notifyPropertyChanged(23);
    }

    public boolean isDismissed() {
        return dismissed;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        this.notifyPropertyChanged(7);
    }

    @Override
    public void onCropStart() {
        this.delegate.onCropStart();
    }

    @Override
    public void onCropRotate() {
        this.delegate.onCropRotate();
    }

    @Override
    public void onCropFlip() {
        this.delegate.onCropFlip();
    }

    @Override
    public void onCropReset() {
        this.delegate.onCropReset();
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
        this.notifyPropertyChanged(8);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        this.notifyPropertyChanged(10);
    }

    @Override
    public void onCropApply() {
        this.delegate.onCropApply();
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getPriceText() {
        return priceText;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        this.notifyPropertyChanged(14);
    }

    public String getTitle() {
        return title;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
        this.notifyPropertyChanged(16);
    }

    public boolean showsHint() {
        return showHint;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setDismissed(boolean dismissed) {
        this.dismissed = dismissed;
        this.notifyPropertyChanged(17);
    }

    public boolean showsBadge() {
        return showBadge;
    }

    public boolean isPending() {
        return pending;
    }

    @Override
    public void onCropCancel() {
        this.delegate.onCropCancel();
    }
}
