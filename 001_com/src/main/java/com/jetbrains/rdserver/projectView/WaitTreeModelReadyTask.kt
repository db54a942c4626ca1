/*
 * Invoking this task returns at once; its body performs no work.
 */
package com.jetbrains.rdserver.projectView

import kotlinx.coroutines.CoroutineScope

internal class WaitTreeModelReadyTask {
    suspend operator fun invoke(scope: CoroutineScope) {
    }
}
