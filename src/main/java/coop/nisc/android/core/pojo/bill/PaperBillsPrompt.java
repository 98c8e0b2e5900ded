package coop.nisc.android.core.pojo.bill;

/**
 * When members are asked to stop paper bills.
 */
public enum PaperBillsPrompt
{
    NEVER, ONCE, PERIODICALLY
}
