package unnamed

import android.app.Dialog
import android.content.Context
import android.view.Window
import android.widget.DatePicker
import android.widget.TextView
import com.dalvarix.ticket.pwkyc.R

/** A dialog with a date picker; confirm hands back year, 1-based month and day. */
class DateSelectorDialog(context: Context, private val onDateSelected: (Int, Int, Int) -> Unit) : Dialog(context) {
    private val datePicker: DatePicker

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_date_selector)
        datePicker = findViewById<DatePicker>(R.id.date_picker)
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            onDateSelected(datePicker.year, datePicker.month + 1, datePicker.dayOfMonth)
            dismiss()
        }
    }

    /** Shows the given date in the picker; [month] is 1-based. */
    fun setSelectedDate(year: Int, month: Int, day: Int) {
        datePicker.updateDate(year, month - 1, day)
    }
}
