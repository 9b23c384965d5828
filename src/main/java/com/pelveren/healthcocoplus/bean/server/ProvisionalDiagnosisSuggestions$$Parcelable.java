/*
 * Packs a ProvisionalDiagnosisSuggestions record into an Android Parcel and rebuilds it using the
 * Parceler runtime. write and read handle the same nine fields in the same fixed order, and each
 * goes through private-field access by field name. An IdentityCollection is shared across one
 * write or one read so that an instance seen twice is sent once and comes back as the same object.
 * Any change to the field order or encoding must be made in write and read together.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.EntityIdAccessor;
import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;

public class ProvisionalDiagnosisSuggestions$$Parcelable implements Parcelable, ParcelWrapper<ProvisionalDiagnosisSuggestions> {

	/**
	 * Android calls createFromParcel with a fresh IdentityCollection for each top-level object, so
	 * identities are resolved only within that one parcel.
	 */
	public static final Parcelable.Creator<ProvisionalDiagnosisSuggestions$$Parcelable> CREATOR = new Parcelable.Creator<ProvisionalDiagnosisSuggestions$$Parcelable>() {
		@Override
		public ProvisionalDiagnosisSuggestions$$Parcelable createFromParcel(Parcel parcel) {
			return new ProvisionalDiagnosisSuggestions$$Parcelable(read(parcel, new IdentityCollection()));
		}

		@Override
		public ProvisionalDiagnosisSuggestions$$Parcelable[] newArray(int size) {
			return new ProvisionalDiagnosisSuggestions$$Parcelable[size];
		}
	};

	/**
	 * The wrapped record that writeToParcel sends and getParcel returns.
	 */
	public ProvisionalDiagnosisSuggestions provisionalDiagnosisSuggestions;

	public ProvisionalDiagnosisSuggestions$$Parcelable(ProvisionalDiagnosisSuggestions suggestions) {
		provisionalDiagnosisSuggestions = suggestions;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		write(provisionalDiagnosisSuggestions, parcel, flags, new IdentityCollection());
	}

	/**
	 * Each nullable Long or Boolean is sent as an int flag, -1 for null or 1, and only a non-null
	 * value is followed by its payload. For example, a null updatedTime writes just -1, while 1700
	 * writes 1 and then the long 1700.
	 */
	public static void write(ProvisionalDiagnosisSuggestions suggestions, Parcel parcel, int flags, IdentityCollection identityMap) {
		int identity = identityMap.getKey(suggestions);
		// An object already in the map is written only as its existing key, so the reader can
		// return the instance it already built and shared references and cycles stay intact.
		if (identity != -1) {
			parcel.writeInt(identity);
		} else {
			// On first sight the object is registered, and the key that put returns goes out ahead
			// of its fields.
			parcel.writeInt(identityMap.put(suggestions));
			if(InjectionUtil.getField(Long.class, ProvisionalDiagnosisSuggestions.class, suggestions, "updatedTime") == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeLong(InjectionUtil.getField(Long.class, ProvisionalDiagnosisSuggestions.class, suggestions, "updatedTime"));
			}
			if(InjectionUtil.getField(Boolean.class, ProvisionalDiagnosisSuggestions.class, suggestions, "discarded") == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				// The Boolean is sent as an int after its flag, 1 for true and 0 for false.
				parcel.writeInt((InjectionUtil.getField(Boolean.class, ProvisionalDiagnosisSuggestions.class, suggestions, "discarded"))?1:0);
			}
			parcel.writeString(InjectionUtil.getField(String.class, ProvisionalDiagnosisSuggestions.class, suggestions, "doctorId"));
			parcel.writeString(InjectionUtil.getField(String.class, ProvisionalDiagnosisSuggestions.class, suggestions, "hospitalId"));
			parcel.writeString(InjectionUtil.getField(String.class, ProvisionalDiagnosisSuggestions.class, suggestions, "locationId"));
			if(InjectionUtil.getField(Long.class, ProvisionalDiagnosisSuggestions.class, suggestions, "createdTime") == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeLong(InjectionUtil.getField(Long.class, ProvisionalDiagnosisSuggestions.class, suggestions, "createdTime"));
			}
			parcel.writeString(InjectionUtil.getField(String.class, ProvisionalDiagnosisSuggestions.class, suggestions, "provisionalDiagnosis"));
			parcel.writeString(InjectionUtil.getField(String.class, ProvisionalDiagnosisSuggestions.class, suggestions, "uniqueId"));
			// The ORM row id is read through EntityIdAccessor rather than by name and uses the
			// same nullable-long encoding; it is the last value written.
			if(EntityIdAccessor.getId(suggestions) == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeLong(EntityIdAccessor.getId(suggestions));
			}
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public ProvisionalDiagnosisSuggestions getParcel() {
		return provisionalDiagnosisSuggestions;
	}

	/**
	 * Reads the key first; a key already present returns the instance built earlier without
	 * reading any field data.
	 */
	public static ProvisionalDiagnosisSuggestions read(Parcel parcel, IdentityCollection identityMap) {
		int identity = parcel.readInt();
		if (identityMap.containsKey(identity)) {
			// A key that is still only reserved means this object is referring back to itself
			// while it is being built, so reading stops with ParserException.
			if (identityMap.isReserved(identity)) {
				throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (ProvisionalDiagnosisSuggestions) identityMap.get(identity);
		}
		// The new empty instance is stored under a reserved slot before its fields are read, which
		// marks it as under construction.
		int reservation = identityMap.reserve();
		ProvisionalDiagnosisSuggestions suggestions = new ProvisionalDiagnosisSuggestions();
		identityMap.put(reservation, suggestions);
		// A negative flag gives null and skips the payload, so the next field starts at the right
		// position; the reads follow the exact order used in write.
		InjectionUtil.setField(ProvisionalDiagnosisSuggestions.class, suggestions, "updatedTime", (parcel.readInt() < 0)?(Long) null:Long.valueOf(parcel.readLong()));
		InjectionUtil.setField(ProvisionalDiagnosisSuggestions.class, suggestions, "discarded", (parcel.readInt() < 0)?(Boolean) null:Boolean.valueOf(parcel.readInt() == 1));
		InjectionUtil.setField(ProvisionalDiagnosisSuggestions.class, suggestions, "doctorId", parcel.readString());
		InjectionUtil.setField(ProvisionalDiagnosisSuggestions.class, suggestions, "hospitalId", parcel.readString());
		InjectionUtil.setField(ProvisionalDiagnosisSuggestions.class, suggestions, "locationId", parcel.readString());
		InjectionUtil.setField(ProvisionalDiagnosisSuggestions.class, suggestions, "createdTime", (parcel.readInt() < 0)?(Long) null:Long.valueOf(parcel.readLong()));
		InjectionUtil.setField(ProvisionalDiagnosisSuggestions.class, suggestions, "provisionalDiagnosis", parcel.readString());
		InjectionUtil.setField(ProvisionalDiagnosisSuggestions.class, suggestions, "uniqueId", parcel.readString());
		EntityIdAccessor.setId(suggestions, (parcel.readInt() < 0)?(Long) null:Long.valueOf(parcel.readLong()));
		// The finished instance is stored under the key from the stream so later references to
		// that key resolve to it.
		identityMap.put(identity, suggestions);
		return suggestions;
	}
}
