/*
 * A date chooser built from three NumberPicker columns for day, month and year, placed side by
 * side and backed by one UTC Date that is kept between a minimum and a maximum. setDateRange
 * stores copies of the bounds and splits them into day, month and year parts. It limits the year
 * column and, after a delay, attaches the callbacks through which user scrolling reaches
 * onPickerChanged. onPickerChanged rebuilds a Date from the columns and clamps it. refreshPickers
 * then narrows the month and day lists to what the bounds allow and writes the values back.
 * lastDay, lastMonth and lastYear cache what was last shown, so the lists are rebuilt only when
 * the year or month changes.
 */
package app.chat.ui;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import app.callbacks.IndexListener;

import com.kpn.zorgmessenger.R;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DatePicker extends RelativeLayout
{
	public static final String TAG = DatePicker.class.getSimpleName();

	public NumberPicker dayPicker;
	public NumberPicker monthPicker;
	public NumberPicker yearPicker;

	public Date date;
	public Date minimumDate;
	public Date maximumDate;

	/**
	 * Calendar parts of the last date pushed to the columns. A value of -1 means nothing has been
	 * shown yet.
	 */
	public int lastDay;
	public int lastMonth;
	public int lastYear;

	/**
	 * UTC calendar parts of the bounds, taken in setDateRange. Months are 0-based, as in
	 * Calendar.MONTH.
	 */
	public int minDay;
	public int maxDay;
	public int minMonth;
	public int maxMonth;
	public int minYear;
	public int maxYear;

	/**
	 * Indexed by Calendar.MONTH, so index 0 must be January and the array needs at least 12
	 * entries, since both indexing and arraycopy reach index 11.
	 */
	public String[] monthNames;

	/**
	 * Set by the first setDateRange call so the column callbacks are attached only once.
	 */
	public boolean initialized;

	/**
	 * Null acts like DO_NOT_CORRECT, because applyTimeCorrection only tests for the other two
	 * values.
	 */
	public TimeCorrection timeCorrection;

	/**
	 * onPickerChanged ignores any year column value below this.
	 */
	public static final int MIN_YEAR = 2014;

	public enum TimeCorrection
	{
		START_OF_DAY, END_OF_DAY, DO_NOT_CORRECT;
	}

	public DatePicker(Context context)
	{
		super(context);

		if(dayPicker == null)
		{
			monthNames = context.getResources().getStringArray(R.array.months);

			// The -1 sentinels make the first refreshPickers see a new year and month, so it
			// builds both the month and day lists.
			lastDay = -1;
			lastMonth = -1;
			lastYear = -1;

			dayPicker = new NumberPicker(context);
			dayPicker.setId(View.generateViewId());
			addView(dayPicker);

			// addView gave the child default RelativeLayout params, so this cast holds and the
			// params can be edited in place before the first layout.
			RelativeLayout.LayoutParams pickerParams = (RelativeLayout.LayoutParams) dayPicker.getLayoutParams();
			pickerParams.width = context.getResources().getDimensionPixelSize(R.dimen.custom_date_picker_day_width);
			pickerParams.height = dayPicker.getPickerHeight();
			pickerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

			monthPicker = new NumberPicker(context);
			monthPicker.setId(View.generateViewId());
			addView(monthPicker);

			pickerParams = (RelativeLayout.LayoutParams) monthPicker.getLayoutParams();
			pickerParams.width = context.getResources().getDimensionPixelSize(R.dimen.custom_date_picker_month_width);
			pickerParams.height = monthPicker.getPickerHeight();
			pickerParams.addRule(RelativeLayout.RIGHT_OF, dayPicker.getId());

			yearPicker = new NumberPicker(context);
			yearPicker.setId(View.generateViewId());
			addView(yearPicker);

			pickerParams = (RelativeLayout.LayoutParams) yearPicker.getLayoutParams();
			pickerParams.width = context.getResources().getDimensionPixelSize(R.dimen.custom_date_picker_year_width);
			pickerParams.height = yearPicker.getPickerHeight();
			pickerParams.addRule(RelativeLayout.RIGHT_OF, monthPicker.getId());

			initialized = false;
		}
	}

	/**
	 * Reads the month back by its text rather than its index, because the month list may start at
	 * minMonth. Index 0 of the list is then not January.
	 */
	public static void onPickerChanged(DatePicker datePicker)
	{
		int day = datePicker.dayPicker.getValue();
		if(day < 1 || day > 31)
			return;

		int month = -1;
		String pickedMonthName = datePicker.monthPicker.getCurrentText();
		boolean changed = false;
		for(int i = 0; i < datePicker.monthNames.length; i++)
		{
			String monthName = datePicker.monthNames[i];
			if(pickedMonthName.equals(monthName))
			{
				month = i;
				break;
			}
		}
		if(month < 0 || month > 11)
			return;
		int year = datePicker.yearPicker.getValue();
		if(year < MIN_YEAR)
			return;

		// Starting from the current date keeps its time of day. Only the year, month and day are
		// replaced.
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		if(datePicker.date != null)
			calendar.setTime(datePicker.date);
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		// The day is set to 1 before the month is applied to avoid rollover. Example: from Jan 31,
		// picking February with day 31 still set would give Feb 31, which a lenient calendar turns
		// into early March.
		calendar.set(Calendar.DAY_OF_MONTH, 1);

		datePicker.applyTimeCorrection(calendar);

		// Caps the day at the month's length, so picking day 31 in April gives April 30.
		int maxDaysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		calendar.set(Calendar.DAY_OF_MONTH, day > maxDaysInMonth ? maxDaysInMonth : day);

		Date newDate = calendar.getTime();

		if(datePicker.date != null && datePicker.date.getTime() == newDate.getTime())
			return;

		// A new Date replaces the field here. A reference obtained earlier from getDate keeps the
		// old value.
		datePicker.date = newDate;

		// A clamped date no longer matches the columns, so changed=true makes refreshPickers write
		// the clamped values back.
		if(datePicker.minimumDate != null && datePicker.date.getTime() < datePicker.minimumDate.getTime())
		{
			datePicker.date.setTime(datePicker.minimumDate.getTime());
			changed = true;
		}

		if(datePicker.maximumDate != null && datePicker.date.getTime() > datePicker.maximumDate.getTime())
		{
			datePicker.date.setTime(datePicker.maximumDate.getTime());
			changed = true;
		}

		datePicker.refreshPickers(changed);
	}

	/**
	 * Edits the given calendar in place and leaves its date fields untouched.
	 */
	public final void applyTimeCorrection(Calendar calendar)
	{
		if(timeCorrection == TimeCorrection.START_OF_DAY)
		{
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
		}
		else if(timeCorrection == TimeCorrection.END_OF_DAY)
		{
			calendar.set(Calendar.HOUR_OF_DAY, 23);
			calendar.set(Calendar.MINUTE, 59);
			calendar.set(Calendar.SECOND, 59);
			calendar.set(Calendar.MILLISECOND, 999);
		}
	}

	/**
	 * The minimum is dereferenced, so it must not be null. A null date returns before any state is
	 * touched.
	 */
	public void setDateRange(Date date, Date minimumDate, Date maximumDate, TimeCorrection timeCorrection)
	{
		if(date == null)
			return;
		// Bounds and date are copied, so later clamping never alters the caller's objects.
		this.date = new Date(date.getTime());
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		this.minimumDate = new Date(minimumDate.getTime());
		calendar.setTime(this.minimumDate);
		// The day, month and year parts are read before truncation. Setting the time to midnight
		// in UTC does not change them.
		minDay = calendar.get(Calendar.DAY_OF_MONTH);
		minMonth = calendar.get(Calendar.MONTH);
		minYear = calendar.get(Calendar.YEAR);

		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		this.minimumDate.setTime(calendar.getTimeInMillis());

		// A null maximum becomes Long.MAX_VALUE, so maxYear ends up a far-future year.
		if(maximumDate == null)
			this.maximumDate = new Date(Long.MAX_VALUE);
		else
			this.maximumDate = new Date(maximumDate.getTime());
		calendar.setTime(this.maximumDate);
		maxDay = calendar.get(Calendar.DAY_OF_MONTH);
		maxMonth = calendar.get(Calendar.MONTH);
		maxYear = calendar.get(Calendar.YEAR);

		calendar.set(Calendar.HOUR_OF_DAY, 23);
		calendar.set(Calendar.MINUTE, 59);
		calendar.set(Calendar.SECOND, 59);
		calendar.set(Calendar.MILLISECOND, 999);

		if(maximumDate != null)
			this.maximumDate.setTime(calendar.getTimeInMillis());

		this.timeCorrection = timeCorrection;
		// The date is clamped first and then time-corrected. END_OF_DAY on a date clamped to the
		// maximum gives that same end-of-day instant.
		if(this.date.getTime() < this.minimumDate.getTime())
			this.date.setTime(this.minimumDate.getTime());
		if(this.date.getTime() > this.maximumDate.getTime())
			this.date.setTime(this.maximumDate.getTime());

		calendar.setTime(this.date);
		applyTimeCorrection(calendar);
		this.date.setTime(calendar.getTimeInMillis());

		yearPicker.setRange(minYear, maxYear);

		refreshPickers(true);

		if(!initialized)
		{
			initialized = true;
			// For the first 500 ms after the first call, scrolling the columns does not update the
			// date. Later calls reuse the callbacks set here.
			postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					dayPicker.setCallback(new IndexListener()
					{
						@Override
						public void onIndex(int index)
						{
							onPickerChanged(DatePicker.this);
						}
					});

					monthPicker.setCallback(new IndexListener()
					{
						@Override
						public void onIndex(int index)
						{
							onPickerChanged(DatePicker.this);
						}
					});

					yearPicker.setCallback(new IndexListener()
					{
						@Override
						public void onIndex(int index)
						{
							onPickerChanged(DatePicker.this);
						}
					});
				}
			}, 500);
		}
	}

	/**
	 * Rebuilds the month list when the year changes and the day range when the month or year
	 * changes. It pushes values to the columns when forced or when any part differs from the
	 * cache.
	 */
	public final void refreshPickers(boolean force)
	{
		if(date == null)
			return;

		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		calendar.setTime(date);

		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int month = calendar.get(Calendar.MONTH);
		int year = calendar.get(Calendar.YEAR);

		boolean changed = false;

		if(year != lastYear)
		{
			changed = true;
			int startMonth;
			int endMonth;

			// Example: with a minimum of 15 Mar 2020 and a maximum of 10 Feb 2022, the year 2020
			// lists months 2..11, 2021 lists 0..11 and 2022 lists 0..1.
			if(year == minYear && year == maxYear)
			{
				startMonth = minMonth;
				endMonth = maxMonth;
			}
			else if(year == minYear)
			{
				startMonth = minMonth;
				endMonth = 11;
			}
			else if(year == maxYear)
			{
				startMonth = 0;
				endMonth = maxMonth;
			}
			else
			{
				startMonth = 0;
				endMonth = 11;
			}

			// The length is inclusive, so months 2..11 give 10 names copied from monthNames
			// starting at index 2.
			String[] months = new String[endMonth - startMonth + 1];

			System.arraycopy(monthNames, startMonth, months, 0, months.length);

			monthPicker.setItems(months);
		}
		if(month != lastMonth || year != lastYear)
		{
			changed = true;
			int startDay;
			int endDay;

			// Example: in March 2020 with minDay 15, the day range is 15..31. In February 2022
			// with maxDay 10, it is 1..10.
			boolean isMinMonth = year == minYear && month == minMonth;
			boolean isMaxMonth = year == maxYear && month == maxMonth;

			if(isMinMonth && isMaxMonth)
			{
				startDay = minDay;
				endDay = maxDay;
			}
			else if(isMinMonth)
			{
				startDay = minDay;
				// getActualMaximum uses the calendar's own year and month, so leap-year Februaries
				// get 29.
				endDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			}
			else if(isMaxMonth)
			{
				startDay = 1;
				endDay = maxDay;
			}
			else
			{
				startDay = 1;
				endDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			}

			dayPicker.setRange(startDay, endDay);
		}

		if(day != lastDay)
			changed = true;

		// The cache is updated before the columns are written, so the next call compares against
		// these values.
		lastDay = day;
		lastMonth = month;
		lastYear = year;

		if(force || changed)
		{
			dayPicker.setValue(day);
			// The month is chosen by text because the column may hold only a slice of monthNames.
			monthPicker.setCurrentText(monthNames[month]);
			yearPicker.setValue(year);
		}
	}

	/**
	 * Returns the stored instance, not a copy.
	 */
	public Date getDate()
	{
		return date;
	}

	/**
	 * The time correction is written into the argument itself, so the caller's Date is changed
	 * too. The existing field instance is reused, so references from getDate see the new value.
	 */
	public void setDate(Date date)
	{
		if(date == null)
			return;
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		calendar.setTime(date);

		applyTimeCorrection(calendar);

		date.setTime(calendar.getTimeInMillis());

		if(this.date != null)
			this.date.setTime(date.getTime());
		else
			this.date = new Date(date.getTime());

		refreshPickers(true);
	}

	/**
	 * Updates only the stored instant and clamps the date. maxDay, maxMonth, maxYear and the year
	 * column keep what setDateRange set. A null argument means Long.MAX_VALUE.
	 */
	public void setMaximumDate(Date maximumDate)
	{
		if(maximumDate == null)
			maximumDate = new Date(Long.MAX_VALUE);
		if(this.maximumDate != null)
		{
			if(this.maximumDate.getTime() == maximumDate.getTime())
				return;
			this.maximumDate.setTime(maximumDate.getTime());
		}
		else
			this.maximumDate = new Date(maximumDate.getTime());
		if(this.date != null && this.date.getTime() > maximumDate.getTime())
		{
			this.date.setTime(maximumDate.getTime());
			refreshPickers(true);
		}
	}

	/**
	 * A null argument means the epoch, 0 ms. The min parts and columns are not recomputed, and
	 * columns are refreshed only when the date had to move.
	 */
	public void setMinimumDate(Date minimumDate)
	{
		if(minimumDate == null)
			minimumDate = new Date(0L);
		if(this.minimumDate != null)
		{
			if(this.minimumDate.getTime() == minimumDate.getTime())
				return;

			this.minimumDate.setTime(minimumDate.getTime());
		}
		else
			this.minimumDate = new Date(minimumDate.getTime());

		if(this.date != null && this.date.getTime() < minimumDate.getTime())
		{
			this.date.setTime(minimumDate.getTime());
			refreshPickers(true);
		}
	}
}
