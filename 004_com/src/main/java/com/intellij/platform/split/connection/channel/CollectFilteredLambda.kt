/*
 * Collects source's flow, routing each value that status accepts to accessEvent through a
 * FilteringCollector.
 */
package com.intellij.platform.split.connection.channel

internal class CollectFilteredLambda<T>(
    val source: NamedFlow<T>,
    val status: (T) -> Boolean,
    val accessEvent: (T) -> Unit,
) {
    suspend fun invoke(): Nothing =
        source.flow
            .collect(FilteringCollector(status, accessEvent))

}
