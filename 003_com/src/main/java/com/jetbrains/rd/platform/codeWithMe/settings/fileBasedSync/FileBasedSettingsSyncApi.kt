package com.jetbrains.rd.platform.codeWithMe.settings.fileBasedSync

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.PathManager
import java.nio.file.Files
import java.nio.file.Path
import kotlin.io.path.isRegularFile
import kotlin.io.path.name

/** The backend's file-based settings: the files of its options directory (`remoteDev.backend.optionsPath`). */
class FileBasedSettingsSyncApi(private val optionsDir: Path) {
  constructor() : this(Path.of(System.getProperty("remoteDev.backend.optionsPath") ?: PathManager.getConfigDir().resolve("backend-options").toString()))

  fun getOptionsDirectoryPath(): String = optionsDir.toString()

  fun getSettingsFileList(): List<String> =
    if (Files.isDirectory(optionsDir)) Files.list(optionsDir).use { s -> s.filter { it.isRegularFile() }.map { it.name }.sorted().toList() } else emptyList()

  fun readSettingsFile(file: String): ByteArray = Files.readAllBytes(optionsDir.resolve(file))

  fun writeSettingsFile(file: String, content: ByteArray) {
    Files.createDirectories(optionsDir)
    Files.write(optionsDir.resolve(file), content)
  }

  fun deleteSettingsFile(file: String) {
    Files.deleteIfExists(optionsDir.resolve(file))
  }

  companion object {
    @JvmStatic
    fun getInstance(): FileBasedSettingsSyncApi = ApplicationManager.getApplication().getService(FileBasedSettingsSyncApi::class.java)!!
  }
}
