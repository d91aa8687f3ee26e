/*
 * Fixed set of three icon kinds: shield, lock and pulse.
 */
package com.evvedor.mars

internal enum class IconType {
    SHIELD, LOCK, PULSE
}
