/*
 * Collects diagnostic logs for a remote-development backend. It can first gather logs from every
 * connected remote client, then creates a dated temporary zip and hands it, with the client
 * results, to an IO-bound closure. When a client requests logs, the host user is asked for consent
 * and the zip is sent to that client, then deleted once the transfer finishes either way. Client
 * results arrive as triples of archive file, host name and error text, and archiveUserLogs merges
 * them into a zip under unique per-host prefixes. Every literal string is read through a cached
 * table cipher, keyed by a per-function seed plus an index and key per call.
 */
package com.jetbrains.rdserver.diagnostics

import com.intellij.CommonBundle
import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.ide.IdeBundle
import com.intellij.idea.AppMode
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.application.writeIntentReadAction
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.io.FileUtil
import com.intellij.platform.ide.progress.withBackgroundProgress
import com.intellij.platform.util.coroutines.mapConcurrent
import com.intellij.platform.util.progress.indeterminateStep
import com.intellij.platform.util.progress.reportProgress
import com.intellij.remoteDev.util.addAllFromZip
import com.intellij.util.application
import com.intellij.util.io.Compressor
import com.intellij.util.text.UniqueNameGenerator
import com.jetbrains.codeWithMe.model.FingerprintsData
import com.jetbrains.codeWithMe.model.LogFileData
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.platform.toProject
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.platform.codeWithMe.diagnostics.LogTransmissionException
import com.jetbrains.rd.platform.codeWithMe.diagnostics.deleteTempDirectory
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.rdserver.SplitBackendBundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

// Per-first-character offsets of the string cipher used by this file
private val stringOffsets = intArrayOf(
  41, 186, 77, 252, 236, 230, 194, 67, 169, 19, 207, 136, 79, 115, 51, 75,
  61, 251, 239, 247, 43, 187, 25, 137, 250, 111, 229, 138, 114, 94, 135, 129,
  124, 50, 143, 199, 203, 103, 159, 58, 221, 15, 191, 31, 116, 33, 132, 173,
  146, 167, 150, 253, 22, 121, 210, 126, 42, 254, 92, 140, 8, 171, 12, 151,
  189, 170, 185, 130, 145, 24, 245, 39, 242, 1, 179, 80, 196, 0, 91, 244,
  54, 82, 32, 133, 85, 219, 142, 125, 241, 123, 57, 127, 106, 17, 5, 147,
  234, 18, 10, 14, 76, 38, 177, 246, 117, 131, 248, 178, 175, 232, 214, 139,
  226, 88, 55, 45, 81, 62, 101, 215, 209, 148, 183, 44, 35, 2, 96, 192,
  160, 11, 197, 220, 149, 53, 102, 64, 174, 104, 231, 201, 240, 182, 113, 212,
  26, 56, 216, 99, 165, 3, 72, 13, 107, 48, 47, 105, 180, 228, 122, 60,
  89, 110, 162, 46, 7, 235, 69, 190, 154, 153, 52, 34, 37, 225, 20, 224,
  141, 16, 112, 249, 63, 83, 118, 193, 184, 128, 97, 176, 68, 27, 168, 195,
  120, 90, 158, 100, 30, 21, 86, 23, 95, 74, 28, 29, 144, 166, 204, 181,
  40, 237, 205, 238, 78, 59, 65, 119, 156, 109, 66, 163, 36, 243, 134, 157,
  152, 71, 73, 70, 4, 188, 223, 84, 49, 213, 206, 172, 233, 202, 222, 208,
  9, 255, 108, 227, 93, 218, 6, 98, 211, 164, 217, 155, 87, 198, 161, 200
)

/**
 * Built eagerly when the file's class initialises: 24 entries, each XOR-masked but still
 * enciphered for decryptString.
 */
private val encryptedStrings = decodeStringTable(24, arrayOf("", ""), intArrayOf(34, 32), intArrayOf(112, 127),
                                                 intArrayOf(5, 18, 79, 109, 19, 63, 43))
/**
 * Lazily filled cache parallel to encryptedStrings, so each entry is deciphered at most once.
 */
private val decryptedStrings = arrayOfNulls<String>(24)

/**
 * Uses BackendDiagnosticsHost as its category, so messages from these top-level functions appear
 * under that class's logger.
 */
internal val logger: Logger = Logger.getInstance(BackendDiagnosticsHost::class.java)

/**
 * Returns the zip file, created with deleteOnExit set, so callers must delete it themselves if it
 * is no longer needed before exit.
 */
