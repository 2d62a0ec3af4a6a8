package com.obnetia.framework.recharge;

import android.app.Activity;

import java.util.ArrayList;

/**
 * The pay channels of the current order, as the game server sent them.
 */
public class DcPayChannelList {
    private static ArrayList<DcPayChannelInfo> sServerPayList = new ArrayList<DcPayChannelInfo>();

    /**
     * Keeps the caller's list itself, so later changes to it show in the select dialog.
     */
    public static void setServerPayList(ArrayList<DcPayChannelInfo> list, Activity activity) {
        sServerPayList = list;
    }

    public static ArrayList<DcPayChannelInfo> getServerPayList() {
        return sServerPayList;
    }
}
