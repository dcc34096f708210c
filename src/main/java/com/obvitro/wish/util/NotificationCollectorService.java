package com.obvitro.wish.util;

import android.service.notification.NotificationListenerService;

/**
 * The app's notification listener. Once the user grants it notification access, the system binds
 * it, and that access is what the music chooser needs.
 */
public class NotificationCollectorService extends NotificationListenerService {
}
