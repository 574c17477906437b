/*
 * Data holder for one pushed order, with its start and end coordinates, distances, addresses, the
 * customer's contact and the time allowed to accept it. A JSON mapper fills it through the
 * setters. Primitive fields stay 0 or false when a key is missing, and strings stay null. It is
 * Serializable, so the whole order can be written by Java serialization.
 */
package com.quaralix.diandiandriver.bean;

import java.io.Serializable;

/**
 * An order pushed to the driver (fastjson, from the push's order_message). Distances are in km;
 * serviceType is 快车, 代驾, 专车 or 出租车; timeOut is the seconds the driver has to take it.
 */
public class OrderInfo implements Serializable {
    /**
     * Stays 0 when the push has no id.
     */
    private int id;
    /**
     * Compared as text, since it is a String and not a code.
     */
    private String serviceType;
    private boolean pdFlag;
    private int status;
    private double startLatitude;
    private double startLongitude;
    private double endLatitude;
    private double endLongitude;
    /**
     * Stays 0 when absent, the same value as an order with no waiting time.
     */
    private int waitMinutes;
    private double realDistance;
    /**
     * Both distances are doubles, so parts of a kilometre are kept.
     */
    private double distance;
    /**
     * The underscore names come from the setters, such as setSet_out_flag, and give the property
     * names set_out_flag and nick_name.
     */
    private boolean set_out_flag;
    /**
     * Kept as text; nothing here parses it into a time.
     */
    private String setouttime;
    private String reservationAddress;
    private String destination;
    private String no;
    private String nick_name;
    private String remark;
    private String phone;
    /**
     * Stays 0 when missing, which leaves no time to take the order.
     */
    private int timeOut;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public boolean isPdFlag() {
        return pdFlag;
    }

    public void setPdFlag(boolean pdFlag) {
        this.pdFlag = pdFlag;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getStartLatitude() {
        return startLatitude;
    }

    public void setStartLatitude(double startLatitude) {
        this.startLatitude = startLatitude;
    }

    public double getStartLongitude() {
        return startLongitude;
    }

    public void setStartLongitude(double startLongitude) {
        this.startLongitude = startLongitude;
    }

    public double getEndLatitude() {
        return endLatitude;
    }

    public void setEndLatitude(double endLatitude) {
        this.endLatitude = endLatitude;
    }

    public double getEndLongitude() {
        return endLongitude;
    }

    public void setEndLongitude(double endLongitude) {
        this.endLongitude = endLongitude;
    }

    public int getWaitMinutes() {
        return waitMinutes;
    }

    public void setWaitMinutes(int waitMinutes) {
        this.waitMinutes = waitMinutes;
    }

    public double getRealDistance() {
        return realDistance;
    }

    public void setRealDistance(double realDistance) {
        this.realDistance = realDistance;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public boolean isSet_out_flag() {
        return set_out_flag;
    }

    public void setSet_out_flag(boolean set_out_flag) {
        this.set_out_flag = set_out_flag;
    }

    public String getSetouttime() {
        return setouttime;
    }

    public void setSetouttime(String setouttime) {
        this.setouttime = setouttime;
    }

    public String getReservationAddress() {
        return reservationAddress;
    }

    public void setReservationAddress(String reservationAddress) {
        this.reservationAddress = reservationAddress;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    /**
     * Lists only the id, order number, service type and status, so logging an order leaves out
     * coordinates, addresses, phone and remark.
     */
    @Override
    public String toString() {
        return "OrderInfo{id=" + id + ", no=" + no + ", serviceType=" + serviceType + ", status=" + status + '}';
    }
}
