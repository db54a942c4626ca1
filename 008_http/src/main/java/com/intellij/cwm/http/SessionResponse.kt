package com.intellij.cwm.http

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/** The service's reply to a session report or refresh, kept as the JSON it sent. */
@Serializable
@JvmInline
value class SessionResponse(val json: JsonElement)
