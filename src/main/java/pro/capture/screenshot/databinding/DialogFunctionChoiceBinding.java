/*
 * Declares the binding for the function-choice dialog layout. It holds the FunctionChoiceListener
 * in mListener and leaves setListener to the subclass. The inflate overloads inflate the
 * dialog_function_choice layout and return its binding, attaching it to root when asked.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dialog.FunctionChoiceListener;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class DialogFunctionChoiceBinding extends ViewDataBinding {
  public FunctionChoiceListener mListener;

  public DialogFunctionChoiceBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setListener(@Nullable FunctionChoiceListener listener);

  @NonNull
  public static DialogFunctionChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFunctionChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Always inflates dialog_function_choice, whatever root is passed; root may be null when
    // attachToRoot is false.
    return ViewDataBinding.<DialogFunctionChoiceBinding>inflateInternal(inflater, com.melmevan.markup.annotable.R.layout.dialog_function_choice, root, attachToRoot, component);
  }
}
