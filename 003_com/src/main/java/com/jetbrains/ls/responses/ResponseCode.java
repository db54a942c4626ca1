package com.jetbrains.ls.responses;

/** Outcome a licence server states in its response. */
public enum ResponseCode {
  OK, ERROR
}
