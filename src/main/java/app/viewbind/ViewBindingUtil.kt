package app.viewbind

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
// Calls the binding class's static inflate(LayoutInflater, ViewGroup, boolean) without attaching to the root.
fun <VB : ViewDataBinding> Class<VB>.inflateBinding(
    layoutInflater: LayoutInflater,
    viewRoot: ViewGroup
): VB = (this
        .getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            java.lang.Boolean.TYPE
        ).invoke(null, layoutInflater, viewRoot, false)) as VB
