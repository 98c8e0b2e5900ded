package coop.nisc.android.core.pojo.gadget

/**
 * A gadget entry of the co-op configuration; name is a HomeGadgets name.
 */
class HomeGadgetInfo(
    var name: String = "",
    var isEnabled: Boolean = true
)
