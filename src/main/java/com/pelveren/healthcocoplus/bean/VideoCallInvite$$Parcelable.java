/*
 * Converts a VideoCallInvite to and from a Parcel as an int id followed by four strings. The
 * IdentityCollection passed to write and read lets a repeated instance in one parcel be stored as
 * its id and read back as the same object. write and read must list the strings in the same order,
 * because the parcel holds no field names.
 */
package com.pelveren.healthcocoplus.bean;

import android.os.Parcelable;

import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;

public class VideoCallInvite$$Parcelable
    implements Parcelable, ParcelWrapper<com.pelveren.healthcocoplus.bean.VideoCallInvite>
{

  public VideoCallInvite videoCallInvite$$0;

  public VideoCallInvite$$Parcelable(VideoCallInvite videoCallInvite$$0) {
    this.videoCallInvite$$0 = videoCallInvite$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
    write(videoCallInvite$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(com.pelveren.healthcocoplus.bean.VideoCallInvite videoCallInvite$$2, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection references$$0) {
    // getKey returns -1 only for an instance not yet written. A repeat writes just its id and
    // returns.
    int identity$$0 = references$$0.getKey(videoCallInvite$$2);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
      return;
    }
    parcel$$1.writeInt(references$$0.put(videoCallInvite$$2));
    // The order is patientName, type, message and roomName, not the bean's declaration order. read
    // takes them in this order, so swapping two lines on one side silently swaps the values.
    parcel$$1.writeString(

        InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.VideoCallInvite.class, videoCallInvite$$2, "patientName")

    );
    parcel$$1.writeString(

        InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.VideoCallInvite.class, videoCallInvite$$2, "type")

    );
    parcel$$1.writeString(

        InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.VideoCallInvite.class, videoCallInvite$$2, "message")

    );
    parcel$$1.writeString(

        InjectionUtil.getField(java.lang.String.class, com.pelveren.healthcocoplus.bean.VideoCallInvite.class, videoCallInvite$$2, "roomName")

    );
  }

  @Override
  public com.pelveren.healthcocoplus.bean.VideoCallInvite getParcel() {
    return videoCallInvite$$0;
  }

  public static final Parcelable.Creator<com.pelveren.healthcocoplus.bean.VideoCallInvite$$Parcelable> CREATOR = new Parcelable.Creator<com.pelveren.healthcocoplus.bean.VideoCallInvite$$Parcelable>() {


    @Override
    public com.pelveren.healthcocoplus.bean.VideoCallInvite$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
      // Each createFromParcel starts its own IdentityCollection, matching the fresh one used by
      // writeToParcel.
      return new com.pelveren.healthcocoplus.bean.VideoCallInvite$$Parcelable(read(parcel$$3, new IdentityCollection()));
    }

    @Override
    public com.pelveren.healthcocoplus.bean.VideoCallInvite$$Parcelable[] newArray(int size) {
      return new com.pelveren.healthcocoplus.bean.VideoCallInvite$$Parcelable[size];
    }
  };

  public static com.pelveren.healthcocoplus.bean.VideoCallInvite read(android.os.Parcel parcel$$4, IdentityCollection references$$1) {
    int identity$$1 = parcel$$4.readInt();
    if (references$$1.containsKey(identity$$1)) {
      // A reserved id marks an instance whose read is still in progress. Handing it back would
      // expose a half-filled object, so the read stops.
      if (references$$1.isReserved(identity$$1)) {
        throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.pelveren.healthcocoplus.bean.VideoCallInvite) references$$1.get(identity$$1);
    }
    // The instance is registered under a fresh id while its fields are being read.
    int reservation$$0 = references$$1.reserve();
    com.pelveren.healthcocoplus.bean.VideoCallInvite videoCallInvite$$1 = new com.pelveren.healthcocoplus.bean.VideoCallInvite();
    references$$1.put(reservation$$0, videoCallInvite$$1);
    // Parcel.readString returns null where write stored a null, so null fields survive the trip.
    InjectionUtil.setField(
        com.pelveren.healthcocoplus.bean.VideoCallInvite.class, videoCallInvite$$1, "patientName", parcel$$4.readString()
    );
    InjectionUtil.setField(
        com.pelveren.healthcocoplus.bean.VideoCallInvite.class, videoCallInvite$$1, "type", parcel$$4.readString()
    );
    InjectionUtil.setField(
        com.pelveren.healthcocoplus.bean.VideoCallInvite.class, videoCallInvite$$1, "message", parcel$$4.readString()
    );
    InjectionUtil.setField(
        com.pelveren.healthcocoplus.bean.VideoCallInvite.class, videoCallInvite$$1, "roomName", parcel$$4.readString()
    );
    // Storing the instance under the parcel's own id lets later references to that id return it.
    references$$1.put(identity$$1, videoCallInvite$$1);
    return videoCallInvite$$1;
  }
}
