/*
 * Carries every field of a trip to publish: type and record type, up to three fares, start and end
 * cities with adcodes, a time window, addresses, coordinates, consignee, head count and distance.
 * fastjson writes each field under the key named in its @JSONField, except traverAmount, which
 * stays in memory only. The constructor fixes four values and the rest come from setters, so
 * anything never set stays null for objects and 0 for numbers.
 */
package com.quaralix.diandiandriver.traver.params;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.diandiandriver.base.params.BaseParams;
import com.quaralix.diandiandriver.traver.bean.TraverAmount;

import java.math.BigDecimal;

/**
 * 发布行程的参数。文字的getter未设置时返回""；经纬度为0表示未选择；距离单位为千米
 */
public class PublishTraverParams extends BaseParams {
    /**
     * type and recordType are BigDecimal, so the JSON carries them as numbers, not strings.
     */
    @JSONField(name = "type")
    private BigDecimal type;
    @JSONField(name = "recordType")
    private BigDecimal recordType;
    /**
     * The three fares start as null and stay so unless their setters run; their getters then
     * return null, unlike the text getters.
     */
    @JSONField(name = "baoCheAmount")
    private BigDecimal baoCheAmount;
    @JSONField(name = "pinCheAmount")
    private BigDecimal pinCheAmount;
    @JSONField(name = "jiHuoAmount")
    private BigDecimal jiHuoAmount;
    @JSONField(name = "startCity")
    private String startCity;
    /**
     * Each adcode is stored separately from its city name, so the two are set independently and
     * nothing here keeps them in agreement.
     */
    @JSONField(name = "startCityAdcode")
    private String startCityAdcode;
    @JSONField(name = "endCity")
    private String endCity;
    @JSONField(name = "endCityAdcode")
    private String endCityAdcode;
    @JSONField(name = "timeStart")
    private String timeStart;
    @JSONField(name = "timeEnd")
    private String timeEnd;
    @JSONField(name = "reservationAddress")
    private String reservationAddress;
    @JSONField(name = "destination")
    private String destination;
    /**
     * Being primitives, coordinates that are never set still serialize, as 0.0, rather than being
     * left out.
     */
    @JSONField(name = "startLatitude")
    private double startLatitude;
    @JSONField(name = "startLongitude")
    private double startLongitude;
    @JSONField(name = "endLatitude")
    private double endLatitude;
    @JSONField(name = "endLongitude")
    private double endLongitude;
    @JSONField(name = "consigneeName")
    private String consigneeName;
    @JSONField(name = "consigneePhone")
    private String consigneePhone;
    /**
     * totalPeople comes from the constructor and setTotalPeople may overwrite it; any int is
     * accepted, including 0.
     */
    @JSONField(name = "totalPeople")
    private int totalPeople;
    @JSONField(name = "distance")
    private double distance;
    /**
     * serialize = false keeps traverAmount out of the JSON; this class has a setter for it but no
     * getter.
     */
    @JSONField(serialize = false)
    private TraverAmount traverAmount;

    /**
     * Sets only type, recordType, distance and totalPeople; fares, cities, times, addresses,
     * coordinates and consignee stay null or 0 until their setters run.
     */
    public PublishTraverParams(BigDecimal type, BigDecimal recordType, double distance, int totalPeople) {
        this.type = type;
        this.recordType = recordType;
        this.distance = distance;
        this.totalPeople = totalPeople;
    }

    public BigDecimal getType() {
        return type;
    }

    public void setType(BigDecimal type) {
        this.type = type;
    }

    public BigDecimal getRecordType() {
        return recordType;
    }

    public void setRecordType(BigDecimal recordType) {
        this.recordType = recordType;
    }

    public BigDecimal getBaoCheAmount() {
        return baoCheAmount;
    }

    public void setBaoCheAmount(BigDecimal baoCheAmount) {
        this.baoCheAmount = baoCheAmount;
    }

    public BigDecimal getPinCheAmount() {
        return pinCheAmount;
    }

    public void setPinCheAmount(BigDecimal pinCheAmount) {
        this.pinCheAmount = pinCheAmount;
    }

    public BigDecimal getJiHuoAmount() {
        return jiHuoAmount;
    }

    public void setJiHuoAmount(BigDecimal jiHuoAmount) {
        this.jiHuoAmount = jiHuoAmount;
    }

    /**
     * Mapping null to "" lets callers test the text with isEmpty() without a null check, but an
     * unset city then looks the same as one set to "".
     */
    public String getStartCity() {
        return startCity == null ? "" : startCity;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public String getStartCityAdcode() {
        return startCityAdcode == null ? "" : startCityAdcode;
    }

    public void setStartCityAdcode(String startCityAdcode) {
        this.startCityAdcode = startCityAdcode;
    }

    public String getEndCity() {
        return endCity == null ? "" : endCity;
    }

    public void setEndCity(String endCity) {
        this.endCity = endCity;
    }

    public String getEndCityAdcode() {
        return endCityAdcode == null ? "" : endCityAdcode;
    }

    public void setEndCityAdcode(String endCityAdcode) {
        this.endCityAdcode = endCityAdcode;
    }

    /**
     * Times are plain strings; no format is checked, and whatever the setter received is returned.
     */
    public String getTimeStart() {
        return timeStart == null ? "" : timeStart;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public String getTimeEnd() {
        return timeEnd == null ? "" : timeEnd;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public String getReservationAddress() {
        return reservationAddress == null ? "" : reservationAddress;
    }

    public void setReservationAddress(String reservationAddress) {
        this.reservationAddress = reservationAddress;
    }

    public String getDestination() {
        return destination == null ? "" : destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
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

    /**
     * Consignee name and phone follow the same null-to-empty rule as the other text getters.
     */
    public String getConsigneeName() {
        return consigneeName == null ? "" : consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getConsigneePhone() {
        return consigneePhone == null ? "" : consigneePhone;
    }

    public void setConsigneePhone(String consigneePhone) {
        this.consigneePhone = consigneePhone;
    }

    public int getTotalPeople() {
        return totalPeople;
    }

    public void setTotalPeople(int totalPeople) {
        this.totalPeople = totalPeople;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setTraverAmount(TraverAmount traverAmount) {
        this.traverAmount = traverAmount;
    }
}
