/*
 * Carries the resolvable location exception that LocationResolution launches its resolution from.
 */
package br.com.welvitor.encounter.ui.contract.location

import com.google.android.gms.common.api.ResolvableApiException

class LocationResolutionRequest(val exception: ResolvableApiException)
