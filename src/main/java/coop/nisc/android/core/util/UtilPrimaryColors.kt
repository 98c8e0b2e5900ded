/*
 * Tints an ImageView with colorPrimary, resolved from its context's theme.
 */
package coop.nisc.android.core.util

import android.widget.ImageView
import coop.nisc.android.core.R

/**
 * Tints icons with the theme's primary colour.
 */
class UtilPrimaryColors {
    companion object {
        fun setSVGAsPrimaryColor(imageView: ImageView) {
            val attributes = imageView.context.obtainStyledAttributes(intArrayOf(R.attr.colorPrimary))
            // Colour 0 is used when the theme leaves the attribute unset.
            imageView.setColorFilter(attributes.getColor(0, 0))
            attributes.recycle()
        }
    }
}
