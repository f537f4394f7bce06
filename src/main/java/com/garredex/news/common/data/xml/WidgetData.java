/*
 * Root of the widget XML response, holding one MetaData whose ShowCase list carries the entries.
 * Read the entries through getMetaData().getAlShowCases().
 */
package com.garredex.news.common.data.xml;

import androidx.annotation.Keep;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 위젯
 */
@Root(
   name = "JTBCNews"
)
@Keep
public final class WidgetData {
   /**
    * Starts as an empty MetaData, so the entry list is empty rather than null before parsing.
    */
   private MetaData metaData = new MetaData();

   @Element(
      name = "MetaData"
   )
   public final MetaData getMetaData() {
      return this.metaData;
   }

   @Element(
      name = "MetaData"
   )
   public final void setMetaData(MetaData metaData) {
      this.metaData = metaData;
   }
}
