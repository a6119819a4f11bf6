package br.com.welvitor.lib.ui.activity.enableapp

/**
 * Holds the app id, version code and name together with a destination Class for the enable-app
 * flow.
 */
class EnableAppInfo(
  val appId: String,
  val appVersionCode: Int,
  val appName: String,
  val destinationClass: Class<*>
)
