package com.obnetia.framework;

import com.obnetia.framework.bean.DcRoleParam;

/**
 * The session and the game's ids. A session is open while sUid is set and sToken is not empty.
 */
public class PrileLorConfig {
    private static PrileLorConfig instance;
    public static String sUid;
    public static String sToken;
    public static String sAccount;
    public static DcRoleParam onEnterRoleInfo;
    public static String JYSL_GAMEID;
    public static String JYSL_PARTNERID;
    public static String JYSL_CHANNEL_ID;
    private boolean mIsInit;
    private boolean mIsLogin;

    /**
     * Created on the first call with no lock, so the first call must come from one thread.
     */
    public static PrileLorConfig getInstance() {
        if (null == instance) {
            instance = new PrileLorConfig();
        }
        return instance;
    }

    public void setIsInit(boolean isInit) {
        mIsInit = isInit;
    }

    public boolean isInit() {
        return mIsInit;
    }

    /** Logging out ends the session: the uid, account and token are cleared. */
    public void setIsLogin(boolean isLogin) {
        mIsLogin = isLogin;
        // Only logging out clears the session; setting true leaves the uid, account and token as
        // authLogin wrote them.
        if (!isLogin) {
            sUid = null;
            sAccount = null;
            sToken = null;
        }
    }
}
