/*
 * Shows a dialog with a date picker and a 24-hour time picker, seeded from initDateTime or the
 * current time, and on confirm formats the choice into one string for inputView and the listener.
 * Each dateTimePickDialog call inflates a fresh layout and builds a new dialog.
 */
package com.quaralix.diandiandriver.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.quaralix.diandiandriver.R;

import org.joda.time.DateTime;

/**
 * 日期时间选择对话框，回调"yyyy-MM-dd HH:mm"；initDateTime为null时从现在开始，inputView不为null时显示选中的时间
 */
public class DateTimePickUtils {

    private Activity activity;
    private String initDateTime;
    private TextView inputView;
    /**
     * Read when confirm is pressed, not when the dialog opens, so it may be set after
     * dateTimePickDialog.
     */
    private OnTimePickListener onTimePickListener;

    public DateTimePickUtils(Activity activity, String initDateTime, TextView inputView) {
        this.activity = activity;
        this.initDateTime = initDateTime;
        this.inputView = inputView;
    }

    public void dateTimePickDialog() {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_date_time, null);
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_picker);
        final TimePicker timePicker = (TimePicker) view.findViewById(R.id.time_picker);
        // initDateTime must be in yyyy-MM-dd HH:mm, the same form the dialog produces, so a result
        // can be fed back in.
        DateTime init = initDateTime == null ? DateTime.now() : DateTimeUtils.forPattern(initDateTime, "yyyy-MM-dd HH:mm");
        // Joda months run 1 to 12 and DatePicker months 0 to 11, hence the -1 here and the +1 when
        // reading back.
        datePicker.updateDate(init.getYear(), init.getMonthOfYear() - 1, init.getDayOfMonth());
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(init.getHourOfDay());
        timePicker.setCurrentMinute(init.getMinuteOfHour());
        new AlertDialog.Builder(activity).setTitle("选择时间").setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Zero padding gives fixed widths: month 3, day 7 at 9:05 become 03-07
                        // 09:05.
                        String dateTime = String.format("%d-%02d-%02d %02d:%02d", datePicker.getYear(),
                                datePicker.getMonth() + 1, datePicker.getDayOfMonth(),
                                timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                        // The text view is updated before the listener runs.
                        if (inputView != null) inputView.setText(dateTime);
                        if (onTimePickListener != null) onTimePickListener.onPick(dateTime);
                    }
                }).setNegativeButton("取消", null).show();
    }

    public void setOnTimePickListener(OnTimePickListener onTimePickListener) {
        this.onTimePickListener = onTimePickListener;
    }

    public interface OnTimePickListener {
        void onPick(String dateTime);
    }
}
