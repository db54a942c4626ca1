// Stand-in for the IntelliJ Platform's notification types.
package com.intellij.notification;

public enum NotificationType {
  INFORMATION, WARNING, ERROR
}
