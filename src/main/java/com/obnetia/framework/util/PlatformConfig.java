/*
 * Loads the properties lazily on the first getInstance, using JyslSDK's activity, so that first
 * call must come after JyslSDK.init. A missing or unreadable file is only logged, and the empty or
 * partly loaded set is kept anyway. Later lookups then fall back to their defaults, and the file
 * is not read again.
 */
package com.obnetia.framework.util;

import com.obnetia.openapi.JyslSDK;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The settings file assets/platform_config.properties, read once through the game's activity.
 */
public class PlatformConfig extends Properties {
    private static PlatformConfig instance;

    public static PlatformConfig getInstance() {
        if (null == instance) {
            PlatformConfig config = new PlatformConfig();
            try (InputStream in = JyslSDK.getInstance().getActivity().getAssets().open("platform_config.properties")) {
                config.load(in);
            } catch (IOException e) {
                DcLogUtil.e("platform_config.properties: " + e);
            }
            instance = config;
        }
        return instance;
    }

    public String getData(String key, String defaultValue) {
        return getProperty(key, defaultValue);
    }
}
