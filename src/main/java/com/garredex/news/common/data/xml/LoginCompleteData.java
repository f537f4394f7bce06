/*
 * Root of the login XML response, with a Header and a MetaData child. MetaData wraps exactly one
 * Item, so the parsed result is read as getMetaData().getItem().
 */
package com.garredex.news.common.data.xml;

import androidx.annotation.Keep;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 로그인 xml 데이터
 */
@Root(
   name = "JTBCNews"
)
@Keep
public final class LoginCompleteData {
   /**
    * Both children are created up front, so an instance that was never filled still returns empty
    * strings instead of null references.
    */
   private Header header = new Header();
   private LoginMetaData metaData = new LoginMetaData();

   @Element(
      name = "Header"
   )
   public final Header getHeader() {
      return this.header;
   }

   @Element(
      name = "MetaData"
   )
   public final LoginMetaData getMetaData() {
      return this.metaData;
   }

   @Element(
      name = "Header"
   )
   public final void setHeader(Header header) {
      this.header = header;
   }

   @Element(
      name = "MetaData"
   )
   public final void setMetaData(LoginMetaData metaData) {
      this.metaData = metaData;
   }
}
