/*
 * Copies a Location into an Android Parcel and back, getting and setting its private fields by
 * name through InjectionUtil, with nullable numbers and lists carried behind an int marker.
 * writeToParcel and the CREATOR each open a new IdentityCollection. The static write and read pass
 * that collection to the ClinicWorkingSchedule and ClinicImage wrappers, so one object reached
 * twice is written once and rebuilt as a single shared instance.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.EntityIdAccessor;
import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable wrapper for Location. The fields travel in declaration order, then the entity id; write
 * and read must keep that order.
 */
public class Location$$Parcelable
    implements Parcelable, ParcelWrapper<Location>
{

    public Location location;

    public Location$$Parcelable(Location location) {
        this.location = location;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(location, parcel, flags, new IdentityCollection());
    }

    public static void write(Location location, Parcel parcel, int flags, IdentityCollection reference) {
        // -1 from getKey means the location is not yet in this parcel. A repeat writes only its
        // key, which read maps back to the instance it has already rebuilt.
        int identity = reference.getKey(location);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // The key returned by put goes ahead of the fields, so the reader can file the rebuilt
            // location under the same number.
            parcel.writeInt(reference.put(location));
            // writeString accepts null and readString gives it back as null, so the plain String
            // fields need no presence marker.
            parcel.writeString(InjectionUtil.getField(String.class, Location.class, location, "uniqueId"));
            parcel.writeString(InjectionUtil.getField(String.class, Location.class, location, "hospitalId"));
            parcel.writeString(InjectionUtil.getField(String.class, Location.class, location, "locationName"));
            parcel.writeString(InjectionUtil.getField(String.class, Location.class, location, "streetAddress"));
            parcel.writeString(InjectionUtil.getField(String.class, Location.class, location, "landmarkDetails"));
            parcel.writeString(InjectionUtil.getField(String.class, Location.class, location, "locality"));
            parcel.writeString(InjectionUtil.getField(String.class, Location.class, location, "city"));
            parcel.writeString(InjectionUtil.getField(String.class, Location.class, location, "state"));
            parcel.writeString(InjectionUtil.getField(String.class, Location.class, location, "country"));
            parcel.writeString(InjectionUtil.getField(String.class, Location.class, location, "postalCode"));
            // latitude and longitude are nullable Doubles: a value such as 12.5 goes out as 1 and
            // then the double, while null goes out as -1 alone. getField is called a second time
            // for the value after the null check.
            if (InjectionUtil.getField(Double.class, Location.class, location, "latitude") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(InjectionUtil.getField(Double.class, Location.class, location, "latitude"));
            }
            if (InjectionUtil.getField(Double.class, Location.class, location, "longitude") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(InjectionUtil.getField(Double.class, Location.class, location, "longitude"));
            }
            parcel.writeString(InjectionUtil.getField(String.class, Location.class, location, "clinicNumber"));
            List<String> alternateClinicNumbers = InjectionUtil.getField(new InjectionUtil.GenericType<List<String>>(), Location.class, location, "alternateClinicNumbers");
            // -1 marks a null list and the size marks any other list, so an empty list writes 0
            // and reads back as an empty list. Each number then follows as its own string, and a
            // null entry survives as null.
            if (alternateClinicNumbers == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(alternateClinicNumbers.size());
                for (String item : alternateClinicNumbers) {
                    parcel.writeString(item);
                }
            }
            parcel.writeString(InjectionUtil.getField(String.class, Location.class, location, "locationEmailAddress"));
            parcel.writeString(InjectionUtil.getField(String.class, Location.class, location, "websiteUrl"));
            List<ClinicWorkingSchedule> clinicWorkingSchedules = InjectionUtil.getField(new InjectionUtil.GenericType<List<ClinicWorkingSchedule>>(), Location.class, location, "clinicWorkingSchedules");
            // Schedules nest through their own wrapper with the same reference collection, so a
            // schedule shared with another object is written only once.
            if (clinicWorkingSchedules == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(clinicWorkingSchedules.size());
                for (ClinicWorkingSchedule item : clinicWorkingSchedules) {
                    ClinicWorkingSchedule$$Parcelable.write(item, parcel, flags, reference);
                }
            }
            // twentyFourSevenOpen goes out as a presence int, then 1 for true or 0 for false.
            if (InjectionUtil.getField(Boolean.class, Location.class, location, "twentyFourSevenOpen") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(Boolean.class, Location.class, location, "twentyFourSevenOpen") ? 1 : 0);
            }
            parcel.writeString(InjectionUtil.getField(String.class, Location.class, location, "logoUrl"));
            parcel.writeString(InjectionUtil.getField(String.class, Location.class, location, "clinicAddress"));
            parcel.writeString(InjectionUtil.getField(String.class, Location.class, location, "googleMapShortUrl"));
            parcel.writeString(InjectionUtil.getField(String.class, Location.class, location, "ratelistId"));
            List<ClinicImage> images = InjectionUtil.getField(new InjectionUtil.GenericType<List<ClinicImage>>(), Location.class, location, "images");
            if (images == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(images.size());
                for (ClinicImage item : images) {
                    ClinicImage$$Parcelable.write(item, parcel, flags, reference);
                }
            }
            // The entity id comes last, as a presence int followed by a long.
            if (EntityIdAccessor.getId(location) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(location));
            }
        }
    }

    @Override
    public int describeContents() {
        // 0 tells Android that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public Location getParcel() {
        return location;
    }

    /**
     * Android builds instances from a parcel through this public static field. Each
     * createFromParcel reads with its own fresh reference collection, matching writeToParcel.
     */
    public static final Parcelable.Creator<Location$$Parcelable> CREATOR = new Creator<Location$$Parcelable>() {

        @Override
        public Location$$Parcelable[] newArray(int size) {
            return new Location$$Parcelable[size];
        }

        @Override
        public Location$$Parcelable createFromParcel(Parcel parcel) {
            return new Location$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    public static Location read(Parcel parcel, IdentityCollection reference) {
        int identity = parcel.readInt();
        // A key already in the map is a back-reference. If that key is still only reserved, the
        // object it names is still being built, and read stops with ParserException.
        if (reference.containsKey(identity)) {
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Location) reference.get(identity);
        }
        // The location is filed under a reserved key before its fields are read, so a nested
        // schedule or image that refers back to it receives this instance.
        int reservation = reference.reserve();
        Location location = new Location();
        reference.put(reservation, location);
        InjectionUtil.setField(Location.class, location, "uniqueId", parcel.readString());
        InjectionUtil.setField(Location.class, location, "hospitalId", parcel.readString());
        InjectionUtil.setField(Location.class, location, "locationName", parcel.readString());
        InjectionUtil.setField(Location.class, location, "streetAddress", parcel.readString());
        InjectionUtil.setField(Location.class, location, "landmarkDetails", parcel.readString());
        InjectionUtil.setField(Location.class, location, "locality", parcel.readString());
        InjectionUtil.setField(Location.class, location, "city", parcel.readString());
        InjectionUtil.setField(Location.class, location, "state", parcel.readString());
        InjectionUtil.setField(Location.class, location, "country", parcel.readString());
        InjectionUtil.setField(Location.class, location, "postalCode", parcel.readString());
        // Each ternary reads the presence int first and the double only when the presence int is
        // not negative, matching the order write uses.
        InjectionUtil.setField(Location.class, location, "latitude", parcel.readInt() < 0 ? null : (Double) parcel.readDouble());
        InjectionUtil.setField(Location.class, location, "longitude", parcel.readInt() < 0 ? null : (Double) parcel.readDouble());
        InjectionUtil.setField(Location.class, location, "clinicNumber", parcel.readString());
        int alternateClinicNumbersSize = parcel.readInt();
        List<String> alternateClinicNumbers = null;
        // A negative size means the list was null; a size of 0 yields an empty list.
        if (alternateClinicNumbersSize >= 0) {
            alternateClinicNumbers = new ArrayList<>(alternateClinicNumbersSize);
            for (int i = 0; i < alternateClinicNumbersSize; i++) {
                alternateClinicNumbers.add(parcel.readString());
            }
        }
        InjectionUtil.setField(Location.class, location, "alternateClinicNumbers", alternateClinicNumbers);
        InjectionUtil.setField(Location.class, location, "locationEmailAddress", parcel.readString());
        InjectionUtil.setField(Location.class, location, "websiteUrl", parcel.readString());
        int clinicWorkingSchedulesSize = parcel.readInt();
        List<ClinicWorkingSchedule> clinicWorkingSchedules = null;
        if (clinicWorkingSchedulesSize >= 0) {
            clinicWorkingSchedules = new ArrayList<>(clinicWorkingSchedulesSize);
            for (int i = 0; i < clinicWorkingSchedulesSize; i++) {
                clinicWorkingSchedules.add(ClinicWorkingSchedule$$Parcelable.read(parcel, reference));
            }
        }
        InjectionUtil.setField(Location.class, location, "clinicWorkingSchedules", clinicWorkingSchedules);
        // Only a stored 1 becomes true; any other value after a non-negative marker becomes false.
        InjectionUtil.setField(Location.class, location, "twentyFourSevenOpen", parcel.readInt() < 0 ? null : (Boolean) (parcel.readInt() == 1));
        InjectionUtil.setField(Location.class, location, "logoUrl", parcel.readString());
        InjectionUtil.setField(Location.class, location, "clinicAddress", parcel.readString());
        InjectionUtil.setField(Location.class, location, "googleMapShortUrl", parcel.readString());
        InjectionUtil.setField(Location.class, location, "ratelistId", parcel.readString());
        int imagesSize = parcel.readInt();
        List<ClinicImage> images = null;
        if (imagesSize >= 0) {
            images = new ArrayList<>(imagesSize);
            for (int i = 0; i < imagesSize; i++) {
                images.add(ClinicImage$$Parcelable.read(parcel, reference));
            }
        }
        InjectionUtil.setField(Location.class, location, "images", images);
        // The presence int decides between null and reading the long that follows.
        EntityIdAccessor.setId(location, parcel.readInt() < 0 ? null : parcel.readLong());
        // Filing the location under the writer's key lets later repeats in the same parcel resolve
        // to this instance.
        reference.put(identity, location);
        return location;
    }

}
