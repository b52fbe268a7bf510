/*
 * Tracks a seven-slot array of weekly check-in flags in the person preferences file, stored under
 * the keys "0" to "6". loadWeekStatus clears the stored flags when a new week starts, marks today
 * as checked, keeps earlier days from storage and forces later days to false. It then saves the
 * result, so every call both reads and writes. getWeekKey identifies the current week by the date
 * of its Monday.
 */
package com.garvador.app.Tiiku.Duia.KJZ.image;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.Date;

/**
 * 周打卡状态工具类
 */
public class WeekStatusUtils {

    public static void saveWeekStatus(Context context,boolean[] weekStatus){
        SharedPreferences sharedPreferences = context.getSharedPreferences("person",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Each flag is stored under its index as a string key; an array shorter than seven leaves
        // the higher keys untouched.
        for(int i=0 ; i<weekStatus.length ; i++){
            editor.putBoolean(""+i,weekStatus[i]);
        }
        editor.commit();
    }
    public static boolean[] loadWeekStatus(Context context){
        // Slot 0 is Monday and slot 6 is Sunday, so today's slot is dayOfWeek-1, or 6 when
        // dayOfWeek is 0.
        boolean[] weekStatus = new boolean[7];
        SharedPreferences sharedPreferences = context.getSharedPreferences("person",Context.MODE_PRIVATE);
        // 周日=0
        int currentDayOfWeek = DateUtils.getDayOfWeek(new Date());
        int weekKey = getWeekKey(currentDayOfWeek);
        // The stored week key defaults to the current one, so the first run clears nothing; a
        // different stored key means a new week has begun, and all seven flags are reset before
        // they are read.
        if(sharedPreferences.getInt("weekStart", weekKey) != weekKey){
            saveWeekStatus(context, new boolean[7]);
        }
        // The week key is written before the flags are read, so later calls in the same week skip
        // the reset.
        sharedPreferences.edit().putInt("weekStart", weekKey).commit();
        // On Sunday the six earlier days come from storage and slot 6 is set to true.
        if(currentDayOfWeek == 0){
            for(int i = 0; i < weekStatus.length; i++){
                if(i == weekStatus.length-1){
                    weekStatus[i] = true;
                }else{
                    weekStatus[i] = sharedPreferences.getBoolean(""+i,false);
                }
            }
        }else if(currentDayOfWeek == 1){
            // Monday has no earlier days this week, so only slot 0 is true and storage is not
            // read.
            for(int i = 0; i < weekStatus.length; i++){
                if(i == 0){
                    weekStatus[i] = true;
                }else{
                    weekStatus[i] = false;
                }
            }
        }else if(currentDayOfWeek == 2){
            // From Tuesday on the same pattern holds: slots before today's come from storage,
            // today's slot is true and later slots are false. On Tuesday, for example, slot 0 is
            // read, slot 1 is true and slots 2 to 6 are false.
            for(int i = 0; i < weekStatus.length; i++){
                if(i == 1){
                    weekStatus[i] = true;
                }else if(i < 1){
                    weekStatus[i] = sharedPreferences.getBoolean(""+i,false);
                }else{
                    weekStatus[i] = false;
                }
            }
        }else if(currentDayOfWeek == 3){
            for(int i = 0; i < weekStatus.length; i++){
                if(i == 2){
                    weekStatus[i] = true;
                }else if(i < 2){
                    weekStatus[i] = sharedPreferences.getBoolean(""+i,false);
                }else{
                    weekStatus[i] = false;
                }
            }
        }else if(currentDayOfWeek == 4){
            for(int i = 0; i < weekStatus.length; i++){
                if(i == 3){
                    weekStatus[i] = true;
                }else if(i < 3){
                    weekStatus[i] = sharedPreferences.getBoolean(""+i,false);
                }else{
                    weekStatus[i] = false;
                }
            }
        }else if(currentDayOfWeek == 5){
            for(int i = 0; i < weekStatus.length; i++){
                if(i == 4){
                    weekStatus[i] = true;
                }else if(i < 4){
                    weekStatus[i] = sharedPreferences.getBoolean(""+i,false);
                }else{
                    weekStatus[i] = false;
                }
            }
        }else if(currentDayOfWeek == 6){
            for(int i = 0; i < weekStatus.length; i++){
                if(i == 5){
                    weekStatus[i] = true;
                }else if(i < 5){
                    weekStatus[i] = sharedPreferences.getBoolean(""+i,false);
                }else{
                    weekStatus[i] = false;
                }
            }
        }
        // Saving writes today's true flag back, so today's check-in persists for the rest of the
        // week.
        saveWeekStatus(context,weekStatus);
        return weekStatus;
    }

    // 本周周一对应的标识(年*1000+年内天数),周日=0
    private static int getWeekKey(int dayOfWeek){
        Calendar calendar = Calendar.getInstance();
        // (dayOfWeek + 6) % 7 is the number of days since Monday: 6 on Sunday, 0 on Monday and 2
        // on Wednesday. Because the key is computed from Monday's own date, a week that spans New
        // Year is still keyed by the year its Monday falls in.
        calendar.add(Calendar.DAY_OF_MONTH, -((dayOfWeek + 6) % 7));
        return calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
    }
}
