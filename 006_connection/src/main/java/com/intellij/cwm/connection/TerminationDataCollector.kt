/*
 * Converts a flow of termination reasons into GuestTerminationHandler values gated by
 * SessionCounter. Each collection wraps the upstream in a TerminationDataCollector, which reads
 * the counter once per value and then advances it unless in test mode.
 */
package com.intellij.cwm.connection

import com.intellij.cwm.connection.state.ConnectionStateHolder
import com.intellij.cwm.plugin.common.connection.GuestTerminationReasonsData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Test mode holds whenever ConnectionStateHolder has a current state.
 */
private val testMode get() = ConnectionStateHolder.current() != null

// Wraps each collected termination data into a GuestTerminationHandler.
internal fun <T> Flow<T>.mapToTerminationData(): Flow<GuestTerminationHandler> =
    object : Flow<GuestTerminationHandler> {
        override suspend fun collect(collector: FlowCollector<GuestTerminationHandler>) {
            this@mapToTerminationData.collect(TerminationDataCollector<T>(collector))
        }
    }

class TerminationDataCollector<T>(
    private val downstream: FlowCollector<GuestTerminationHandler>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val currentSessionSnapshot = SessionCounter.current()
        // Nothing is passed downstream while the counter is zero.
        if (currentSessionSnapshot != 0) {
            // Upstream values must be GuestTerminationReasonsData, or this cast throws.
            downstream.emit(GuestTerminationHandler((value as GuestTerminationReasonsData)))
        }
        if (!testMode) {
            // With a snapshot of 0, the value is dropped and the counter is set to 1, so a later
            // value passes if nothing else changes the counter. In test mode the counter never
            // advances here.
            SessionCounter.update(currentSessionSnapshot + 1)
        }
    }
}
