// Stand-in for the rd platform's logger factory that sends rd framework logs to the IDE's log.
package com.jetbrains.rd.platform.util

import com.jetbrains.rd.util.ILoggerFactory

object IdeaRdLoggerFactor : ILoggerFactory
