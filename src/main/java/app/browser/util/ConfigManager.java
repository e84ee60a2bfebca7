/*
 * Mirrors one private SharedPreferences file in a static in-memory Hashtable, so reads never touch
 * storage. GetAllConfig must run first to load stored values. Each setter writes the cache and
 * then commits synchronously to the file, and ClearConfig removes the key from both. Getters
 * consult only the cache and return the default when the key is null or absent.
 */
package app.browser.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Hashtable;
import java.util.Map;

import strings.StringDecoder;

/**
 * 全局配置管理
 *
 */
public class ConfigManager {
    /**
     * 配置信息会存在一个全局缓存中
     */

    public static Hashtable<String, Object> configCache = new Hashtable<>();

    //初始化加入缓存
    public static void GetAllConfig(Context context) {
        // Copies every stored entry, whatever its type, into the cache, overwriting cached values
        // with the same key; cached keys missing from the file stay.
        SharedPreferences sharedPreferences = context.getSharedPreferences(StringDecoder.decodeBase64(""), Context.MODE_PRIVATE);
        Map<String, ?> resultMap = sharedPreferences.getAll();
        for (Map.Entry<String, ?> entry : resultMap.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            configCache.put(key, value);
        }
    }

    public static void SetConfig(Context context, String key, String value) {
        configCache.put(key, value);

        SharedPreferences settings = context.getSharedPreferences(StringDecoder.decodeBase64(""), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String GetConfig(Context context, String key) {
        return GetConfig(context, key, "");
    }

    public static String GetConfig(Context context, String key, String defaultValue) {
        // Checking for null first returns the default, because Hashtable rejects null keys. The
        // cast assumes a String was stored; a key set through the long overload throws
        // ClassCastException here.
        if (key != null && configCache.containsKey(key)) {
            return (String) configCache.get(key);
        }
        return defaultValue;
    }

    public static void SetConfig(Context context, String key, long value) {
        configCache.put(key, value);

        SharedPreferences settings = context.getSharedPreferences(StringDecoder.decodeBase64(""), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static long GetConfig(Context context, String key, long defaultValue) {
        if (key != null && configCache.containsKey(key)) {
            // Unboxes the cached Long; a key stored as a String throws ClassCastException.
            return (Long) configCache.get(key);
        }
        return defaultValue;
    }

    public static void ClearConfig(Context context, String key) {
        configCache.remove(key);
        SharedPreferences settings = context.getSharedPreferences(StringDecoder.decodeBase64(""), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(key);
        editor.commit();
    }
}
