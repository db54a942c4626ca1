/*
 * Binds a frontend user manager to a shared user model and mirrors that model into the base
 * class's state: connected flags, registered users, followers, and the current lead. bindWithModel
 * subscribes to the model's collections and signals, and turns remote follow and stop-follow
 * requests into user prompts and notifications. A boolean flag shared by every instance decides
 * which subscriptions are made and whether follow, jump and request calls reach the model. Log and
 * error texts come from a cached string table restored by decodeString. bindWithModel must run
 * before any other method that reads model.
 */
package com.intellij.cwm.frontend.users

import com.intellij.cwm.frontend.CodeWithMeFrontendBundle
import com.intellij.cwm.frontend.notifications.GuestNotifications
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.cwm.plugin.common.users.UserNotifications
import com.intellij.cwm.plugin.common.users.UserRequestFollowingCookie
import com.intellij.cwm.plugin.common.users.isHost
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.project.Project
import com.intellij.platform.frontend.split.FrontendProcessInfo
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.RdUserFollowingRequest
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.UserModel
import com.jetbrains.rd.platform.RdConstants
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.thinclient.unattendedHost.ThinClientUnattendedHostControlHost

class ThinClientUserManager(project: Project) : UserManager(project) {
  /**
   * Set only in bindWithModel; any read before that throws UninitializedPropertyAccessException.
   */
  private lateinit var model: UserModel

