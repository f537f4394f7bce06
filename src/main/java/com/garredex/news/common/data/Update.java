/*
 * Immutable update descriptor holding flag, version, message and URL strings, all empty by
 * default. isNeedUpdate derives the update decision from the flag alone.
 */
package com.garredex.news.common.data;

import androidx.annotation.Keep;

import util.StringUtils;

@Keep
public final class Update {
   private final String flag;
   private final String message;
   private final String updateUrl;
   private final String version;

   public Update(String flag, String version, String message, String updateUrl) {
      this.flag = flag;
      this.version = version;
      this.message = message;
      this.updateUrl = updateUrl;
   }

   public Update() {
      this("", "", "", "");
   }

   public final String getFlag() {
      return this.flag;
   }

   public final String getMessage() {
      return this.message;
   }

   public final String getUpdateUrl() {
      return this.updateUrl;
   }

   public final String getVersion() {
      return this.version;
   }

   /**
    * Compares only the flag with "Y" through StringUtils.isEqual; the version string plays no part
    * in the decision.
    */
   public final boolean isNeedUpdate() {
      return StringUtils.isEqual("Y", this.flag);
   }
}
