/*
 * A framed PPDialog whose content area holds the date wheel from pp_birthday, limited to dates up
 * to now. Its button listener, set once in the constructor, calls onClick and then onSelect.
 * onSelect receives the chosen date, its display string and the object given with
 * setOnSelectListener.
 */
package pp.library.Dialog;

import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

import pp.library.DateTime.DateTime;
import pp.library.R;

/**
 * Date-of-birth picker: a date wheel up to today and an OK button that hands back the date.
 */
public class BirthdayDialog extends PPDialog {

    private DatePicker datePicker;
    private OnSelectListener onSelectListener;
    private Object data;

    public BirthdayDialog(Context context) {
        super(context, true);
        customView(R.layout.pp_birthday);
        // The DatePicker must be the first child inflated into the content area, or this cast
        // fails.
        datePicker = (DatePicker) getContentView().getChildAt(0);
        datePicker.setMaxDate(System.currentTimeMillis());
        withOnKeyClickListen(new OnKeyClickListen() {
            @Override
            public boolean onKeyClick(boolean isCancel) {
                if (onSelectListener != null) {
                    onSelectListener.onClick();
                    Calendar calendar = Calendar.getInstance();
                    // Clearing first sets the time to midnight local time, so the date carries no
                    // time of day.
                    calendar.clear();
                    // DatePicker months start at 0, like Calendar's, so they pass straight
                    // through.
                    calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                    Date date = calendar.getTime();
                    onSelectListener.onSelect(date, DateTime.dateString(date), data);
                }
                // The dialog closes on every button press, including when no listener is set.
                return true;
            }
        });
    }

    /**
     * data comes back unchanged in onSelect.
     */
    public void setOnSelectListener(OnSelectListener onSelectListener, Object data) {
        this.onSelectListener = onSelectListener;
        this.data = data;
    }

    /**
     * The wheel starts on this date; null keeps today.
     */
    public void setDate(Date date) {
        if (date != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Calendar's month is 0-based, like the picker's.
            datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }
    }

    public interface OnSelectListener {
        /**
         * Called on OK, before onSelect.
         */
        void onClick();

        void onSelect(Date date, String dateString, Object data);
    }
}
