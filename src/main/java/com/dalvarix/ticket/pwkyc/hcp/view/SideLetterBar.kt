/*
 * Draws A to Z in equal rows down the view and maps a finger's height to one row. Pressing or
 * sliding onto a new row colours it, shows it in the optional overlay and tells the optional
 * listener; lifting or a cancel clears the choice and hides the overlay.
 */
package com.dalvarix.ticket.pwkyc.hcp.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

/** Vertical bar of the initials A-Z; touching one shows it in the overlay and reports it. */
class SideLetterBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface LetterChangedListener {
        fun onLetterChanged(letter: String?)
    }

    private val letters = ('A'..'Z').map { it.toString() }
    /**
     * Index of the touched letter, or -1 while no finger is down, so nothing is highlighted.
     */
    private var choose = -1
    private var overlay: TextView? = null
    private var listener: LetterChangedListener? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11f, resources.displayMetrics)
    }

    fun setOverlay(overlay: TextView) {
        this.overlay = overlay
    }

    fun setOnLetterChangedListener(listener: LetterChangedListener) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cell = height.toFloat() / letters.size
        letters.forEachIndexed { i, letter ->
            paint.color = if (i == choose) Color.parseColor("#2386FF") else Color.parseColor("#666666")
            // Centres each glyph in its row: ascent is negative, so subtracting half of ascent
            // plus descent from the row's middle puts the glyph's vertical middle there.
            canvas.drawText(letter, width / 2f, cell * i + cell / 2 - (paint.ascent() + paint.descent()) / 2, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // Scales y to a row and clamps touches above or below the view to A or Z; height
                // 520 and y 130 give 130/520*26 = 6.5, truncated to 6, letter G.
                val index = (event.y / height * letters.size).toInt().coerceIn(0, letters.size - 1)
                if (index != choose) {
                    choose = index
                    listener?.onLetterChanged(letters[index])
                    overlay?.text = letters[index]
                    overlay?.visibility = VISIBLE
                    invalidate()
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                choose = -1
                overlay?.visibility = GONE
                invalidate()
            }
        }
        return true
    }
}
