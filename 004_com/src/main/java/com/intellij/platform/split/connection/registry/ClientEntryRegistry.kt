/*
 * Keeps a concurrent map from ClientId to WireEntry, where each entry stays only while its
 * connection lifetime is alive and is removed when that lifetime terminates. Callers register
 * entries with put or getOrCreate, look them up with find, get, contains or getHandle, and end
 * them with close or release. Ending an entry removes it from the map and terminates its
 * connection lifetime on the EDT. A per-entry deadline is set by stamp and cleared by clear;
 * checkAll disconnects entries whose deadline plus timeout has passed, and expireAll disconnects
 * stamped entries whose lastSeen exceeds the limit. The constructor starts background coroutines
 * on the registry lifetime, and runTimeoutChecks and runSizeChecks repeat the checks at an
 * interval until their lifetime ends.
 */
package com.intellij.platform.split.connection.registry

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.util.text.Formats
import com.intellij.platform.split.connection.connect.TransportInfo
import com.intellij.platform.split.connection.registry.ConnectionLogHolder.log
import com.intellij.platform.split.connection.config.timeouts.ConnectionTimeoutSettings
import com.jetbrains.codeWithMe.model.ReflectionHelper
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.threading.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.time.delay
import org.jetbrains.annotations.TestOnly
import java.lang.reflect.InvocationTargetException
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.coroutineContext
import kotlin.time.toJavaDuration

/**
 * enabled launches the watchdog coroutine and reconnect launches the reconnect coroutine. When
 * interval or deadlineMillis is null, the matching ConnectionTimeoutSettings value is read
 * instead; timeout has no fallback.
 */