  companion object {
    /**
     * Lives in the companion, so every instance reads and writes the same value; it starts as
     * true.
     */
    private var stateFlag: Boolean = true

    /**
     * Indexed cyclically by character position in unpackChunks, so position 8 uses the second mask
     * (8 % 7 = 1).
     */
    private val chunkMasks = intArrayOf(85, 75, 26, 46, 34, 102, 89)

    private val encodedStrings: Array<String?> = arrayOfNulls<String>(31).also {
      val next = unpackChunks("", 7, 11, it, 0)
      unpackChunks("", 8, 60, it, next)
    }

    /**
     * Same size as encodedStrings and indexed the same way; decodeString fills entries on first
     * use.
     */
    private val decodedStrings = arrayOfNulls<String>(31)

    /**
     * Has 256 entries, so the low byte of any first character selects an offset.
     */
    private val decodeOffsets = intArrayOf(
      180, 183, 241, 74, 118, 207, 168, 123, 140, 163,
      210, 35, 108, 121, 132, 80, 59, 1, 187, 231,
      104, 222, 154, 216, 167, 9, 169, 201, 77, 153,
      134, 255, 229, 36, 145, 94, 28, 199, 230, 102,
      107, 97, 31, 13, 159, 184, 38, 55, 253, 119,
      189, 100, 249, 95, 92, 128, 112, 6, 237, 129,
      208, 173, 162, 239, 15, 69, 144, 221, 91, 209,
      19, 242, 155, 224, 3, 250, 51, 75, 151, 205,
      24, 89, 126, 7, 226, 63, 182, 90, 232, 49,
      106, 125, 206, 248, 14, 156, 176, 53, 98, 120,
      82, 44, 34, 194, 2, 202, 45, 76, 192, 150,
      72, 116, 48, 185, 4, 233, 157, 244, 110, 247,
      57, 87, 152, 240, 58, 165, 5, 124, 147, 93,
      41, 37, 179, 197, 211, 130, 149, 64, 65, 99,
      214, 186, 52, 198, 78, 101, 42, 73, 30, 238,
      39, 142, 158, 139, 33, 26, 236, 227, 160, 219,
      190, 166, 50, 181, 12, 23, 83, 148, 175, 193,
      109, 81, 252, 204, 27, 246, 213, 217, 25, 21,
      191, 223, 46, 212, 220, 62, 56, 235, 138, 86,
      170, 127, 178, 172, 131, 67, 29, 141, 245, 174,
      113, 136, 251, 188, 17, 164, 122, 61, 103, 32,
      135, 16, 60, 111, 115, 177, 88, 143, 218, 114,
      10, 47, 54, 161, 43, 137, 225, 171, 40, 70,
      228, 117, 84, 215, 254, 11, 146, 18, 79, 105,
      195, 71, 243, 203, 196, 133, 22, 66, 8, 234,
      85, 68, 200, 0, 96, 20
    )

    private val logger: Logger = Logger.getInstance(ThinClientUserManager::class.java)

    @JvmStatic
    fun setStateFlag(value: Boolean) {
      stateFlag = value
    }

    @JvmStatic
    fun getStateFlag(): Boolean {
      return ThinClientUserManager.stateFlag
    }

    @JvmStatic
    fun isStateFlagUnset(): Boolean {
      return !getStateFlag()
    }

    // Splits a packed blob into length-prefixed chunks and unmasks each chunk into the target table.
    private fun unpackChunks(blob: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      var offset = -1
      // Starting offset at -1 and incrementing it on each pass skips the length character that
      // precedes every chunk after the first.
      while (true) {
        offset++
        val chars = blob.substring(offset, offset + length).toCharArray()
        var j = 0
        do {
          // Each character is XORed with the key combined with its position's mask.
          chars[j] = (chars[j].code xor (key xor chunkMasks[j % 7])).toChar()
          j++
        } while (j < chars.size)
        target[count++] = String(chars).intern()
        offset += length
        // Returns the next free slot, so a second call can append after the first call's entries.
        if (offset >= blob.length) return count
        length = blob[offset].code
      }
    }

    // Restores an entry of the packed string table on first use and caches it.
    private fun decodeString(id: Int, keyBits: Int, seed: Int): String {
      // The 16-bit result must fall in 0..30, or the table lookups below throw.
      val index = (id xor seed xor 0xffffc374.toInt()) and 0xffff
      val cached = decodedStrings[index]
      if (cached != null) return cached
      val chars = encodedStrings[index]!!.toCharArray()
      val offset = decodeOffsets[chars[0].code and 0xff]
      val mixed = keyBits xor seed
      // Subtraction is wrapped into 0..255; for example, a low byte of 10 with offset 20 gives
      // -10, then 246.
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) oddKey += 256
      // Even and odd positions use separate keys, each rotated right by 3 within 8 bits and mixed
      // with the decoded character. Decoding must therefore run in order from the first character.
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        } else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      decodedStrings[index] = decoded
      return decoded
    }
  }

  /**
   * True when the unset state matches controller status; for example, a set flag in a
   * non-controller process gives true.
   */
  val cwmActionsAllowed: Boolean
    get() = isStateFlagUnset() == FrontendProcessInfo.isController()

  internal fun bindWithModel(userModel: UserModel) {
    // Read once, so later flag changes don't alter which subscriptions this call makes.
    val flagUnset = isStateFlagUnset()
    this.model = userModel

    // Users without a properties entry are skipped; otherwise the connected value flows for as
    // long as the entry's lifetime lasts.
    connectableUsers.view(serviceLifetime) { connectableUserLt, _, connectableUser ->
      val properties = model.userProperties[connectableUser.user.userId] ?: return@view
      properties.connected.flowInto(connectableUserLt, connectableUser.connected)
    }

    // Users, followers, follow state and incoming requests are mirrored only while the flag is
    // set.
    if (!flagUnset) {
      model.users.view(serviceLifetime) { lt, _, user ->
        registerUser(lt, user.sanitizeUser())
      }
      model.followers.view(serviceLifetime) { lt, _, userId ->
        val key = 97288135663935L.toInt()
        // A follower id missing from users throws instead of being skipped.
        val user = model.users[userId]
          ?: error(decodeString(1463525956, 1463519027, key) + userId + decodeString(1463525979, 1463535597, key))
        logger.debug {
          decodeString(1463525978, -1463521113, key) + user.userId.clientIdValue +
            decodeString(1463525977, 1463536037, key) + user.name
        }
        // The entry is tied to lifetime lt rather than added permanently.
        followersList.addUnique(lt, user)
      }
      model.follow.advise(serviceLifetime) { userId ->
        val key = 79267543913203L.toInt()
        when (userId) {
          null -> logger.debug { decodeString(372494740, -372491402, key) }
          else -> logger.debug { decodeString(372494739, -372488423, key) + userId }
        }
        // The lead becomes null when follow is cleared or the id isn't among users.
        leadProperty.value = userId?.let { model.users[it] }
      }
      model.followingRequest.advise(serviceLifetime) { request ->
        if (UserRequestFollowingCookie.isLocalChange) return@advise
        val key = 25353061311074L.toInt()
        val leader = model.users[request.userId]
          ?: error(decodeString(130638080, 130615234, key) + request.userId + decodeString(130638081, -130616506, key))
        logger.debug {
          decodeString(130638094, 130621870, key) + leader.userId.clientIdValue +
            decodeString(130638095, 130640399, key) + leader.name
        }
        // startFollowing is the callback handed to the prompt rather than being called directly.
        UserNotifications.askForFollowOtherUser(project, leader, request.force) {
          startFollowing(leader)
        }
      }
      model.stopFollowingRequest.advise(serviceLifetime) { userId ->
        if (UserRequestFollowingCookie.isLocalChange) return@advise
        val key = 130068812562455L.toInt()
        val myUserId = me.value?.userId
        // A stop request naming any user other than this one throws.
        if (myUserId != userId) error(decodeString(-22985864, -22981755, key))
        // Stopping and notifying happen only while a lead exists.
        if (lead.value != null) {
          logger.debug { decodeString(-22985857, 22980891, key) }
          stopFollowing()
          GuestNotifications.showFollowingStoppedNotification(project)
        }
      }
    }
    // Retarget notifications are shown whatever the flag's value.
    model.followingRetarget.advise(serviceLifetime) { retarget ->
      UserNotifications.showFollowingRetargetNotification(project, retarget.fromUser, retarget.toUser)
    }
    // Enabling the session is queued on the application thread rather than done inline.
    application.invokeLater { sessionEnabledProperty.set(true) }
    // startFollowing checks these markers to decide whether to write the flag.
    if (flagUnset) {
      CodeWithMeFrontendBundle.setStateMarkers(arrayOfNulls<String>(4))
    }
  }

  private fun RdUserModel.sanitizeUser(): RdUserModel {
    // Keeps the id and color bucket and strips only disallowed characters from the name.
    return RdUserModel(userId, name.replace(RdConstants.notAllowedNameCharactersRegex, ""), colorBucket)
  }

  override fun jumpTo(user: RdUserModel) {
    if (getStateFlag()) logger.debug { decodeString(-245189641, 245200625, 54902812143750L.toInt()) + user.userId }
    // Jumping reaches the model only while the flag is set.
    if (isStateFlagUnset()) return
    model.jumpTo.fire(user.userId)
  }

  fun startFollowing(user: RdUserModel) {
    val controller = isStateFlagUnset()
    // The lookup uses value equality; no match or several matches give null, which clears follow.
    val userId = model.users.entries.singleOrNull { it.value == user }?.key
    model.follow.value = userId
    setRecentLead(Property(lead.value))
    // Once markers exist, the flag is left as is.
    if (CodeWithMeFrontendBundle.getStateMarkers() != null) return
    // Writes back the negation of the unset state read on entry, which is the flag value at that
    // time.
    setStateFlag(controller.not())
  }

  fun stopFollowing() {
    // The lead is captured before follow is cleared, so the recent lead records the user being
    // left.
    val currentUser = Property(lead.value)
    if (getStateFlag()) model.follow.value = null
    setRecentLead(currentUser)
  }

  fun requestFollowing(user: RdUserModel, force: Boolean) {
    // Firing inside the cookie scope lets this instance's own handlers recognise and ignore the
    // echo.
    UserRequestFollowingCookie.using {
      if (getStateFlag()) model.followingRequest.fire(RdUserFollowingRequest(user.userId, force))
    }
  }

  fun requestStopFollowing(user: RdUserModel) {
    UserRequestFollowingCookie.using {
      if (getStateFlag()) model.stopFollowingRequest.fire(user.userId)
    }
  }

  fun getUserById(id: RdUserId): RdUserModel? = model.users[id]

  override fun getUserProperties(user: RdUserModel) = model.userProperties[user.userId]

  /**
   * The kick action is added only when the flag is set, a session exists and the target user isn't
   * the host; a separator precedes it.
   */
  override fun createUserActions(user: RdUserModel) = when (val session = if (getStateFlag()) ThinClientUnattendedHostControlHost.getInstance().session.value?.model?.session?.value else null) {
    null -> super.createUserActions(user)
    else -> when {
      user.isHost() -> super.createUserActions(user)
      else -> super.createUserActions(user) + listOf(Separator(), createKickAction(session, user))
    }
  }
}
