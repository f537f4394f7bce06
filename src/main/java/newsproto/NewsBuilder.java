/*
 * Builds and reads a protobuf-lite News message. Each setter first calls copyOnWrite, which gives
 * the builder its own copy of the message before changing it, so a message already built from this
 * builder stays as it was. It then passes that copy to a static setter on News and returns the
 * builder for chaining. The getters read the builder's current copy directly, so they show every
 * value set so far.
 */
package newsproto;

import com.garredex.news.News;
import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;

/** Builder of {@link News}. */
public final class NewsBuilder extends GeneratedMessageLite.Builder<News, NewsBuilder> implements NewsOrBuilder {
    /**
     * defaultInstance is the template the builder starts from; copyOnWrite keeps the setters from
     * changing it.
     */
    public NewsBuilder(News defaultInstance) {
        super(defaultInstance);
    }

    public NewsBuilder setTitle(String value) {
        copyOnWrite();
        News.setTitle2(instance, value);
        return this;
    }

    public NewsBuilder setImage(String value) {
        copyOnWrite();
        News.setImage2(instance, value);
        return this;
    }

    public NewsBuilder setNewsPageUrl(String value) {
        copyOnWrite();
        News.setNewsPageUrl2(instance, value);
        return this;
    }

    public NewsBuilder setDate(String value) {
        copyOnWrite();
        News.setDate2(instance, value);
        return this;
    }

    public NewsBuilder setIsAod(boolean value) {
        copyOnWrite();
        News.setIsAod2(instance, value);
        return this;
    }

    public NewsBuilder setPlayTime(String value) {
        copyOnWrite();
        News.setPlayTime2(instance, value);
        return this;
    }

    @Override
    public String getTitle() {
        return instance.getTitle();
    }

    @Override
    public ByteString getTitleBytes() {
        return instance.getTitleBytes();
    }

    @Override
    public String getImage() {
        return instance.getImage();
    }

    @Override
    public String getNewsPageUrl() {
        return instance.getNewsPageUrl();
    }

    @Override
    public String getDate() {
        return instance.getDate();
    }

    @Override
    public boolean getIsAod() {
        return instance.getIsAod();
    }

    @Override
    public String getPlayTime() {
        return instance.getPlayTime();
    }
}
