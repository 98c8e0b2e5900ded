/*
 * A street address whose four parts may each be null.
 */
package coop.nisc.android.core.pojo.servicelocation

class GenericAddress(
    var addr1: String? = null,
    var city: String? = null,
    var state: String? = null,
    var zip: String? = null
)
