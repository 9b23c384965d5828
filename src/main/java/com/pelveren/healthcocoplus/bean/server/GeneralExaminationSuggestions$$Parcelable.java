/*
 * Wraps a GeneralExaminationSuggestions so Android can carry it in a Parcel, reading and writing
 * its eight fields plus the record id through InjectionUtil reflection. writeToParcel hands the
 * wrapped object to write with a fresh IdentityCollection, CREATOR.createFromParcel builds one
 * through read, and getParcel returns the wrapped object. Each object begins with an int identity
 * key, and the fields follow only the first time that object is seen. read must consume values in
 * exactly the order write emits them, or every later field is misread.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;
import unnamed.EntityIdAccessor;

public class GeneralExaminationSuggestions$$Parcelable
implements Parcelable, ParcelWrapper<GeneralExaminationSuggestions>
{
  public static final Parcelable.Creator<GeneralExaminationSuggestions$$Parcelable> CREATOR = new Parcelable.Creator<GeneralExaminationSuggestions$$Parcelable>()
  {
    @Override
    public GeneralExaminationSuggestions$$Parcelable createFromParcel(Parcel parcel)
    {
      return new GeneralExaminationSuggestions$$Parcelable(GeneralExaminationSuggestions$$Parcelable.read(parcel, new IdentityCollection()));
    }
    
    @Override
    public GeneralExaminationSuggestions$$Parcelable[] newArray(int size)
    {
      return new GeneralExaminationSuggestions$$Parcelable[size];
    }
  };
  public GeneralExaminationSuggestions generalExaminationSuggestions$$0;
  
  public GeneralExaminationSuggestions$$Parcelable(GeneralExaminationSuggestions generalExaminationSuggestions$$0)
  {
    this.generalExaminationSuggestions$$0 = generalExaminationSuggestions$$0;
  }
  
  /**
   * Reads one object, starting with its identity key. If the key is already known it returns the
   * instance built earlier; otherwise it builds a new instance field by field.
   */
  public static GeneralExaminationSuggestions read(Parcel parcel, IdentityCollection referenceMap)
  {
    int i = parcel.readInt();
    if (referenceMap.containsKey(i))
    {
      // A reserved key means that object is still being built further up this same read. Returning
      // it would hand back a half-filled instance.
      if (referenceMap.isReserved(i)) {
        throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (GeneralExaminationSuggestions)referenceMap.get(i);
    }
    // The new instance is registered before its fields are read, so nested lookups can resolve it.
    // At the end it is mapped again under the key taken from the parcel.
    int newId = referenceMap.reserve();
    GeneralExaminationSuggestions suggestions = new GeneralExaminationSuggestions();
    referenceMap.put(newId, suggestions);
    Long timestamp;
    // Each nullable value has a leading int. A negative value means null and nothing follows;
    // otherwise the value comes next. write emits -1 or 1.
    if (parcel.readInt() < 0) {
      timestamp = null;
    } else {
      timestamp = Long.valueOf(parcel.readLong());
    }
    InjectionUtil.setField(GeneralExaminationSuggestions.class, suggestions, "updatedTime", timestamp);
    Boolean discarded;
    if (parcel.readInt() < 0) {
      discarded = null;
    } else {
      // Only 1 reads as true; write emits 1 or 0.
      discarded = Boolean.valueOf(parcel.readInt() == 1);
    }
    InjectionUtil.setField(GeneralExaminationSuggestions.class, suggestions, "discarded", discarded);
    // Field names are string literals. Renaming a field in GeneralExaminationSuggestions breaks
    // these calls when they run, not when the code is compiled.
    InjectionUtil.setField(GeneralExaminationSuggestions.class, suggestions, "doctorId", parcel.readString());
    InjectionUtil.setField(GeneralExaminationSuggestions.class, suggestions, "hospitalId", parcel.readString());
    InjectionUtil.setField(GeneralExaminationSuggestions.class, suggestions, "locationId", parcel.readString());
    if (parcel.readInt() < 0) {
      timestamp = null;
    } else {
      timestamp = Long.valueOf(parcel.readLong());
    }
    InjectionUtil.setField(GeneralExaminationSuggestions.class, suggestions, "createdTime", timestamp);
    InjectionUtil.setField(GeneralExaminationSuggestions.class, suggestions, "generalExam", parcel.readString());
    InjectionUtil.setField(GeneralExaminationSuggestions.class, suggestions, "uniqueId", parcel.readString());
    // inherited record id
    EntityIdAccessor.setId(suggestions, parcel.readInt() >= 0 ? Long.valueOf(parcel.readLong()) : null);
    referenceMap.put(i, suggestions);
    return suggestions;
  }
  
  /**
   * Writes the object's key. Only when referenceMap has not seen the object does it then write the
   * fields, in the order read consumes them: updatedTime, discarded, doctorId, hospitalId,
   * locationId, createdTime, generalExam, uniqueId, then the record id.
   */
  public static void write(GeneralExaminationSuggestions suggestions, Parcel parcel, int flags, IdentityCollection referenceMap)
  {
    int i = referenceMap.getKey(suggestions);
    // A key other than -1 means this object was already written with this collection. Only the key
    // goes out, and read returns the instance it built earlier.
    if (i != -1)
    {
      parcel.writeInt(i);
    }
    else
    {
      parcel.writeInt(referenceMap.put(suggestions));
      if (InjectionUtil.getField(Long.class, GeneralExaminationSuggestions.class, suggestions, "updatedTime") == null)
      {
        parcel.writeInt(-1);
      }
      else
      {
        parcel.writeInt(1);
        parcel.writeLong(InjectionUtil.getField(Long.class, GeneralExaminationSuggestions.class, suggestions, "updatedTime").longValue());
      }
      if (InjectionUtil.getField(Boolean.class, GeneralExaminationSuggestions.class, suggestions, "discarded") == null)
      {
        parcel.writeInt(-1);
      }
      else
      {
        parcel.writeInt(1);
        // i can be reused here because the key has already been written; true becomes 1 and false
        // becomes 0.
        if (InjectionUtil.getField(Boolean.class, GeneralExaminationSuggestions.class, suggestions, "discarded").booleanValue()) {
          i = 1;
        } else {
          i = 0;
        }
        parcel.writeInt(i);
      }
      parcel.writeString(InjectionUtil.getField(String.class, GeneralExaminationSuggestions.class, suggestions, "doctorId"));
      parcel.writeString(InjectionUtil.getField(String.class, GeneralExaminationSuggestions.class, suggestions, "hospitalId"));
      parcel.writeString(InjectionUtil.getField(String.class, GeneralExaminationSuggestions.class, suggestions, "locationId"));
      if (InjectionUtil.getField(Long.class, GeneralExaminationSuggestions.class, suggestions, "createdTime") == null)
      {
        parcel.writeInt(-1);
      }
      else
      {
        parcel.writeInt(1);
        parcel.writeLong(InjectionUtil.getField(Long.class, GeneralExaminationSuggestions.class, suggestions, "createdTime").longValue());
      }
      parcel.writeString(InjectionUtil.getField(String.class, GeneralExaminationSuggestions.class, suggestions, "generalExam"));
      parcel.writeString(InjectionUtil.getField(String.class, GeneralExaminationSuggestions.class, suggestions, "uniqueId"));
      if (EntityIdAccessor.getId(suggestions) == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(EntityIdAccessor.getId(suggestions));
      }
    }
  }
  
  @Override
  public int describeContents()
  {
    return 0;
  }
  
  @Override
  public GeneralExaminationSuggestions getParcel()
  {
    return this.generalExaminationSuggestions$$0;
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    write(this.generalExaminationSuggestions$$0, parcel, flags, new IdentityCollection());
  }
}
