/*
 * Holds the product ids used for billing and a table turning numeric billing response codes into
 * readable names.
 */
package brain.reaction.puzzle.billing

const val SKU_SUB_M = "sub_m"
const val SKU_SUB_Y = "sub_y_nofree"
const val SKU1 = "open_all"

/**
 * Any code not listed here, such as 12, makes a plain get return null.
 */
val billingResponseNames: Map<Int, String> = mapOf(
    0 to "OK", -1
        to "SERVICE_DISCONNECTED",
    2 to "SERVICE_UNAVAILABLE",
    3 to "BILLING_UNAVAILABLE",
    4 to "ITEM_UNAVAILABLE",
    5 to "DEVELOPER_ERROR",
    6 to "ERROR", 1
        to "USER_CANCELED",
    -2 to "FEATURE_NOT_SUPPORTED",
    7 to "ITEM_ALREADY_OWNED",
    8 to "ITEM_NOT_OWNED")
