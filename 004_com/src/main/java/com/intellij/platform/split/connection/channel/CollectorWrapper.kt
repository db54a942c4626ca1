/*
 * Delegating FlowCollector that screens each emission before handing it to the wrapped collector,
 * treating values as Boolean.
 */
package com.intellij.platform.split.connection.channel

import kotlinx.coroutines.flow.FlowCollector

class CollectorWrapper<T>(val collector: FlowCollector<T>) : FlowCollector<T> {
    // Forwards only values that are false.
    override suspend fun emit(value: T) {
        if (!(value as Boolean)) {
            collector.emit(value)
        }
    }
}
