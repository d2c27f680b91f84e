/*
 * Builds a three-column picker of day, hour and five-minute slot covering today and the next six
 * days, shows it with OptionsPicker, and turns the chosen labels back into a date-time.
 * showChooseTimeDialog2 fills the shared lists item1s, item2s and item3s, which stay
 * index-aligned: entry d of each belongs to the same day, and entry h of a day's minute lists to
 * that day's hour h. The picker's selection indexes go to showChooseTime, which reads the labels
 * from those lists, builds a "yyyy年MM月dd日 HH时mm分" string and parses it. A time earlier than now
 * gets a toast; otherwise the listener receives the parsed value and its formatted text. The lists
 * are cleared after each choice. getCurrentMonthLastDay and getWeekDays are standalone static date
 * helpers.
 */
package cn.seldenor.ezcx.client.apublic.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.seldenor.ezcx.thirdlibrary.picker.OptionsPicker;
import cn.seldenor.ezcx.thirdlibrary.pickview.model.IPickerViewData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class SelectTimeUtils {

    /**
     * Day labels. showChooseTime indexes this list, item2s and item3s with the same options1, so
     * all three must have one entry per day in the same order.
     */
    ArrayList<String> item1s = new ArrayList<>();
    /**
     * Hour labels, one list per day.
     */
    ArrayList<ArrayList<String>> item2s = new ArrayList<>();
    /**
     * Minute entries per day, then per hour of that day.
     */
    ArrayList<ArrayList<ArrayList<IPickerViewData>>> item3s = new ArrayList<>();
    OnTimeSelectedListener listener;
    String title;


    /**
     * Returns seven labels: three words for today, tomorrow and the day after, then four "MM月dd日"
     * labels for days 3 to 6 ahead. The deprecated Date getters give local month 0-11, hence the
     * +1, and day of month 1-31.
     */
    public ArrayList<String> set1Items() {
        //设置日期
        Date date = new Date();
        int month = date.getMonth() + 1;
        int day = date.getDate();
        ArrayList<String> dateList = new ArrayList<>();
        for (int i = 0; i <= 6; i++) {
            if (i == 0) {
                dateList.add("今天");
            } else if (i == 1) {
                dateList.add("明天");
            } else if (i == 2) {
                dateList.add("后天");
            } else {
                // Zero-pads a single-digit day: day 3 with i = 4 gives "07日".
                if (day + i < 10) { //日期十位
                    if (month < 10) { //月份十位
                        dateList.add("0" + month + "月" + "0" + (day + i) + "日");
                    } else {
                        dateList.add(month + "月" + "0" + (day + i) + "日");
                    }
                } else {//日期十位之后
                    // Past the month's end, the day wraps into the next month: day 30, i = 3,
                    // 31-day month gives 33 - 31 = "02日" of the following month.
                    if (getCurrentMonthLastDay() < day + i) {//若月底
                        // Here the next month is at most 9 or January, so it needs a leading zero
                        // (month 8 gives "09月", December "01月").
                        if (month < 9 || month == 12) {
                            if ((day + i - getCurrentMonthLastDay()) < 10) { //日期十位
                                dateList.add("0" + (month % 12 + 1) + "月" + "0" + (day + i - getCurrentMonthLastDay()) + "日");
                            } else {
                                dateList.add("0" + (month % 12 + 1) + "月" + (day + i - getCurrentMonthLastDay()) + "日");
                            }
                        } else {
                            // Months 9 to 11 step to 10 to 12, which need no padding.
                            if ((day + i - getCurrentMonthLastDay()) < 10) { //日期十位
                                dateList.add((month + 1) + "月" + "0" + (day + i - getCurrentMonthLastDay()) + "日");
                            } else {
                                dateList.add((month + 1) + "月" + "" + (day + i - getCurrentMonthLastDay()) + "日");
                            }
                        }
                    } else {
                        // Day is two digits and still in this month, so only the month may need
                        // padding.
                        if (month < 10) {
                            dateList.add("0" + month + "月" + (day + i) + "日");
                        } else {
                            dateList.add(month + "月" + (day + i) + "日");
                        }
                    }
                }
            }
        }
        return dateList;
    }

    /**
     * Labels for hours 0 to 23, each a two-character period word plus a two-digit hour and "时".
     * showChooseTime relies on that two-character prefix when it cuts it off with substring(2).
     */
    public ArrayList<String> set2Items() {
        ArrayList<String> hoursList = new ArrayList<>();
        for (int i = 0; i <= 23; i++) {
            if (i < 5) {
                hoursList.add("凌晨" + "0" + i + "时");
            } else if (i >= 5 && i < 11) {
                if (i < 10) {
                    hoursList.add("早上" + "0" + i + "时");
                } else {
                    hoursList.add("早上" + i + "时");
                }
            } else if (i >= 11 && i < 15) {
                hoursList.add("中午" + i + "时");
            } else if (i >= 15 && i < 18) {
                hoursList.add("下午" + i + "时");
            } else if (i >= 18 && i <= 23) {
                hoursList.add("晚上" + i + "时");
            }
        }
        return hoursList;
    }

    /**
     * Twelve minute entries from "00分" to "55分" in steps of 5.
     */
    public ArrayList<IPickerViewData> set3Items1() {
        ArrayList<IPickerViewData> minuteList = new ArrayList<>();
        for (int i = 0; i <= 55; i += 5) {
            if (i < 10) {
                minuteList.add(new PickerViewData("0" + i + "分"));
            } else {
                minuteList.add(new PickerViewData(i + "分"));
            }
        }
        return minuteList;
    }


    /**
     * Rebuilds all three lists from the current time on every call, then opens the picker. When
     * the user confirms, the picker's callback runs showChooseTime with the chosen indexes.
     */
    public void showChooseTimeDialog2(final Context context) {
        final Date currentDate = new Date();
        if (item1s == null) {
            item1s = set1Items();
        } else {
            item1s.clear();
            item1s.addAll(set1Items());

        }
        item2s.clear();
        item3s.clear();
        //设置小时
        ArrayList<String> currentDayHours = new ArrayList<>();
        //当前日期
        int hours = currentDate.getHours();
        int min = currentDate.getMinutes();
        int startHour = hours;
        // At minute 55 or later, no later five-minute slot is left in this hour, so today's hours
        // start at the next one. For example, 14:57 gives a startHour of 15.
        if (min >= 55) {
            startHour = hours + 1;
        }
        Log.i("SelectTimeUtil", "-->" + hours + ":" + min);
        // Today's hours from startHour to 23, with the same labels as set2Items. At 23:55 or later
        // startHour is 24 and this list stays empty.
        for (int j = startHour; j <= 23; j++) {
            if (j < 5) {
                currentDayHours.add("凌晨" + "0" + j + "时");
            } else if (j >= 5 && j < 11) {
                if (j < 10) {
                    currentDayHours.add("早上" + "0" + j + "时");
                } else {
                    currentDayHours.add("早上" + j + "时");
                }
            } else if (j >= 11 && j < 15) {
                currentDayHours.add("中午" + j + "时");
            } else if (j >= 15 && j < 18) {
                currentDayHours.add("下午" + j + "时");
            } else if (j >= 18 && j <= 23) {
                currentDayHours.add("晚上" + j + "时");
            }
        }
        item2s.add(currentDayHours);

        // Six full days of hours follow, giving seven hour lists to match the seven day labels.
        for (int i = 0; i <= 5; i++) {
            item2s.add(set2Items());
        }
        //设置分钟
        ArrayList<ArrayList<IPickerViewData>> currentDayHourMinutes = new ArrayList<>();
        // Before minute 55, the first hour's minutes begin at the next slot after the current
        // minute. At 14:23, 23 / 5 + 1 = 5, so the list runs 25 to 55. From minute 50 on, only
        // "55分" is left. From minute 55 on, no partial list is added, because startHour has
        // already moved on.
        if (currentDate.getMinutes() < 55) {
            ArrayList<IPickerViewData> currentHourMinutes = new ArrayList<>();
            int minuteIndex = currentDate.getMinutes() / 5 + 1;
            if (currentDate.getMinutes() >= 50) {
                currentHourMinutes.add(new PickerViewData("55分"));
            } else {
                for (int i = minuteIndex * 5; i <= 55; i += 5) {
                    if (i < 10) {
                        currentHourMinutes.add(new PickerViewData("0" + i + "分"));
                    } else {
                        currentHourMinutes.add(new PickerViewData(i + "分"));
                    }
                }
            }
            currentDayHourMinutes.add(currentHourMinutes);
        }
        // One full minute list per hour from startHour. When a partial list was added first, it
        // sits at index 0 and pairs with hour startHour.
        for (int k = startHour; k <= 23; k++) {
            currentDayHourMinutes.add(set3Items1());
        }

        item3s.add(currentDayHourMinutes);

        // Days 1 to 6 each get 24 full hour lists.
        for (int i = 1; i <= 6; i++) {
            ArrayList<ArrayList<IPickerViewData>> hourMinuteList = new ArrayList<>();
            for (int j = 1; j <= 24; j++) {
                hourMinuteList.add(set3Items1());
            }
            item3s.add(hourMinuteList);
        }


        // After 23:55 today has no hours left. The first entry of all three lists is removed
        // together, so they stay aligned and the picker starts at tomorrow.
        if (currentDayHours.isEmpty()) {
            item1s.remove(0);
            item2s.remove(0);
            item3s.remove(0);
        }

        OptionsPicker pvOptions = new OptionsPicker(context);

        pvOptions.setPicker(item1s, item2s, item3s, true);

        pvOptions.setTitle(TextUtils.isEmpty(title) ? "选择时间" : title);
        pvOptions.setCyclic(false, false, false);
        // Opens on the first day, hour and minute, which is the earliest slot offered.
        pvOptions.setSelectOptions(0, 0, 0);
        pvOptions.setOnoptionsSelectListener(new OptionsPicker.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                showChooseTime(context, options1, options2, options3);
            }
        });
        pvOptions.show();


    }

    /**
     * options1 to options3 index the lists built by showChooseTimeDialog2. Day words are turned
     * into a full date from the current clock. Later-day labels already hold month and day.
     */
    private void showChooseTime(final Context context, int options1, int options2, int options3) {
        final Date currentDate = new Date();
        final int year = currentDate.getYear() + 1900;
        final int month = currentDate.getMonth() + 1;
        final int day = currentDate.getDate();
        String chooseDate;
        // options1 is an index into item1s, which may no longer start with today. The branches
        // below therefore test the label text, not the index.
        String chooseD = item1s.get(options1);
        String chooseHour = item2s.get(options1).get(options2);
        String chooseMinute = item3s.get(options1).get(options2).get(options3).getPickerViewText();

        // Today: pads month and day to two digits each.
        if (chooseD.contains("今天")) {
            if (day < 10) {
                if (month < 10) {
                    chooseDate = (year + "年" + "0" + month + "月" + "0" + day + "日 ");
                } else {
                    chooseDate = (year + "年" + month + "月" + "0" + day + "日 ");
                }
            } else {
                if (month < 10) {
                    chooseDate = (year + "年" + "0" + month + "月" + day + "日 ");
                } else {
                    chooseDate = (year + "年" + month + "月" + day + "日 ");
                }
            }
        } else if (chooseD.contains("明天")) {
            // day < 9 means day + 1 is at most 9 and needs a zero: day 8 gives "09日".
            if (day < 9) {
                if (month < 10) {
                    chooseDate = (year + "年" + "0" + month + "月" + "0" + (day + 1) + "日 ");
                } else {
                    chooseDate = (year + "年" + month + "月" + "0" + (day + 1) + "日 ");
                }
            } else {
                // Tomorrow wraps past the month's end: on the 31st of a 31-day month, 32 - 31 =
                // day "01" of month + 1.
                if (getCurrentMonthLastDay() < day + 1) {//若月底
                    // month < 9 keeps month + 1 at 9 or less, so it is zero-padded.
                    if (month < 9) { //月份十位
                        if ((day + 1 - getCurrentMonthLastDay()) < 10) { //日期十位
                            chooseDate = (year + "年" + "0" + (month + 1) + "月" + "0" + (day + 1 - getCurrentMonthLastDay()) + "日 ");
                        } else {
                            chooseDate = (year + "年" + "0" + (month + 1) + "月" + (day + 1 - getCurrentMonthLastDay()) + "日 ");
                        }
                    } else {
                        if ((day + 1 - getCurrentMonthLastDay()) < 10) { //日期十位
                            chooseDate = (year + "年" + (month + 1) + "月" + "0" + (day + 1 - getCurrentMonthLastDay()) + "日 ");
                        } else {
                            chooseDate = (year + "年" + (month + 1) + "月" + (day + 1 - getCurrentMonthLastDay()) + "日 ");
                        }
                    }
                } else {
                    if (month < 10) {
                        chooseDate = (year + "年" + "0" + month + "月" + (day + 1) + "日 ");
                    } else {
                        chooseDate = (year + "年" + month + "月" + (day + 1) + "日 ");
                    }
                }
            }
        } else if (chooseD.contains("后天")) {
            // day < 8 means day + 2 is at most 9: day 7 gives "09日".
            if (day < 8) {
                if (month < 10) {
                    chooseDate = (year + "年" + "0" + month + "月" + "0" + (day + 2) + "日 ");
                } else {
                    chooseDate = (year + "年" + month + "月" + "0" + (day + 2) + "日 ");
                }
            } else {
                // The day after tomorrow wraps the same way: the 30th of a 31-day month gives 32 -
                // 31 = "01日" of the next month.
                if (getCurrentMonthLastDay() < day + 2) {//若月底
                    if (month < 9) { //月份十位
                        if ((day + 2 - getCurrentMonthLastDay()) < 10) { //日期十位
                            chooseDate = (year + "年" + "0" + (month + 1) + "月" + "0" + (day + 2 - getCurrentMonthLastDay()) + "日 ");
                        } else {
                            chooseDate = (year + "年" + "0" + (month + 1) + "月" + (day + 2 - getCurrentMonthLastDay()) + "日 ");
                        }
                    } else {
                        if ((day + 2 - getCurrentMonthLastDay()) < 10) { //日期十位
                            chooseDate = (year + "年" + (month + 1) + "月" + "0" + (day + 2 - getCurrentMonthLastDay()) + "日 ");
                        } else {
                            chooseDate = (year + "年" + (month + 1) + "月" + (day + 2 - getCurrentMonthLastDay()) + "日 ");
                        }
                    }
                } else {
                    if (month < 10) {
                        chooseDate = (year + "年" + "0" + month + "月" + (day + 2) + "日 ");
                    } else {
                        chooseDate = (year + "年" + month + "月" + (day + 2) + "日 ");
                    }
                }
            }
        } else {
            // Later days already carry "MM月dd日", so only the year (the next one for a January day
            // chosen in December) and the separating space are added.
            chooseDate = ((month == 12 && chooseD.startsWith("01") ? year + 1 : year) + "年" + chooseD + " ");
        }
        if (TextUtils.isEmpty(chooseMinute.trim())) {
            chooseMinute = (currentDate.getMinutes() + 10) + "";
        }

        // Drops the two-character period word from the hour label: "下午15时" becomes "15时". Adding
        // "30分" gives "15时30分", which matches the "HH时mm分" part of the pattern.
        String chooseTime = chooseHour.substring(2) + chooseMinute;


        Date chooseDateTime = null;
        try {
            chooseDateTime = DateUtil.parse(chooseDate + chooseTime, "yyyy年MM月dd日 HH时mm分");
            long chooseTimeLong = DateUtil.dateToLong(chooseDateTime);
            long nowTimeLong = DateUtil.dateToLong(new Date());
            // A time equal to now is still accepted. Only that path reaches the listener.
            if (chooseTimeLong >= nowTimeLong) {
                //选择时间不早于当前时间
                String chooseTimeStr = DateUtil.formatDate(chooseTimeLong);
                if (listener != null) {
                    listener.onTimeSelected(chooseTimeLong, chooseTimeStr);
                }
            } else {
                ToastSingleUtil.showShort(context, "选择的时间不能早于当前时间");
            }
        } catch (ParseException e) {
            // On a parse failure the stack trace is printed, and neither the listener nor the
            // toast is called.
            e.printStackTrace();
        } finally {
            // Always runs. The lists are emptied here once a choice has been handled.
            item1s.clear();
            item2s.clear();
            item3s.clear();
        }
    }

    /**
     * 获取当前月最后一天
     */
    public static int getCurrentMonthLastDay() {
        // Sets the day to 1, then rolls DATE back by one. roll wraps within the same month without
        // changing it, so in a 30-day month day 1 becomes 30.
        Calendar a = Calendar.getInstance();
        a.set(Calendar.DATE, 1);//把日期设置为当月第一天
        a.roll(Calendar.DATE, -1);//日期回滚一天，也就是最后一天
        int maxDate = a.get(Calendar.DATE);
        return maxDate;
    }

    /**
     * Wraps one label string as a picker entry, returned unchanged as its display text.
     */
    private static class PickerViewData implements IPickerViewData {
        private final String data;

        public PickerViewData(String data) {
            this.data = data;
        }

        @Override
        public String getPickerViewText() {
            return data;
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Receives DateUtil.dateToLong of the chosen time and DateUtil.formatDate of that value.
     */
    public interface OnTimeSelectedListener {
        void onTimeSelected(long chooseTime, String strings);
    }

    //0当前星期 1=1个星期后，-1=1个星期前
    public static String getWeekDays(int week) {
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cd = Calendar.getInstance();
        // Weeks run Monday to Sunday. A Sunday (DAY_OF_WEEK 1) is moved back a day, so it falls in
        // the week that began on the previous Monday.
        cd.setFirstDayOfWeek(Calendar.MONDAY);
        int daynum = cd.get(Calendar.DAY_OF_WEEK);
        if (1 == daynum) {
            cd.add(Calendar.DATE, -1);
        }

        daynum = cd.get(Calendar.DAY_OF_WEEK);
        cd.add(Calendar.DATE, week * 7);
        // After moving by week * 7 days, adding firstDayOfWeek (2) minus the day number lands on
        // that week's Monday. A Wednesday is 4, so 2 - 4 = -2 days. A Sunday, moved to Saturday
        // (7), gives -5.
        cd.add(Calendar.DATE, cd.getFirstDayOfWeek() - daynum);
        String begin = sd.format(cd.getTime());

        // Monday plus 6 days is that week's Sunday. The result is "begin——end" in yyyy-MM-dd.
        cd.add(Calendar.DATE, 6);
        String end = sd.format(cd.getTime());
        return begin + "——" + end;
    }
}
