package com.pelveren.healthcocoplus.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelveren.healthcocoplus.enums.AppointmentStatusType;
import com.pelveren.healthcocoplus.enums.AppointmentType;
import com.pelveren.healthcocoplus.enums.CalendarStatus;
import com.pelveren.healthcocoplus.enums.DoctorConsultationType;

import unnamed.EntityIdAccessor;
import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import unnamed.ParserException;

// Generated code from Parceler - DO NOT EDIT!
public class CalendarEvents$$Parcelable
    implements Parcelable, ParcelWrapper<CalendarEvents>
{

    public CalendarEvents calendarEvents$$0;
    public final static Parcelable.Creator<CalendarEvents$$Parcelable> CREATOR = new Creator<CalendarEvents$$Parcelable>() {


        @Override
        public CalendarEvents$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new CalendarEvents$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public CalendarEvents$$Parcelable[] newArray(int size) {
            return new CalendarEvents$$Parcelable[size] ;
        }

    }
    ;

    public CalendarEvents$$Parcelable(CalendarEvents calendarEvents$$2) {
        calendarEvents$$0 = calendarEvents$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(calendarEvents$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(CalendarEvents calendarEvents$$1, Parcel parcel$$1, int flags, IdentityCollection parcelableMap$$0) {
        int identity$$0 = parcelableMap$$0 .getKey(calendarEvents$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            identity$$0 = parcelableMap$$0 .put(calendarEvents$$1);
            parcel$$1 .writeInt(identity$$0);
            parcel$$1 .writeString(InjectionUtil.getField(String.class, CalendarEvents.class, calendarEvents$$1, "localPatientName"));
            if (InjectionUtil.getField(Long.class, CalendarEvents.class, calendarEvents$$1, "consultationStartedOn") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeLong(InjectionUtil.getField(Long.class, CalendarEvents.class, calendarEvents$$1, "consultationStartedOn"));
            }
            if (InjectionUtil.getField(Boolean.class, CalendarEvents.class, calendarEvents$$1, "isFromCalendarAPI") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(((InjectionUtil.getField(Boolean.class, CalendarEvents.class, calendarEvents$$1, "isFromCalendarAPI"))?1:0));
            }
            if (calendarEvents$$1 .isEndDate == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(((calendarEvents$$1 .isEndDate)?1:0));
            }
            if (InjectionUtil.getField(Boolean.class, CalendarEvents.class, calendarEvents$$1, "notifyDoctorBySms") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(((InjectionUtil.getField(Boolean.class, CalendarEvents.class, calendarEvents$$1, "notifyDoctorBySms"))?1:0));
            }
            parcel$$1 .writeString(InjectionUtil.getField(String.class, CalendarEvents.class, calendarEvents$$1, "patientId"));
            if (InjectionUtil.getField(Boolean.class, CalendarEvents.class, calendarEvents$$1, "notifyDoctorByEmail") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(((InjectionUtil.getField(Boolean.class, CalendarEvents.class, calendarEvents$$1, "notifyDoctorByEmail"))?1:0));
            }
            parcel$$1 .writeString(InjectionUtil.getField(String.class, CalendarEvents.class, calendarEvents$$1, "clinicNumber"));
            parcel$$1 .writeString(InjectionUtil.getField(String.class, CalendarEvents.class, calendarEvents$$1, "subject"));
            parcel$$1 .writeString(InjectionUtil.getField(String.class, CalendarEvents.class, calendarEvents$$1, "mobileNumber"));
            if (InjectionUtil.getField(Double.class, CalendarEvents.class, calendarEvents$$1, "latitude") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeDouble(InjectionUtil.getField(Double.class, CalendarEvents.class, calendarEvents$$1, "latitude"));
            }
            parcel$$1 .writeString(InjectionUtil.getField(String.class, CalendarEvents.class, calendarEvents$$1, "cancelledBy"));
            AppointmentType type$$0 = InjectionUtil.getField(AppointmentType.class, CalendarEvents.class, calendarEvents$$1, "type");
            parcel$$1 .writeString(type$$0 == null?null:type$$0 .name());
            parcel$$1 .writeString(InjectionUtil.getField(String.class, CalendarEvents.class, calendarEvents$$1, "explanation"));
            parcel$$1 .writeString(InjectionUtil.getField(String.class, CalendarEvents.class, calendarEvents$$1, "branch"));
            parcel$$1 .writeInt(((calendarEvents$$1 .isAddedOnSuccess)?1:0));
            DoctorConsultationType consultationType$$0 = InjectionUtil.getField(DoctorConsultationType.class, CalendarEvents.class, calendarEvents$$1, "consultationType");
            parcel$$1 .writeString(consultationType$$0 == null?null:consultationType$$0 .name());
            parcel$$1 .writeString(InjectionUtil.getField(String.class, CalendarEvents.class, calendarEvents$$1, "doctorName"));
            if (InjectionUtil.getField(Boolean.class, CalendarEvents.class, calendarEvents$$1, "isAllDayEvent") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(((InjectionUtil.getField(Boolean.class, CalendarEvents.class, calendarEvents$$1, "isAllDayEvent"))?1:0));
            }
            parcel$$1 .writeString(InjectionUtil.getField(String.class, CalendarEvents.class, calendarEvents$$1, "hospitalId"));
            parcel$$1 .writeString(InjectionUtil.getField(String.class, CalendarEvents.class, calendarEvents$$1, "doctorId"));
            parcel$$1 .writeString(InjectionUtil.getField(String.class, CalendarEvents.class, calendarEvents$$1, "locationId"));
            if (InjectionUtil.getField(Boolean.class, CalendarEvents.class, calendarEvents$$1, "isFeedbackAvailable") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(((InjectionUtil.getField(Boolean.class, CalendarEvents.class, calendarEvents$$1, "isFeedbackAvailable"))?1:0));
            }
            PatientCard$$Parcelable.write(InjectionUtil.getField(PatientCard.class, CalendarEvents.class, calendarEvents$$1, "patient"), parcel$$1, flags, parcelableMap$$0);
            if (calendarEvents$$1 .isSelected == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(((calendarEvents$$1 .isSelected)?1:0));
            }
            if (calendarEvents$$1 .createdTime == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeLong(calendarEvents$$1 .createdTime);
            }
            AppointmentStatusType state$$0 = InjectionUtil.getField(AppointmentStatusType.class, CalendarEvents.class, calendarEvents$$1, "state");
            parcel$$1 .writeString(state$$0 == null?null:state$$0 .name());
            if (calendarEvents$$1 .toDateFormattedMillis == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeLong(calendarEvents$$1 .toDateFormattedMillis);
            }
            if (InjectionUtil.getField(Double.class, CalendarEvents.class, calendarEvents$$1, "longitude") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeDouble(InjectionUtil.getField(Double.class, CalendarEvents.class, calendarEvents$$1, "longitude"));
            }
            if (calendarEvents$$1 .fromDateFormattedMillis == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeLong(calendarEvents$$1 .fromDateFormattedMillis);
            }
            if (calendarEvents$$1 .updatedTime == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeLong(calendarEvents$$1 .updatedTime);
            }
            if (InjectionUtil.getField(Boolean.class, CalendarEvents.class, calendarEvents$$1, "isRescheduled") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(((InjectionUtil.getField(Boolean.class, CalendarEvents.class, calendarEvents$$1, "isRescheduled"))?1:0));
            }
            parcel$$1 .writeString(InjectionUtil.getField(String.class, CalendarEvents.class, calendarEvents$$1, "locationName"));
            if (InjectionUtil.getField(Long.class, CalendarEvents.class, calendarEvents$$1, "toDate") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeLong(InjectionUtil.getField(Long.class, CalendarEvents.class, calendarEvents$$1, "toDate"));
            }
            if (InjectionUtil.getField(Boolean.class, CalendarEvents.class, calendarEvents$$1, "notifyPatientBySms") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(((InjectionUtil.getField(Boolean.class, CalendarEvents.class, calendarEvents$$1, "notifyPatientBySms"))?1:0));
            }
            if (calendarEvents$$1 .isStartDate == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(((calendarEvents$$1 .isStartDate)?1:0));
            }
            if (InjectionUtil.getField(Boolean.class, CalendarEvents.class, calendarEvents$$1, "notifyPatientByEmail") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(((InjectionUtil.getField(Boolean.class, CalendarEvents.class, calendarEvents$$1, "notifyPatientByEmail"))?1:0));
            }
            if (InjectionUtil.getField(Boolean.class, CalendarEvents.class, calendarEvents$$1, "isAnonymousAppointment") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(((InjectionUtil.getField(Boolean.class, CalendarEvents.class, calendarEvents$$1, "isAnonymousAppointment"))?1:0));
            }
            if (InjectionUtil.getField(Long.class, CalendarEvents.class, calendarEvents$$1, "fromDate") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeLong(InjectionUtil.getField(Long.class, CalendarEvents.class, calendarEvents$$1, "fromDate"));
            }
            parcel$$1 .writeString(InjectionUtil.getField(String.class, CalendarEvents.class, calendarEvents$$1, "createdBy"));
            parcel$$1 .writeString(InjectionUtil.getField(String.class, CalendarEvents.class, calendarEvents$$1, "appointmentId"));
            if (InjectionUtil.getField(Boolean.class, CalendarEvents.class, calendarEvents$$1, "isCalenderBlocked") == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(((InjectionUtil.getField(Boolean.class, CalendarEvents.class, calendarEvents$$1, "isCalenderBlocked"))?1:0));
            }
            WorkingHours$$Parcelable.write(InjectionUtil.getField(WorkingHours.class, CalendarEvents.class, calendarEvents$$1, "time"), parcel$$1, flags, parcelableMap$$0);
            parcel$$1 .writeString(InjectionUtil.getField(String.class, CalendarEvents.class, calendarEvents$$1, "problemDetailsId"));
            parcel$$1 .writeString(InjectionUtil.getField(String.class, CalendarEvents.class, calendarEvents$$1, "uniqueId"));
            CalendarStatus status$$0 = InjectionUtil.getField(CalendarStatus.class, CalendarEvents.class, calendarEvents$$1, "status");
            parcel$$1 .writeString((status$$0 == null)?null:status$$0 .name());
            if (EntityIdAccessor.getId(calendarEvents$$1) == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeLong(EntityIdAccessor.getId(calendarEvents$$1));
            }
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public CalendarEvents getParcel() {
        return calendarEvents$$0;
    }

    public static CalendarEvents read(Parcel parcel$$5, IdentityCollection parcelableMap$$1) {
        Long long$$0;
        Boolean boolean$$28;
        Boolean boolean$$0;
        Boolean boolean$$2;
        Boolean boolean$$4;
        Double double$$0;
        Boolean boolean$$6;
        Boolean boolean$$8;
        Boolean boolean$$10;
        Long long$$2;
        Long long$$4;
        Double double$$2;
        Long long$$5;
        Long long$$7;
        Boolean boolean$$14;
        Long long$$9;
        Boolean boolean$$17;
        Boolean boolean$$19;
        Boolean boolean$$21;
        Boolean boolean$$23;
        Long long$$12;
        Boolean boolean$$25;
        Long long$$25;
        int identity$$1 = parcel$$5 .readInt();
        if (parcelableMap$$1 .containsKey(identity$$1)) {
            if (parcelableMap$$1 .isReserved(identity$$1)) {
                throw new ParserException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((CalendarEvents) parcelableMap$$1 .get(identity$$1));
        }
        int identity$$2 = parcelableMap$$1 .reserve();
        CalendarEvents calendarEvents$$3 = new CalendarEvents();
        parcelableMap$$1 .put(identity$$2, calendarEvents$$3);
        InjectionUtil.setField(CalendarEvents.class, calendarEvents$$3, "localPatientName", parcel$$5 .readString());
        if (parcel$$5 .readInt()<0) {
            long$$0 = null;
        } else {
            long$$0 = parcel$$5 .readLong();
        }
        InjectionUtil.setField(CalendarEvents.class, calendarEvents$$3, "consultationStartedOn", long$$0);
        if (parcel$$5 .readInt()<0) {
            boolean$$28 = null;
        } else {
            boolean$$28 = (parcel$$5 .readInt()==1);
        }
        InjectionUtil.setField(CalendarEvents.class, calendarEvents$$3, "isFromCalendarAPI", boolean$$28);
        if (parcel$$5 .readInt()<0) {
            boolean$$0 = null;
        } else {
            boolean$$0 = (parcel$$5 .readInt()==1);
        }
        calendarEvents$$3 .isEndDate = boolean$$0;
        if (parcel$$5 .readInt()<0) {
            boolean$$2 = null;
        } else {
            boolean$$2 = (parcel$$5 .readInt()==1);
        }
        InjectionUtil.setField(CalendarEvents.class, calendarEvents$$3, "notifyDoctorBySms", boolean$$2);
        InjectionUtil.setField(CalendarEvents.class, calendarEvents$$3, "patientId", parcel$$5 .readString());
        if (parcel$$5 .readInt()<0) {
            boolean$$4 = null;
        } else {
            boolean$$4 = (parcel$$5 .readInt()==1);
        }
        InjectionUtil.setField(CalendarEvents.class, calendarEvents$$3, "notifyDoctorByEmail", boolean$$4);
        InjectionUtil.setField(CalendarEvents.class, calendarEvents$$3, "clinicNumber", parcel$$5 .readString());
        InjectionUtil.setField(CalendarEvents.class, calendarEvents$$3, "subject", parcel$$5 .readString());
        InjectionUtil.setField(CalendarEvents.class, calendarEvents$$3, "mobileNumber", parcel$$5 .readString());
        if (parcel$$5 .readInt()<0) {
            double$$0 = null;
        } else {
            double$$0 = parcel$$5 .readDouble();
        }
        InjectionUtil.setField(CalendarEvents.class, calendarEvents$$3, "latitude", double$$0);
        InjectionUtil.setField(CalendarEvents.class, calendarEvents$$3, "cancelledBy", parcel$$5 .readString());
        String string$$5 = parcel$$5 .readString();
        AppointmentType type$$1 = ((string$$5 == null)?null:Enum.valueOf(AppointmentType.class, string$$5));
        InjectionUtil.setField(CalendarEvents.class, calendarEvents$$3, "type", type$$1);
        InjectionUtil.setField(CalendarEvents.class, calendarEvents$$3, "explanation", parcel$$5 .readString());
        InjectionUtil.setField(CalendarEvents.class, calendarEvents$$3, "branch", parcel$$5 .readString());
        calendarEvents$$3 .isAddedOnSuccess = (parcel$$5 .readInt()==1);
        String string$$6 = parcel$$5 .readString();
        DoctorConsultationType
            consultationType$$1 = ((string$$6 == null)?null:Enum.valueOf(DoctorConsultationType.class, string$$6));
        InjectionUtil.setField(CalendarEvents.class, calendarEvents$$3, "consultationType", consultationType$$1);
        InjectionUtil.setField(CalendarEvents.class, calendarEvents$$3, "doctorName", parcel$$5 .readString());
        if (parcel$$5 .readInt()<0) {
            boolean$$6 = null;
        } else {
            boolean$$6 = (parcel$$5 .readInt()==1);
        }
        InjectionUtil.setField(CalendarEvents.class, calendarEvents$$3, "isAllDayEvent", boolean$$6);
        InjectionUtil.setField(CalendarEvents.class, calendarEvents$$3, "hospitalId", parcel$$5 .readString());
        InjectionUtil.setField(CalendarEvents.class, calendarEvents$$3, "doctorId", parcel$$5 .readString());
        InjectionUtil.setField(CalendarEvents.class, calendarEvents$$3, "locationId", parcel$$5 .readString());
        if (parcel$$5 .readInt()<0) {
            boolean$$8 = null;
        } else {
            boolean$$8 = (parcel$$5 .readInt()==1);
        }
        InjectionUtil.setField(CalendarEvents.class, calendarEvents$$3, "isFeedbackAvailable", boolean$$8);
        InjectionUtil.setField(CalendarEvents.class, calendarEvents$$3, "patient", PatientCard$$Parcelable.read(parcel$$5, parcelableMap$$1));
        if (parcel$$5 .readInt()<0) {
            boolean$$10 = null;
        } else {
            boolean$$10 = (parcel$$5 .readInt()==1);
        }
        calendarEvents$$3 .isSelected = boolean$$10;
        if (parcel$$5 .readInt()<0) {
            long$$2 = null;
        } else {
            long$$2 = parcel$$5 .readLong();
        }
        calendarEvents$$3 .createdTime = long$$2;
        String string$$7 = parcel$$5 .readString();
        AppointmentStatusType state$$1 = ((string$$7 == null)?null:Enum.valueOf(AppointmentStatusType.class, string$$7));
        InjectionUtil.setField(CalendarEvents.class, calendarEvents$$3, "state", state$$1);
        if (parcel$$5 .readInt()<0) {
            long$$4 = null;
        } else {
            long$$4 = parcel$$5 .readLong();
        }
        calendarEvents$$3 .toDateFormattedMillis = long$$4;
        if (parcel$$5 .readInt()<0) {
            double$$2 = null;
        } else {
            double$$2 = parcel$$5 .readDouble();
        }
        InjectionUtil.setField(CalendarEvents.class, calendarEvents$$3, "longitude", double$$2);
        if (parcel$$5 .readInt()<0) {
            long$$5 = null;
        } else {
            long$$5 = parcel$$5 .readLong();
        }
        calendarEvents$$3 .fromDateFormattedMillis = long$$5;
        if (parcel$$5 .readInt()<0) {
            long$$7 = null;
        } else {
            long$$7 = parcel$$5 .readLong();
        }
        calendarEvents$$3 .updatedTime = long$$7;
        if (parcel$$5 .readInt()<0) {
            boolean$$14 = null;
        } else {
            boolean$$14 = (parcel$$5 .readInt()==1);
        }
        InjectionUtil.setField(CalendarEvents.class, calendarEvents$$3, "isRescheduled", boolean$$14);
        InjectionUtil.setField(CalendarEvents.class, calendarEvents$$3, "locationName", parcel$$5 .readString());
        if (parcel$$5 .readInt()<0) {
            long$$9 = null;
        } else {
            long$$9 = parcel$$5 .readLong();
        }
        InjectionUtil.setField(CalendarEvents.class, calendarEvents$$3, "toDate", long$$9);
        if (parcel$$5 .readInt()<0) {
            boolean$$17 = null;
        } else {
            boolean$$17 = (parcel$$5 .readInt()==1);
        }
        InjectionUtil.setField(CalendarEvents.class, calendarEvents$$3, "notifyPatientBySms", boolean$$17);
        if (parcel$$5 .readInt()<0) {
            boolean$$19 = null;
        } else {
            boolean$$19 = (parcel$$5 .readInt()==1);
        }
        calendarEvents$$3 .isStartDate = boolean$$19;
        if (parcel$$5 .readInt()<0) {
            boolean$$21 = null;
        } else {
            boolean$$21 = (parcel$$5 .readInt()==1);
        }
        InjectionUtil.setField(CalendarEvents.class, calendarEvents$$3, "notifyPatientByEmail", boolean$$21);
        if (parcel$$5 .readInt()<0) {
            boolean$$23 = null;
        } else {
            boolean$$23 = (parcel$$5 .readInt()==1);
        }
        InjectionUtil.setField(CalendarEvents.class, calendarEvents$$3, "isAnonymousAppointment", boolean$$23);
        if (parcel$$5 .readInt()<0) {
            long$$12 = null;
        } else {
            long$$12 = parcel$$5 .readLong();
        }
        InjectionUtil.setField(CalendarEvents.class, calendarEvents$$3, "fromDate", long$$12);
        InjectionUtil.setField(CalendarEvents.class, calendarEvents$$3, "createdBy", parcel$$5 .readString());
        InjectionUtil.setField(CalendarEvents.class, calendarEvents$$3, "appointmentId", parcel$$5 .readString());
        if (parcel$$5 .readInt()<0) {
            boolean$$25 = null;
        } else {
            boolean$$25 = (parcel$$5 .readInt()==1);
        }
        InjectionUtil.setField(CalendarEvents.class, calendarEvents$$3, "isCalenderBlocked", boolean$$25);
        InjectionUtil.setField(CalendarEvents.class, calendarEvents$$3, "time", WorkingHours$$Parcelable.read(parcel$$5, parcelableMap$$1));
        InjectionUtil.setField(CalendarEvents.class, calendarEvents$$3, "problemDetailsId", parcel$$5 .readString());
        InjectionUtil.setField(CalendarEvents.class, calendarEvents$$3, "uniqueId", parcel$$5 .readString());
        String string$$9 = parcel$$5 .readString();
        CalendarStatus status$$1 = ((string$$9 == null)?null:Enum.valueOf(CalendarStatus.class, string$$9));
        InjectionUtil.setField(CalendarEvents.class, calendarEvents$$3, "status", status$$1);
        int int$$25 = parcel$$5 .readInt();
        if (int$$25 < 0) {
            long$$25 = null;
        } else {
            long$$25 = parcel$$5 .readLong();
        }
        EntityIdAccessor.setId(calendarEvents$$3, long$$25);
        parcelableMap$$1 .put(identity$$1, calendarEvents$$3);
        return calendarEvents$$3;
    }

}
