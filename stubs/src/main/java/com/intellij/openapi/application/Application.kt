// Stand-in for the IntelliJ Platform's application: the host's one application, its EDT dispatcher, modality and paths.
package com.intellij.openapi.application

import com.intellij.openapi.components.ComponentManagerEx
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import java.awt.EventQueue
import java.nio.file.Path
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

interface Application : ComponentManagerEx {
  val isHeadlessEnvironment: Boolean
  val isUnitTestMode: Boolean

  /** Ends the application; the host's launcher returns when the running starter is done. */
  fun exit(force: Boolean, exitConfirmed: Boolean, restart: Boolean)

  fun invokeLater(runnable: Runnable)

  /** Runs [runnable] on the UI thread and waits for it. */
  fun invokeAndWait(runnable: Runnable) = if (EventQueue.isDispatchThread()) runnable.run() else EventQueue.invokeAndWait(runnable)
  fun isDispatchThread(): Boolean = EventQueue.isDispatchThread()
}

object ApplicationManager {
  private var application: Application? = null

  @JvmStatic
  fun getApplication(): Application = application ?: throw IllegalStateException("The application is not started")

  @JvmStatic
  fun setApplication(app: Application?) {
    application = app
  }
}

private object EdtDispatcher : CoroutineDispatcher() {
  override fun dispatch(context: CoroutineContext, block: Runnable) = EventQueue.invokeLater(block)
  override fun isDispatchNeeded(context: CoroutineContext): Boolean = !EventQueue.isDispatchThread()
  override fun toString(): String = "EDT"
}

/** The UI thread. */
@Suppress("UnusedReceiverParameter")
val Dispatchers.EDT: CoroutineDispatcher get() = EdtDispatcher

class ModalityState private constructor(private val name: String) {
  override fun toString(): String = name

  companion object {
    private val ANY = ModalityState("ANY")
    private val NON_MODAL = ModalityState("NON_MODAL")

    @JvmStatic fun any(): ModalityState = ANY
    @JvmStatic fun nonModal(): ModalityState = NON_MODAL
    @JvmStatic fun defaultModalityState(): ModalityState = NON_MODAL
  }
}

class ModalityStateElement(val modalityState: ModalityState) : AbstractCoroutineContextElement(ModalityStateElement) {
  companion object Key : CoroutineContext.Key<ModalityStateElement>
}

fun ModalityState.asContextElement(): CoroutineContext = ModalityStateElement(this)

object PathManager {
  /** The IDE home: `idea.home.path`, else the working directory. */
  @JvmStatic
  fun getHomePath(): String = System.getProperty("idea.home.path") ?: System.getProperty("user.dir")

  @JvmStatic
  fun getHomeDir(): Path = Path.of(getHomePath())

  @JvmStatic
  fun getConfigDir(): Path = Path.of(System.getProperty("idea.config.path") ?: "${getSystemPath()}/config")

  @JvmStatic
  fun getSystemPath(): String = System.getProperty("idea.system.path") ?: "${System.getProperty("user.home")}/.remote-dev-ide"

  @JvmStatic
  fun getLogPath(): String = System.getProperty("idea.log.path") ?: "${getSystemPath()}/log"
}
