/*
 * Carries a service class through WorkManager Data and turns that Data back into an Intent that
 * starts the service. createInputData stores the class name under a reserved key next to the
 * caller's payload. A worker later calls getServiceClass to load the class again and
 * createServiceIntent to build an Intent aimed at that class. The Intent gets a fixed action and
 * one extra per payload entry. The reserved key is written by the first method and skipped by the
 * third, so it never becomes an extra.
 */
package app.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.work.Data
import java.io.Serializable

object ServiceIntentHelper {

    fun createInputData(serviceClazz: Class<out Service>, payload: Data): Data {
        // The class name is put before putAll, so a payload entry under the same key replaces it.
        return Data.Builder()
            .putString("SGuardUtils_sk", serviceClazz.name)
            .putAll(payload)
            .build()
    }

    fun getServiceClass(inputData: Data): Class<out Service>? {
        val name = inputData.getString("SGuardUtils_sk")
        // Returns null both when the key is absent and when the named class cannot be loaded. The
        // cast to Class<out Service> is unchecked, so a name that loads but is not a Service still
        // comes back non-null.
        return if (null != name) {
            try {
                return Class.forName(name) as Class<out Service>
            } catch (e: Exception) {
                null
            }
        } else null
    }

    fun createServiceIntent(context: Context, serviceClazz: Class<out Service>, inputData: Data): Intent {
        val intent = Intent(context, serviceClazz)
        intent.action = "SGuard_ping"
        if (!inputData.keyValueMap.isEmpty()) {
            val keySet = inputData.keyValueMap
            for (entry in keySet) {
                val key = entry.key
                val value = entry.value
                // Skips the reserved class-name key so that only payload entries become extras.
                if ("SGuardUtils_sk" == key) continue
                if (value is Boolean) {
                    intent.putExtra(key, value as Boolean)
                } else if (value is Int) {
                    intent.putExtra(key, value as Int)
                } else if (value is Float) {
                    intent.putExtra(key, value as Float)
                } else if (value is Short) {
                    intent.putExtra(key, value as Short)
                } else if (value is Double) {
                    intent.putExtra(key, value as Double)
                } else if (value is Long) {
                    intent.putExtra(key, value as Long)
                } else if (value is String) {
                    intent.putExtra(
                        key,
                        value as String?
                    )
                } else if (value is Byte) {
                    intent.putExtra(key, value as Byte)
                } else if (value is Array<*>) {
                    if (value.isArrayOf<Int>()) {
                        val asList = (value as Array<Int>).toList()
                        intent.putIntegerArrayListExtra(
                            key,
                            ArrayList(asList)
                        )
                    } else if (value.isArrayOf<String>()) {
                        val asList = (value as Array<String>).toList()
                        intent.putStringArrayListExtra(key, ArrayList(asList))
                    } else if (value.isArrayOf<Parcelable>()) {
                        val asList =
                            (value as Array<Parcelable>).toList()
                        intent.putParcelableArrayListExtra(
                            key,
                            ArrayList(asList)
                        )
                    } else if (value.isArrayOf<CharSequence>()) {
                        val asList = (value as Array<CharSequence>).toList()
                        intent.putCharSequenceArrayListExtra(
                            key,
                            ArrayList(asList)
                        )
                    }
                } else if (value is Serializable) {
                    intent.putExtra(key, value as Serializable?)
                } else if (value is Parcelable) {
                    intent.putExtra(key, value as Parcelable?)
                }
            }
        }
        return intent
    }
}
