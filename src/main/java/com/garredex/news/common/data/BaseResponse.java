/*
 * Abstract contract for responses that expose message, status and timestamp strings; subclasses
 * supply all three values.
 */
package com.garredex.news.common.data;

import androidx.annotation.Keep;

@Keep
public abstract class BaseResponse {
   public abstract String getMessage();

   public abstract String getStatus();

   public abstract String getTimestamp();
}
