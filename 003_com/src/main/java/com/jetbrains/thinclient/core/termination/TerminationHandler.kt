package com.jetbrains.thinclient.core.termination

import com.jetbrains.thinclient.session.termination.TerminationAction

/** A termination action that tells the user why the session ended and then ends the client. */
interface TerminationHandler : TerminationAction
