package coop.nisc.android.core.pojo.bill

/**
 * Account billing types; classCode is the value of an account summary's consClassCd.
 */
enum class ClassCode(val classCode: Int) {
    PREPAID(1),
    ANNUAL_SEASONAL(2),
    BUDGET(3)
}
