/*
 * Holds one purchase as plain fields. ProxyPayPlugin reads the server, role, name and price to
 * build an order request. The pay-select dialog sets the pay type and creation time, then records
 * the order under its id.
 */
package com.obnetia.framework.bean;

/**
 * One purchase: the game fills the role and price, the plug-in the order id, pay type and time.
 */
public class DcPayParam {
    private String orderID;
    private String serverId;
    private String roleId;
    private String roleName;
    /**
     * Whole-number price that checkOrderId stores under the order id and later shows in the paid
     * toast.
     */
    private int price;
    private String payType;
    /**
     * Set from System.currentTimeMillis() when a channel is tapped, so it holds milliseconds since
     * the epoch.
     */
    private long creteTime;

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setCreteTime(long creteTime) {
        this.creteTime = creteTime;
    }
}
