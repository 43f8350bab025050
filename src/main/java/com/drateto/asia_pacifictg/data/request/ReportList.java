/*
 * Holds one report record as strings, with fields mapped by Gson to lowercase JSON keys such as
 * cellid, reportdate and addressfooter. Every field starts as an empty string, and every setter
 * rejects null through Kotlin's Intrinsics check. Getters therefore return non-null values unless
 * Gson reads an explicit JSON null into a field. The class implements Parcelable, with CREATOR
 * building instances through the Parcel constructor.
 */
package com.drateto.asia_pacifictg.data.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ReportList implements Parcelable {
    /**
     * The Companion object declares only constructors and holds no state.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Gson uses this no-arg constructor, so the field initialisers run and a report whose JSON
     * omits a key keeps "" for that field.
     */
    public ReportList() {
    }

    /**
     * Each getter returns the stored string as is; an empty string means the value was never set,
     * was absent from the JSON or was sent empty.
     */
    public final String getAddressFooter() {
        return this.addressFooter;
    }

    public final String getArea() {
        return this.area;
    }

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

    /**
     * Each setter fails on null via Intrinsics.checkNotNullParameter, keeping the non-null rule;
     * the failure message names the parameter "<set-?>", not the field.
     */
    public final void setAddressFooter(String addressFooter) {
        Intrinsics.checkNotNullParameter(addressFooter, "<set-?>");
        this.addressFooter = addressFooter;
    }

    public final void setArea(String area) {
        Intrinsics.checkNotNullParameter(area, "<set-?>");
        this.area = area;
    }

    public final void setCellId(String cellId) {
        Intrinsics.checkNotNullParameter(cellId, "<set-?>");
        this.cellId = cellId;
    }

    public final void setCity(String city) {
        Intrinsics.checkNotNullParameter(city, "<set-?>");
        this.city = city;
    }

    public final void setDl(String dl) {
        Intrinsics.checkNotNullParameter(dl, "<set-?>");
        this.dl = dl;
    }

    public final void setEcno(String ecno) {
        Intrinsics.checkNotNullParameter(ecno, "<set-?>");
        this.ecno = ecno;
    }

    public final void setEnb(String enb) {
        Intrinsics.checkNotNullParameter(enb, "<set-?>");
        this.enb = enb;
    }

    public final void setInoutdoor(String inoutdoor) {
        Intrinsics.checkNotNullParameter(inoutdoor, "<set-?>");
        this.inoutdoor = inoutdoor;
    }

    public final void setLac(String lac) {
        Intrinsics.checkNotNullParameter(lac, "<set-?>");
        this.lac = lac;
    }

    public final void setLatitude(String latitude) {
        Intrinsics.checkNotNullParameter(latitude, "<set-?>");
        this.latitude = latitude;
    }

    public final void setLongitude(String longitude) {
        Intrinsics.checkNotNullParameter(longitude, "<set-?>");
        this.longitude = longitude;
    }

    public final void setReportDate(String reportDate) {
        Intrinsics.checkNotNullParameter(reportDate, "<set-?>");
        this.reportDate = reportDate;
    }

    public final void setReportStatus(String reportStatus) {
        Intrinsics.checkNotNullParameter(reportStatus, "<set-?>");
        this.reportStatus = reportStatus;
    }

    public final void setRnc(String rnc) {
        Intrinsics.checkNotNullParameter(rnc, "<set-?>");
        this.rnc = rnc;
    }

    public final void setRoad(String road) {
        Intrinsics.checkNotNullParameter(road, "<set-?>");
        this.road = road;
    }

    public final void setRscp(String rscp) {
        Intrinsics.checkNotNullParameter(rscp, "<set-?>");
        this.rscp = rscp;
    }

    public final void setRsrp(String rsrp) {
        Intrinsics.checkNotNullParameter(rsrp, "<set-?>");
        this.rsrp = rsrp;
    }

    public final void setRsrq(String rsrq) {
        Intrinsics.checkNotNullParameter(rsrq, "<set-?>");
        this.rsrq = rsrq;
    }

    public final void setRssi(String rssi) {
        Intrinsics.checkNotNullParameter(rssi, "<set-?>");
        this.rssi = rssi;
    }

    public final void setSnr(String snr) {
        Intrinsics.checkNotNullParameter(snr, "<set-?>");
        this.snr = snr;
    }

    public final void setTac(String tac) {
        Intrinsics.checkNotNullParameter(tac, "<set-?>");
        this.tac = tac;
    }

    public final void setUl(String ul) {
        Intrinsics.checkNotNullParameter(ul, "<set-?>");
        this.ul = ul;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument is ignored; this only delegates to the private constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int i) {
        Intrinsics.checkNotNullParameter(dest, "dest");
    }

    /**
     * Returning 0 signals that the parcel carries no special objects such as file descriptors.
     */
    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name when unparcelling. createFromParcel
     * delegates to the Parcel constructor, and newArray returns an array of the requested size
     * whose slots are all null.
     */
    public static final Parcelable.Creator<ReportList> CREATOR = new Parcelable.Creator<ReportList>() {
        @Override // android.os.Parcelable.Creator
        public ReportList createFromParcel(Parcel source) {
            Intrinsics.checkNotNullParameter(source, "source");
            return new ReportList(source);
        }

        @Override // android.os.Parcelable.Creator
        public ReportList[] newArray(int size) {
            return new ReportList[size];
        }
    };

    /**
     * Calls the no-arg constructor first so every field gets its "" default before anything else
     * runs.
     */
    public ReportList(Parcel source) {
        this();
        Intrinsics.checkNotNullParameter(source, "source");
    }

    /**
     * The SerializedName values are the wire keys and differ from the Java names only in case;
     * renaming a Java field leaves the JSON mapping unchanged, while editing an annotation value
     * changes it.
     */
    @SerializedName("addressfooter")
    private String addressFooter = "";
    @SerializedName("area")
    private String area = "";
    @SerializedName("cellid")
    private String cellId = "";
    @SerializedName("city")
    private String city = "";
    @SerializedName("dl")
    private String dl = "";
    @SerializedName("ecno")
    private String ecno = "";
    @SerializedName("enb")
    private String enb = "";
    @SerializedName("inoutdoor")
    private String inoutdoor = "";
    @SerializedName("lac")
    private String lac = "";
    @SerializedName("latitude")
    private String latitude = "";
    @SerializedName("longitude")
    private String longitude = "";
    /**
     * No format is checked on the date or status strings; whatever the setter or the JSON supplies
     * is stored.
     */
    @SerializedName("reportdate")
    private String reportDate = "";
    @SerializedName("reportstatus")
    private String reportStatus = "";
    @SerializedName("rnc")
    private String rnc = "";
    @SerializedName("road")
    private String road = "";
    @SerializedName("rscp")
    private String rscp = "";
    @SerializedName("rsrp")
    private String rsrp = "";
    @SerializedName("rsrq")
    private String rsrq = "";
    @SerializedName("rssi")
    private String rssi = "";
    @SerializedName("snr")
    private String snr = "";
    @SerializedName("tac")
    private String tac = "";
    @SerializedName("ul")
    private String ul = "";

}
