/*
 * Declares a raw-value source with input and output resolvers, plus a helper that returns the
 * first capture group that ExtractionPatterns.pattern finds in that value.
 */
package app.view

internal interface RegexExtractor {

    suspend fun getRawValue(): Any? = null

    fun resolveOutput(output: ti.d_2): Any?

    fun resolveInput(input: ti.d_2): Any?

    companion object {

        /**
         * @return the first capture group of the pattern found in the raw value, or null
         */
        suspend inline fun RegexExtractor.extractFirstGroup(): String? = getRawValue()?.let {
            // A raw value that is not a String throws ClassCastException; no match gives null.
            ExtractionPatterns.pattern.find(it as String)
                ?.destructured
                ?.component1()
        }

    }

}
