/*
 * XML bean for a single result item, holding the RESULT and USR_SEQ element text. Both default to
 * empty strings, and LoginMetaData nests one of these.
 */
package com.garredex.news.common.data.xml;

import androidx.annotation.Keep;

import org.simpleframework.xml.Element;

/**
 회원 xml 데이터
 */

@Keep
public final class Item {
   private String strResult = "";
   private String strUserSeq = "";

   @Element(
      name = "RESULT"
   )
   public final String getStrResult() {
      return this.strResult;
   }

   /**
    * The XML name USR_SEQ differs from the field name strUserSeq, so look here when tracing that
    * value.
    */
   @Element(
      name = "USR_SEQ"
   )
   public final String getStrUserSeq() {
      return this.strUserSeq;
   }

   @Element(
      name = "RESULT"
   )
   public final void setStrResult(String strResult) {
      this.strResult = strResult;
   }

   @Element(
      name = "USR_SEQ"
   )
   public final void setStrUserSeq(String strUserSeq) {
      this.strUserSeq = strUserSeq;
   }
}
