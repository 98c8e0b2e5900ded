package coop.nisc.android.core.graph.view;

/**
 * One range a usage chart can show.
 */
public interface ViewType
{
    ViewTypes getViewType();

    ViewRange getCurrent();

    /**
     * The most bars one range of this view holds.
     */
    int getViewRangeMax();
}
