/*
 * Fixed set of icon kinds a feature entry can show.
 */
package com.evvedor.mars

internal enum class FeatureIcon { Gauge, Shield, Chart, Bolt }
