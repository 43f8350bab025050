/*
 * Gates platform debug logging behind a static level; it starts at 7, so nothing is logged until
 * the level drops to 3 or below.
 */
package app.log;

import android.util.Log;

class DebugLog {
   static String TAG = "MTK";
   private static int level;

   static {
      level = 7;
   }

   static void setLevel(int newLevel) {
      level = newLevel;
   }

   static void debug(String message) {
      if(level<=3) {
         Log.d(TAG, message);
      }
   }

   static void debug(String tag, String message) {
      if(level<=3) {
         Log.d(tag, message);
      }
   }
}