class ClientEntryRegistry(
  internal val lifetime: Lifetime,
  private val enabled: Boolean = true,
  private val reconnect: Boolean = false,
  private val timeout: Duration? = null,
  private val interval: Duration? = null,
  private val deadlineMillis: Long? = null,
) {
  /**
   * Holds one entry per ClientId. put refuses a second entry for the same id, and entries leave
   * the map either through disconnect or when their connection lifetime terminates.
   */
  private val entries = ConcurrentHashMap<ClientId, WireEntry>()

  /**
   * Re-read on every access, so with a null interval the current setting value is used each time.
   * It supplies the default delay for both check loops.
   */
  private val intervalOf: Duration get() = interval ?: ConnectionTimeoutSettings.checkInterval.value.toJavaDuration()
  /**
   * Limit that checkDeadline compares against an entry's lastSeen; with a null deadlineMillis it
   * follows the sizeLimit setting.
   */
  private val deadlineMillisOf: Long get() = deadlineMillis ?: ConnectionTimeoutSettings.sizeLimit.value
  /**
   * checkNotNull throws IllegalStateException when timeout is null. isExpiredEntry returns false
   * before reaching this point in that case, so checkTimeout only reads it when a timeout exists.
   */
  internal val timeoutOf: Duration
    get() = checkNotNull(timeout) { decrypt(588504300 + 31312, 588504300 + 10624, 136450522470311L.toInt()) }

  init {
    val seed = 60249028882303L.toInt()
    // The lambda is evaluated only when debug logging is on, so the durations are formatted only
    // then.
    log.debug {
      decrypt(772395510 - 25107, 772395510 - (-24614).toChar().code, seed) + enabled +
      decrypt(772395510 - 25110, 772395510 - (-22711).toChar().code, seed) + reconnect +
      decrypt(772395510 - 25109, -772395510 - -27055, seed) + timeout?.let { Formats.formatDuration(it) } +
      decrypt(772395510 - 25104, -772395510 - -(-18570).toChar().code, seed) + interval?.let { Formats.formatDuration(it) } +
      decrypt(772395510 - 25103, -772395510 - -23431, seed) + deadlineMillis
    }
    // Logs once when the registry lifetime terminates.
    lifetime.onTermination {
      log.info(decrypt(-1936428180 - 9930, -1936428180 - -2740, 101247200513139L.toInt()))
    }
    // The read of timeoutOf below happens before any launch, so a missing timeout throws from the
    // constructor and neither coroutine starts.
    if (reconnect) {
      // fails early when no timeout is configured
      timeoutOf
      // Both coroutines run on Dispatchers.IO, are bound to the registry lifetime, and receive
      // this registry.
      lifetime.launch(Dispatchers.IO) { ReconnectCoroutine(this@ClientEntryRegistry)() }
    }
    if (enabled) {
      lifetime.launch(Dispatchers.IO) { WatchdogCoroutine(this@ClientEntryRegistry)() }
    }
  }

  /**
   * Size of the concurrent map at the moment of the call; it can change right after.
   */
  val size: Int get() = entries.size

  /**
   * Logs every membership query at info level together with its result.
   */
  operator fun contains(clientId: ClientId): Boolean {
    val seed = 1014537120494L.toInt()
    val contained = entries.containsKey(clientId)
    log.info(decrypt(-924829920 - -13146, -924829920 - 11454, seed) + clientId.value +
             decrypt(-924829920 - -13145, -924829920 - 5931, seed) + contained)
    return contained
  }

  /**
   * Throws IllegalStateException naming the client when no entry exists. close and isExpired
   * depend on this throw, unlike find, which returns null.
   */
  operator fun get(clientId: ClientId): WireEntry {
    val seed = 58172643396676L.toInt()
    return find(clientId) ?: throw IllegalStateException(
      decrypt(-1606393920 - -(-4843).toChar().code, -1606262850 + -(-3966).toChar().code, seed) + clientId.value +
      decrypt(-1606393920 - -(-4844).toChar().code, 1606393920 - (-17281).toChar().code, seed))
  }

  /**
   * Returns null for an unknown id and logs the looked-up entry or null.
   */
  fun find(clientId: ClientId): WireEntry? {
    val seed = 66250007125954L.toInt()
    val result = entries[clientId]
    log.info(decrypt(-136574940 - 26835, 136574940 + (-32244).toChar().code, seed) + clientId.value +
             decrypt(-136574940 - 26836, 136574940 + 32052, seed) + result)
    return result
  }

  /**
   * Copies the matching entries into a list while iterating the concurrent map, so entries added
   * or removed during the call may or may not appear.
   */
  fun filter(predicate: (ClientId, WireEntry) -> Boolean): List<WireEntry> {
    return entries.filter { (k, v) -> predicate(k, v) }.mapNotNull { it.value }
  }

  /**
   * Has three outcomes, each logged: no entry gives null, an entry whose session has no handle
   * gives null, and otherwise the session's handle is returned.
   */
  fun getHandle(clientId: ClientId): TransportInfo? {
    val seed = 85388803029637L.toInt()
    log.info(decrypt(-558227130 - -6339, 558227130 - 4066, seed) + clientId.value)
    val global = find(clientId)
    if (global == null) {
      log.info(decrypt(-558227130 - -6340, -558227130 - -22637, seed) + clientId.value +
               decrypt(-558227130 - -6341, -558227130 - -13968, seed))
      return null
    } else {
      // The entry exists but its session may have no handle yet; that case is logged by session
      // name.
      val handle = global.session.session.handle
      if (handle == null) {
        log.info(decrypt(-558227130 - -6342, 558227130 - 6205, seed) + global.session.session.name)
        return null
      } else {
        log.info(decrypt(-558227130 - -6343, 558227130 - 11180, seed) + clientId.value)
        return handle
      }
    }
  }

  /**
   * find and put are separate steps. If another caller registers the same id in between, the
   * putIfAbsent inside put finds that entry and throws instead of returning it.
   */
  fun getOrCreate(clientId: ClientId, creator: () -> WireEntry): WireEntry {
    val found = find(clientId)
    if (found != null) return found
    val prepared = creator()
    put(clientId, prepared)
    return prepared
  }

  /**
   * Returns a copied list, so later map changes do not affect it.
   */
  fun values(): List<WireEntry> {
    return entries.values.toList()
  }

  /**
   * Logs before and after registration and ties the map entry to the entry's connection lifetime.
   */
  fun put(clientId: ClientId, wireEntry: WireEntry) {
    val seed = 27501433309224L.toInt()
    val id = wireEntry.session.session.id
    log.info(decrypt(-757715670 - -7042, 757715670 - 19357, seed) + id +
             decrypt(-757715670 - -7045, 757715670 + 1332, seed) + clientId.value +
             decrypt(-757715670 - -7044, 757715670 - 12145, seed))
    // bracketIfAlive runs the insert only while the connection lifetime is alive, and runs the
    // removal when that lifetime terminates. This keeps the map from holding entries of dead
    // connections.
    wireEntry.session.connection.lifetime.bracketIfAlive({
      val registerSeed = 33959589474208L.toInt()
      // putIfAbsent makes the check and the insert one atomic step. A duplicate leaves the
      // existing entry in place and throws with both session ids.
      val existing = entries.putIfAbsent(clientId, wireEntry)
      if (existing != null) {
        throw IllegalStateException(
          decrypt(716952900 + 6700, 716952900 - 12095, registerSeed) + clientId.value +
          decrypt(716952900 + 6703, 716952900 + 6259, registerSeed) + existing.session.session.id +
          decrypt(716952900 + 6702, -716952900 - -18175, registerSeed))
      }
    }, {
      val unregisterSeed = 123432079404676L.toInt()
      // Runs on connection termination and removes by clientId. Removing a key that disconnect
      // already removed does nothing.
      entries.remove(clientId)
      log.info(decrypt(985646400 + (-5931).toChar().code, 985646400 + (-14148).toChar().code, unregisterSeed) + clientId.value +
               decrypt(985646400 + (-5879).toChar().code, -985777470 - -(-4153).toChar().code, unregisterSeed))
    })
    // Reached only if the insert did not throw.
    log.info(decrypt(-757715670 - -7039, -757715670 - 9024, seed) + id +
             decrypt(-757715670 - -7038, 757715670 - 19160, seed) + clientId.value +
             decrypt(-757715670 - -7041, -757715670 - -6963, seed))
  }

  /**
   * Uses get, so an unknown id throws, whereas release ignores it.
   */
  fun close(id: ClientId) {
    val seed = 86280912247699L.toInt()
    log.info(decrypt(685758240 - 15375, -685758240 - -7290, seed) + id.value)
    val global = get(id)
    disconnect(global)
  }

  /**
   * Removes the map entry under the session's own key, not under a caller-supplied id. It then
   * schedules the lifetime termination on the EDT with ModalityState.any(), so the termination
   * runs even while a modal dialog is open.
   */
  private fun disconnect(entry: WireEntry) {
    val seed = 88259663913096L.toInt()
    val session = entry.session
    val removed = entries.remove(session.session.key)
    log.info(decrypt(1914015210 + 21067, -1914015210 - 11793, seed) + session.session.id +
             decrypt(1914015210 + 21066, -1914015210 - 1822, seed) + entry.session.session.key.value)
    // The removed value goes along so that a different entry stored under the same key is ended
    // too.
    lifetime.launch(Dispatchers.EDT + ModalityState.any().asContextElement()) {
      closeSession(session, removed)
    }
  }

  /** On the EDT after a client's entry was removed: ends the connection of the removed entry. */
  private fun closeSession(session: WireEntry.Session, removed: WireEntry?) {
    (session.connection.lifetime as? LifetimeDefinition)?.terminate()
    // The identity check prevents terminating the same session twice. Example: if removed is the
    // entry itself, only one termination happens; if another entry was under that key, both
    // connections end. Lifetimes that are not LifetimeDefinition are left untouched.
    if (removed != null && removed.session !== session) (removed.session.connection.lifetime as? LifetimeDefinition)?.terminate()
  }

  /**
   * Unknown ids are logged and ignored. Known ids go through disconnect, which removes the entry
   * and ends the connection.
   */
  fun release(clientId: ClientId) {
    val seed = 99468821236659L.toInt()
    log.info(decrypt(-1673632830 - 22709, -1673632830 - 12372, seed) + clientId.value)
    val entry = find(clientId)
    log.info(decrypt(-1673632830 - 22688, -1673632830 - 15095, seed) + clientId.value +
             decrypt(-1673632830 - 22712, 1673632830 + 13320, seed) + (entry != null))
    if (entry != null) disconnect(entry)
  }

  /**
   * Neither removes the entry nor ends its connection. It only stamps the current time as the
   * entry's deadline, which starts the countdown that checkAll later enforces. Unknown ids are
   * logged and ignored.
   */
  fun disconnect(id: ClientId) {
    val seed = 41972356977292L.toInt()
    log.info(decrypt(-1936559250 - 24890, -1936559250 - 17565, seed) + id.value +
             decrypt(-1936559250 - 24887, 1936559250 + 20471, seed))
    val entry = find(id)
    if (entry == null) {
      log.info(decrypt(-1936559250 - 24913, -1936559250 - 16762, seed) + id.value +
               decrypt(-1936559250 - 24888, -1936559250 - 26589, seed))
      return
    }
    stamp(entry)
  }

  /**
   * Gets the time by invoking a reflectively resolved static method with a null receiver and
   * casting the result to Long. InvocationTargetException is unwrapped so that callers see the
   * invoked method's own exception. The time is logged both formatted in the system zone and as a
   * raw number.
   */
  fun stamp(entry: WireEntry) {
    val seed = 63677382832003L
    // epoch milliseconds from a reflectively resolved method
    val arguments = ReflectionHelper.arguments()
    val method = ReflectionHelper.resolveMethod(-5906206140367849560L, seed)
    val time = try {
      method.invoke(null, *arguments) as Long
    } catch (e: InvocationTargetException) {
      throw e.targetException
    }
    log.info(decrypt(-197653560 + -(-9071).toChar().code, 197653560 + (-22014).toChar().code, seed.toInt()) + entry.session.session.id +
             decrypt(-197653560 + -(-9068).toChar().code, 197653560 + (-27980).toChar().code, seed.toInt()) +
             formatter.withZone(ZoneId.systemDefault()).format(Instant.ofEpochMilli(time)) +
             decrypt(-197653560 + -(-9069).toChar().code, 197653560 + (-17949).toChar().code, seed.toInt()) + time)
    // Overwrites any earlier stamp, so repeated calls restart the countdown.
    entry.deadline = time
  }

  /**
   * Disconnects the entry only when isExpiredEntry reports it expired; otherwise it just logs at
   * debug level.
   */
  private fun checkTimeout(wireEntry: WireEntry) {
    val seed = 80540241850335L.toInt()
    val id = wireEntry.session.session.id
    log.debug {
      decrypt(-1015137150 - -(-19732).toChar().code, -1015137150 - -(-19684).toChar().code, seed) + id +
      decrypt(-1015137150 - -(-19731).toChar().code, 1015137150 - 20467, seed)
    }
    if (!isExpiredEntry(wireEntry)) {
      log.debug {
        decrypt(-1015137150 - -(-19734).toChar().code, -1015137150 - -(-22229).toChar().code, seed) + id +
        decrypt(-1015137150 - -(-19733).toChar().code, 1015137150 - (-25043).toChar().code, seed)
      }
      return
    }
    val timeout = Formats.formatDuration(timeoutOf)
    log.info(decrypt(-1015137150 - -(-19734).toChar().code, -1015137150 - -(-22229).toChar().code, seed) + id +
             decrypt(-1015137150 - -(-19728).toChar().code, 1015137150 - 32722, seed) + timeout +
             decrypt(-1015137150 - -(-19727).toChar().code, -1015137150 - -31668, seed))
    disconnect(wireEntry)
  }

  /**
   * Skips entries without a deadline. For stamped entries it compares lastSeen with the limit
   * strictly: with a limit of 100, lastSeen 100 keeps the entry and 101 disconnects it.
   */
  private fun checkDeadline(wireEntry: WireEntry) {
    val seed = 11090909889414L.toInt()
    val id = wireEntry.session.session.id
    log.debug {
      decrypt(-1304408640 - -(-19083).toChar().code, -1304408640 - -(-17356).toChar().code, seed) + id +
      decrypt(-1304408640 - -(-19095).toChar().code, -1304408640 - -(-15134).toChar().code, seed)
    }
    if (wireEntry.deadline == null) {
      log.debug {
        decrypt(-1304408640 - -(-19083).toChar().code, -1304408640 - -(-17356).toChar().code, seed) + id +
        decrypt(-1304408640 - -(-19096).toChar().code, -1304408640 - -(-6794).toChar().code, seed)
      }
      return
    }
    // Both values are logged as raw numbers together with their whole-megabyte form from
    // formatBytes.
    val bytes = wireEntry.session.session.lastSeen
    if (bytes > deadlineMillisOf) {
      log.info(decrypt(-1304408640 - -(-19083).toChar().code, -1304408640 - -(-17356).toChar().code, seed) + id +
               decrypt(-1304408640 - -(-19091).toChar().code, -1304408640 - -(-15091).toChar().code, seed) + formatBytes(bytes) +
               decrypt(-1304408640 - -(-19092).toChar().code, 1304408640 - (-16129).toChar().code, seed) + formatBytes(deadlineMillisOf))
      disconnect(wireEntry)
    } else {
      log.debug {
        decrypt(-1304408640 - -(-19083).toChar().code, -1304408640 - -(-17356).toChar().code, seed) + id +
        decrypt(-1304408640 - -(-19089).toChar().code, 1304408640 - (-3217).toChar().code, seed) + formatBytes(bytes) +
        decrypt(-1304408640 - -(-19090).toChar().code, 1304408640 - (-14738).toChar().code, seed) + formatBytes(deadlineMillisOf)
      }
    }
  }

  /**
   * Iterates the live map view; disconnect removing entries during this iteration does not raise
   * ConcurrentModificationException on a ConcurrentHashMap.
   */
  fun checkAll() {
    val seed = 3027749031889L.toInt()
    log.debug { decrypt(202896360 + 23436, 202896360 + 23329, seed) + entries.size }
    entries.values.forEach { checkTimeout(it) }
  }

  /**
   * Runs checkDeadline for every current entry; this is what runSizeChecks repeats.
   */
  private fun expireAll() {
    val seed = 71284413134236L.toInt()
    log.debug { decrypt(-840945120 - -(-15589).toChar().code, -840945120 - -23655, seed) + entries.size }
    entries.values.forEach { checkDeadline(it) }
  }

  /**
   * Does nothing for an unknown id. For a known id it clears the deadline rather than
   * disconnecting.
   */
  fun expire(id: ClientId) {
    val entry = find(id) ?: return
    clear(entry)
  }

  /**
   * With the deadline null, isExpiredEntry returns false and checkDeadline skips the entry until
   * stamp runs again.
   */
  fun clear(entry: WireEntry) {
    val seed = 94933795001048L.toInt()
    log.info(decrypt(-2132902110 - -(-11447).toChar().code, -2132902110 - -(-9848).toChar().code, seed) + entry.session.session.id +
             decrypt(-2132902110 - -(-11428).toChar().code, 2132902110 - (-23759).toChar().code, seed))
    entry.deadline = null
  }

  /**
   * Returns the expiry result from isExpired, and throws through get for an unknown id.
   */
  @TestOnly
  fun isRegisteredForTest(clientId: ClientId): Boolean {
    return isExpired(clientId)
  }

  private fun isExpired(clientId: ClientId): Boolean {
    return isExpiredEntry(get(clientId))
  }

  /**
   * Returns false when no timeout is set or the entry has no deadline. Otherwise it compares the
   * current time with deadline plus timeout. Example: deadline 1_000_000 with a 30 s timeout gives
   * threshold 1_030_000. At now 1_010_000 the entry is not expired and 20 s (0 min) remain; at now
   * 1_030_000 it is expired.
   */
  private fun isExpiredEntry(wireEntry: WireEntry): Boolean {
    val seed = 72976692877001L
    val id = wireEntry.session.session.id
    log.debug {
      decrypt(-903596580 - -24734, -903596580 - -26335, seed.toInt()) + id +
      decrypt(-903596580 - -24716, 903596580 - (-15241).toChar().code, seed.toInt())
    }
    if (timeout == null) {
      log.debug {
        decrypt(-903596580 - -24734, -903596580 - -26335, seed.toInt()) + id +
        decrypt(-903596580 - -24717, -903596580 - -(-19774).toChar().code, seed.toInt())
      }
      return false
    }
    val last = wireEntry.deadline
    if (last == null) {
      log.info(decrypt(-903596580 - -24734, -903596580 - -26335, seed.toInt()) + id +
               decrypt(-903596580 - -24718, 903596580 - (-22983).toChar().code, seed.toInt()))
      return false
    }
    // Both values are epoch milliseconds, so the timeout is converted with toMillis before adding.
    val threshold = last + timeoutOf.toMillis()
    // epoch milliseconds from a reflectively resolved method
    val arguments = ReflectionHelper.arguments()
    val method = ReflectionHelper.resolveMethod(1676055375880064738L, seed)
    val now = try {
      method.invoke(null, *arguments) as Long
    } catch (e: InvocationTargetException) {
      throw e.targetException
    }
    if (now < threshold) {
      // Integer division truncates, so 59_999 ms left logs 59 s and 0 min.
      val seconds = (threshold - now) / 1000
      val minutes = seconds / 60
      log.debug {
        decrypt(-903596580 - -24734, -903596580 - -26335, seed.toInt()) + id +
        decrypt(-903596580 - -24719, -903596580 - -26627, seed.toInt()) + seconds +
        decrypt(-903596580 - -24632, 903596580 - (-21647).toChar().code, seed.toInt()) + minutes +
        decrypt(-903596580 - -24633, 903596580 - 30615, seed.toInt())
      }
      return false
    }
    log.info(decrypt(-903596580 - -24734, -903596580 - -26335, seed.toInt()) + id +
             decrypt(-903596580 - -24634, 903596580 - (-25850).toChar().code, seed.toInt()) + wireEntry)
    return true
  }

  /**
   * Suspends and runs checkAll once per round, waiting the delay between rounds until the lifetime
   * or the coroutine ends.
   */
  internal suspend fun runTimeoutChecks(lifetime: Lifetime, delay: Duration = intervalOf) {
    val seed = 93733179751204L.toInt()
    repeatWhileAlive(lifetime, delay, decrypt(186512610 + (-30952).toChar().code, -186512610 - 10908, seed)) {
      checkAll()
    }
  }

  /**
   * Same loop as runTimeoutChecks, but each round runs expireAll, so only the
   * deadline-versus-limit check is repeated.
   */
  internal suspend fun runSizeChecks(lifetime: Lifetime, delay: Duration = intervalOf) {
    val seed = 70930306840004L.toInt()
    repeatWhileAlive(lifetime, delay, decrypt(1078050750 - 2721, 1078050750 - 6430, seed)) {
      expireAll()
    }
  }

  /**
   * The first round runs at once, with the delay coming after the action. Lifetime and coroutine
   * state are checked before each round.
   */
  private suspend fun repeatWhileAlive(lifetime: Lifetime, delay: Duration, moniker: String, action: () -> Unit) {
    val seed = 84943576595122L.toInt()
    log.info(decrypt(-2008385610 - -(-32076).toChar().code, -2008385610 - -30251, seed) + moniker +
             decrypt(-2008385610 - -(-32077).toChar().code, 2008385610 - 11484, seed) + delay)
    while (lifetime.isAlive && coroutineContext.isActive) {
      try {
        action()
      } catch (e: CancellationException) {
        throw e
      } catch (e: Throwable) {
        log.error(decrypt(-2008385610 - -(-32078).toChar().code, 2008385610 - 18357, seed) + moniker +
                  decrypt(-2008385610 - -(-32079).toChar().code, 2008385610 - 12721, seed) + e.message, e)
      }
      // Cancellation during this suspension ends the loop with an exception.
      delay(delay)
    }
  }

  /**
   * Integer division truncates: 3_145_727 bytes gives 2.
   */
  private fun toMegabytes(bytes: Long): Long {
    return bytes / 1024 / 1024
  }

  /**
   * Produces the raw value followed by its whole-megabyte value.
   */
  private fun formatBytes(bytes: Long): String {
    val seed = 73915257028463L.toInt()
    val megabytes = toMegabytes(bytes)
    return "$bytes${decrypt(1130216610 - (-17174).toChar().code, -1130216610 - -(-5970).toChar().code, seed)}" +
           "$megabytes${decrypt(1130216610 - (-17175).toChar().code, -1130085540 + -(-12400).toChar().code, seed)}"
  }

  companion object {
    /**
     * Filled once at class initialization; decoded caches results for the same 82 slots.
     */
    private val encoded: Array<String?> = unpackStrings()
    private val decoded: Array<String?> = arrayOfNulls(82)

    /**
     * Built during companion initialization through decrypt, so it must stay declared after
     * encoded and decoded.
     */
    val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern(decrypt(907004400 + 17365, 907004400 + 14774, 140646386994441L.toInt()))

    // Splits the packed blobs into length-prefixed chunks and xors each chunk with a position-dependent mask.
    private fun unpackStrings(): Array<String?> {
      // Walks length-prefixed chunks: after each chunk, the character at the current position
      // gives the next chunk's length, and the increment at the top of the loop skips that
      // character.
      val strings = arrayOfNulls<String>(82)
      var count = 0
      var blob = ""
      var blobLength = blob.length
      var chunkLength = 8
      var base = 112
      var lastBlob = false
      var position = -1
      while (true) {
        position++
        val chars = blob.substring(position, position + chunkLength).toCharArray()
        var i = 0
        do {
          // The mask repeats every seven characters and is combined with the current base.
          val mask = when (i % 7) { 0 -> 40; 1 -> 38; 2 -> 43; 3 -> 87; 4 -> 88; 5 -> 33; else -> 41 }
          chars[i] = (chars[i].code xor (base xor mask)).toChar()
          i++
        } while (chars.size > i)
        strings[count++] = String(chars).intern()
        position += chunkLength
        // While characters remain in the blob, the loop continues with the next chunk.
        if (position < blobLength) {
          chunkLength = blob[position].code
          continue
        }
        // Stops after the second blob; the first blob's end switches to the second with a new
        // first-chunk length and base.
        if (lastBlob) break
        blob = ""
        blobLength = blob.length
        chunkLength = 26
        position = -1
        base = 32
        lastBlob = true
      }
      return strings
    }

    // Lazily decodes and caches the string stored at the slot derived from the arguments.
    private fun decrypt(id: Int, key: Int, seed: Int): String {
      // The slot is the low 16 bits of id xor seed xor a fixed constant, and it must index one of
      // the 82 entries.
      val slot = (id xor seed xor 0xffff809d.toInt()) and 0xffff
      // Decoding is deterministic, so two threads filling the same slot store equal strings.
      if (decoded[slot] == null) {
        val chars = encoded[slot]!!.toCharArray()
        // The offset is chosen from the low byte of the first character.
        val offset = when (chars[0].code and 0xff) {
          0 -> 109; 1 -> 170; 2 -> 26; 3 -> 4; 4 -> 252; 5 -> 213; 6 -> 239; 7 -> 145
          8 -> 29; 9 -> 106; 10 -> 243; 11 -> 134; 12 -> 39; 13 -> 64; 14 -> 234; 15 -> 176
          16 -> 153; 17 -> 58; 18 -> 90; 19 -> 61; 20 -> 214; 21 -> 205; 22 -> 24; 23 -> 105
          24 -> 116; 25 -> 188; 26 -> 1; 27 -> 67; 28 -> 168; 29 -> 142; 30 -> 60; 31 -> 5
          32 -> 15; 33 -> 102; 34 -> 21; 35 -> 14; 36 -> 169; 37 -> 225; 38 -> 222; 39 -> 201
          40 -> 111; 41 -> 43; 42 -> 71; 43 -> 165; 44 -> 66; 45 -> 232; 46 -> 103; 47 -> 45
          48 -> 245; 49 -> 220; 50 -> 126; 51 -> 20; 52 -> 202; 53 -> 37; 54 -> 49; 55 -> 53
          56 -> 70; 57 -> 128; 58 -> 44; 59 -> 122; 60 -> 55; 61 -> 96; 62 -> 81; 63 -> 68
          64 -> 119; 65 -> 130; 66 -> 38; 67 -> 11; 68 -> 206; 69 -> 223; 70 -> 0; 71 -> 12
          72 -> 163; 73 -> 173; 74 -> 191; 75 -> 238; 76 -> 76; 77 -> 77; 78 -> 187; 79 -> 140
          80 -> 59; 81 -> 248; 82 -> 231; 83 -> 40; 84 -> 208; 85 -> 18; 86 -> 97; 87 -> 79
          88 -> 172; 89 -> 178; 90 -> 101; 91 -> 235; 92 -> 241; 93 -> 179; 94 -> 181; 95 -> 113
          96 -> 230; 97 -> 47; 98 -> 199; 99 -> 154; 100 -> 133; 101 -> 87; 102 -> 151; 103 -> 159
          104 -> 73; 105 -> 95; 106 -> 183; 107 -> 135; 108 -> 147; 109 -> 91; 110 -> 251; 111 -> 171
          112 -> 19; 113 -> 195; 114 -> 174; 115 -> 139; 116 -> 107; 117 -> 108; 118 -> 22; 119 -> 210
          120 -> 162; 121 -> 184; 122 -> 32; 123 -> 78; 124 -> 46; 125 -> 84; 126 -> 123; 127 -> 193
          128 -> 104; 129 -> 149; 130 -> 74; 131 -> 86; 132 -> 166; 133 -> 164; 134 -> 228; 135 -> 82
          136 -> 242; 137 -> 150; 138 -> 190; 139 -> 129; 140 -> 115; 141 -> 31; 142 -> 136; 143 -> 207
          144 -> 10; 145 -> 194; 146 -> 218; 147 -> 219; 148 -> 36; 149 -> 114; 150 -> 224; 151 -> 185
          152 -> 92; 153 -> 25; 154 -> 204; 155 -> 192; 156 -> 17; 157 -> 255; 158 -> 35; 159 -> 85
          160 -> 124; 161 -> 197; 162 -> 211; 163 -> 246; 164 -> 121; 165 -> 98; 166 -> 161; 167 -> 247
          168 -> 2; 169 -> 13; 170 -> 156; 171 -> 72; 172 -> 50; 173 -> 157; 174 -> 158; 175 -> 30
          176 -> 212; 177 -> 33; 178 -> 209; 179 -> 56; 180 -> 51; 181 -> 138; 182 -> 131; 183 -> 8
          184 -> 221; 185 -> 48; 186 -> 9; 187 -> 237; 188 -> 155; 189 -> 141; 190 -> 196; 191 -> 69
          192 -> 127; 193 -> 125; 194 -> 65; 195 -> 54; 196 -> 180; 197 -> 41; 198 -> 63; 199 -> 160
          200 -> 117; 201 -> 233; 202 -> 253; 203 -> 227; 204 -> 203; 205 -> 120; 206 -> 28; 207 -> 216
          208 -> 200; 209 -> 143; 210 -> 189; 211 -> 215; 212 -> 175; 213 -> 110; 214 -> 118; 215 -> 240
          216 -> 250; 217 -> 42; 218 -> 83; 219 -> 146; 220 -> 217; 221 -> 144; 222 -> 94; 223 -> 198
          224 -> 93; 225 -> 23; 226 -> 182; 227 -> 249; 228 -> 186; 229 -> 244; 230 -> 226; 231 -> 57
          232 -> 3; 233 -> 100; 234 -> 167; 235 -> 62; 236 -> 236; 237 -> 254; 238 -> 27; 239 -> 16
          240 -> 137; 241 -> 99; 242 -> 112; 243 -> 52; 244 -> 152; 245 -> 148; 246 -> 229; 247 -> 80
          248 -> 6; 249 -> 177; 250 -> 88; 251 -> 7; 252 -> 89; 253 -> 132; 254 -> 34
          else -> 75
        }
        // The even and odd running keys start from the low and second bytes of key xor seed, minus
        // the offset and wrapped into 0..255. Example: a low byte of 10 with an offset of 20 gives
        // -10, which wraps to 246.
        val mixed = key xor seed
        var even = (mixed and 0xff) - offset
        if (even < 0) {
          even += 256
        }
        var odd = ((mixed and 0xffff) ushr 8) - offset
        if (odd < 0) {
          odd += 256
        }
        // Even and odd positions each use their own running key. After each character, that key is
        // rotated right by 3 within 8 bits and xored with the decoded character; for example, 1
        // rotates to 32.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor even).toChar()
            even = (((even ushr 3) or (even shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor odd).toChar()
            odd = (((odd ushr 3) or (odd shl 5)) xor chars[i].code) and 0xff
          }
        }
        // The interned result is cached, so later calls for this slot return it without decoding
        // again.
        decoded[slot] = String(chars).intern()
      }
      return decoded[slot]!!
    }
  }
}
