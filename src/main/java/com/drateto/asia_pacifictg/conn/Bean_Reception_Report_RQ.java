/*
 * Carries an array of ReportList entries, each one report with a location and a set of cell
 * readings, all held as Strings. Nested ReportList objects are built and filled through their
 * setters, gathered into an array, and attached with setReportlist; getReportlist returns the same
 * array.
 */
package com.drateto.asia_pacifictg.conn;

public class Bean_Reception_Report_RQ {

    /**
     * ReportList is a non-static inner class, so creating one from outside needs an enclosing
     * Bean_Reception_Report_RQ instance, as in rq.new ReportList().
     */
    public class ReportList {

        /**
         * Every field is a String, including coordinates and readings, so a value such as a
         * latitude or a negative level is passed on as text exactly as set, with no range or
         * format check.
         */
        private String addressfooter;

        private String cellid;

        private String inoutdoor;

        private String reportdate;

        private String reportstatus;

        private String area;

        private String city;

        private String road;

        /**
         * Longitude is declared before latitude, but no code here depends on that order; the pair
         * is read only through its own getters.
         */
        private String longitude;

        private String latitude;

        private String enb;

        private String tac;

        private String snr;

        private String rsrp;

        private String rsrq;

        private String rssi;

        private String dl;

        private String ul;

        private String ecno;

        private String rscp;

        private String rnc;

        private String lac;

        /**
         * Accessors are in alphabetical order rather than field order, so find a field's getter or
         * setter by name, not position.
         */
        public String getAddressfooter() {
            return addressfooter;
        }

        public String getArea() {
            return area;
        }

        public String getCellid() {
            return cellid;
        }

        public String getCity() {
            return city;
        }

        public String getDl() {
            return dl;
        }

        public String getEcno() {
            return ecno;
        }

        public String getEnb() {
            return enb;
        }

        public String getInoutdoor() {
            return inoutdoor;
        }

        public String getLac() {
            return lac;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getReportdate() {
            return reportdate;
        }

        public String getReportstatus() {
            return reportstatus;
        }

        public String getRnc() {
            return rnc;
        }

        public String getRoad() {
            return road;
        }

        public String getRscp() {
            return rscp;
        }

        public String getRsrp() {
            return rsrp;
        }

        public String getRsrq() {
            return rsrq;
        }

        public String getRssi() {
            return rssi;
        }

        public String getSnr() {
            return snr;
        }

        public String getTac() {
            return tac;
        }

        public String getUl() {
            return ul;
        }

        /**
         * Setters accept null or empty text without complaint, so an unset reading stays null when
         * the entry is read back.
         */
        public void setAddressfooter(String addressfooter) {
            this.addressfooter = addressfooter;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setCellid(String cellid) {
            this.cellid = cellid;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setDl(String dl) {
            this.dl = dl;
        }

        public void setEcno(String ecno) {
            this.ecno = ecno;
        }

        public void setEnb(String enb) {
            this.enb = enb;
        }

        public void setInoutdoor(String inoutdoor) {
            this.inoutdoor = inoutdoor;
        }

        public void setLac(String lac) {
            this.lac = lac;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setReportdate(String reportdate) {
            this.reportdate = reportdate;
        }

        public void setReportstatus(String reportstatus) {
            this.reportstatus = reportstatus;
        }

        public void setRnc(String rnc) {
            this.rnc = rnc;
        }

        public void setRoad(String road) {
            this.road = road;
        }

        public void setRscp(String rscp) {
            this.rscp = rscp;
        }

        public void setRsrp(String rsrp) {
            this.rsrp = rsrp;
        }

        public void setRsrq(String rsrq) {
            this.rsrq = rsrq;
        }

        public void setRssi(String rssi) {
            this.rssi = rssi;
        }

        public void setSnr(String snr) {
            this.snr = snr;
        }

        public void setTac(String tac) {
            this.tac = tac;
        }

        public void setUl(String ul) {
            this.ul = ul;
        }
    }

    /**
     * Null until setReportlist is called; getReportlist then returns it as is.
     */
    private ReportList[] reportlist;

    public ReportList[] getReportlist() {
        return reportlist;
    }

    /**
     * Keeps the caller's array reference, not a copy, so later edits to that array or its entries
     * show through getReportlist.
     */
    public void setReportlist(ReportList[] reportlist) {
        this.reportlist = reportlist;
    }
}
