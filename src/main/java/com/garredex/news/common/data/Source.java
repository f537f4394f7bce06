/*
 * Wraps one Hls value. The no-argument constructor supplies a fresh default Hls instead of null.
 */
package com.garredex.news.common.data;

import androidx.annotation.Keep;

@Keep
public final class Source {
   private final Hls HLS;

   public Source(Hls HLS) {
      this.HLS = HLS;
   }

   public Source() {
      this(new Hls());
   }

   public final Hls getHLS() {
      return this.HLS;
   }
}
