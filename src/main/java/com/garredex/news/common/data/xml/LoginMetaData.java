/*
 * Maps the MetaData element of a login response to a single Item child, which starts as an empty
 * Item.
 */
package com.garredex.news.common.data.xml;

import androidx.annotation.Keep;

import org.simpleframework.xml.Element;

@Keep
public final class LoginMetaData {
   private Item item = new Item();

   @Element(
      name = "Item"
   )
   public final Item getItem() {
      return this.item;
   }

   @Element(
      name = "Item"
   )
   public final void setItem(Item item) {
      this.item = item;
   }
}
