/*
 * One news entry in the widget list, holding category name, news code, image, title and reporter
 * name, each bound to its own XML element. Every element is marked required = false, so a missing
 * element leaves that field at its empty-string default instead of failing the parse. The getter
 * and setter of each property must keep the same element name and the same required setting.
 */
package com.garredex.news.common.data.xml;

import androidx.annotation.Keep;

import org.simpleframework.xml.Element;

@Keep
public final class ShowCase {
   private String categoryNm = "";
   private String newsCode = "";
   private String newsImage = "";
   private String newsTitle = "";
   private String reporterName = "";

   /**
    * Category_nm is the only element name with an underscore and a lowercase suffix, so it must be
    * spelled exactly this way on both the getter and the setter.
    */
   @Element(
      name = "Category_nm",
      required = false
   )
   public final String getCategoryNm() {
      return this.categoryNm;
   }

   @Element(
      name = "NewsCode",
      required = false
   )
   public final String getNewsCode() {
      return this.newsCode;
   }

   /**
    * The image element is stored as plain text; no URL checking or loading happens here.
    */
   @Element(
      name = "NewsImage",
      required = false
   )
   public final String getNewsImage() {
      return this.newsImage;
   }

   @Element(
      name = "NewsTitle",
      required = false
   )
   public final String getNewsTitle() {
      return this.newsTitle;
   }

   @Element(
      name = "ReporterName",
      required = false
   )
   public final String getReporterName() {
      return this.reporterName;
   }

   @Element(
      name = "Category_nm",
      required = false
   )
   public final void setCategoryNm(String categoryNm) {
      this.categoryNm = categoryNm;
   }

   @Element(
      name = "NewsCode",
      required = false
   )
   public final void setNewsCode(String newsCode) {
      this.newsCode = newsCode;
   }

   @Element(
      name = "NewsImage",
      required = false
   )
   public final void setNewsImage(String newsImage) {
      this.newsImage = newsImage;
   }

   @Element(
      name = "NewsTitle",
      required = false
   )
   public final void setNewsTitle(String newsTitle) {
      this.newsTitle = newsTitle;
   }

   @Element(
      name = "ReporterName",
      required = false
   )
   public final void setReporterName(String reporterName) {
      this.reporterName = reporterName;
   }
}
