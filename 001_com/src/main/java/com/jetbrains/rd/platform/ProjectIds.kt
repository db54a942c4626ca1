package com.jetbrains.rd.platform

import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.rd.ide.model.RdProjectId

/** The id a project goes by in the protocol: its location, or its name when it has none. */
val Project.rdProjectId: RdProjectId get() = RdProjectId(basePath ?: name)

fun RdProjectId.toProject(): Project? = ProjectManager.getInstance().openProjects.firstOrNull { it.rdProjectId == this }

private val lastFileId = java.util.concurrent.atomic.AtomicInteger()
private val fileIds = java.util.concurrent.ConcurrentHashMap<com.intellij.openapi.vfs.VirtualFile, com.jetbrains.rd.ide.model.RdFileId>()

/** The id a file goes by in the protocol, given on first use. */
val com.intellij.openapi.vfs.VirtualFile.rdFileId: com.jetbrains.rd.ide.model.RdFileId
  get() = fileIds.computeIfAbsent(this) { com.jetbrains.rd.ide.model.RdFileId(lastFileId.incrementAndGet()) }

fun com.jetbrains.rd.ide.model.RdFileId.toVirtualFile(): com.intellij.openapi.vfs.VirtualFile? = fileIds.entries.firstOrNull { it.value == this }?.key
