/*
 * Switches which of two app components is enabled, using PackageManager component settings, and
 * decides when the alternate one may be used. canChange returns true only when its flag is set and
 * today falls within one of two hard-coded day ranges. normalEnable and specialEnable disable one
 * component first and then enable the other. The two helpers at the end skip the PackageManager
 * write when the component already has the wanted state.
 */
package com.example.administrator.zhiliangshoppingmallstudio.tool;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;

import java.util.Calendar;

public class IconUtil {

	  public static boolean canChange(boolean realFlag) {
	        boolean flag = false;
	        if(realFlag){
                // Calendar.MONTH counts from 0, so each month value compared below is one less
                // than the usual month number.
                Calendar c=Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);
                if ((year == 2018 && month == 1 && day >= 15 && day <= 28)
                        || (year == 2018 && month == 2 && day >= 1 && day <= 2)) {
                    flag = true;
                }
            }
           return flag;
	   }
	  
	  public static void normalEnable(Activity activity){
		  ComponentName normalCompontent = new ComponentName(activity.getBaseContext(),
	                "com.example.administrator.zhiliangshoppingmallstudio.activity.WelcomeActivity");
		  ComponentName specialCompontent = new ComponentName(activity.getBaseContext(),
	                "com.example.administrator.zhiliangshoppingmallstudio.activity");
		  // DONT_KILL_APP keeps the running process alive while the component state changes.
		  disableComponent(activity,specialCompontent);
		  enableComponent(activity,normalCompontent);
	  }
	  
	  public static void specialEnable(Activity activity){
		  ComponentName normalCompontent = new ComponentName(activity.getBaseContext(),
	                "com.example.administrator.zhiliangshoppingmallstudio.activity.WelcomeActivity");
		  ComponentName specialCompontent = new ComponentName(activity.getBaseContext(),
	                "com.example.administrator.zhiliangshoppingmallstudio.activity");
		  disableComponent(activity,normalCompontent);
		  enableComponent(activity,specialCompontent);
	  }

	
    /**
     * 设置组件可用
     *
     * @param activity
     * @param componetName
     */
    public static void enableComponent(Activity activity,ComponentName componetName) {
        // getComponentEnabledSetting can report COMPONENT_ENABLED_STATE_DEFAULT, which is not
        // ENABLED, so a component still in its manifest default state gets an explicit write.
        int state = activity.getApplicationContext().getPackageManager().getComponentEnabledSetting(componetName);
        if (state != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
            activity.getApplicationContext().getPackageManager().setComponentEnabledSetting(componetName,PackageManager.COMPONENT_ENABLED_STATE_ENABLED,PackageManager.DONT_KILL_APP);
        }
    }

    /**
     * 设置组件不可用
     *
     * @param activity
     * @param componetName
     */
    public static void disableComponent(Activity activity,ComponentName componetName) {
        // As in enableComponent, a component in the default state counts as not disabled and is
        // written.
        int state = activity.getApplicationContext().getPackageManager().getComponentEnabledSetting(componetName);
        if (state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
            activity.getApplicationContext().getPackageManager().setComponentEnabledSetting(componetName,PackageManager.COMPONENT_ENABLED_STATE_DISABLED,PackageManager.DONT_KILL_APP);
        }

    }
}
