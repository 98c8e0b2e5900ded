/*
 * Backs the navigation drawer's ExpandableListView from a list of group models and a map from each
 * group to its child titles. Counts and items are read by position: the group at a position is
 * looked up in the map to find its children. Group and child views are plain TextViews inflated
 * from the drawer layouts and reused whenever the list offers a convertView.
 */
package coop.nisc.android.core.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.TextView
import coop.nisc.android.core.R
import coop.nisc.android.core.model.NavigationDrawerGroupModel
import coop.nisc.android.core.pojo.utility.CoopDetail

/**
 * The navigation drawer's menu: the groups in the order given, each with its icon, title and
 * disclosure indicator, and under it the child titles it keys.
 */
class ExpandableListAdapter(
    private val context: Context,
    private val groups: List<NavigationDrawerGroupModel>,
    private val children: HashMap<NavigationDrawerGroupModel, List<String>?>,
    expandableList: ExpandableListView?,
    coopDetail: CoopDetail,
) : BaseExpandableListAdapter() {

    init {
        // Each group shows its own disclosure indicator instead of the list's.
        expandableList?.setGroupIndicator(null)
    }

    override fun getGroupCount(): Int = groups.size

    /**
     * A group that is absent from the map, or mapped to null, has no children rather than failing.
     */
    override fun getChildrenCount(groupPosition: Int): Int = children[groups[groupPosition]]?.size ?: 0

    override fun getGroup(groupPosition: Int): NavigationDrawerGroupModel = groups[groupPosition]

    /**
     * The list is asserted present because the view only asks for children within the count that
     * getChildrenCount reported.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): String = children[groups[groupPosition]]!![childPosition]

    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()

    override fun hasStableIds(): Boolean = false

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        val group = getGroup(groupPosition)
        val view = (convertView ?: LayoutInflater.from(context).inflate(R.layout.navigation_drawer_group, parent, false)) as TextView
        view.text = group.iconName
        // The group's icon goes on the left and its indicator on the right; a resource id of 0
        // leaves that side empty.
        view.setCompoundDrawablesWithIntrinsicBounds(group.iconImg, 0, group.disclosureIndicator, 0)
        return view
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        val view = (convertView ?: LayoutInflater.from(context).inflate(R.layout.navigation_drawer_child, parent, false)) as TextView
        view.text = getChild(groupPosition, childPosition)
        return view
    }
}
