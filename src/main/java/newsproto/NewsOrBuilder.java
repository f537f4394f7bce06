package newsproto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/** Read access to a {@link com.garredex.news.News} message or its builder. */
public interface NewsOrBuilder extends MessageLiteOrBuilder {
    String getTitle();

    ByteString getTitleBytes();

    String getImage();

    String getNewsPageUrl();

    String getDate();

    boolean getIsAod();

    String getPlayTime();
}
