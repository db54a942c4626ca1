package app.popup;

/** Clears the controller's popup, unless the popup was shown again since this task was queued. */
class PopupClearTask implements Runnable {
  private final PopupStateListener listener;

  PopupClearTask(PopupStateListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    PopupController controller = PopupStateListener.getOwner(listener);
    if (PopupController.getClearTask(controller) == this) {
      controller.clear();
    }
  }
}
