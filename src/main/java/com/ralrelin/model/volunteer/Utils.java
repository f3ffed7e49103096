/*
 * Volunteer session helpers built on shared preferences. handleLogin checks a login reply, stores
 * the volunteer and user JSON and sets isUserLogin. getUserInfo reads that data back only while
 * the flag is true, and handleLogout blanks the keys and clears the flag. getDifferenceValue
 * formats the gap between two timestamps as Chinese day, hour and minute text.
 */
package com.ralrelin.model.volunteer;

import android.content.Context;

import com.ralrelin.model.usercenter.UserInfo;
import com.ralrelin.utils.ToastHelper;
import com.ralrelin.utils.Util;
import com.google.gson.JsonSyntaxException;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {

	public static boolean isVolunteer(String groupCode){
		// Only a non-null, non-empty code counts; otherwise the user sees a toast saying they are
		// not yet a volunteer.
		if(groupCode!=null&&!groupCode.equals("")){
			return true;
		}else{
			ToastHelper.showToast("你还没有成为志愿者");
		}
		return false;
	}
	
	/**
	 * 获取志愿者信息
	 */
	public static VolunteerInfo getUserInfo(Context context) {
		// Stays null when no user is logged in or the stored JSON cannot be parsed.
		VolunteerInfo volunteerInfo = null;
		boolean isUserLogin = Util.readPreferences(context, "isUserLogin",
				false);
		if (isUserLogin) {
			String data = Util.readPreferences(context, "volunteer_info", null);
			try {
				volunteerInfo = Util.decodeJSON(data, VolunteerInfo.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
				// Clearing the flag means later calls skip decoding and return null at once,
				// instead of failing on the same bad data every time.
				Util.writePreferences(context, "isUserLogin", false);
			}
		}
		return volunteerInfo;
	}

	/**
	 * 保存登录信息
	 */
	public static boolean handleLogin(Context context, String result) {
		boolean out = false;
		// The first decode only checks the code: on failure it toasts and stops here, so the
		// second decode below runs only on an already successful reply.
		ResponseModel confirmResult = ResponseChecker.handle(result,
				ResponseModel.class);
		if (confirmResult != null) {
			LoginModel loginResult = ResponseChecker.handle(result,
					LoginModel.class);
			if (loginResult != null) {
				VolunteerInfo volunteerResult = loginResult
						.getVolunteerInfo();
				String volunteerJson = Util.encodeJSON(volunteerResult);
				// Volunteer keys are written before isUserLogin is set to true, so the flag is
				// raised only after the data that getUserInfo reads is in place.
				Util.writePreferences(context, "volunteerCode",
						volunteerResult.getCode());
				Util.writePreferences(context, "groupCode",
						volunteerResult.getGroupCode());
				Util.writePreferences(context, "volunteer_info",
						volunteerJson);

				UserInfo userInfoResult = loginResult.getUserInfo();
				String userJson = Util.encodeJSON(userInfoResult);
				// From here on, getUserInfo will decode volunteer_info instead of returning null.
				Util.writePreferences(context, "isUserLogin", true);
				Util.writePreferences(context, "user_id",
						userInfoResult.getId());
				Util.writePreferences(context, "user_info", userJson);
				out = true;
			}
		}
		return out;
	}

	public static void handleLogout(Context context) {
		// Blanks the same keys that handleLogin writes, sets isUserLogin to false and also clears
		// channelUpdateTime.
		Util.writePreferences(context, "volunteerCode", "");
		Util.writePreferences(context, "groupCode", "");
		Util.writePreferences(context, "volunteer_info", "");
		Util.writePreferences(context, "isUserLogin",
				false);
		Util.writePreferences(context, "user_id", "");
		Util.writePreferences(context, "user_info", "");
		Util.writePreferences(context, "channelUpdateTime", "");
	}
	
	/** 
     * 得到两个日期间的间隔（天、小时、分钟）
     * @param begin 开始时间
     * @param end 结束时间
     */  
    public static String getDifferenceValue(String begin, String end) {
    	
    	StringBuffer sb = new StringBuffer();
    	
        // Both inputs must match this pattern; otherwise parse throws, the catch below logs it,
        // and the method returns an empty string.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
        try {  
        	
        	Date beginDate = df.parse(begin);  
        	Date endDate = df.parse(end);
        	
            // Integer division truncates the milliseconds, so a 1999 ms gap becomes 1 second.
            long between = (endDate.getTime() - beginDate.getTime()) / 1000;// 除以1000是为了转换成秒  
           
            // Worked example: a gap of 90061 seconds gives day 1, hour 1, minute 1 and second 1,
            // and the result is "1天1小时1分钟", because seconds are never appended.
            int day = (int) (between / (24 * 3600));  
            int hour = (int) (between % (24 * 3600) / 3600);  
            int minute = (int) (between % 3600 / 60);  
            int second = (int) (between % 60);

            // Each zero component is skipped: a gap of 3600 seconds gives "1小时". A gap under 60
            // seconds, including equal times, gives "".
            if(day != 0) {
            	sb.append(day + "天");
            }
            
            if(hour != 0) {
            	sb.append(hour + "小时");
            }
            
            // Java's remainder keeps the sign, so an end time 90 seconds before begin gives minute
            // -1 and the text "-1分钟".
            if(minute != 0) {
            	sb.append(minute + "分钟");
            }
            
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
        return sb.toString();  
    }
    
}
