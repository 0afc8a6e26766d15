/*
 * Formats dates as "yyyy-MM-dd HH:mm:ss" strings, builds JSON error replies, and reads string
 * values from a JSONObject or a Map. returnErrorMessage copies version and id from the request
 * object, adds an error object chosen by flag, then adds a status and a timestamp that
 * getCurrentTimeStamp takes from format.
 */
package com.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import net.sf.json.JSONObject;

/**
 * 时间错转化为字符串  
 * 类名称：DateUtil  
 */

public class DateUtil {
    //将时间对象转化为字符串    
    public static String format(Date date)
    {
        // A null date yields null, not an empty string.
        if(date==null)
        {
            return null;
        }
        // A new SimpleDateFormat is made on each call because instances hold mutable state and
        // must not be shared across threads.
        SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(date);
        
    }
    
    /**
     * 获取系统时间
     * @return 系统时间
     */
    public static String getCurrentTimeStamp(){                    
        return format(new Date());        
    }    
    /********************
     * 返回规范化的error消息
     ******************/
    public static String returnErrorMessage(JSONObject jsonobj,int flag){    
        JSONObject object=new JSONObject();
        if(jsonobj!=null){
        	// A non-null request object is expected to carry both "version" and "id".
        	object.put("version",jsonobj.get("version").toString());
            object.put("id", jsonobj.get("id").toString());
        }else{
            object.put("version", "");
            object.put("id","");
        }
        JSONObject errorObject=new JSONObject();
        // Any flag other than 1 or 2 adds no "error" member, but the reply still gets a status and
        // a timestamp.
        switch(flag){
        case 1:
            errorObject.put("code",1);    
            errorObject.put("message","\ufffd\ufffd\ufffd\ufffd");
            object.put("error", errorObject);    
            break;    
        case 2:
            errorObject.put("code",2);    
            errorObject.put("message","\u03f5\u0373\ufffd\ufffd\ufffd\ufffd");
            object.put("error", errorObject);    
            break;    
        }    
        // Status is 0 for every flag.
        object.put("status", 0);
        object.put("timestamp",getCurrentTimeStamp());
        return object.toString();    
    }    
    /**
     * 从json串中获取某个字段的value
     * @return 字段的value，不存在时为空串
     */
    public static String getStringByJSONObject(JSONObject reciObject,String key){
        String string="";
        if(reciObject != null && !"".equals(reciObject)){
            if(!"".equals(key)){
                // An absent key or an empty key leaves the result as the empty string.
                if(reciObject.has(key)){
                    string=reciObject.getString(key);
                 }
            }
         }
        return string;
    }
    
    /**
     * 从map中获取某个字段的value
     * @return actionResult
     */
    public static String getStringByJSONObject(Map resultMap,String key){
        String actionResult="";
        // The map must be non-null, and an absent key gives the empty string.
        if(resultMap.containsKey(key)){
            actionResult=resultMap.get(key).toString();
        }
        return actionResult;
    }
}
