package coop.nisc.android.core.pojo.payment

/**
 * typeService is compared, ignoring case, with the account id's provider.
 */
class PaymentExtensionInstallment(
    var typeService: String? = null
)
