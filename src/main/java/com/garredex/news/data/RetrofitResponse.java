/*
 * Gson-mapped reply envelope: the payload of type T comes from "data", the message from
 * "resultMessage" and the status from "status" or "resultCode"; a field stays null when its key is
 * absent.
 */
package com.garredex.news.data;

import com.google.gson.annotations.SerializedName;

public final class RetrofitResponse<T> {
    public static final int $stable = 8;
    @SerializedName("data")
    private T appData;
    @SerializedName("resultMessage")
    private String message;
    /**
     * The alternate name lets Gson fill this field from either key when reading.
     */
    @SerializedName(alternate = "resultCode", value = "status")
    private String status;

    public final T getAppData() {
        return this.appData;
    }

    public final void setAppData(T appData) {
        this.appData = appData;
    }

    public final String getMessage() {
        return this.message;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final String getStatus() {
        return this.status;
    }

    public final void setStatus(String status) {
        this.status = status;
    }
}
