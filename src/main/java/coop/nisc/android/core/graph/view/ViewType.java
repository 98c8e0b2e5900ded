package coop.nisc.android.core.graph.view;

/**
 * One range a usage chart can show.
 */
public interface ViewType
{
    ViewTypes getViewType();
}
