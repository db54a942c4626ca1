/*
 * Declares the metrics a connection exposes: stats for sending, receiving, pings, errors and
 * retries, a rate limiter for each direction, and setters for the durations and limits.
 */
package com.jetbrains.thinclient.metrics

import com.intellij.platform.split.connection.W.W.G
import com.intellij.platform.split.connection.W.W.f
import com.intellij.platform.split.connection.W.W.h
import org.jetbrains.annotations.ApiStatus

interface ConnectionMetrics : G {
  val sendStats: f
  val receiveStats: f
  val sendRateLimiter: h
  val receiveRateLimiter: h
  val pingStats: f
  val errorStats: f
  val retryStats: f

  /**
   * Setters are marked internal API, so code outside the platform should read these metrics but
   * not tune them.
   */
  @ApiStatus.Internal
  fun setSendDuration(millis: Long)

  @ApiStatus.Internal
  fun setSendLimit(count: Int)

  @ApiStatus.Internal
  fun setReceiveLimit(value: Int)

  @ApiStatus.Internal
  fun setErrorDuration(millis: Long)

  @ApiStatus.Internal
  fun setPingDuration(millis: Long)
}
