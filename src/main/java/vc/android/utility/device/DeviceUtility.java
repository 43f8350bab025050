/*
 * Defines two label-carrying enums, one for device kind (phone or pad) and one for screen
 * orientation. Each enum has a Null constant whose label is empty.
 */
package vc.android.utility.device;

/**
 * 裝置相關輔助
 */

public class DeviceUtility
{
    /*--------------------------------------------------------------------------------*/
    // ENUM
    /*--------------------------------------------------------------------------------*/
    // 裝置類型
    public enum DeviceModel
    {
        // 1."gPhone"
        // 2."gPad"
        Null(""), GPhone("gPhone"), GPad("gPad");
        /**
         * Set only by the constructor; this enum has no accessor for it.
         */
        private String label = "";

        private DeviceModel(String label)
        {
            this.label = label;
        }
    }

    // 裝置方向
    public enum DeviceDirection
    {
        Null(""), Portrait("Portrait"), Landscape("Landscape");
        private String label = "";

        private DeviceDirection(String label)
        {
            this.label = label;
        }
    }
    /*--------------------------------------------------------------------------------*/

}
