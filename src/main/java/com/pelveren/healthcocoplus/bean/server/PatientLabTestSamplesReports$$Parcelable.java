/*
 * Flattens a PatientLabTestSamplesReports into an Android Parcel and rebuilds it from one. CREATOR
 * and writeToParcel each start a pass with a fresh IdentityCollection. The static write and read
 * pass that collection on to the nested LabTestSamplesReports calls, so an object met twice is
 * sent once and afterwards only as its id. read must consume values in exactly the order write
 * emits them, so adding or moving a field means changing both methods.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;
import unnamed.EntityIdAccessor;

public class PatientLabTestSamplesReports$$Parcelable implements Parcelable, ParcelWrapper<PatientLabTestSamplesReports> {
  /**
   * Wrapped instance that writeToParcel sends and getParcel returns; createFromParcel fills it
   * from read.
   */
  public PatientLabTestSamplesReports patientLabTestSamplesReports;
  public static final Parcelable.Creator<PatientLabTestSamplesReports$$Parcelable> CREATOR = new Creator<PatientLabTestSamplesReports$$Parcelable>() {
    @Override
    public PatientLabTestSamplesReports$$Parcelable createFromParcel(Parcel parcel) {
      // Each unparcel starts a new identity table, so back-references resolve only within one
      // parcel.
      return new PatientLabTestSamplesReports$$Parcelable(PatientLabTestSamplesReports$$Parcelable.read(parcel, new IdentityCollection()));
    }

    @Override
    public PatientLabTestSamplesReports$$Parcelable[] newArray(int size) {
      return new PatientLabTestSamplesReports$$Parcelable[size];
    }
  };

  public PatientLabTestSamplesReports$$Parcelable(PatientLabTestSamplesReports patientLabTestSamplesReports) {
    this.patientLabTestSamplesReports = patientLabTestSamplesReports;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    PatientLabTestSamplesReports$$Parcelable.write(patientLabTestSamplesReports, parcel, flags, new IdentityCollection());
  }

  public static void write(PatientLabTestSamplesReports patientLabTestSamplesReports, Parcel parcel, int flags, IdentityCollection references) {
    // getKey gives -1 for an object not yet written in this pass; otherwise only the earlier id is
    // written, and read returns the instance it already built.
    int id = references.getKey(patientLabTestSamplesReports);
    if (id != -1) {
      parcel.writeInt(id);
    } else {
      // put assigns the new id, which goes first so read can register the rebuilt instance under
      // it.
      parcel.writeInt(references.put(patientLabTestSamplesReports));
      parcel.writeString(patientLabTestSamplesReports.customUniqueId);
      // Some fields are reached by name through InjectionUtil rather than directly, and read sets
      // them the same way, so renaming such a field in PatientLabTestSamplesReports fails only at
      // run time.
      parcel.writeString(InjectionUtil.getField(String.class, PatientLabTestSamplesReports.class, patientLabTestSamplesReports, "uid"));
      parcel.writeString(InjectionUtil.getField(String.class, PatientLabTestSamplesReports.class, patientLabTestSamplesReports, "patientName"));
      // Nullable boxed values get a marker int first: -1 for null, else 1 followed by the value.
      // For example, updatedTime 1700 is written as 1 then 1700L.
      if (patientLabTestSamplesReports.updatedTime == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(patientLabTestSamplesReports.updatedTime);
      }
      parcel.writeString(patientLabTestSamplesReports.locationName);
      parcel.writeString(InjectionUtil.getField(String.class, PatientLabTestSamplesReports.class, patientLabTestSamplesReports, "gender"));
      parcel.writeString(InjectionUtil.getField(String.class, PatientLabTestSamplesReports.class, patientLabTestSamplesReports, "mobileNumber"));
      // A null list writes -1 and an empty list writes 0, so read can tell them apart; a list of
      // two samples writes 2, then each sample's record, sharing the same references.
      if (InjectionUtil.getField(new InjectionUtil.GenericType<List<LabTestSamplesReports>>(), PatientLabTestSamplesReports.class, patientLabTestSamplesReports, "labTestSamples") == null) {
        parcel.writeInt(-1);
      } else {
      parcel.writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<List<LabTestSamplesReports>>(), PatientLabTestSamplesReports.class, patientLabTestSamplesReports, "labTestSamples").size());
      for (LabTestSamplesReports labTestSample : InjectionUtil.getField(new InjectionUtil.GenericType<List<LabTestSamplesReports>>(), PatientLabTestSamplesReports.class, patientLabTestSamplesReports, "labTestSamples")) {
        LabTestSamplesReports$$Parcelable.write(labTestSample, parcel, flags, references);
      }
      }
      parcel.writeString(patientLabTestSamplesReports.daughterLabLocationId);
      if (InjectionUtil.getField(Integer.class, PatientLabTestSamplesReports.class, patientLabTestSamplesReports, "age") == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(InjectionUtil.getField(Integer.class, PatientLabTestSamplesReports.class, patientLabTestSamplesReports, "age"));
      }
      // The record id uses the same -1/1 marker as updatedTime and age, with the value written as
      // a long.
      if (EntityIdAccessor.getId(patientLabTestSamplesReports) == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(EntityIdAccessor.getId(patientLabTestSamplesReports));
      }
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public PatientLabTestSamplesReports getParcel() {
    return patientLabTestSamplesReports;
  }

  public static PatientLabTestSamplesReports read(Parcel parcel, IdentityCollection references) {
    PatientLabTestSamplesReports patientLabTestSamplesReports;
    // The first int is either the id of an instance already built from this parcel or a new id.
    int id = parcel.readInt();
    if (references.containsKey(id)) {
      // isReserved marks an id that has been claimed but not yet filled; in that case reading
      // stops with ParserException instead of returning it.
      if (references.isReserved(id)) {
        throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (PatientLabTestSamplesReports) references.get(id);
    }
    // The empty instance is registered under a fresh slot before its fields are read, and again
    // under the parcel's id once complete.
    int reservedId = references.reserve();
    patientLabTestSamplesReports = new PatientLabTestSamplesReports();
    references.put(reservedId, patientLabTestSamplesReports);
    patientLabTestSamplesReports.customUniqueId = parcel.readString();
    InjectionUtil.setField(PatientLabTestSamplesReports.class, patientLabTestSamplesReports, "uid", parcel.readString());
    InjectionUtil.setField(PatientLabTestSamplesReports.class, patientLabTestSamplesReports, "patientName", parcel.readString());
    int updatedTimeFlag = parcel.readInt();
    // The long follows only when the marker written by write is non-negative.
    patientLabTestSamplesReports.updatedTime = updatedTimeFlag < 0 ? null : parcel.readLong();
    patientLabTestSamplesReports.locationName = parcel.readString();
    InjectionUtil.setField(PatientLabTestSamplesReports.class, patientLabTestSamplesReports, "gender", parcel.readString());
    InjectionUtil.setField(PatientLabTestSamplesReports.class, patientLabTestSamplesReports, "mobileNumber", parcel.readString());
    int sampleCount = parcel.readInt();
    ArrayList<LabTestSamplesReports> samples;
    // -1 restores null, and 0 yields an empty ArrayList.
    if (sampleCount < 0) {
      samples = null;
    } else {
      samples = new ArrayList<LabTestSamplesReports>(sampleCount);
      for (int i = 0; i < sampleCount; i++) {
        // Samples share the references table, so a sample that appears twice comes back as the
        // same object.
        LabTestSamplesReports value = LabTestSamplesReports$$Parcelable.read(parcel, references);
        samples.add(value);
      }
    }
    InjectionUtil.setField(PatientLabTestSamplesReports.class, patientLabTestSamplesReports, "labTestSamples", samples);
    patientLabTestSamplesReports.daughterLabLocationId = parcel.readString();
    // The two readInt calls run left to right: the first is the marker and the second is the age,
    // matching write's 1-then-value pair.
    InjectionUtil.setField(PatientLabTestSamplesReports.class, patientLabTestSamplesReports, "age", parcel.readInt() < 0 ? null : parcel.readInt());
    EntityIdAccessor.setId(patientLabTestSamplesReports, parcel.readInt() < 0 ? null : parcel.readLong());
    // Maps the parcel's id to the finished instance so later back-references with that id return
    // it.
    references.put(id, patientLabTestSamplesReports);
    return patientLabTestSamplesReports;
  }
}
