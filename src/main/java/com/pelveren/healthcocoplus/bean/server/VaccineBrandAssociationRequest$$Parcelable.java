/*
 * Lets a VaccineBrandAssociationRequest cross Android Parcels through Parceler. write records the
 * instance key, then the response list as a count followed by each element through
 * VaccineBrandResponse$$Parcelable.write, then name, uniqueId and the record id; read consumes the
 * same sequence in the same order. One IdentityCollection is passed through the request and all
 * its responses, so a response repeated in the list is encoded once and comes back as a single
 * shared object.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.EntityIdAccessor;
import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

public class VaccineBrandAssociationRequest$$Parcelable implements Parcelable, ParcelWrapper<VaccineBrandAssociationRequest> {
    public VaccineBrandAssociationRequest vaccineBrandAssociationRequest$$0;

    public VaccineBrandAssociationRequest$$Parcelable(VaccineBrandAssociationRequest request) {
        this.vaccineBrandAssociationRequest$$0 = request;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh IdentityCollection for each top-level write means the keys only have meaning
        // within this one parcel.
        write(vaccineBrandAssociationRequest$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(VaccineBrandAssociationRequest request, Parcel parcel, int flags, IdentityCollection identity) {
        int existingKey = identity.getKey(request);
        // Already seen: only the key is written, and read resolves it from identity.
        if (existingKey != -1) {
            parcel.writeInt(existingKey);
        } else {
            int newKey = identity.put(request);
            parcel.writeInt(newKey);
            // A null list is written as count -1 so read can restore null; an empty list writes 0
            // and reads back as an empty list, not null.
            if(InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<VaccineBrandResponse>>(), VaccineBrandAssociationRequest.class, request, "vaccineBrandAssociationResponses") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<VaccineBrandResponse>>(), VaccineBrandAssociationRequest.class, request, "vaccineBrandAssociationResponses").size());
                // Elements are written in list order with the same identity and flags, so two
                // responses give key, 2, response A's data, response B's data, then name.
                Iterator responseIterator = InjectionUtil.getField(new InjectionUtil.GenericType<ArrayList<VaccineBrandResponse>>(), VaccineBrandAssociationRequest.class, request, "vaccineBrandAssociationResponses").iterator();

                while(responseIterator.hasNext()) {
                    VaccineBrandResponse response = (VaccineBrandResponse) responseIterator.next();
                    VaccineBrandResponse$$Parcelable.write(response, parcel, flags, identity);
                }
            }

            parcel.writeString(InjectionUtil.getField(String.class, VaccineBrandAssociationRequest.class, request, "name"));
            parcel.writeString(InjectionUtil.getField(String.class, VaccineBrandAssociationRequest.class, request, "uniqueId"));
            // Same nullable-id marker as the brand wrapper: -1 for null, otherwise 1 followed by
            // the long.
            if(EntityIdAccessor.getId(request) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(request));
            }

        }
    }

    public static VaccineBrandAssociationRequest read(Parcel parcel, IdentityCollection identity) {
        int key = parcel.readInt();
        if (identity.containsKey(key)) {
            if (identity.isReserved(key)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (VaccineBrandAssociationRequest) identity.get(key);
        } else {
            // Registered under a reserved slot before the nested responses are read; a nested read
            // that meets a key still reserved throws rather than looping.
            int reservedKey = identity.reserve();
            VaccineBrandAssociationRequest request = new VaccineBrandAssociationRequest();
            identity.put(reservedKey, request);
            ArrayList<VaccineBrandResponse> responses;
            int responseCount = parcel.readInt();
            if(responseCount < 0) {
                responses = null;
            } else {
                // The count sizes the list up front, and each read moves the parcel past one
                // response before the next begins, so element order matches the writer's.
                responses = new ArrayList<>(responseCount);

                for(int index = 0; index < responseCount; ++index) {
                    VaccineBrandResponse response = VaccineBrandResponse$$Parcelable.read(parcel, identity);
                    responses.add(response);
                }
            }

            // The list is set before name and uniqueId are read because write emitted it before
            // them.
            InjectionUtil.setField(VaccineBrandAssociationRequest.class, request, "vaccineBrandAssociationResponses", responses);
            InjectionUtil.setField(VaccineBrandAssociationRequest.class, request, "name", parcel.readString());
            InjectionUtil.setField(VaccineBrandAssociationRequest.class, request, "uniqueId", parcel.readString());
            Long recordId;
            if (parcel.readInt() < 0) {
                recordId = null;
            } else {
                recordId = parcel.readLong();
            }
            EntityIdAccessor.setId(request, recordId);
            // Also stored under the parcel's key, so later references to that key in this parcel
            // resolve to this instance.
            identity.put(key, request);
            return request;
        }
    }

    @Override
    public VaccineBrandAssociationRequest getParcel() {
        return vaccineBrandAssociationRequest$$0;
    }

    public static final Parcelable.Creator<VaccineBrandAssociationRequest$$Parcelable> CREATOR = new Parcelable.Creator<VaccineBrandAssociationRequest$$Parcelable>() {
        @Override
        public VaccineBrandAssociationRequest$$Parcelable createFromParcel(Parcel parcel) {
            return new VaccineBrandAssociationRequest$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public VaccineBrandAssociationRequest$$Parcelable[] newArray(int size) {
            return new VaccineBrandAssociationRequest$$Parcelable[size];
        }
    };
}
