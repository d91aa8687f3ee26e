/*
 * Shared singleton function that ignores its item and always returns null.
 */
package com.evvedor.mars

object NullItemLookup : Function1<Any?, Nothing?> {
    override operator fun invoke(item: Any?): Nothing? = null
}
