/*
 * Declares the data-binding class for the activity_doc_convert layout. It holds references to the
 * layout's views and the FrameSettings and FuncViewModel variables, and offers static inflate
 * helpers. Subclasses supply the setters that store a variable and schedule a rebind.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.bravolia.module.ad.view.AdContainerView;
import com.bravolia.module.kernel.widget.photoview.PhotoView;
import com.melmevan.markup.annotable.R;

import viewbinding.FuncViewModel;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.editor.settings.FrameSettings;

import pro.capture.screenshot.widget.IconTextView;

public abstract class ActivityDocConvertBinding extends ViewDataBinding {

    public final IconTextView firstIcon;

    public final IconTextView secondIcon;

    public final IconTextView thirdIcon;

    public final IconTextView fourthIcon;

    public final TextView emptyHint;

    public final PhotoView docPreview;

    public final FrameLayout docPreviewArea;

    public final RelativeLayout rootLayout;

    public final FrameLayout docSortContainer;

    public final RecyclerView docThumbList;

    public final AdContainerView editAdContainer;

    public final LinearLayout editToolsContainer;

    public final Toolbar toolbar;

    /**
     * Read by the subclass on each binding pass; set it through setModel, not directly, so that a
     * rebind is requested.
     */
    public FrameSettings model;

    /**
     * Handler that the icon clicks are forwarded to; it is read at click time.
     */
    public FuncViewModel funcModel;

    /**
     * The views arrive already located by the subclass; _localFieldCount is the number of
     * observable fields this binding can watch.
     */
    public ActivityDocConvertBinding(Object _bindingComponent, View _root, int _localFieldCount, IconTextView firstIcon, IconTextView secondIcon, IconTextView thirdIcon, IconTextView fourthIcon, TextView emptyHint, PhotoView docPreview, FrameLayout docPreviewArea, RelativeLayout rootLayout, FrameLayout docSortContainer, RecyclerView docThumbList, AdContainerView editAdContainer, LinearLayout editToolsContainer, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
        this.emptyHint = emptyHint;
        this.docPreview = docPreview;
        this.docPreviewArea = docPreviewArea;
        this.rootLayout = rootLayout;
        this.docSortContainer = docSortContainer;
        this.docThumbList = docThumbList;
        this.editAdContainer = editAdContainer;
        this.editToolsContainer = editToolsContainer;
        this.toolbar = toolbar;
    }

    public abstract void setModel(FrameSettings model);

    public abstract void setFuncModel(FuncViewModel funcModel);

    /**
     * Uses whatever default component DataBindingUtil currently holds.
     */
    public static ActivityDocConvertBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDocConvertBinding inflateInternal(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
        // Inflates activity_doc_convert and casts the binding that the framework creates for it.
        return (ActivityDocConvertBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_doc_convert, root, attachToRoot, _bindingComponent);
    }
}