suspend fun collectLogsBackend(project: Project?, collectClientLogs: Boolean): File {
  // Only the low 32 bits of the Long literal are kept; this seed is combined with each index and
  // key passed to utilString.
  val seed = 106215058605879L.toInt()
  val userLogs = if (collectClientLogs) {
    // Gathering client logs can be cancelled, but the later archiving step cannot, so a started
    // archive is always finished.
    withProgress(project, IdeBundle.message(utilString(517394339, -517381034, seed)), true) {
      collectClientLogs()
    }
  } else listOf()

  // The file name prefix differs between a remote-dev host and other modes, so the two kinds of
  // archive can be told apart.
  val myLogFilePrefix = if (AppMode.isRemoteDevHost()) utilString(517394337, 517385946, seed) else utilString(517394336, 517380787, seed)
  val date = SimpleDateFormat(utilString(517394343, 517380613, seed)).format(Date())
  // The final name is prefix, separator and formatted date, which keeps archives from different
  // runs distinct; createTempFile still adds uniqueness if two share a date string.
  val zippedLogsFile = FileUtil.createTempFile(myLogFilePrefix + utilString(517394342, 517398657, seed) + date,
                                               utilString(517394341, 517393829, seed), true)
  withProgress(project, IdeBundle.message(utilString(517394347, 517397482, seed)), false) {
    // The zip file and client results are passed to a closure run on the IO dispatcher, keeping
    // file work off the caller's thread.
    withContext(Dispatchers.IO, BackendDiagnosticsUtilCollectLogsBackendClosure2x1(project, zippedLogsFile, userLogs))
  }

  return zippedLogsFile
}

/**
 * Without a project there is no place to show background progress, so the action runs in a plain
 * coroutineScope and the title and cancellable flag are ignored.
 */
internal suspend fun <T> withProgress(project: Project?, title: String, cancellable: Boolean, action: suspend CoroutineScope.() -> T): T {
  return when {
    project != null -> withBackgroundProgress(project, title, cancellable, action)
    else -> coroutineScope {
      action()
    }
  }
}

internal fun archiveUserLogs(userLogs: List<Triple<File?, String, String?>>, prefixGenerator: UniqueNameGenerator, compressor: Compressor.Zip) {
  val seed = 10610732004390L.toInt()
  userLogs.forEach { (file, hostName, throwable) ->
    val sanitizedHostName = FileUtil.sanitizeFileName(hostName)
    // UniqueNameGenerator gives two clients with the same sanitized name different prefixes, so
    // their entries don't overwrite each other.
    val prefix = prefixGenerator.generateUniqueName(sanitizedHostName)
    if (file != null) {
      compressor.addAllFromZip(file.toPath(), prefix)
      // The client archive is deleted only after its entries have been copied into the compressor.
      deleteTempDirectory(file.toPath())
    }
    if (throwable != null) {
      // A triple can carry both a file and error text; the error is logged even when the file was
      // archived.
      logger.error(utilString(-2132198212, -2132204867, seed) + hostName + utilString(-2132198211, 2132182926, seed) + throwable)
    }
  }
}

fun getFingerprints(): FingerprintsData {

  val fpReader = FingerprintJsonManager()
  val path = fpReader.projectFingerprintFilePath

  // Fingerprints are read from the project fingerprint file path, and only their fingerprint
  // values are returned.
  val fingerPrints = fpReader.getFingerprints(path, true)

  return FingerprintsData(fingerPrints.map { it.fingerprint })
}

/**
 * Returns null if the user declines, if collection fails or if sending cannot start; otherwise it
 * returns the request's name and UUID.
 */
suspend fun getLogsFromBackend(projectId: RdProjectId?, session: ClientAppSession): LogFileData? {
  val seed = 135564528466185L.toInt()
  logger.info(utilString(-1819250291, 1819248511, seed))
  val clientDescription = session.name

  // Owners are accepted without a dialog; see askForLogCollection.
  val isUserConfirmedRequest = askForLogCollection(projectId, session, clientDescription)
  if (!isUserConfirmedRequest) {
    return null
  }

  val collectedLogsFile = try {
    val project = projectId?.toProject()
    // A null projectId or an unresolved project yields a null project, so progress runs without
    // UI.
    collectLogsBackend(project, true)
  }
  catch (throwable: Throwable) {
    logger.warn(utilString(-1819250290, 1819260307, seed), throwable)
    return null
  }

  try {
    // The client callback is obtained on the EDT through a closure bound to this session.
    val clientCallback = withContext(Dispatchers.EDT, BackendDiagnosticsUtilGetLogsFromBackendTransmissionHostClosure2x1(session))
    val zippedLogsRequest = FileTransmissionRequest(utilString(-1819250292, 1819277320, seed), UUID.randomUUID())
    // A fresh random UUID per request lets the client match the incoming file to this response.
    val logSendingFuture = clientCallback.sendFileAsync(collectedLogsFile, zippedLogsRequest)
    // handleAsync runs on success and on failure, so the temporary zip is removed once the
    // transfer settles either way.
    logSendingFuture.handleAsync { _, _ ->
      deleteTempDirectory(collectedLogsFile.toPath())
    }
    // Returns as soon as sending has begun, without waiting for the transfer.
    return LogFileData(zippedLogsRequest.name, zippedLogsRequest.uuid)
  }
  catch (throwable: Throwable) {
    logger.warn(utilString(-1819250290, 1819260307, seed), throwable)
    return null
  }
}

