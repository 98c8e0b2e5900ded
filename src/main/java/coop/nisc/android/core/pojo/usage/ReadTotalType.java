package coop.nisc.android.core.pojo.usage;

/**
 * What a usage chart's bars total: energy (kWh) or its cost.
 */
public enum ReadTotalType
{
    KWH,
    COST
}
