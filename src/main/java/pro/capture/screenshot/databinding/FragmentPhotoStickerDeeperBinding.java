/*
 * Abstract base for the deeper sticker binding. It holds the listener and presenter variables and
 * inflates R.layout.fragment_photo_sticker_deeper, casting whatever ViewDataBinding.inflateInternal
 * returns to this type.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melmevan.markup.annotable.R;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import app.capture.presenter.PhotoStickerPresenter;

import app.editor.settings.TextSettings;

public abstract class FragmentPhotoStickerDeeperBinding extends ViewDataBinding {

    public TextSettings mListener;
    public PhotoStickerPresenter mPresenter;


    public FragmentPhotoStickerDeeperBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @Deprecated
    @NonNull
    public static FragmentPhotoStickerDeeperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (FragmentPhotoStickerDeeperBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_photo_sticker_deeper, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentPhotoStickerDeeperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component from DataBindingUtil, so callers need not pass one; the
        // four-argument overload it calls is deprecated.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
