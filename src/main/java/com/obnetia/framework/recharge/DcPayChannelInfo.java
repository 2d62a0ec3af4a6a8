package com.obnetia.framework.recharge;

/**
 * A pay channel the game server offers: its name, icon and pay link.
 */
public class DcPayChannelInfo {
    public String name;
    public String ico;
    /**
     * A URI. Choosing the channel opens it with ACTION_VIEW.
     */
    public String pay;
}