internal suspend fun askForLogCollection(projectId: RdProjectId?,
                                         session: ClientAppSession,
                                         clientDescription: String,): Boolean {
  // The owner is not asked for confirmation
  if (session.isOwner) {
    return true
  }
  // The dialog runs on the EDT under the local client id, so it is shown to the host user, not to
  // the requesting client.
  return withContext(Dispatchers.EDT + ClientId.localId.asContextElement()) {
    writeIntentReadAction {
      val seed = 74949255098029L.toInt()
      val project = projectId?.toProject()
      val answer = Messages.showOkCancelDialog(
        project,
        SplitBackendBundle.message(LogCollectionDialogStrings.get(-2075763154, 2075759479, seed), clientDescription, PathManager.getLogPath()),
        PlatformSplitBundle.message(LogCollectionDialogStrings.get(-2075763156, -2075763210, seed)),
        SplitBackendBundle.message(LogCollectionDialogStrings.get(-2075763157, -2075780582, seed)),
        CommonBundle.getCancelButtonText(),
        Messages.getWarningIcon()
      )
      // Closing the dialog any way other than OK counts as a refusal.
      answer == Messages.OK
    }
  }
}

/**
 * Each triple holds a client's archive or null, the client's name and error text or null, matching
 * what archiveUserLogs consumes.
 */
private suspend fun collectClientLogs(): List<Triple<File?, String, String?>> {
  val currentSession = ClientSessionsUtil.getCurrentSession(application)
  // For a remote current session, its own client is left out of the collected sessions
  val currentClientId = if (currentSession.isRemote) currentSession.clientId else null
  // Remote sessions are gathered across all projects of the current session.
  val remoteSessions = currentSession.projectSessions.flatMapTo(ArrayList()) {
    ClientSessionsManager.getProjectSessions(it.project, ClientKind.REMOTE)
  }
  // distinct() keeps one app session per client, so a client joined to several projects is asked
  // for logs only once.
  val activeClients = remoteSessions.filter { it.clientId != currentClientId }
    .map { it.appSession }.distinct()
  // Progress has one step per client, and clients are queried concurrently, each through a closure
  // that receives the reporter.
  return reportProgress(activeClients.size) { reporter ->
    activeClients.mapConcurrent(action = BackendDiagnosticsUtilCollectClientLogsClosure2x1(reporter))
  }.toList()
}

internal suspend fun getLogsFromClient(session: ClientAppSession): File? {
  val seed = 133676081245825L.toInt()
  val backendDiagnosticsHost = BackendDiagnosticsHost.getInstance(session)
  // A null log list from the client's host service means nothing can be received, so it fails with
  // LogTransmissionException instead of returning null.
  val fileList = backendDiagnosticsHost.getLog() ?: throw LogTransmissionException(utilString(-480893440, 480886316, seed))
  val clientName = session.name
  // The file list, client name and session go to a closure run as one indeterminate progress step.
  return indeterminateStep(IdeBundle.message(utilString(-480893437, -480881812, seed)),
                           BackendDiagnosticsUtilGetLogsFromClientClosure2(fileList, clientName, session))
}

/**
 * Salt 0x4894 and this file's tables select the entry; a different salt or seed would map to
 * another slot.
 */
private fun utilString(index: Int, key: Int, seed: Int): String {
  return decryptString(index, key, seed, 0x4894, stringOffsets, encryptedStrings, decryptedStrings)
}

