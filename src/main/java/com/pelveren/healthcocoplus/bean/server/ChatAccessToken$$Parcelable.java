/*
 * Moves a ChatAccessToken record through an Android Parcel and back. writeToParcel and CREATOR
 * start a fresh IdentityCollection and call the static write and read, which track instances by
 * key so a repeated reference becomes a single int. Because validFor and createdTime are
 * primitives, they are written bare. Only the record id carries a presence marker. The read order
 * is identity, validFor, createdTime, accessToken, id.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;
import unnamed.EntityIdAccessor;

/**
 * Parcel wrapper class for com.pelveren.healthcocoplus.bean.server.ChatAccessToken.
 */
public class ChatAccessToken$$Parcelable
    implements Parcelable, ParcelWrapper<com.pelveren.healthcocoplus.bean.server.ChatAccessToken>
{

    public com.pelveren.healthcocoplus.bean.server.ChatAccessToken chatAccessToken;

    public ChatAccessToken$$Parcelable(com.pelveren.healthcocoplus.bean.server.ChatAccessToken chatAccessToken) 
    {
        this.chatAccessToken = chatAccessToken;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) 
    {
        write(chatAccessToken, parcel, flags, new IdentityCollection());
    }

    /**
     * A known instance is written as its key only. A new one gets a fresh key followed by validFor
     * as an int, createdTime as a long, the token string and the marked id.
     */
    public static void write(final ChatAccessToken chatAccessToken, final Parcel parcel, final int flags, final IdentityCollection identityMap) 
    {
        int identity = identityMap.getKey(chatAccessToken);
        if (identity != -1) 
        {
            parcel.writeInt(identity);
        } 
        else 
        {
            parcel.writeInt(identityMap.put(chatAccessToken));
            // Primitive fields cannot be null, so no -1/1 marker is written here, unlike the boxed
            // fields in the other wrappers.
            parcel.writeInt(InjectionUtil.getField(int.class, ChatAccessToken.class, chatAccessToken, "validFor").intValue());
            parcel.writeLong(InjectionUtil.getField(long.class, ChatAccessToken.class, chatAccessToken, "createdTime").longValue());
            parcel.writeString(InjectionUtil.getField(String.class, ChatAccessToken.class, chatAccessToken, "accessToken"));
            if (EntityIdAccessor.getId(chatAccessToken) == null) 
            {
                parcel.writeInt(-1);
            } 
            else 
            {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(chatAccessToken).longValue());
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.pelveren.healthcocoplus.bean.server.ChatAccessToken getParcel() {
        return chatAccessToken;
    }

    public static final Parcelable.Creator<ChatAccessToken$$Parcelable> CREATOR = new Parcelable.Creator<ChatAccessToken$$Parcelable>() {
        @Override
        public ChatAccessToken$$Parcelable createFromParcel(Parcel parcel) {
            return new ChatAccessToken$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public ChatAccessToken$$Parcelable[] newArray(int size) {
            return new ChatAccessToken$$Parcelable[size];
        }
    };

    /**
     * A key already in the map returns the same instance, or throws ParserException if that key is
     * only reserved and the object is still being built.
     */
    public static ChatAccessToken read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((ChatAccessToken) identityMap.get(identity));
        }
        // Reserve an id first so that nested references resolve while this instance is being built
        int reservation = identityMap.reserve();
        com.pelveren.healthcocoplus.bean.server.ChatAccessToken chatAccessToken = new ChatAccessToken();
        identityMap.put(reservation, chatAccessToken);
        // The reads must mirror write exactly (int, long, string, then the marked id), because the
        // parcel carries no field names.
        InjectionUtil.setField(ChatAccessToken.class, chatAccessToken, "validFor", parcel.readInt());
        InjectionUtil.setField(ChatAccessToken.class, chatAccessToken, "createdTime", parcel.readLong());
        InjectionUtil.setField(ChatAccessToken.class, chatAccessToken, "accessToken", parcel.readString());
        EntityIdAccessor.setId(chatAccessToken, (parcel.readInt() >= 0 ? Long.valueOf(parcel.readLong()) : ((Long) null)));
        // Registers the finished object under the key read from the parcel so back-references to
        // it resolve.
        identityMap.put(identity, chatAccessToken);
        return chatAccessToken;
    }
}
