package com.obnetia.framework.util;

public class DcHttp {
    /** The address of the game server's page of the given type, opened for this player. */
    public static String SdkOpenUrl(String uid, String token, String type) {
        // Parameters are appended as given, e.g. uid "7", token "t", type "kefu" gives the server
        // URL plus open?uid=7&token=t&type=kefu.
        return PlatformConfig.getInstance().getData("JYSL_SERVER_URL", "") + "open?uid=" + uid + "&token=" + token
                + "&type=" + type;
    }
}
