/*
 * Popup with two cyclic wheels for hour and minute that collects a start time and then an end
 * time. The arrows switch between the two steps through endSelected, which HourChangeListener and
 * MinuteChangeListener read when writing into the package-visible start and end fields. A second
 * press on the right arrow checks that start and end differ, sets finished on success and always
 * dismisses. Callers therefore read finished, getStartTime and getEndTime after the popup closes.
 */
package com.lanlera.android.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlera.android.eye.protector.TimeWheelAdapter;
import com.lanlera.android.util.TimeFormat;
import com.lanlera.android.util.DensityUtil;
import com.lanlera.android.eye.protector.R;

import java.util.ArrayList;

import widget.WheelView;

public class TimePickPopup extends PopupWindow implements View.OnClickListener {

    private ImageView leftArrow;
    private TextView titleView;
    //hour (0-23)
    private WheelView hourWheel;
    //minute(0-59)
    private WheelView minuteWheel;

    private ArrayList<String> hourValues;
    private ArrayList<String> minuteValues;

    TimeWheelAdapter hourAdapter;
    TimeWheelAdapter minuteAdapter;

    /**
     * Zero-padded strings for 0 to 9 used by twoDigits; the constructor fills them before initData
     * needs them.
     */
    private String[] digits;
    private int[] selectedTime = new int[2];
    private Context context;

    /**
     * Start and end times begin at 0 and change only through the wheel change listeners, not from
     * the current time read in initViews.
     */
    int startHour;
    int startMinute;
    int endHour;
    int endMinute;

    /**
     * False while the start time is being picked and true on the end step; while it is true, the
     * listeners stop copying into startHour and startMinute.
     */
    boolean endSelected = false;

    /**
     * Set to true only when the user confirms two different times.
     */
    public boolean finished = false;

    /**
     * digits must be filled before initData, and initData must run before initViews, because the
     * wheel adapters are built from the hour and minute lists.
     */
    public TimePickPopup(Context context) {
        super(context);
        this.context=context;
        digits = new String[10];
        digits[0]="00";
        for(int i= 1;i<digits.length;i++) {
            digits[i] = "0"+i;
        }
        initData();
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.timepick_popupwindow, null); // 获取布局文件

        ImageView rightArrow=(ImageView)contentView.findViewById(R.id.period_right_arrow);
        rightArrow.setOnClickListener(this);

        leftArrow=(ImageView)contentView.findViewById(R.id.period_left_arrow);
        leftArrow.setOnClickListener(this);

        titleView=(TextView)contentView.findViewById(R.id.period_time);

        this.setContentView(contentView);
        // Full screen width from display metrics and a fixed 300 dp height, focusable, on an
        // opaque dark background.
        this.setWidth(context.getResources().getDisplayMetrics().widthPixels);
        //重新定义PopupWindow的高度
        this.setHeight(DensityUtil.dpToPx(300));
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xFF2A3C4D);
        this.setBackgroundDrawable(dw);

        hourWheel = (WheelView) contentView.findViewById(R.id.hour);
        minuteWheel = (WheelView) contentView.findViewById(R.id.minute);

        // Hour and minute come from character positions 0-1 and 3-4 of the formatted current time;
        // for a string such as "08:30" that gives 8 and 30, and Integer.valueOf accepts the
        // leading zero.
        String timeStr=TimeFormat.formatTime(TimeFormat.currentTime());
        String hourStr=timeStr.substring(0,2);
        String minuteStr=timeStr.substring(3,5);
        int hour=Integer.valueOf(hourStr);
        selectedTime[0]=hour;
        hourAdapter = new TimeWheelAdapter(context, this.hourValues, hour);
        hourWheel.setWheelBackground(R.color.protect_notice_back_color);
        hourWheel.setViewAdapter(hourAdapter);

        HourChangeListener hourChangeListener=new HourChangeListener(this);
        hourWheel.addChangingListener(hourChangeListener);

        hourWheel.setWheelForeground(R.drawable.wheel_foreground);
        hourWheel.setDrawShadows(false);
        // Cyclic lets the wheel scroll past the last value and continue from the first.
        hourWheel.setCyclic(true);



        int minute=Integer.valueOf(minuteStr);
        selectedTime[1]=minute;
        minuteAdapter = new TimeWheelAdapter(context, this.minuteValues, minute);
        minuteWheel.setWheelBackground(R.color.protect_notice_back_color);
        minuteWheel.setViewAdapter(minuteAdapter);

        MinuteChangeListener minuteChangeListener=new MinuteChangeListener(this);
        minuteWheel.addChangingListener(minuteChangeListener);

        minuteWheel.setWheelForeground(R.drawable.wheel_foreground);
        minuteWheel.setDrawShadows(false);
        minuteWheel.setCyclic(true);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    /**
     * One loop of 60 fills both lists, and indices 0-23 also go to the hours, so both lists hold
     * two-character strings starting at "00".
     */
    void initData() {
        hourValues = new ArrayList<String>(24);
        minuteValues = new ArrayList<String>(60);

        for (int i = 0; i < 60; i++) {
            if (i < 24) {
                hourValues.add(twoDigits(i));
            }
            minuteValues.add(twoDigits(i));
        }
    }

    /**
     * Negative values fall back to "00", 0-9 use the padded table and larger values print as they
     * are; for example 7 gives "07" and 42 gives "42".
     */
    private String twoDigits(int value) {
        if (value < 0) {
            return digits[0];
        }
        if (value < 10) {
            return digits[value];
        }
        return String.valueOf(value);
    }

    /**
     * Each call returns a new two-element array {hour, minute}, so a caller may change it without
     * affecting the popup.
     */
    public int[] getStartTime() {
        int[] startTime = {startHour, startMinute};
        return startTime;
    }

    public int[] getEndTime() {
        int[] endTime = {endHour, endMinute};
        return endTime;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.period_left_arrow : //back to the start time
                 // Going back to the start step hides the left arrow again; the stored end values
                 // are kept, and later wheel changes write both start and end.
                 endSelected=false;
                 leftArrow.setVisibility(View.INVISIBLE);
                 titleView.setText(context.getResources().getString(R.string.begintime));
                 fadeWheels();
                 break;
            case R.id.period_right_arrow: //go to the end time, or confirm
                 if(!endSelected) {
                    endSelected=true;
                    leftArrow.setVisibility(View.VISIBLE);
                    titleView.setText(context.getResources().getString(R.string.endtime));
                    fadeWheels();
                 } else {
                    // Equal start and end, for example 22:00 and 22:00, only shows a long toast
                    // and leaves finished false; either way the popup is dismissed, so the caller
                    // must check finished.
                    if (startHour == endHour && startMinute == endMinute) {
                        Toast.makeText(context, "开始时间:" + startHour + ":" + startMinute + "和结束时间:" + endHour + ":" + endMinute
                                +"相同，不能设定", Toast.LENGTH_LONG).show();
                    } else {
                        finished = true;
                    }
                    dismiss();
                 }
                break;
            default:
                break;
        }
    }

    /**
     * One AlphaAnimation object runs on both wheels, fading them in from 10% to full opacity over
     * 200 ms to mark the switch between steps.
     */
    private void fadeWheels() {
        AlphaAnimation animation = new AlphaAnimation(0.1f, 1f);
        animation.setDuration(200);
        hourWheel.startAnimation(animation);
        minuteWheel.startAnimation(animation);
    }

}
