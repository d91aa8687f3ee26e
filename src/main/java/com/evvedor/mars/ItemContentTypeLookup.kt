/*
 * Turns a per-item content-type function into an index lookup that reads items[index].
 */
package com.evvedor.mars

class ItemContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
