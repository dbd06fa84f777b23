/*
 * Builds a binding of the given class by reflectively calling its inflate(LayoutInflater,
 * ViewGroup, boolean) with attachToParent false, then casts the result to VB.
 */
package viewbinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
fun <VB : ViewDataBinding> inflateViewBinding(
    clazz: Class<VB>,
    layoutInflater: LayoutInflater,
    viewRoot: ViewGroup
): VB {
    // A null receiver in invoke means inflate must be static; a missing method throws
    // NoSuchMethodException.
    return clazz.getMethod(
        "inflate",
        *arrayOf(
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.javaPrimitiveType
        )
    ).invoke(
        null,
        *arrayOf(
            layoutInflater, viewRoot, false
        )
    ) as VB
}
