/*
 * Flattens a DoctorWorkingSchedule, including its list of WorkingHours, into a Parcel and rebuilds
 * it. The static write and read carry one IdentityCollection through the whole graph and hand it
 * to WorkingHours$$Parcelable for each list element, so the schedule and its hours share one key
 * space. An int written or read out of step shifts every later value, so any change to write needs
 * the mirror change in read.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelveren.healthcocoplus.enums.WeekDayNameType;

import java.util.ArrayList;
import java.util.List;

import unnamed.EntityIdAccessor;
import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;

/**
 * Parcelable wrapper for DoctorWorkingSchedule. The fields travel in declaration order, then the entity id; write
 * and read must keep that order.
 */
public class DoctorWorkingSchedule$$Parcelable
    implements Parcelable, ParcelWrapper<DoctorWorkingSchedule>
{

    public DoctorWorkingSchedule doctorWorkingSchedule;

    public DoctorWorkingSchedule$$Parcelable(DoctorWorkingSchedule doctorWorkingSchedule) {
        this.doctorWorkingSchedule = doctorWorkingSchedule;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(doctorWorkingSchedule, parcel, flags, new IdentityCollection());
    }

    public static void write(DoctorWorkingSchedule doctorWorkingSchedule, Parcel parcel, int flags, IdentityCollection reference) {
        // -1 means this schedule is new to this parcel; otherwise only its key is written and
        // nothing else.
        int identity = reference.getKey(doctorWorkingSchedule);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(reference.put(doctorWorkingSchedule));
            WeekDayNameType workingDayValue = InjectionUtil.getField(WeekDayNameType.class, DoctorWorkingSchedule.class, doctorWorkingSchedule, "workingDay");
            // The enum travels as its constant name, or as a null string when unset.
            parcel.writeString(workingDayValue == null ? null : workingDayValue.name());
            List<WorkingHours> workingHoursList = InjectionUtil.getField(new InjectionUtil.GenericType<List<WorkingHours>>(), DoctorWorkingSchedule.class, doctorWorkingSchedule, "workingHours");
            // A null list is written as count -1 and an empty list as count 0, so read can tell
            // them apart.
            if (workingHoursList == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(workingHoursList.size());
                for (WorkingHours item : workingHoursList) {
                    // Each element goes through WorkingHours$$Parcelable with the same collection,
                    // keeping the keys of the schedule and its hours in one collection.
                    WorkingHours$$Parcelable.write(item, parcel, flags, reference);
                }
            }
            // The primitive boolean is written as 1 or 0.
            parcel.writeInt(InjectionUtil.getField(boolean.class, DoctorWorkingSchedule.class, doctorWorkingSchedule, "byAppointment") ? 1 : 0);
            if (EntityIdAccessor.getId(doctorWorkingSchedule) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(doctorWorkingSchedule));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public DoctorWorkingSchedule getParcel() {
        return doctorWorkingSchedule;
    }

    public static final Parcelable.Creator<DoctorWorkingSchedule$$Parcelable> CREATOR = new Creator<DoctorWorkingSchedule$$Parcelable>() {

        @Override
        public DoctorWorkingSchedule$$Parcelable[] newArray(int size) {
            return new DoctorWorkingSchedule$$Parcelable[size];
        }

        @Override
        public DoctorWorkingSchedule$$Parcelable createFromParcel(Parcel parcel) {
            return new DoctorWorkingSchedule$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    public static DoctorWorkingSchedule read(Parcel parcel, IdentityCollection reference) {
        int identity = parcel.readInt();
        // an instance already seen in this parcel is returned from the reference map
        if (reference.containsKey(identity)) {
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (DoctorWorkingSchedule) reference.get(identity);
        }
        int reservation = reference.reserve();
        DoctorWorkingSchedule doctorWorkingSchedule = new DoctorWorkingSchedule();
        reference.put(reservation, doctorWorkingSchedule);
        String workingDayName = parcel.readString();
        // A name that matches no WeekDayNameType constant makes Enum.valueOf throw
        // IllegalArgumentException.
        InjectionUtil.setField(DoctorWorkingSchedule.class, doctorWorkingSchedule, "workingDay", workingDayName == null ? null : Enum.valueOf(WeekDayNameType.class, workingDayName));
        int workingHoursCount = parcel.readInt();
        ArrayList<WorkingHours> workingHoursList = null;
        // Count -1 leaves the field null and 0 gives an empty list; count 2 reads two WorkingHours
        // records in written order. The rebuilt list is an ArrayList whatever List type was
        // written.
        if (workingHoursCount >= 0) {
            workingHoursList = new ArrayList<WorkingHours>(workingHoursCount);
            for (int i = 0; i < workingHoursCount; i++) {
                workingHoursList.add(WorkingHours$$Parcelable.read(parcel, reference));
            }
        }
        InjectionUtil.setField(DoctorWorkingSchedule.class, doctorWorkingSchedule, "workingHours", workingHoursList);
        // Only 1 reads as true, matching the 1 or 0 that write emits.
        InjectionUtil.setField(DoctorWorkingSchedule.class, doctorWorkingSchedule, "byAppointment", parcel.readInt() == 1);
        EntityIdAccessor.setId(doctorWorkingSchedule, parcel.readInt() < 0 ? null : parcel.readLong());
        // Binding the stream key here lets a later back-reference in the same parcel resolve to
        // this instance.
        reference.put(identity, doctorWorkingSchedule);
        return doctorWorkingSchedule;
    }

}
