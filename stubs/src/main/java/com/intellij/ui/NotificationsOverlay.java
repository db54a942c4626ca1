// Stand-in for the IntelliJ Platform's NotificationsOverlay: shows banners above a wrapped component.
package com.intellij.ui;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import java.awt.BorderLayout;

public class NotificationsOverlay {
  private final JPanel notifications = new JPanel();

  public NotificationsOverlay() {
    notifications.setLayout(new BoxLayout(notifications, BoxLayout.Y_AXIS));
  }

  public JComponent wrapComponent(JComponent component) {
    JPanel wrapper = new JPanel(new BorderLayout());
    wrapper.add(notifications, BorderLayout.NORTH);
    wrapper.add(component, BorderLayout.CENTER);
    return wrapper;
  }

  public void addNotification(JComponent notification) {
    notifications.add(notification);
    notifications.revalidate();
  }

  public void removeNotification(JComponent notification) {
    notifications.remove(notification);
    notifications.revalidate();
  }

  public void clearNotifications() {
    notifications.removeAll();
    notifications.revalidate();
  }
}
