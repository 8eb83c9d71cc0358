/*
 * A text field with suggestions that the system autofill service is told to skip.
 */
package com.fenvedor.aViewFromMySeat

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatAutoCompleteTextView

/**
 * An AutoCompleteTextView that the system autofill service leaves alone, so only the app's own
 * suggestions (venues, teams, sections) drop down under it.
 */
class AutoCompleteTextViewNoAutofill : AppCompatAutoCompleteTextView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * init runs after whichever constructor was used, so a field inflated from XML (the two- and
     * three-argument forms) gets the setting too.
     */
    init {
        importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO
    }
}
