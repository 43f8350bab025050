/*
 * Holds a two-level city and district list as plain fields. It has a list of citylist entries,
 * each with an id, a name and its own list of distlist entries, which have an id and a name.
 * Nothing here parses or checks the data, and each list stays null until it is set.
 */
package com.drateto.asia_pacifictg.conn;

import java.util.List;

/**
 * Bean_CityDist
 */
public class Bean_CityDistJsonData
{
    /**
     * Read by field name, matching JSON has the shape
     * {"citylist":[{"cityid":"1","cityname":"C","distlist":[{"distid":"11","distname":"D"}]}]}.
     */
    private List<citylist> citylist;

    public List<citylist> getCitylist()
    {
        return citylist;
    }

    public void setCitylist(List<citylist> citylist)
    {
        this.citylist = citylist;
    }

    /**
     * citylist
     */
    public class citylist
    {
        private String cityid;
        private String cityname;
        /**
         * Districts are nested under their city, so finding a district means first finding its
         * city.
         */
        private List<distlist> distlist;

        public String getCityid()
        {
            return cityid;
        }

        public String getCityname()
        {
            return cityname;
        }

        public List<distlist> getDistlist()
        {
            return distlist;
        }

        public void setCityid(String cityid)
        {
            this.cityid = cityid;
        }

        public void setCityname(String cityname)
        {
            this.cityname = cityname;
        }

        public void setDistlist(List<distlist> distlist)
        {
            this.distlist = distlist;
        }

        /**
         * distlist
         */
        public class distlist
        {
            private String distid;
            private String distname;

            public String getDistid()
            {
                return distid;
            }

            public String getDistname()
            {
                return distname;
            }

            public void setDistid(String distid)
            {
                this.distid = distid;
            }

            public void setDistname(String distname)
            {
                this.distname = distname;
            }
        }
    }
}
