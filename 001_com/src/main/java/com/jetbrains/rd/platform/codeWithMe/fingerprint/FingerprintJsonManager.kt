package com.jetbrains.rd.platform.codeWithMe.fingerprint

import com.intellij.openapi.application.PathManager
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import java.nio.file.Files
import java.nio.file.Path

/** Identifies one connection session in the logs. */
interface Fingerprint {
  val fingerprint: String
}

@Serializable
private data class StoredFingerprint(override val fingerprint: String) : Fingerprint

/** Reads and writes the JSON list of session fingerprints kept in the system directory. */
class FingerprintJsonManager {
  val projectFingerprintFilePath: Path get() = Path.of(PathManager.getSystemPath(), "cwm", "fingerprints.json")

  /** The fingerprints stored at [path]; an absent file is empty, a malformed one is empty when [ignoreErrors], else it throws. */
  fun getFingerprints(path: Path, ignoreErrors: Boolean): List<Fingerprint> {
    if (!Files.exists(path)) return emptyList()
    return try {
      Json.decodeFromString<List<StoredFingerprint>>(Files.readString(path))
    }
    catch (e: SerializationException) {
      if (ignoreErrors) emptyList() else throw e
    }
  }

  /** Adds [fingerprint] to the stored list. */
  fun writeSessionFingerprint(fingerprint: Fingerprint) {
    val all = getFingerprints(projectFingerprintFilePath, true).map { StoredFingerprint(it.fingerprint) } + StoredFingerprint(fingerprint.fingerprint)
    Files.createDirectories(projectFingerprintFilePath.parent)
    Files.writeString(projectFingerprintFilePath, Json.encodeToString(all))
  }
}
