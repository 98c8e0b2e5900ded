package coop.nisc.android.core.pojo.contactus

/**
 * Which contact-us features the co-op offers.
 */
class CoopContactUsOptions(
    var showReportOutage: Boolean = false,
    var showReportCommunicationsIssue: Boolean = false,
    var showGeneralInquiry: Boolean = false,
    var showTrackOutage: Boolean = false,
    var showTrackCommunicationsIssue: Boolean = false,
    var showServiceRequests: Boolean = false,
    var showLocations: Boolean = false
)
