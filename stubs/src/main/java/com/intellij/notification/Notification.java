// Stand-in for the IntelliJ Platform's Notification: a titled message of a type in a group, expired when dismissed.
package com.intellij.notification;

public class Notification {
  private final String groupId;
  private final String title;
  private final String content;
  private final NotificationType type;
  private boolean expired;

  public Notification(String groupId, String title, String content, NotificationType type) {
    this.groupId = groupId;
    this.title = title;
    this.content = content;
    this.type = type;
  }

  public String getGroupId() {
    return groupId;
  }

  public String getTitle() {
    return title;
  }

  public String getContent() {
    return content;
  }

  public NotificationType getType() {
    return type;
  }

  public boolean isExpired() {
    return expired;
  }

  public void expire() {
    expired = true;
  }

  /** With no notification UI here, the notification is printed. */
  public void notify(com.intellij.openapi.project.Project project) {
    System.err.println("NOTIFICATION [" + groupId + "] " + type + (project != null ? " (" + project + ")" : "") + " " + title + ": " + content);
  }
}
