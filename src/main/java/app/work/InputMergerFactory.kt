/*
 * Builds an InputMerger by reflection from a class name, using that class's no-argument
 * constructor.
 */
package app.work

import androidx.work.InputMerger
import androidx.work.Logger

/**
 * A factory used to instantiate [InputMerger] instances from class name strings.
 */
object InputMergerFactory {

    @JvmField
    val TAG: String = Logger.tagWithPrefix("InputMerger")

    @JvmStatic
    fun createInputMerger(className: String): InputMerger? {
        var instance: InputMerger? = null
        // Any failure, such as an unknown class, no no-argument constructor, or a class that is
        // not an InputMerger, is logged at debug level, and null is returned.
        try {
            instance = Class.forName(className)
                .getDeclaredConstructor()
                .newInstance() as InputMerger
        } catch (e: Exception) {
            Logger.get()
                .debug(TAG, "Trouble instantiating $className", e)
        }
        return instance
    }
}
