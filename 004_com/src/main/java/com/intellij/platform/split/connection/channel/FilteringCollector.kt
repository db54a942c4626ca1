/*
 * Flow collector that calls accessEvent for each emitted value where status returns true, dropping
 * the rest.
 */
package com.intellij.platform.split.connection.channel

import kotlinx.coroutines.flow.FlowCollector

internal class FilteringCollector<T>(
    val status: (T) -> Boolean,
    val accessEvent: (T) -> Unit,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (status(value)) {
            accessEvent(value)
        }
    }
}
