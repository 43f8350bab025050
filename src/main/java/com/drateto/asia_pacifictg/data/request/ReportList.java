package com.drateto.asia_pacifictg.data.request;

import android.os.Parcel;
import android.os.Parcelable;

import j3.c_2;

import m5.d_2;
import m5.f_2;

/**
 * One report record with location and radio readings, all held as strings. Every field starts as
 * "" rather than null.
 */
public final class ReportList implements Parcelable {
    public static final Companion Companion = new Companion(null);

    /**
     * Field initializers run through this constructor, giving each field "".
     */
    public ReportList() {
    }

    public final String getAddressFooter() {
        return this.addressFooter;
    }

    public final String getArea() {
        return this.area;
    }

    /**
     * Identifiers such as cellId, lac, tac, enb and rnc stay text; nothing here parses them as
     * numbers.
     */
    public final String getCellId() {
        return this.cellId;
    }

    public final String getCity() {
        return this.city;
    }

    public final String getDl() {
        return this.dl;
    }

    public final String getEcno() {
        return this.ecno;
    }

    public final String getEnb() {
        return this.enb;
    }

    public final String getInoutdoor() {
        return this.inoutdoor;
    }

    public final String getLac() {
        return this.lac;
    }

    /**
     * Latitude and longitude are plain strings with no range check here.
     */
    public final String getLatitude() {
        return this.latitude;
    }

    public final String getLongitude() {
        return this.longitude;
    }

    public final String getReportDate() {
        return this.reportDate;
    }

    public final String getReportStatus() {
        return this.reportStatus;
    }

    public final String getRnc() {
        return this.rnc;
    }

    public final String getRoad() {
        return this.road;
    }

    public final String getRscp() {
        return this.rscp;
    }

    public final String getRsrp() {
        return this.rsrp;
    }

    /**
     * Radio readings such as rsrp, rsrq, rssi, rscp, ecno and snr are kept as text, so "-95" stays
     * the string "-95".
     */
    public final String getRsrq() {
        return this.rsrq;
    }

    public final String getRssi() {
        return this.rssi;
    }

    public final String getSnr() {
        return this.snr;
    }

    public final String getTac() {
        return this.tac;
    }

    public final String getUl() {
        return this.ul;
    }

    public final void setAddressFooter(String addressFooter) {
        f_2.e(addressFooter, "<set-?>");
        this.addressFooter = addressFooter;
    }

    public final void setArea(String area) {
        f_2.e(area, "<set-?>");
        this.area = area;
    }

    public final void setCellId(String cellId) {
        f_2.e(cellId, "<set-?>");
        this.cellId = cellId;
    }

    public final void setCity(String city) {
        f_2.e(city, "<set-?>");
        this.city = city;
    }

    public final void setDl(String dl) {
        f_2.e(dl, "<set-?>");
        this.dl = dl;
    }

    public final void setEcno(String ecno) {
        f_2.e(ecno, "<set-?>");
        this.ecno = ecno;
    }

    public final void setEnb(String enb) {
        f_2.e(enb, "<set-?>");
        this.enb = enb;
    }

    public final void setInoutdoor(String inoutdoor) {
        f_2.e(inoutdoor, "<set-?>");
        this.inoutdoor = inoutdoor;
    }

    public final void setLac(String lac) {
        f_2.e(lac, "<set-?>");
        this.lac = lac;
    }

    public final void setLatitude(String latitude) {
        f_2.e(latitude, "<set-?>");
        this.latitude = latitude;
    }

    public final void setLongitude(String longitude) {
        f_2.e(longitude, "<set-?>");
        this.longitude = longitude;
    }

    public final void setReportDate(String reportDate) {
        f_2.e(reportDate, "<set-?>");
        this.reportDate = reportDate;
    }

    public final void setReportStatus(String reportStatus) {
        f_2.e(reportStatus, "<set-?>");
        this.reportStatus = reportStatus;
    }

    public final void setRnc(String rnc) {
        f_2.e(rnc, "<set-?>");
        this.rnc = rnc;
    }

    public final void setRoad(String road) {
        f_2.e(road, "<set-?>");
        this.road = road;
    }

    public final void setRscp(String rscp) {
        f_2.e(rscp, "<set-?>");
        this.rscp = rscp;
    }

    public final void setRsrp(String rsrp) {
        f_2.e(rsrp, "<set-?>");
        this.rsrp = rsrp;
    }

    public final void setRsrq(String rsrq) {
        f_2.e(rsrq, "<set-?>");
        this.rsrq = rsrq;
    }

    public final void setRssi(String rssi) {
        f_2.e(rssi, "<set-?>");
        this.rssi = rssi;
    }

    public final void setSnr(String snr) {
        f_2.e(snr, "<set-?>");
        this.snr = snr;
    }

    public final void setTac(String tac) {
        f_2.e(tac, "<set-?>");
        this.tac = tac;
    }

    public final void setUl(String ul) {
        f_2.e(ul, "<set-?>");
        this.ul = ul;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(d_2 marker) {
            this();
        }
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int i) {
        f_2.e(dest, "dest");
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // 0 means the object holds no file descriptors.
        return 0;
    }

    /**
     * Android requires this static CREATOR field to rebuild the object from a Parcel.
     */
    public static final Parcelable.Creator<ReportList> CREATOR = new Parcelable.Creator<ReportList>() {
        @Override // android.os.Parcelable.Creator
        public ReportList createFromParcel(Parcel source) {
            f_2.e(source, "source");
            return new ReportList(source);
        }

        @Override // android.os.Parcelable.Creator
        public ReportList[] newArray(int size) {
            // Array slots start null and are filled by the caller.
            return new ReportList[size];
        }
    };

    public ReportList(Parcel source) {
        // Delegates to the no-arg constructor so the "" field defaults also apply here.
        this();
        f_2.e(source, "source");
    }

    @c_2("addressfooter")
    private String addressFooter = "";
    @c_2("area")
    private String area = "";
    @c_2("cellid")
    private String cellId = "";
    @c_2("city")
    private String city = "";
    @c_2("dl")
    private String dl = "";
    @c_2("ecno")
    private String ecno = "";
    @c_2("enb")
    private String enb = "";
    @c_2("inoutdoor")
    private String inoutdoor = "";
    @c_2("lac")
    private String lac = "";
    @c_2("latitude")
    private String latitude = "";
    @c_2("longitude")
    private String longitude = "";
    @c_2("reportdate")
    private String reportDate = "";
    @c_2("reportstatus")
    private String reportStatus = "";
    @c_2("rnc")
    private String rnc = "";
    @c_2("road")
    private String road = "";
    @c_2("rscp")
    private String rscp = "";
    @c_2("rsrp")
    private String rsrp = "";
    @c_2("rsrq")
    private String rsrq = "";
    @c_2("rssi")
    private String rssi = "";
    @c_2("snr")
    private String snr = "";
    @c_2("tac")
    private String tac = "";
    @c_2("ul")
    private String ul = "";

}
