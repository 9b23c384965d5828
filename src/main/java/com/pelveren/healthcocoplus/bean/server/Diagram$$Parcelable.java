/*
 * Copies a Diagram into an Android Parcel and rebuilds it with Parceler helpers. write sends an
 * identity key, then the four strings uniqueId, diagramUrl, diagramFilePath and tags fetched by
 * field name, then the id marker. read consumes them into a new Diagram. The shared
 * IdentityCollection lets a diagram seen earlier in the same parcel go out as its key alone and
 * come back as the same instance.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.EntityIdAccessor;
import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;

/**
 * Parcelable wrapper for Diagram. The fields travel in declaration order, then the entity id; write
 * and read must keep that order.
 */
public class Diagram$$Parcelable
    implements Parcelable, ParcelWrapper<Diagram>
{

    public Diagram diagram;

    public Diagram$$Parcelable(Diagram diagram) {
        this.diagram = diagram;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(diagram, parcel, flags, new IdentityCollection());
    }

    public static void write(Diagram diagram, Parcel parcel, int flags, IdentityCollection reference) {
        int identity = reference.getKey(diagram);
        // A key already in the collection means this diagram was written earlier in the parcel, so
        // only the key is sent.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(reference.put(diagram));
            parcel.writeString(InjectionUtil.getField(String.class, Diagram.class, diagram, "uniqueId"));
            parcel.writeString(InjectionUtil.getField(String.class, Diagram.class, diagram, "diagramUrl"));
            // diagramFilePath is parcelled even though it lacks @Expose, so a local path that
            // exposed-only JSON would leave out still crosses the parcel.
            parcel.writeString(InjectionUtil.getField(String.class, Diagram.class, diagram, "diagramFilePath"));
            parcel.writeString(InjectionUtil.getField(String.class, Diagram.class, diagram, "tags"));
            // With no id only -1 is written; with an id, 1 is written and then the long, and read
            // checks readInt before it calls readLong.
            if (EntityIdAccessor.getId(diagram) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(diagram));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Diagram getParcel() {
        return diagram;
    }

    public static final Parcelable.Creator<Diagram$$Parcelable> CREATOR = new Creator<Diagram$$Parcelable>() {

        @Override
        public Diagram$$Parcelable[] newArray(int size) {
            return new Diagram$$Parcelable[size];
        }

        @Override
        public Diagram$$Parcelable createFromParcel(Parcel parcel) {
            return new Diagram$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    public static Diagram read(Parcel parcel, IdentityCollection reference) {
        int identity = parcel.readInt();
        // A key seen before returns the earlier instance, unless that key is only reserved, which
        // means the instance is still being built, and then read throws.
        if (reference.containsKey(identity)) {
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Diagram) reference.get(identity);
        }
        // The slot is reserved and the empty Diagram is put into it first, so the instance is
        // known before its fields are filled.
        int reservation = reference.reserve();
        Diagram diagram = new Diagram();
        reference.put(reservation, diagram);
        InjectionUtil.setField(Diagram.class, diagram, "uniqueId", parcel.readString());
        InjectionUtil.setField(Diagram.class, diagram, "diagramUrl", parcel.readString());
        InjectionUtil.setField(Diagram.class, diagram, "diagramFilePath", parcel.readString());
        InjectionUtil.setField(Diagram.class, diagram, "tags", parcel.readString());
        EntityIdAccessor.setId(diagram, parcel.readInt() < 0 ? null : parcel.readLong());
        reference.put(identity, diagram);
        return diagram;
    }

}
