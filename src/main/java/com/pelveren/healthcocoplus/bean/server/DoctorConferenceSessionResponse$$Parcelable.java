/*
 * Flattens a DoctorConferenceSessionResponse into an Android Parcel and rebuilds it, as Parceler's
 * ParcelWrapper. writeToParcel and CREATOR each start a fresh IdentityCollection and hand it to
 * the static write and read methods. The nested SessionAddress, SessionWorkingHours and
 * SessionCommitteResponce wrappers receive that same map, so an object reached twice in the graph
 * is written once and afterwards referred to by its key. Fields go out and come back in one fixed
 * order, most through InjectionUtil by field name and the *JsonString fields directly. Read must
 * consume exactly what write produced, so any change to one side must be mirrored in the other.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import unnamed.EntityIdAccessor;
import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;

/**
 * Pairs a wrapped record with the Parcelable contract; getParcel hands the record back after
 * Android recreates the wrapper.
 */
public class DoctorConferenceSessionResponse$$Parcelable
		implements Parcelable, ParcelWrapper<com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse> {

	/**
	 * Set by the constructor or by createFromParcel; may be null only if the constructor was given
	 * null, and writeToParcel would then fail on the first field access.
	 */
	public com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse doctorConferenceSessionResponse;

	public DoctorConferenceSessionResponse$$Parcelable(com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse response) {
		doctorConferenceSessionResponse = response;
	}

	@Override
	public int describeContents() {
		// Zero means the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// A new IdentityCollection per top-level write keeps reference keys local to this parcel,
		// matching the new map createFromParcel uses on the other side.
		write(doctorConferenceSessionResponse, parcel, flags, new IdentityCollection());
	}

	/**
	 * Writes a reference key first. Either it stops there (repeat object) or it follows the key
	 * with every field in the order read expects. Callers that share referenceMap share key
	 * numbering, which is why nested wrappers receive it rather than a new one.
	 */
	public static void write(com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse response, Parcel parcel, int flags, IdentityCollection referenceMap) {
		// -1 means this exact instance has not been written into this map yet.
		int key = referenceMap.getKey(response);
		if (key != -1) {
			// Already written: only the reference key goes into the parcel
			parcel.writeInt(key);
		} else {
			// put registers the instance and returns its new key, which read uses to tell a fresh
			// object from a repeat.
			parcel.writeInt(referenceMap.put(response));
			parcel.writeString(response .addressJsonString);
			// A nullable Boolean is encoded as one marker int, -1 for null or 1 for present,
			// followed by the value as 1 or 0. For example, false becomes the ints 1, 0 and null
			// becomes just -1.
			if (InjectionUtil.getField(Boolean.class, com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse.class, ((com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse) response), "discarded") == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeInt(InjectionUtil.getField(Boolean.class, com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse.class, ((com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse) response), "discarded") ? 1 : 0);
			}
			// Nested objects go through their own wrapper with the shared referenceMap, so an
			// address also referenced elsewhere is written only once.
			SessionAddress$$Parcelable.write(InjectionUtil.getField(com.pelveren.healthcocoplus.bean.server.SessionAddress.class, com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse.class, ((com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse) response), "address"), parcel, flags, referenceMap);
			parcel.writeString(response .schedulesJsonString);
			// A list is encoded as its size, or -1 for null, followed by each element. An empty
			// list writes 0 and reads back as an empty ArrayList, not null.
			if (InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<String>>(), com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse.class, ((com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse) response), "topics") == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<String>>(), com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse.class, ((com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse) response), "topics").size());
				for (java.lang.String topic : InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<String>>(), com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse.class, ((com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse) response), "topics")) {
					parcel.writeString(topic);
				}
			}
			parcel.writeString(InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse.class, ((com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse) response), "description"));
			parcel.writeString(InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse.class, ((com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse) response), "title"));
			parcel.writeString(response .topicsJsonString);
			parcel.writeString(InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse.class, ((com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse) response), "titleImage"));
			SessionWorkingHours$$Parcelable.write(InjectionUtil.getField(com.pelveren.healthcocoplus.bean.server.SessionWorkingHours.class, com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse.class, ((com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse) response), "schedule"), parcel, flags, referenceMap);
			parcel.writeString(InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse.class, ((com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse) response), "conferenceId"));
			// onDate is a primitive long, so it has no null marker and is always written as eight
			// bytes.
			parcel.writeLong(InjectionUtil.getField(long.class, com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse.class, ((com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse) response), "onDate").longValue());
			// Each speaker is written through its own wrapper with the shared map, so a speaker
			// repeated in the list costs only a key after the first time.
			if (InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<SessionCommitteResponce>>(), com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse.class, ((com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse) response), "speakers") == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<SessionCommitteResponce>>(), com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse.class, ((com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse) response), "speakers").size());
				for (com.pelveren.healthcocoplus.bean.server.SessionCommitteResponce speaker : InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<SessionCommitteResponce>>(), com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse.class, ((com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse) response), "speakers")) {
					SessionCommitteResponce$$Parcelable.write(speaker, parcel, flags, referenceMap);
				}
			}
			// Same marker-then-value scheme as discarded: null gives -1, while 7 gives the ints 1,
			// 7.
			if (InjectionUtil.getField(Integer.class, com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse.class, ((com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse) response), "noOfQuestion") == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeInt(InjectionUtil.getField(Integer.class, com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse.class, ((com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse) response), "noOfQuestion"));
			}
			parcel.writeString(response .specialitesJsonString);
			parcel.writeString(InjectionUtil.getField(String.class, com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse.class, ((com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse) response), "uniqueId"));
			if (InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<String>>(), com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse.class, ((com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse) response), "specialities") == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<String>>(), com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse.class, ((com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse) response), "specialities").size());
				for (java.lang.String speciality : InjectionUtil.getField(new InjectionUtil.GenericType<java.util.List<String>>(), com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse.class, ((com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse) response), "specialities")) {
					parcel.writeString(speciality);
				}
			}
			// The record id from EntityIdAccessor is written last and read last, using the same -1
			// marker for null.
			if (EntityIdAccessor.getId(( com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse) response) == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeLong(EntityIdAccessor.getId(( com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse) response));
			}
		}
	}

	@Override
	public com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse getParcel() {
		// Returns the record held by this wrapper, which for an unparcelled wrapper is the object
		// rebuilt by read.
		return doctorConferenceSessionResponse;
	}

	/**
	 * Android looks up this static field by the name CREATOR to rebuild the wrapper from a parcel.
	 */
	public static final Parcelable.Creator<DoctorConferenceSessionResponse$$Parcelable> CREATOR = new Parcelable.Creator<DoctorConferenceSessionResponse$$Parcelable>() {
		@Override
		public com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse$$Parcelable createFromParcel(Parcel parcel) {
			// Each top-level read gets a fresh IdentityCollection so keys match those of the
			// single write that filled the parcel.
			return new com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse$$Parcelable(read(parcel, new IdentityCollection()));
		}

		@Override
		public com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse$$Parcelable[] newArray(int size) {
			// Only allocates the array; entries stay null.
			return new com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse$$Parcelable[size];
		}

	};

	/**
	 * Mirrors write step by step. A known key returns the instance already rebuilt, and an unknown
	 * key builds a new object and reads its fields in write order. Nested reads receive the same
	 * referenceMap so back-references resolve to shared instances.
	 */
	public static com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse read(Parcel parcel, IdentityCollection referenceMap) {
		int identity = parcel.readInt();
		if (referenceMap.containsKey(identity)) {
			// A reserved but unfinished instance means a reference cycle
			if (referenceMap.isReserved(identity)) {
				throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			// Returning the stored instance keeps sharing intact: two fields that pointed to one
			// object before writing point to one object after reading.
			return ((com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse) referenceMap.get(identity));
		} else {
			// The key is reserved and the empty instance stored before any field is read, so
			// nested reads that meet this object again find it instead of building a copy.
			int reservation = referenceMap.reserve();
			com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse response = new com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse();
			referenceMap.put(reservation, response);
			response.addressJsonString = parcel.readString();
			// The marker must be read before the value; the value int is only present when the
			// marker is not negative.
			int discardedFlag = parcel.readInt();
			InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse.class, ((com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse) response), "discarded", discardedFlag < 0 ? null : Boolean.valueOf(parcel.readInt() == 1));
			InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse.class, ((com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse) response), "address", SessionAddress$$Parcelable.read(parcel, referenceMap));
			response.schedulesJsonString = parcel.readString();
			// -1 restores null; any other value is the element count that follows.
			int topicsSize = parcel.readInt();
			ArrayList<String> topics;
			if (topicsSize < 0) {
				topics = null;
			} else {
				// The rebuilt list is always an ArrayList, whatever list type was written.
				topics = new ArrayList<String>(topicsSize);
				for (int index = 0; index < topicsSize; index++) {
					topics.add(parcel.readString());
				}
			}
			InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse.class, ((com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse) response), "topics", topics);
			InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse.class, ((com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse) response), "description", parcel.readString());
			InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse.class, ((com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse) response), "title", parcel.readString());
			response.topicsJsonString = parcel.readString();
			InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse.class, ((com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse) response), "titleImage", parcel.readString());
			InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse.class, ((com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse) response), "schedule", SessionWorkingHours$$Parcelable.read(parcel, referenceMap));
			InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse.class, ((com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse) response), "conferenceId", parcel.readString());
			// No marker to read here because write stored onDate as a bare long.
			InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse.class, ((com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse) response), "onDate", parcel.readLong());
			int speakersSize = parcel.readInt();
			ArrayList<SessionCommitteResponce> speakers;
			if (speakersSize < 0) {
				speakers = null;
			} else {
				speakers = new ArrayList<SessionCommitteResponce>(speakersSize);
				for (int index = 0; index < speakersSize; index++) {
					speakers.add(SessionCommitteResponce$$Parcelable.read(parcel, referenceMap));
				}
			}
			InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse.class, ((com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse) response), "speakers", speakers);
			// Java evaluates the condition before the chosen branch, so the marker int is consumed
			// first and the value second, matching write. For example, the ints 1, 7 give 7, while
			// -1 gives null and consumes nothing more.
			InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse.class, ((com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse) response), "noOfQuestion", parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt()));
			response.specialitesJsonString = parcel.readString();
			InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse.class, ((com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse) response), "uniqueId", parcel.readString());
			int specialitiesSize = parcel.readInt();
			ArrayList<String> specialities;
			if (specialitiesSize < 0) {
				specialities = null;
			} else {
				specialities = new ArrayList<String>(specialitiesSize);
				for (int index = 0; index < specialitiesSize; index++) {
					specialities.add(parcel.readString());
				}
			}
			InjectionUtil.setField(com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse.class, ((com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse) response), "specialities", specialities);
			// The id is read last because write sends it last; the long is boxed so a null marker
			// can yield null.
			EntityIdAccessor.setId((com.pelveren.healthcocoplus.bean.server.DoctorConferenceSessionResponse) response, parcel.readInt() < 0 ? null : (Long) parcel.readLong());
			// Records the finished instance under the key read from the parcel, so later
			// occurrences of that key in this parcel return it.
			referenceMap.put(identity, response);
			return response;
		}
	}

}
