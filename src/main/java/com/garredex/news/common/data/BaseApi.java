/*
 * Immutable holder of three strings: onair, aod and widget. @Keep preserves its names through code
 * shrinking.
 */
package com.garredex.news.common.data;

import androidx.annotation.Keep;

@Keep
public final class BaseApi {
   private final String aod;
   private final String onair;
   private final String widget;

   /**
    * The argument order is onair, aod, widget, which differs from the order the fields are
    * declared in.
    */
   public BaseApi(String onair, String aod, String widget) {
      this.onair = onair;
      this.aod = aod;
      this.widget = widget;
   }

   /**
    * The no-argument form sets all three strings to empty.
    */
   public BaseApi() {
      this("", "", "");
   }

   public final String getAod() {
      return this.aod;
   }

   public final String getOnair() {
      return this.onair;
   }

   public final String getWidget() {
      return this.widget;
   }
}
