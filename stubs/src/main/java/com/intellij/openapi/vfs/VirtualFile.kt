// Stand-in for the platform's virtual files (a file of the local file system by path) and the custom per-file data providers sent to clients.
package com.intellij.openapi.vfs

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import kotlinx.coroutines.flow.Flow
import java.nio.file.Path
import kotlin.reflect.KType

open class VirtualFile(val path: String) {
  val name: String get() = Path.of(path).fileName?.toString() ?: path
  val isDirectory: Boolean get() = Path.of(path).toFile().isDirectory

  override fun equals(other: Any?): Boolean = other is VirtualFile && other.path == path
  override fun hashCode(): Int = path.hashCode()
  override fun toString(): String = "file://$path"
}

interface VirtualFileCustomDataProvider<TData : Any> {
  val id: String
  val dataType: KType
  fun getValues(project: Project, file: VirtualFile): Flow<TData>

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<VirtualFileCustomDataProvider<*>> = ExtensionPointName("com.intellij.virtualFileCustomDataProvider")
  }
}
