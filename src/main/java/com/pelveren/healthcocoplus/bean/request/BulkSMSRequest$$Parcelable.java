/*
 * Wraps a BulkSMSRequest so it can be passed through an Android Parcel, writing its fields through
 * Parceler's InjectionUtil by field name. An IdentityCollection gives each instance an int id, so
 * an instance met again is written as its id alone. write and read must keep the same order:
 * identity, then list size (or -1) and items, then six strings, then an id flag and the id.
 * Renaming a field in BulkSMSRequest breaks these string lookups only at run time.
 */
package com.pelveren.healthcocoplus.bean.request;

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
 * Parcel Delegate for com.pelveren.healthcocoplus.bean.request.BulkSMSRequest
 */
public class BulkSMSRequest$$Parcelable extends Object implements Parcelable, ParcelWrapper<com.pelveren.healthcocoplus.bean.request.BulkSMSRequest>
{

  /**
   * Each top-level parcel gets a fresh IdentityCollection, so reference ids only apply within that
   * one read.
   */
  public static final Parcelable.Creator<BulkSMSRequest$$Parcelable> CREATOR = new Parcelable.Creator<BulkSMSRequest$$Parcelable>()
  {
     @Override
	public BulkSMSRequest$$Parcelable createFromParcel(Parcel parcel)
     {
        return new BulkSMSRequest$$Parcelable(read(parcel, new IdentityCollection()));
     }
     
     @Override
	public BulkSMSRequest$$Parcelable[] newArray(int size)
     {
          return new BulkSMSRequest$$Parcelable[size];
     }
  };

  public com.pelveren.healthcocoplus.bean.request.BulkSMSRequest bulkSMSRequest;

  public BulkSMSRequest$$Parcelable(com.pelveren.healthcocoplus.bean.request.BulkSMSRequest bulkSMSRequest)
  {
    this.bulkSMSRequest = bulkSMSRequest;
  }

  @Override
public int describeContents()
  {
    // No file descriptors are written, so the content flags are 0.
    return 0;
  }
  
  @Override
public void writeToParcel(Parcel parcel, int flags)
  {
    write(bulkSMSRequest, parcel, flags, new IdentityCollection());
  }
  
  public static void write(final com.pelveren.healthcocoplus.bean.request.BulkSMSRequest bulkSMSRequest, Parcel parcel, int flags, IdentityCollection reference)
  {
    // getKey gives -1 for an instance not yet written; any other value is written alone, and read
    // resolves it from its own collection.
    int identity = reference.getKey(bulkSMSRequest);
    if(identity != -1) {
    	parcel.writeInt(identity);
    } else {
    	// The new id goes out before the fields, matching read, which registers the object before
    	// filling it.
    	parcel.writeInt(reference.put(bulkSMSRequest));
    
		// Null is written as -1 so read can tell it from an empty list: null gives -1, an empty
		// list gives 0, and ["a","b"] gives 2, "a", "b".
		if(InjectionUtil.getField(new InjectionUtil.GenericType<List<String>>(), BulkSMSRequest.class, bulkSMSRequest, "patientIds") == null) {
    		parcel.writeInt(-1);
		} else {
			parcel.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<List<String>>(), BulkSMSRequest.class, bulkSMSRequest, "patientIds").size());
			for(String item : InjectionUtil.getField(new InjectionUtil.GenericType<List<String>>(), BulkSMSRequest.class, bulkSMSRequest, "patientIds"))
			{
				parcel.writeString(item);
			}
		}
		// These six strings must stay in the same order as the setField calls in read, since the
		// parcel carries no field names.
		parcel.writeString(InjectionUtil.getField(String.class, BulkSMSRequest.class, bulkSMSRequest, "hospitalId"));
		parcel.writeString(InjectionUtil.getField(String.class, BulkSMSRequest.class, bulkSMSRequest, "doctorId"));
		parcel.writeString(InjectionUtil.getField(String.class, BulkSMSRequest.class, bulkSMSRequest, "patientId"));
		parcel.writeString(InjectionUtil.getField(String.class, BulkSMSRequest.class, bulkSMSRequest, "locationId"));
		parcel.writeString(InjectionUtil.getField(String.class, BulkSMSRequest.class, bulkSMSRequest, "groupId"));
		parcel.writeString(InjectionUtil.getField(String.class, BulkSMSRequest.class, bulkSMSRequest, "message"));
		// A null entity id is written as flag -1; otherwise flag 1 is followed by the long id.
		if(EntityIdAccessor.getId(bulkSMSRequest) == null) {
    		parcel.writeInt(-1);
		} else {
			parcel.writeInt(1);
    		parcel.writeLong(EntityIdAccessor.getId(bulkSMSRequest));
		}
    }
  }
  
  public static com.pelveren.healthcocoplus.bean.request.BulkSMSRequest read(Parcel parcel, IdentityCollection reference)
  {
    int identity = parcel.readInt();
    if(reference.containsKey(identity)) {
    	// A reserved id was handed out but its object is not yet built, so reaching it again means
    	// a construction cycle that cannot be resolved.
    	if(reference.isReserved(identity)) {
			throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
		}
		return (com.pelveren.healthcocoplus.bean.request.BulkSMSRequest) reference.get(identity);
	}

    // The no-argument constructor lets the empty object be registered at once, before its fields
    // are read.
    final int reserved1 = reference.reserve();
    final com.pelveren.healthcocoplus.bean.request.BulkSMSRequest bulkSMSRequest = new BulkSMSRequest();
    reference.put(reserved1, bulkSMSRequest);
    ArrayList<String> patientIds;
    int patientIdsSize = parcel.readInt();
	// Any negative size, the -1 written for a null list, restores null rather than an empty list.
	if(patientIdsSize < 0) {
		patientIds = null;
	} else {
    	patientIds = new ArrayList<String>(patientIdsSize);
		for(int i = 0 ; i < patientIdsSize ; i++)
		{
			String item;
			item = parcel.readString();
			patientIds.add(item);
		}
	}
    InjectionUtil.setField(BulkSMSRequest.class, bulkSMSRequest, "patientIds", patientIds);
    InjectionUtil.setField(BulkSMSRequest.class, bulkSMSRequest, "hospitalId", parcel.readString());
    InjectionUtil.setField(BulkSMSRequest.class, bulkSMSRequest, "doctorId", parcel.readString());
    InjectionUtil.setField(BulkSMSRequest.class, bulkSMSRequest, "patientId", parcel.readString());
    InjectionUtil.setField(BulkSMSRequest.class, bulkSMSRequest, "locationId", parcel.readString());
    InjectionUtil.setField(BulkSMSRequest.class, bulkSMSRequest, "groupId", parcel.readString());
    InjectionUtil.setField(BulkSMSRequest.class, bulkSMSRequest, "message", parcel.readString());
    // The flag is read first, and the long only when the flag is non-negative, as in write.
    EntityIdAccessor.setId(bulkSMSRequest, parcel.readInt() < 0 ? null : parcel.readLong());
    // Storing the object under the id taken from the parcel lets later back-references to that id
    // find it through containsKey.
    reference.put(identity, bulkSMSRequest);
    return bulkSMSRequest;
  }

  @Override
public com.pelveren.healthcocoplus.bean.request.BulkSMSRequest getParcel() {
    return bulkSMSRequest;
  }
  
}
