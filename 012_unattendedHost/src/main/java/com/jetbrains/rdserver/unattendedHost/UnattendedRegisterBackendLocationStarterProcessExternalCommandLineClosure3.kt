/*
 * Suspendable function object that creates a symbolic link at linkPath pointing to ideHome and
 * returns the link's path.
 */
package com.jetbrains.rdserver.unattendedHost

import kotlinx.coroutines.CoroutineScope
import java.nio.file.Files
import java.nio.file.Path

internal class UnattendedRegisterBackendLocationStarterProcessExternalCommandLineClosure3 internal constructor(
  internal val linkPath: Path,
  internal val ideHome: Path,
) : suspend (CoroutineScope) -> Path {
  override suspend fun invoke(scope: CoroutineScope): Path {
    // Throws FileAlreadyExistsException if linkPath already exists; ideHome itself need not exist.
    return Files.createSymbolicLink(linkPath, ideHome)
  }
}
