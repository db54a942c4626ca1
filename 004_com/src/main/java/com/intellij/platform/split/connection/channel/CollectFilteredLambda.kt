package com.intellij.platform.split.connection.channel

internal class CollectFilteredLambda<T>(
    val source: NamedFlow,
    val status: (T) -> Boolean,
    val accessEvent: (T) -> Unit,
) {
    suspend fun invoke() =
        source.flow
            .collect(FilteringCollector(status, accessEvent))

}
