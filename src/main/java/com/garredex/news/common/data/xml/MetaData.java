/*
 * Holds the ShowCase entries of a widget response as a list. The list starts empty rather than
 * null.
 */
package com.garredex.news.common.data.xml;

import androidx.annotation.Keep;

import org.simpleframework.xml.ElementList;

import java.util.ArrayList;
import java.util.List;

@Keep
public final class MetaData {
   private List<ShowCase> alShowCases = new ArrayList<>();

   /**
    * inline = true means the repeated ShowCase elements sit directly under MetaData, with no
    * enclosing list element.
    */
   @ElementList(
      entry = "ShowCase",
      inline = true,
      name = "ShowCase"
   )
   public final List<ShowCase> getAlShowCases() {
      return this.alShowCases;
   }

   @ElementList(
      entry = "ShowCase",
      inline = true,
      name = "ShowCase"
   )
   public final void setAlShowCases(List<ShowCase> alShowCases) {
      this.alShowCases = alShowCases;
   }
}
