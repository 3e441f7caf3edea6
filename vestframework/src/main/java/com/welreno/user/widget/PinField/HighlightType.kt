/*
 * Chooses whether only the next input field or every field is highlighted.
 */
package com.welreno.user.widget.PinField

/** Which fields of a [PinField] are drawn highlighted. */
enum class HighlightType {
    /** The field the next character goes into. */
    CURRENT_FIELD,
    ALL_FIELDS
}
