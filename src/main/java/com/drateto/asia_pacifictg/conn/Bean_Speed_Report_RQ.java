/*
 * Holds the data of a speed report request: an array of ReportList entries, each a flat set of
 * text fields with getters and setters and no logic. One request can carry several entries. Every
 * value, including coordinates, sizes and times, is stored as a String and never parsed.
 */
package com.drateto.asia_pacifictg.conn;

public class Bean_Speed_Report_RQ {
    /**
     * Null until setReportlist is called. The array is stored and returned as the same reference,
     * so editing the array passed in or the one returned changes this bean.
     */
    private ReportList[] reportlist;

    public ReportList[] getReportlist() {
        return reportlist;
    }

    /**
     * Replaces the whole list at once. There is no way to append a single entry, so callers build
     * the full array first.
     */
    public void setReportlist(ReportList[] reportlist) {
        this.reportlist = reportlist;
    }

    /**
     * This is a non-static inner class, so outside code creates entries through an enclosing
     * request, as in rq.new ReportList(), and each entry keeps a reference to that request.
     */
    public class ReportList {
        /**
         * Fields are declared in alphabetical order and all start null. None are checked, so
         * empty, null or non-numeric text is stored as given.
         */
        private String addressfooter;
        private String area;
        private String cellid;
        private String city;
        private String contype;
        /**
         * dfilesize and ufilesize are Strings, so sizes are not limited to an int or long range
         * and are not checked to be numbers.
         */
        private String dfilesize;
        /**
         * dkval and ukval share their names with fields of SpeedInfoRSData, but nothing in this
         * class copies or links them.
         */
        private String dkval;
        private String dl;
        private String downloadkval;
        private String downloadval;
        private String ecno;
        private String enb;
        private String inoutdoor;
        private String lac;
        /**
         * latitude and longitude are text like the rest, so any number format is kept exactly as
         * the caller wrote it.
         */
        private String latitude;
        private String longitude;
        private String pingtime;
        /**
         * reportdate and successTime are both free text, and no date format is enforced here.
         */
        private String reportdate;
        private String rnc;
        private String road;
        private String rscp;
        private String rsrp;
        private String rsrq;
        private String rssi;
        private String snr;
        private String status;
        /**
         * successTime is the only camel-case field. If the bean is turned into JSON by field name,
         * as Gson does, its key keeps that exact spelling.
         */
        private String successTime;  //成功時間
        private String tac;
        private String ufilesize;
        private String ukval;
        private String ul;
        private String uploadkval;
        private String uploadval;

        /**
         * Getters return the stored reference or null, with no defaults applied.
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

        public String getContype() {
            return contype;
        }

        public String getDfilesize() {
            return dfilesize;
        }

        public String getDkval() {
            return dkval;
        }

        public String getDl() {
            return dl;
        }

        public String getDownloadkval() {
            return downloadkval;
        }

        public String getDownloadval() {
            return downloadval;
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

        public String getPingtime() {
            return pingtime;
        }

        public String getReportdate() {
            return reportdate;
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

        public String getStatus() {
            return status;
        }

        public String getSuccessTime() {
            return successTime;
        }

        public String getTac() {
            return tac;
        }

        public String getUfilesize() {
            return ufilesize;
        }

        public String getUkval() {
            return ukval;
        }

        public String getUl() {
            return ul;
        }

        public String getUploadkval() {
            return uploadkval;
        }

        public String getUploadval() {
            return uploadval;
        }

        /**
         * Setters assign without validation or trimming, and passing null clears a field.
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

        public void setContype(String contype) {
            this.contype = contype;
        }

        public void setDfilesize(String dfilesize) {
            this.dfilesize = dfilesize;
        }

        public void setDkval(String dkval) {
            this.dkval = dkval;
        }

        public void setDl(String dl) {
            this.dl = dl;
        }

        public void setDownloadkval(String downloadkval) {
            this.downloadkval = downloadkval;
        }

        public void setDownloadval(String downloadval) {
            this.downloadval = downloadval;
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

        public void setPingtime(String pingtime) {
            this.pingtime = pingtime;
        }

        public void setReportdate(String reportdate) {
            this.reportdate = reportdate;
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

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Setting successTime has no effect on status or any other field, because the fields are
         * independent.
         */
        public void setSuccessTime(String successTime) {
            this.successTime = successTime;
        }

        public void setTac(String tac) {
            this.tac = tac;
        }

        public void setUfilesize(String ufilesize) {
            this.ufilesize = ufilesize;
        }

        public void setUkval(String ukval) {
            this.ukval = ukval;
        }

        public void setUl(String ul) {
            this.ul = ul;
        }

        public void setUploadkval(String uploadkval) {
            this.uploadkval = uploadkval;
        }

        /**
         * This is the last setter of the entry. Adding a field means writing its declaration,
         * getter and setter by hand.
         */
        public void setUploadval(String uploadval) {
            this.uploadval = uploadval;
        }
    }
}
