/*
 * Computes today's date in the Persian calendar from the device's Gregorian date and returns it as
 * "year/month/day" with no zero padding. today reads the Calendar fields and turns month and day
 * into a day of the Gregorian year using cumulative month tables. It then splits that count into
 * Persian months on either side of day 79. isLeapYear chooses which table to use and how many days
 * carry over from the previous year.
 */
package com.brinotro.model;

import java.util.Calendar;

/**
 * This is the model that handle persian and Gregorian date conversion.
 */
public final class PersianDate {
	public static String today() {
		String str_year;
		String str_month;
		String strDate;
		String str_day;
		int currentYear, currentMonth, currentDay, currentPersianYear;
		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH is zero-based, hence the +1. The zero-padded string built here is split
		// back into integers below, so the padding never reaches the result.
		str_year = Integer.toString(calendar.get(Calendar.YEAR));
		str_month = Integer.toString(calendar.get(Calendar.MONTH) + 1);
		if (str_month.length() == 1) {
			str_month = "0" + str_month;
		}
		str_day = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));
		if (str_day.length() == 1) {
			str_day = "0" + str_day;
		}
		strDate = str_year + "/" + str_month + "/" + str_day;
		currentYear = Integer.parseInt(strDate.substring(0, strDate.indexOf("/")));
		strDate = strDate.substring(strDate.indexOf("/") + 1, strDate.length());
		currentMonth = Integer.parseInt(strDate.substring(0, strDate.indexOf("/")));
		strDate = strDate.substring(strDate.indexOf("/") + 1, strDate.length());
		currentDay = Integer.parseInt(strDate.substring(0, strDate.length()));
		int dayOfYear = 0;
		// Holds the days before each month in a common year, indexed by zero-based month. The leap
		// table below is one higher from the third entry on.
		int GregorianMonth[] = new int[12];
		GregorianMonth[0] = 0;
		GregorianMonth[1] = 31;
		GregorianMonth[2] = 59;
		GregorianMonth[3] = 90;
		GregorianMonth[4] = 120;
		GregorianMonth[5] = 151;
		GregorianMonth[6] = 181;
		GregorianMonth[7] = 212;
		GregorianMonth[8] = 243;
		GregorianMonth[9] = 273;
		GregorianMonth[10] = 304;
		GregorianMonth[11] = 334;
		int leapGregorianMonth[] = new int[12];
		leapGregorianMonth[0] = 0;
		leapGregorianMonth[1] = 31;
		leapGregorianMonth[2] = 60;
		leapGregorianMonth[3] = 91;
		leapGregorianMonth[4] = 121;
		leapGregorianMonth[5] = 152;
		leapGregorianMonth[6] = 182;
		leapGregorianMonth[7] = 213;
		leapGregorianMonth[8] = 244;
		leapGregorianMonth[9] = 274;
		leapGregorianMonth[10] = 305;
		leapGregorianMonth[11] = 335;
		// Picks the table entry at currentMonth - 1 and adds the day. For example, month 3 and day
		// 21 in a common year give 59 + 21 = 80.
		for (int i = 0; i < 12; i++) {
			if (isLeapYear(currentYear)) {
				if (i == (currentMonth - 1)) {
					dayOfYear = leapGregorianMonth[i] + currentDay;
					break;
				}
			} else if (i == (currentMonth - 1)) {
				dayOfYear = GregorianMonth[i] + currentDay;
				break;
			}
		}
		int remain = 0;
		// This offset places early-year days inside the previous Persian year's 30-day months. It
		// is 11 when the previous Gregorian year was leap and 10 otherwise.
		if (isLeapYear(currentYear - 1)) {
			remain = 11;
		} else {
			remain = 10;
		}
		int day = 0;
		int month = 0;
		// after day 79 of the Gregorian year the new Persian year has begun
		if (dayOfYear > 79) {
			// For example, dayOfYear 80 becomes 1, which gives day 1 of month 1.
			dayOfYear = dayOfYear - 79;
			// first 6 months have 31 days
			if (dayOfYear <= 186) {
				// With dayOfYear 121, 121 % 31 = 28, so the result is day 28 of month 121 / 31 + 1
				// = 4. A remainder of 0 means the last day (31) of month dayOfYear / 31.
				switch (dayOfYear % 31) {
					case 0: {
						day = 31;
						month = dayOfYear / 31;
						break;
					}
					default: {
						day = (dayOfYear) % 31;
						month = (dayOfYear / 31) + 1;
						break;
					}
				}
			}
			// remaining months have 30 days
			else {
				// Counts on from the 187th day in 30-day months starting at month 7. For example,
				// 221 becomes 35, which gives day 5 of month 35 / 30 + 7 = 8.
				dayOfYear = dayOfYear - 186;
				switch (dayOfYear % 30) {
					case 0: {
						day = 30;
						month = (dayOfYear / 30) + 6;
						break;
					}
					default: {
						day = (dayOfYear) % 30;
						month = (dayOfYear / 30) + 7;
						break;
					}
				}
			}
			// The Persian year is currentYear - 621 after day 79 and currentYear - 622 up to it.
			currentPersianYear = currentYear - 621;
		}
		// still in the last months of the previous Persian year
		else {
			// For example, dayOfYear 20 with remain 10 gives 30, which hits case 0: day 30 of
			// month 30 / 30 + 9 = 10.
			dayOfYear = dayOfYear + remain;
			switch ((dayOfYear) % 30) {
				case 0: {
					day = 30;
					month = (dayOfYear / 30) + 9;
					break;
				}
				default: {
					day = (dayOfYear) % 30;
					month = (dayOfYear / 30) + 10;
					break;
				}
			}
			currentPersianYear = currentYear - 622;
		}
		return (currentPersianYear + "/" + month + "/" + day);
	}
	private static boolean isLeapYear(int year) {
		// Applies the Gregorian rule: a year is leap if divisible by 400, or by 4 but not by 100.
		// So 2000 is leap and 1900 is not.
		return (((year % 100 == 0) && (year % 400 == 0)) || (!(year % 100 == 0) && (year % 4 == 0)));
	}
}
