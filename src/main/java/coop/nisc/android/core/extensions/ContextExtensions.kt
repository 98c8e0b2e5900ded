/*
 * Adds a helper to any Context that shows a long toast.
 */
package coop.nisc.android.core.extensions

import android.content.Context
import android.widget.Toast

fun Context.showToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show()
}
