/*
 * A dialog fragment that wraps a DatePicker and keeps it from landing on a future date. setDate
 * stores the starting date in the shared calendar. onCreateView inflates the layout and calls
 * resetToToday, which sets up the picker from that calendar and registers this fragment as its
 * change listener, so any future date is pushed back to the current date. The confirm button
 * passes the picker's current values to the listener given to setOnDateChangedListener and then
 * dismisses the dialog.
 */
package com.welreno.user.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.annotation.Nullable;

import com.obtenia.ydlcommon.base.BaseOldDialogFragment;
import com.welreno.user.R;

import java.util.Calendar;

public class DatePickerDialogFragment extends BaseOldDialogFragment implements DatePicker.OnDateChangedListener {
    //年
    int year;
    //月
    int month;
    //日
    int day;
    DatePicker datePicker;
    //日期选择监听器
    DatePicker.OnDateChangedListener dateChangedListener;
    /**
     * Starts as the current date. setDate overwrites it, but resetToToday reads it only when the
     * view is created, so setDate must run before the dialog is shown to have any effect.
     */
    Calendar calendar = Calendar.getInstance();

    /**
     * Compares midnight of the picked day with the current moment. Today therefore counts as not
     * in the future, and tomorrow or any later day does.
     */
    private boolean isFutureDate(DatePicker datePicker) {
        Calendar today = Calendar.getInstance();
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), 0, 0, 0);
        if (selectedDate.after(today)) {
            return true;
        }
        return false;
    }

    private void onConfirmClick(View v) {
        if (dateChangedListener != null) {
            // The month is passed zero-based, as DatePicker reports it, so the receiver must add
            // one for display.
            dateChangedListener.onDateChanged(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        }
        this.dismiss();
    }

    /**
     * 用已设置的日期（默认今天）初始化选择器
     */
    void resetToToday() {
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), this);
    }

    /**
     * 设置日期
     */
    public void setDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        calendar.set(year, month, day);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_mine_fragment_dialog_date_picker, container, false);
        datePicker = (DatePicker) view.findViewById(R.id.dp_birthday);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this::onCancelClick);
        view.findViewById(R.id.btn_sure).setOnClickListener(this::onConfirmClick);
        resetToToday();
        return view;
    }

    private void onCancelClick(View v) {
        this.dismiss();
    }

    public void setOnDateChangedListener(DatePicker.OnDateChangedListener dateChangedListener) {
        this.dateChangedListener = dateChangedListener;
    }

    @Override
    public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        //不允许选择未来日期，选中时重置为今天
        if (isFutureDate(datePicker)) {
            Calendar calendar = Calendar.getInstance();
            // Uses a new local Calendar that shadows the field, so the picker resets to the real
            // current date and not to the date given to setDate.
            datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), this);
        }
    }
}
