/*
 * Defines a GPS status enum whose codes are 1, 2 and 4.
 */
package vc.android.utility.gps;

/**
 * GPS輔助類別
 */
public class GPSUtility
{
    //GPS狀態
    public enum GPSStatus
    {
        //1.OK
        OK(1),
        //2.Close
        Close(2),
        //3.Unknow
        Unknow(4);
        /**
         * The -1 is replaced by the code each constructor call receives.
         */
        private int code = -1;
        private GPSStatus(int code){
            this.code = code;
        }
    }

}
