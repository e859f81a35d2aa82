package app.messaging;

import app.ui.main.NotificationHandler;

public interface NotificationFilter {
  /**
   * Implemented by NotificationFilterer, which removes stored notifications the handler selects.
   */
  public void filter(NotificationHandler notificationHandler);

  /** The name the main screen uses: its handler takes the notifications it consumes. */
  default void register(NotificationHandler notificationHandler) {
    filter(notificationHandler);
  }
}
