package coop.nisc.android.core.model

/**
 * One group of the navigation drawer: id is its HomeGadgets name, iconName the title shown,
 * iconImg and disclosureIndicator drawable resources (0 for none). Groups key their children in
 * a HashMap, so equality stays identity.
 */
class NavigationDrawerGroupModel {
    var id: String = ""
    var iconName: String = ""
    var iconImg: Int = 0
    var disclosureIndicator: Int = 0
}
