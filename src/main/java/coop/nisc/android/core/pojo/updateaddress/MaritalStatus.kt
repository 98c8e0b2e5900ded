package coop.nisc.android.core.pojo.updateaddress

/**
 * The marital statuses a member may choose, as the server's code and the text shown.
 */
enum class MaritalStatus(val code: String, val description: String) {
    SINGLE("S", "Single"),
    MARRIED("M", "Married"),
    DIVORCED("D", "Divorced"),
    WIDOWED("W", "Widowed");

    companion object {
        val descriptions: List<String>
            get() = entries.map { it.description }

        /**
         * Null for a text that is no status, such as the spinner's hint.
         */
        fun getCodeByDescription(description: String?): String? {
            return entries.find { it.description == description }?.code
        }

        fun getDescriptionByCode(code: String?): String? {
            return entries.find { it.code == code }?.description
        }
    }
}
