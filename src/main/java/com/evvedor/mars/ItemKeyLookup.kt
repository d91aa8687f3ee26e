/*
 * Turns a per-item key function into an index lookup over items.
 */
package com.evvedor.mars

class ItemKeyLookup(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : Function1<Int, Any> {
    override operator fun invoke(index: Int): Any = key(items[index])
}
