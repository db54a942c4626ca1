package app.popup;

import java.awt.Component;
import javax.swing.JPopupMenu;

/** Shows a popup menu and forgets it once it has closed and the events queued before have been handled. */
public class PopupController {
  private JPopupMenu popup;
  private Runnable pendingTask;

  public void show(JPopupMenu menu, Component invoker, int x, int y) {
    popup = menu;
    menu.addPopupMenuListener(new PopupStateListener(this));
    menu.show(invoker, x, y);
  }

  public JPopupMenu getPopup() {
    return popup;
  }

  static void setPendingTask(PopupController controller, Runnable task) {
    controller.pendingTask = task;
  }

  static Runnable getClearTask(PopupController controller) {
    return controller.pendingTask;
  }

  void clear() {
    popup = null;
    pendingTask = null;
  }
}
