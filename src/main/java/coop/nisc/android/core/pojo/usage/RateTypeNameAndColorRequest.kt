/*
 * Bundles a rate type, flow direction and meter number into one value.
 */
package coop.nisc.android.core.pojo.usage

import coop.nisc.android.core.pojo.reading.FlowDirection

class RateTypeNameAndColorRequest(val rateType: RateType, val flowDirection: FlowDirection, val meterNumber: String)
