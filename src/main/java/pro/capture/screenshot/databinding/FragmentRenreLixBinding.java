/*
 * Abstract data binding for the fragment_web_cap layout, exposing its four buttons, the button
 * row, a progress view and a web view as final fields, plus a presenter held in handler. The
 * concrete subclass pulls these views out of the inflated hierarchy and passes them to the
 * constructor. Callers get an instance through inflate, which hands the layout id to
 * inflateInternal.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.renrelix.RenreLixPresenter;

import com.google.android.material.button.MaterialButton;
import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pro.capture.screenshot.fragment.renrelix.progress.WebProgressView;
import pro.capture.screenshot.widget.CapableWebView;

public abstract class FragmentRenreLixBinding extends ViewDataBinding {

    public final MaterialButton firstButton;
    public final MaterialButton secondButton;
    public final LinearLayout buttonLayout;
    public final MaterialButton thirdButton;
    public final WebProgressView progressView;
    public final MaterialButton fourthButton;
    public final CapableWebView webView;
    /**
     * Left non-final so the subclass's setHandler can replace it after construction; it starts
     * null until a presenter is bound.
     */
    public RenreLixPresenter handler;

    public FragmentRenreLixBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton firstButton, MaterialButton secondButton, LinearLayout buttonLayout, MaterialButton thirdButton, WebProgressView progressView, MaterialButton fourthButton, CapableWebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.buttonLayout = buttonLayout;
        this.thirdButton = thirdButton;
        this.progressView = progressView;
        this.fourthButton = fourthButton;
        this.webView = webView;
    }

    public static FragmentRenreLixBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Falls back to the process-wide default binding component, so most callers never pass
        // one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentRenreLixBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Inflates fragment_web_cap and returns its binding object cast to this type.
        return inflateInternal(inflater, R.layout.fragment_web_cap, root, attachToRoot, bindingComponent);
    }
}
