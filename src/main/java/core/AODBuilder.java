/*
 * Protobuf-lite builder for AOD: each setter first calls copyOnWrite, then writes one field
 * through AOD's static assign method and returns the builder, so the calls can be chained.
 */
package core;

import com.garredex.news.AOD;
import com.google.protobuf.GeneratedMessageLite;

/** Builder of {@link AOD}. */
public final class AODBuilder extends GeneratedMessageLite.Builder<AOD, AODBuilder> {
    public AODBuilder(AOD defaultInstance) {
        super(defaultInstance);
    }

    public AODBuilder setTitle(String value) {
        // copyOnWrite gives the builder its own copy of the message once build() has handed one
        // out, so a later setter does not change an AOD already built; every setter needs it
        // before assigning.
        copyOnWrite();
        AOD.assignTitle(instance, value);
        return this;
    }

    public AODBuilder setImage(String value) {
        copyOnWrite();
        AOD.assignImage(instance, value);
        return this;
    }

    public AODBuilder setNewsPageUrl(String value) {
        copyOnWrite();
        AOD.assignNewsPageUrl(instance, value);
        return this;
    }

    public AODBuilder setAodIdx(String value) {
        copyOnWrite();
        AOD.assignAodIdx(instance, value);
        return this;
    }

    public AODBuilder setAodListUrl(String value) {
        copyOnWrite();
        AOD.assignAodListUrl(instance, value);
        return this;
    }

    public AODBuilder setAodPlayerUrl(String value) {
        copyOnWrite();
        AOD.assignAodPlayerUrl(instance, value);
        return this;
    }

    public AODBuilder setDate(String value) {
        copyOnWrite();
        AOD.assignDate(instance, value);
        return this;
    }

    public AODBuilder setIsSuccess(boolean value) {
        copyOnWrite();
        AOD.assignIsSuccess(instance, value);
        return this;
    }
}