// String table used by the log collection dialog
private object LogCollectionDialogStrings {
  /**
   * Unlike the file-level table, this object's tables are built only when get is first called.
   */
  private val offsets = intArrayOf(
    128, 119, 81, 30, 182, 51, 64, 63, 77, 156, 196, 203, 69, 186, 254, 253,
    206, 184, 80, 74, 111, 152, 125, 39, 56, 65, 248, 84, 177, 61, 31, 100,
    9, 85, 7, 107, 226, 109, 235, 136, 120, 106, 202, 176, 8, 17, 241, 175,
    123, 12, 96, 231, 207, 144, 59, 162, 239, 6, 122, 14, 250, 108, 116, 138,
    185, 158, 154, 245, 224, 223, 13, 76, 141, 205, 251, 22, 52, 23, 230, 95,
    169, 149, 228, 50, 180, 221, 67, 5, 11, 114, 68, 142, 19, 236, 126, 112,
    238, 87, 32, 147, 3, 143, 135, 25, 35, 53, 127, 45, 78, 27, 57, 70,
    83, 173, 189, 194, 94, 165, 43, 211, 216, 18, 163, 60, 208, 104, 160, 62,
    140, 66, 234, 227, 99, 220, 98, 28, 212, 46, 113, 55, 48, 233, 187, 170,
    42, 240, 36, 47, 21, 89, 218, 213, 191, 97, 159, 33, 195, 105, 242, 54,
    145, 244, 93, 246, 209, 181, 214, 137, 132, 49, 201, 10, 103, 157, 232, 91,
    24, 219, 29, 133, 249, 192, 134, 79, 73, 37, 58, 117, 167, 130, 71, 88,
    75, 225, 124, 168, 172, 217, 193, 44, 210, 16, 40, 199, 131, 179, 115, 164,
    90, 0, 86, 229, 171, 166, 82, 72, 15, 41, 121, 198, 183, 252, 151, 150,
    102, 247, 190, 197, 148, 188, 1, 2, 237, 4, 155, 34, 200, 243, 118, 101,
    139, 38, 178, 92, 153, 222, 161, 146, 129, 255, 20, 174, 110, 26, 204, 215
  )
  /**
   * Five entries, decoded with their own lengths, keys and masks, separate from the file-level
   * table.
   */
  private val encrypted = decodeStringTable(5, arrayOf("", ""), intArrayOf(47, 24), intArrayOf(59, 41),
                                            intArrayOf(42, 91, 25, 114, 105, 63, 11))
  private val decrypted = arrayOfNulls<String>(5)

  fun get(index: Int, key: Int, seed: Int): String {
    // The salt is the sign-extended Int of 0xffffb082; only its low 16 bits affect the slot.
    return decryptString(index, key, seed, 0xffffb082.toInt(), offsets, encrypted, decrypted)
  }
}

// Each blob holds XOR-masked chunks; every chunk after the first is prefixed by its length
private fun decodeStringTable(size: Int, blobs: Array<String>, firstLengths: IntArray, keys: IntArray, masks: IntArray): Array<String?> {
  // size must be at least the total number of chunks across all blobs, or writing the next entry
  // fails with an index error.
  val table = arrayOfNulls<String>(size)
  var count = 0
  for (part in blobs.indices) {
    val blob = blobs[part]
    var offset = 0
    var length = firstLengths[part]
    while (true) {
      val chars = blob.substring(offset, offset + length).toCharArray()
      for (index in chars.indices) {
        // The mask cycles every seven characters and restarts at each chunk, since index counts
        // from zero within a chunk.
        chars[index] = (chars[index].code xor (keys[part] xor masks[index % 7])).toChar()
      }
      table[count++] = String(chars).intern()
      offset += length
      if (offset >= blob.length) break
      // After a chunk, the next character is the length of the following chunk; for example, a
      // first chunk of 3 ends at offset 3, the length is read there and the next chunk starts at
      // 4.
      length = blob[offset].code
      offset++
    }
  }
  return table
}

// Decrypts a table entry once and caches the result
private fun decryptString(index: Int, key: Int, seed: Int, salt: Int, offsets: IntArray,
                          encrypted: Array<String?>, decrypted: Array<String?>): String {
  // Only the low 16 bits select the slot, and the result must fall inside the table, which has 24
  // or 5 entries here.
  val slot = (index xor seed xor salt) and 0xffff
  if (decrypted[slot] == null) {
    val chars = encrypted[slot]!!.toCharArray()
    // The offset is looked up from the first character's low byte before any character is
    // deciphered.
    val offset = offsets[chars[0].code and 0xff]
    val mixed = key xor seed
    // Subtraction is wrapped into 0..255; for example, a low byte of 10 with offset 41 gives -31,
    // then 225.
    var evenKey = (mixed and 0xff) - offset
    if (evenKey < 0) {
      evenKey += 256
    }
    // The odd-position key uses the second byte of the mixed key, wrapped the same way.
    var oddKey = ((mixed and 0xffff) ushr 8) - offset
    if (oddKey < 0) {
      oddKey += 256
    }
    for (position in chars.indices) {
      if (position % 2 == 0) {
        chars[position] = (chars[position].code xor evenKey).toChar()
        // This rotates the 8-bit key right by three, then mixes in the just-deciphered character,
        // so each key depends on the earlier plaintext of the same parity; for example, 1 rotates
        // to 32.
        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
      }
      else {
        chars[position] = (chars[position].code xor oddKey).toChar()
        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
      }
    }
    // Interning plus caching makes repeated calls return the same String instance.
    decrypted[slot] = String(chars).intern()
  }
  return decrypted[slot]!!
}
