// Stand-in for codbking CalendarView (com.codbking.calendar), which no registry serves: a plain month
// grid of day cells; tapping a day tells the listener. Only the members the app calls.
package com.codbking.calendar;

/** One day of the calendar. month is 1..12. */
public class CalendarBean {

    public final int year;
    public final int month;
    public final int day;

    public CalendarBean(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }
}
