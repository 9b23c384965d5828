/*
 * Writes a DentalWorksSamples into an Android Parcel and rebuilds it in a fixed order. The order
 * is an id string, a nested rate card association, five lists, five more strings, a plain long, a
 * nullable Boolean, then the entity id. Four of the lists hold objects encoded by their own
 * wrappers; the fifth holds strings written directly. Each list goes out as its size, or -1 for
 * null, then its items. Nested writes and reads share one IdentityCollection, so an object
 * repeated anywhere in the tree within one parcel is sent once and restored as one shared
 * instance.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import unnamed.EntityIdAccessor;
import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;

/**
 * Parcelable wrapper for DentalWorksSamples. The fields travel in declaration order, then the entity id; write
 * and read must keep that order.
 */
public class DentalWorksSamples$$Parcelable
    implements Parcelable, ParcelWrapper<DentalWorksSamples>
{

    /**
     * The wrapped sample; getParcel returns it.
     */
    public DentalWorksSamples dentalWorksSamples;

    public DentalWorksSamples$$Parcelable(DentalWorksSamples dentalWorksSamples) {
        this.dentalWorksSamples = dentalWorksSamples;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(dentalWorksSamples, parcel, flags, new IdentityCollection());
    }

    public static void write(DentalWorksSamples dentalWorksSamples, Parcel parcel, int flags, IdentityCollection reference) {
        // -1 means this instance is new to this parcel; any other key means only that key is
        // written, as a back-reference.
        int identity = reference.getKey(dentalWorksSamples);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // The key precedes the fields so read can register the instance before decoding nested
            // objects.
            parcel.writeInt(reference.put(dentalWorksSamples));
            parcel.writeString(InjectionUtil.getField(String.class, DentalWorksSamples.class, dentalWorksSamples, "uniqueWorkId"));
            // The rate card association is written in full by its own wrapper here, or only as a
            // key if it was already written in this parcel.
            RateCardDentalWorkAssociation$$Parcelable.write(InjectionUtil.getField(RateCardDentalWorkAssociation.class, DentalWorksSamples.class, dentalWorksSamples, "rateCardDentalWorkAssociation"), parcel, flags, reference);
            // GenericType keeps the element type for the reflective field lookup; note that the
            // field is named dentalToothNumbers, not dentalToothNumbersList.
            List<DentalToothNumbers> dentalToothNumbersList = InjectionUtil.getField(new InjectionUtil.GenericType<List<DentalToothNumbers>>(), DentalWorksSamples.class, dentalWorksSamples, "dentalToothNumbers");
            // -1 marks a null list and 0 an empty one, so the two stay distinct after reading.
            if (dentalToothNumbersList == null) {
                parcel.writeInt(-1);
            } else {
                // For example, three tooth numbers write 3 and then three item encodings, each
                // possibly just a back-reference key.
                parcel.writeInt(dentalToothNumbersList.size());
                for (DentalToothNumbers item : dentalToothNumbersList) {
                    DentalToothNumbers$$Parcelable.write(item, parcel, flags, reference);
                }
            }
            // Work card values follow with the same size-then-items encoding.
            List<DentalWorkCardValues> dentalWorkCardValuesList = InjectionUtil.getField(new InjectionUtil.GenericType<List<DentalWorkCardValues>>(), DentalWorksSamples.class, dentalWorksSamples, "dentalWorkCardValues");
            if (dentalWorkCardValuesList == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(dentalWorkCardValuesList.size());
                for (DentalWorkCardValues item : dentalWorkCardValuesList) {
                    DentalWorkCardValues$$Parcelable.write(item, parcel, flags, reference);
                }
            }
            // Then the doctor's stages, with the same encoding.
            List<DentalStage> dentalStagesForDoctorList = InjectionUtil.getField(new InjectionUtil.GenericType<List<DentalStage>>(), DentalWorksSamples.class, dentalWorksSamples, "dentalStagesForDoctor");
            if (dentalStagesForDoctorList == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(dentalStagesForDoctorList.size());
                for (DentalStage item : dentalStagesForDoctorList) {
                    DentalStage$$Parcelable.write(item, parcel, flags, reference);
                }
            }
            // Then the images, each encoded by MultipartImages$$Parcelable.
            List<MultipartImages> dentalImagesList = InjectionUtil.getField(new InjectionUtil.GenericType<List<MultipartImages>>(), DentalWorksSamples.class, dentalWorksSamples, "dentalImages");
            if (dentalImagesList == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(dentalImagesList.size());
                for (MultipartImages item : dentalImagesList) {
                    MultipartImages$$Parcelable.write(item, parcel, flags, reference);
                }
            }
            // Materials are plain strings written with writeString and take no identity keys, so a
            // repeated string is written in full each time.
            List<String> materialList = InjectionUtil.getField(new InjectionUtil.GenericType<List<String>>(), DentalWorksSamples.class, dentalWorksSamples, "material");
            if (materialList == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(materialList.size());
                for (String item : materialList) {
                    parcel.writeString(item);
                }
            }
            // These five strings go out bare, since Parcel keeps null strings as null; their order
            // must match the setField calls in read.
            parcel.writeString(InjectionUtil.getField(String.class, DentalWorksSamples.class, dentalWorksSamples, "shade"));
            parcel.writeString(InjectionUtil.getField(String.class, DentalWorksSamples.class, dentalWorksSamples, "instructions"));
            parcel.writeString(InjectionUtil.getField(String.class, DentalWorksSamples.class, dentalWorksSamples, "occlusalStaining"));
            parcel.writeString(InjectionUtil.getField(String.class, DentalWorksSamples.class, dentalWorksSamples, "ponticDesign"));
            parcel.writeString(InjectionUtil.getField(String.class, DentalWorksSamples.class, dentalWorksSamples, "collarAndMetalDesign"));
            // etaInDate is read as a primitive long and written with no presence flag, so it
            // always takes one long in the stream.
            parcel.writeLong(InjectionUtil.getField(long.class, DentalWorksSamples.class, dentalWorksSamples, "etaInDate"));
            // isUrgent: null writes -1; true writes 1 then 1; false writes 1 then 0.
            if (InjectionUtil.getField(Boolean.class, DentalWorksSamples.class, dentalWorksSamples, "isUrgent") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(InjectionUtil.getField(Boolean.class, DentalWorksSamples.class, dentalWorksSamples, "isUrgent") ? 1 : 0);
            }
            // Entity id last: -1 when null, otherwise 1 followed by the long.
            if (EntityIdAccessor.getId(dentalWorksSamples) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(dentalWorksSamples));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public DentalWorksSamples getParcel() {
        return dentalWorksSamples;
    }

    public static final Parcelable.Creator<DentalWorksSamples$$Parcelable> CREATOR = new Creator<DentalWorksSamples$$Parcelable>() {

        @Override
        public DentalWorksSamples$$Parcelable[] newArray(int size) {
            return new DentalWorksSamples$$Parcelable[size];
        }

        @Override
        public DentalWorksSamples$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh IdentityCollection per top-level read keeps back-reference keys scoped to
            // one parcel.
            return new DentalWorksSamples$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    public static DentalWorksSamples read(Parcel parcel, IdentityCollection reference) {
        int identity = parcel.readInt();
        // an instance already seen in this parcel is returned from the reference map
        if (reference.containsKey(identity)) {
            // Present but only reserved means no instance is ready for this key, so
            // ParserException stops the read.
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (DentalWorksSamples) reference.get(identity);
        }
        // The empty instance is registered before any nested read, so a nested object that refers
        // back to this sample gets this same instance.
        int reservation = reference.reserve();
        DentalWorksSamples dentalWorksSamples = new DentalWorksSamples();
        reference.put(reservation, dentalWorksSamples);
        InjectionUtil.setField(DentalWorksSamples.class, dentalWorksSamples, "uniqueWorkId", parcel.readString());
        // The rate card association is read at the same position write placed it, right after
        // uniqueWorkId.
        InjectionUtil.setField(DentalWorksSamples.class, dentalWorksSamples, "rateCardDentalWorkAssociation", RateCardDentalWorkAssociation$$Parcelable.read(parcel, reference));
        // A count of -1 leaves the field null, 0 gives an empty list, and n reads exactly n items
        // in order.
        int dentalToothNumbersCount = parcel.readInt();
        ArrayList<DentalToothNumbers> dentalToothNumbersList = null;
        if (dentalToothNumbersCount >= 0) {
            // The list is sized to the count so it does not grow while filling.
            dentalToothNumbersList = new ArrayList<DentalToothNumbers>(dentalToothNumbersCount);
            for (int i = 0; i < dentalToothNumbersCount; i++) {
                dentalToothNumbersList.add(DentalToothNumbers$$Parcelable.read(parcel, reference));
            }
        }
        InjectionUtil.setField(DentalWorksSamples.class, dentalWorksSamples, "dentalToothNumbers", dentalToothNumbersList);
        // Work card values come next, matching the write order.
        int dentalWorkCardValuesCount = parcel.readInt();
        ArrayList<DentalWorkCardValues> dentalWorkCardValuesList = null;
        if (dentalWorkCardValuesCount >= 0) {
            dentalWorkCardValuesList = new ArrayList<DentalWorkCardValues>(dentalWorkCardValuesCount);
            for (int i = 0; i < dentalWorkCardValuesCount; i++) {
                dentalWorkCardValuesList.add(DentalWorkCardValues$$Parcelable.read(parcel, reference));
            }
        }
        InjectionUtil.setField(DentalWorksSamples.class, dentalWorksSamples, "dentalWorkCardValues", dentalWorkCardValuesList);
        // Then the doctor's stages.
        int dentalStagesForDoctorCount = parcel.readInt();
        ArrayList<DentalStage> dentalStagesForDoctorList = null;
        if (dentalStagesForDoctorCount >= 0) {
            dentalStagesForDoctorList = new ArrayList<DentalStage>(dentalStagesForDoctorCount);
            for (int i = 0; i < dentalStagesForDoctorCount; i++) {
                dentalStagesForDoctorList.add(DentalStage$$Parcelable.read(parcel, reference));
            }
        }
        InjectionUtil.setField(DentalWorksSamples.class, dentalWorksSamples, "dentalStagesForDoctor", dentalStagesForDoctorList);
        // Then the images.
        int dentalImagesCount = parcel.readInt();
        ArrayList<MultipartImages> dentalImagesList = null;
        if (dentalImagesCount >= 0) {
            dentalImagesList = new ArrayList<MultipartImages>(dentalImagesCount);
            for (int i = 0; i < dentalImagesCount; i++) {
                dentalImagesList.add(MultipartImages$$Parcelable.read(parcel, reference));
            }
        }
        InjectionUtil.setField(DentalWorksSamples.class, dentalWorksSamples, "dentalImages", dentalImagesList);
        // Then the material strings, read back one readString per item.
        int materialCount = parcel.readInt();
        ArrayList<String> materialList = null;
        if (materialCount >= 0) {
            materialList = new ArrayList<String>(materialCount);
            for (int i = 0; i < materialCount; i++) {
                materialList.add(parcel.readString());
            }
        }
        InjectionUtil.setField(DentalWorksSamples.class, dentalWorksSamples, "material", materialList);
        // The five strings are read in the same order they were written.
        InjectionUtil.setField(DentalWorksSamples.class, dentalWorksSamples, "shade", parcel.readString());
        InjectionUtil.setField(DentalWorksSamples.class, dentalWorksSamples, "instructions", parcel.readString());
        InjectionUtil.setField(DentalWorksSamples.class, dentalWorksSamples, "occlusalStaining", parcel.readString());
        InjectionUtil.setField(DentalWorksSamples.class, dentalWorksSamples, "ponticDesign", parcel.readString());
        InjectionUtil.setField(DentalWorksSamples.class, dentalWorksSamples, "collarAndMetalDesign", parcel.readString());
        // Read with no flag, matching the unflagged writeLong in write.
        InjectionUtil.setField(DentalWorksSamples.class, dentalWorksSamples, "etaInDate", parcel.readLong());
        // The condition consumes the flag; the second readInt, which supplies the value, runs only
        // when the flag is not negative, so 1 then 1 gives true and -1 alone gives null.
        InjectionUtil.setField(DentalWorksSamples.class, dentalWorksSamples, "isUrgent", parcel.readInt() < 0 ? null : parcel.readInt() == 1);
        // The id is read last, as in write.
        EntityIdAccessor.setId(dentalWorksSamples, parcel.readInt() < 0 ? null : parcel.readLong());
        // Stores the finished sample under its parcel key so later references in the same parcel
        // resolve to it.
        reference.put(identity, dentalWorksSamples);
        return dentalWorksSamples;
    }

}
