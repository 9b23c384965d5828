/*
 * Flattens a ClinicWorkingSchedule, with its day, its list of WorkingHours and its byAppointment
 * flag, into a Parcel and rebuilds it. The top-level entry points open one IdentityCollection,
 * which write and read pass on to WorkingHours$$Parcelable for each list item. All hours in one
 * schedule therefore share a numbering, and a WorkingHours object that appears twice is sent once.
 * Write and read must agree on each field's encoding as well as on the order.
 */
package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelveren.healthcocoplus.enums.WeekDayNameType;
import unnamed.EntityIdAccessor;
import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable wrapper for ClinicWorkingSchedule. The fields travel in declaration order, then the entity id; write
 * and read must keep that order.
 */
public class ClinicWorkingSchedule$$Parcelable
    implements Parcelable, ParcelWrapper<ClinicWorkingSchedule>
{

    public ClinicWorkingSchedule clinicWorkingSchedule;

    public ClinicWorkingSchedule$$Parcelable(ClinicWorkingSchedule clinicWorkingSchedule) {
        this.clinicWorkingSchedule = clinicWorkingSchedule;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(clinicWorkingSchedule, parcel, flags, new IdentityCollection());
    }

    public static void write(ClinicWorkingSchedule clinicWorkingSchedule, Parcel parcel, int flags, IdentityCollection reference) {
        int identity = reference.getKey(clinicWorkingSchedule);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(reference.put(clinicWorkingSchedule));
            // The enum travels by its constant name, not its ordinal. Reordering WeekDayNameType
            // constants does not change what is read back, but renaming a constant does.
            WeekDayNameType workingDay = InjectionUtil.getField(WeekDayNameType.class, ClinicWorkingSchedule.class, clinicWorkingSchedule, "workingDay");
            parcel.writeString(workingDay == null ? null : workingDay.name());
            // The list goes as a count and then the items, with -1 for a null list. Each item is
            // written by WorkingHours$$Parcelable and may be only an identity number if the same
            // object was written earlier.
            List<WorkingHours> workingHours = InjectionUtil.getField(new InjectionUtil.GenericType<List<WorkingHours>>(), ClinicWorkingSchedule.class, clinicWorkingSchedule, "workingHours");
            if (workingHours == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(workingHours.size());
                for (WorkingHours item : workingHours) {
                    WorkingHours$$Parcelable.write(item, parcel, flags, reference);
                }
            }
            // byAppointment is a primitive boolean, so no null marker is needed: it is one int, 1
            // for true and 0 for false.
            parcel.writeInt(InjectionUtil.getField(boolean.class, ClinicWorkingSchedule.class, clinicWorkingSchedule, "byAppointment") ? 1 : 0);
            if (EntityIdAccessor.getId(clinicWorkingSchedule) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(EntityIdAccessor.getId(clinicWorkingSchedule));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ClinicWorkingSchedule getParcel() {
        return clinicWorkingSchedule;
    }

    public static final Parcelable.Creator<ClinicWorkingSchedule$$Parcelable> CREATOR = new Creator<ClinicWorkingSchedule$$Parcelable>() {

        @Override
        public ClinicWorkingSchedule$$Parcelable[] newArray(int size) {
            return new ClinicWorkingSchedule$$Parcelable[size];
        }

        @Override
        public ClinicWorkingSchedule$$Parcelable createFromParcel(Parcel parcel) {
            return new ClinicWorkingSchedule$$Parcelable(read(parcel, new IdentityCollection()));
        }
    };

    public static ClinicWorkingSchedule read(Parcel parcel, IdentityCollection reference) {
        int identity = parcel.readInt();
        if (reference.containsKey(identity)) {
            if (reference.isReserved(identity)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ClinicWorkingSchedule) reference.get(identity);
        }
        // The schedule is placed in the map before its hours are read, so a WorkingHours that
        // refers back to it gets this same instance.
        int reservation = reference.reserve();
        ClinicWorkingSchedule clinicWorkingSchedule = new ClinicWorkingSchedule();
        reference.put(reservation, clinicWorkingSchedule);
        String workingDayName = parcel.readString();
        // A null string restores a null day. Enum.valueOf throws IllegalArgumentException if the
        // string names no WeekDayNameType constant.
        InjectionUtil.setField(ClinicWorkingSchedule.class, clinicWorkingSchedule, "workingDay", workingDayName == null ? null : Enum.valueOf(WeekDayNameType.class, workingDayName));
        int workingHoursSize = parcel.readInt();
        List<WorkingHours> workingHours = null;
        if (workingHoursSize >= 0) {
            // A count of 0 gives an empty list and -1 leaves it null, so the two stay distinct
            // after the round trip.
            workingHours = new ArrayList<>(workingHoursSize);
            for (int i = 0; i < workingHoursSize; i++) {
                workingHours.add(WorkingHours$$Parcelable.read(parcel, reference));
            }
        }
        InjectionUtil.setField(ClinicWorkingSchedule.class, clinicWorkingSchedule, "workingHours", workingHours);
        // Only the value 1 reads as true, and any other int, such as 0, gives false.
        InjectionUtil.setField(ClinicWorkingSchedule.class, clinicWorkingSchedule, "byAppointment", parcel.readInt() == 1);
        EntityIdAccessor.setId(clinicWorkingSchedule, parcel.readInt() < 0 ? null : parcel.readLong());
        reference.put(identity, clinicWorkingSchedule);
        return clinicWorkingSchedule;
    }

}
