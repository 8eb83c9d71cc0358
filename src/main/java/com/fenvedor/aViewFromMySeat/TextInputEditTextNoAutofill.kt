/*
 * Switches system autofill off for one Material text field. The init block runs after whichever of
 * the three constructors is used, from layout inflation or from code, so every instance carries
 * the flag before it is shown.
 */
package com.fenvedor.aViewFromMySeat

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.textfield.TextInputEditText

/**
 * A TextInputEditText that the system autofill service leaves alone, for fields such as row, seat
 * and note that no saved data could fill.
 */
class TextInputEditTextNoAutofill : TextInputEditText {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO
    }
}
