/*
 * Immutable title, subtitle and icon kind for one feature entry.
 */
package com.evvedor.mars

internal data class FeatureSpec(val title: String, val subtitle: String, val icon: FeatureIcon)
