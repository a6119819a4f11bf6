/*
 * IDs for the notification group and the two notification channels.
 */
package br.com.welvitor.encounter.notification

object NotificationConstants {
  const val GROUP_GENERAL_ID = "general_group"
  const val CHANNEL_APP_RUNNING_ID = "app_running"
  const val CHANNEL_PENDING_ENCOUNTERS_ID = "unfinished_encounters"
}
