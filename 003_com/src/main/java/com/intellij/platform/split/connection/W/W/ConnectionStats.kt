package com.intellij.platform.split.connection.W.W

/** A connection's metrics. */
interface G

/** One statistic of a connection (sent, received, pings, errors, retries). */
interface f

/** A rate limiter of a connection's traffic. */
interface h
