package com.intellij.cwm.plugin.common.users

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.rd.platform.util.lifetime
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList

/** A user one can connect to, and whether they are connected now. */
class ConnectableUser(val user: RdUserModel) {
  val connected = Property(false)
}

/** The users of a shared project session: who is here, who follows whom, and the actions on a user. */
abstract class UserManager(val project: Project) {
  val serviceLifetime: Lifetime = project.lifetime.createNested()
  val connectableUsers = ViewableList<ConnectableUser>()
  val followersList = ViewableList<RdUserModel>()
  val followers: IViewableList<RdUserModel> get() = followersList
  val leadProperty = Property<RdUserModel?>(null)
  val lead: IPropertyView<RdUserModel?> get() = leadProperty
  val me = Property<RdUserModel?>(null)
  val sessionEnabledProperty = Property(false)
  val sessionEnabled: IPropertyView<Boolean> get() = sessionEnabledProperty
  var recentLead: IPropertyView<RdUserModel?> = Property(null)
    private set

  fun setRecentLead(lead: IPropertyView<RdUserModel?>) {
    recentLead = lead
  }

  /** Makes [user] connectable while [lifetime] lives. */
  fun registerUser(lifetime: Lifetime, user: RdUserModel) = connectableUsers.addUnique(lifetime, ConnectableUser(user))

  abstract fun jumpTo(user: RdUserModel)

  abstract fun getUserProperties(user: RdUserModel): RdUserProperties?

  open fun createUserActions(user: RdUserModel): List<AnAction> = listOf(object : AnAction() {
    override fun actionPerformed(e: AnActionEvent) = jumpTo(user)
  })

  /** An action that ends [user]'s part in the remote control [session]. */
  fun createKickAction(session: RemoteControlSession, user: RdUserModel): AnAction = object : AnAction() {
    override fun actionPerformed(e: AnActionEvent) = session.kickUser.fire(user.userId.clientIdValue)
  }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): UserManager = project.service()
  }
}

/** The host's user is the one with the host's client id. */
fun RdUserModel.isHost(): Boolean = userId.clientIdValue == ClientId.localId.value

/** Marks following changes made by this user, so the model's echo of them is not taken for a remote request. */
object UserRequestFollowingCookie {
  private val localChange = ThreadLocal.withInitial { false }

  val isLocalChange: Boolean get() = localChange.get()

  fun using(action: () -> Unit) {
    localChange.set(true)
    try {
      action()
    }
    finally {
      localChange.set(false)
    }
  }
}

object UserNotifications {
  /** [leader] asks to be followed; a forced request is followed at once, else the user is told. */
  fun askForFollowOtherUser(project: Project, leader: RdUserModel, force: Boolean, onAccept: () -> Unit) {
    if (force) onAccept() else Messages.showInfoMessage("${leader.name} asks you to follow them", project.name)
  }

  fun showFollowingRetargetNotification(project: Project, fromUser: RdUserModel, toUser: RdUserModel) =
    Messages.showInfoMessage("${fromUser.name} now follows ${toUser.name}", project.name)
}
