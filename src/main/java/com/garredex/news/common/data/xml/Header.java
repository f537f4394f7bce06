/*
 * Mutable XML header bean mapped with Simple XML. Each getter and setter pair is bound to one
 * element: JobCode, ResultCode, ResultMsg or TotalCount. All four fields start as empty strings
 * rather than null.
 */
package com.garredex.news.common.data.xml;

import androidx.annotation.Keep;

import org.simpleframework.xml.Element;

@Keep
public final class Header {
   private String strJobCode = "";
   private String strResultCode = "";
   private String strResultMsg = "";
   private String strTotalCount = "";

   /**
    * A getter and its setter carry the same element name because Simple XML treats the annotated
    * pair as one property. Renaming only one side breaks the mapping.
    */
   @Element(
      name = "JobCode"
   )
   public final String getStrJobCode() {
      return this.strJobCode;
   }

   @Element(
      name = "ResultCode"
   )
   public final String getStrResultCode() {
      return this.strResultCode;
   }

   @Element(
      name = "ResultMsg"
   )
   public final String getStrResultMsg() {
      return this.strResultMsg;
   }

   /**
    * TotalCount is kept as raw text, so callers must parse it into a number themselves.
    */
   @Element(
      name = "TotalCount"
   )
   public final String getStrTotalCount() {
      return this.strTotalCount;
   }

   @Element(
      name = "JobCode"
   )
   public final void setStrJobCode(String strJobCode) {
      this.strJobCode = strJobCode;
   }

   @Element(
      name = "ResultCode"
   )
   public final void setStrResultCode(String strResultCode) {
      this.strResultCode = strResultCode;
   }

   @Element(
      name = "ResultMsg"
   )
   public final void setStrResultMsg(String strResultMsg) {
      this.strResultMsg = strResultMsg;
   }

   @Element(
      name = "TotalCount"
   )
   public final void setStrTotalCount(String strTotalCount) {
      this.strTotalCount = strTotalCount;
   }
}
