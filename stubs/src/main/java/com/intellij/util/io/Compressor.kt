// Stand-in for the IntelliJ Platform's archive writer: a zip file written with java.util.zip.
package com.intellij.util.io

import java.io.Closeable
import java.io.File
import java.io.InputStream
import java.nio.file.Files
import java.nio.file.Path
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

abstract class Compressor : Closeable {
  abstract fun addFile(entryName: String, content: InputStream)

  /** Adds every file under [directory], named by [prefix]/relative path. */
  fun addDirectory(prefix: String, directory: Path) {
    Files.walk(directory).use { paths ->
      paths.filter { Files.isRegularFile(it) }.forEach { file ->
        Files.newInputStream(file).use { addFile("$prefix/${directory.relativize(file).toString().replace(File.separatorChar, '/')}", it) }
      }
    }
  }

  class Zip(file: File) : Compressor() {
    private val out = ZipOutputStream(file.outputStream())

    override fun addFile(entryName: String, content: InputStream) {
      out.putNextEntry(ZipEntry(entryName.trimStart('/')))
      content.copyTo(out)
      out.closeEntry()
    }

    override fun close() = out.close()
  }
}
