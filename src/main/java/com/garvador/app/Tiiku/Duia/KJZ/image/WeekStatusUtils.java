package com.garvador.app.Tiiku.Duia.KJZ.image;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

/**
 * 周打卡状态工具类
 */
public class WeekStatusUtils {

    public static void saveWeekStatus(Context context,boolean[] weekStatus){
        SharedPreferences sharedPreferences = context.getSharedPreferences("person",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for(int i=0 ; i<weekStatus.length ; i++){
            editor.putBoolean(""+i,weekStatus[i]);
        }
        editor.commit();
    }
    public static boolean[] loadWeekStatus(Context context){
        boolean[] weekStatus = new boolean[7];
        SharedPreferences sharedPreferences = context.getSharedPreferences("person",Context.MODE_PRIVATE);
        // 周日=0
        int currentDayOfWeek = DateUtils.getDayOfWeek(new Date());
        if(currentDayOfWeek == 0){
            for(int i = 0; i < weekStatus.length; i++){
                if(i == weekStatus.length-1){
                    weekStatus[i] = true;
                }else{
                    weekStatus[i] = sharedPreferences.getBoolean(""+i,false);
                }
            }
        }else if(currentDayOfWeek == 1){
            for(int i = 0; i < weekStatus.length; i++){
                if(i == 0){
                    weekStatus[i] = true;
                }else{
                    weekStatus[i] = false;
                }
            }
        }else if(currentDayOfWeek == 2){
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
        saveWeekStatus(context,weekStatus);
        return weekStatus;
    }
}
