package coop.nisc.android.core.pojo.billingaddress

/**
 * An account's billing address and contact details. Phones come as area code and number;
 * seasonal timestamps are milliseconds; maritalStat is a MaritalStatus code.
 */
class ContactInfo(
    var custNbr: String? = null,
    var acctNbr: String? = null,
    var addr1: String? = null,
    var addr2: String? = null,
    var addr3: String? = null,
    var city: String? = null,
    var state: String? = null,
    var zip: String? = null,
    var plus4: String? = null,
    var seasonalAddressStartTimestamp: Long? = null,
    var seasonalAddressEndTimestamp: Long? = null,
    var homeAc: String? = null,
    var homePhn: String? = null,
    var mobAc: String? = null,
    var mobPhn: String? = null,
    var busAc: String? = null,
    var busPhn: String? = null,
    var employer: String? = null,
    var maritalStat: String? = null,
    var addlFname: String? = null,
    var addlMname: String? = null,
    var addlLname: String? = null
)
