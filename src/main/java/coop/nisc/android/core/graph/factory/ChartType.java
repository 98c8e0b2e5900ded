package coop.nisc.android.core.graph.factory;

/**
 * How a usage chart draws its readings.
 */
public enum ChartType
{
    Bar
}
