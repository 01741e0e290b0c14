/*
 * Keeps the logged-in user in SharedCacheUtils as Gson JSON under Contrast.USER_INFO and reads it
 * back as a UserInfoEntity. clearUserInfo removes that entry together with the TOKEN, TELL and
 * isFirst keys.
 */
package com.melnono.workers.app.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melnono.workers.app.Contrast;
import com.melnono.workers.app.entity.UserInfoEntity;

public class UserInfoUtils {

    /**
     * 清除用户登录信息
     */
    public static void clearUserInfo() {
        SharedCacheUtils.remove(Contrast.TOKEN);
        SharedCacheUtils.remove(Contrast.USER_INFO);
        SharedCacheUtils.remove(Contrast.TELL);
        SharedCacheUtils.remove(Contrast.isFirst);
    }

    /**
     * 缓存用户登录信息
     *
     * @param userAllInfo UserInfoEntity
     */
    public static void cacheUserInfo(UserInfoEntity userAllInfo) {

        // Each call overwrites the previously cached JSON.
        SharedCacheUtils.put(Contrast.USER_INFO, new Gson().toJson(userAllInfo));
    }

    /**
     * 获取用户登录信息
     */
    public static UserInfoEntity getUserInfo() {

        // If nothing is cached, a new empty UserInfoEntity is returned instead of parsing.
        UserInfoEntity userAllInfo = new UserInfoEntity();
        String loginInfo = SharedCacheUtils.get(Contrast.USER_INFO, "");
        if (!TextUtils.isEmpty(loginInfo)) {
            userAllInfo = new Gson().fromJson(loginInfo, new TypeToken<UserInfoEntity>() {
            }.getType());
        }

        return userAllInfo;
    }
}
