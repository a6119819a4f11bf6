/*
 * Stand-in for Play services location's LocationSettingsResponse (made by Google Play services on
 * a real device): the successful answer of SettingsClient.checkLocationSettings; the app reads
 * nothing from it.
 */
package com.google.android.gms.location

class LocationSettingsResponse internal constructor()
