package coop.nisc.android.core.pojo.bill;

/**
 * The budget billing program a co-op offers by default.
 */
public enum BudgetProgram
{
    LEVELIZED, FIXED, VARIABLE, MIXED
}
