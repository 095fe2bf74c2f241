/*
 * Reads and writes the user's avatar URL and two ids as strings through SharedPreferencesUtil,
 * each under a key from Constants.
 */
package com.pribevel.nienquieteducation.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.pribevel.nienquieteducation.common.Constants;
import com.pribevel.nienquieteducation.utils.SharedPreferencesUtil;

//管理用户的所有信息，例如头像，昵称等；
public class UserInfo {

    /**
     * Every construction overwrites both ids with an empty string, so making a UserInfo discards
     * stored ids while the avatar URL stays.
     */
    public UserInfo(Context context){
        //初始化
        SharedPreferencesUtil.saveData(context,Constants.WX_OPEN_ID,"");
        SharedPreferencesUtil.saveData(context,Constants.WX_UNINID,"");
    }

    public void clear(Context context) {
        // Works on the preferences file named here directly, not through SharedPreferencesUtil,
        // and removes every key in it.
        SharedPreferences preferences = context.getSharedPreferences(
                "Fruit_Shop", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        // commit writes synchronously and blocks until the file is saved, unlike apply.
        editor.commit();
    }

    //设置函数
    public void setAvatarurl(Context context,String url){
        SharedPreferencesUtil.saveData(context,Constants.AVATAR_URL,url);
    }

    public void setWxopenid(Context context,String id){
        SharedPreferencesUtil.saveData(context,Constants.WX_OPEN_ID,id);
    }

    public void setWxuninid(Context context,String id){
        SharedPreferencesUtil.saveData(context,Constants.WX_UNINID,id);
    }

    //获取函数

    public String getAvatarurl(Context context){
        return SharedPreferencesUtil.getStringData(context,Constants.AVATAR_URL);
    }

    public String getWxopenid(Context context){
        return SharedPreferencesUtil.getStringData(context,Constants.WX_OPEN_ID);
    }

    public String getWxuninid(Context context){
        return SharedPreferencesUtil.getStringData(context,Constants.WX_UNINID);
    }

}
