package com.pelveren.healthcocoplus.enums;

import java.util.List;

/**
 * A user's role in a clinic. Roles are parceled and sent by constant name.
 */
public enum RoleType {
    DOCTOR, CONSULTANT_DOCTOR, ADMIN, LOCATION_ADMIN, HOSPITAL_ADMIN, RECEPTIONIST;

    public static boolean isAdmin(List<RoleType> roles) {
        return roles != null && (roles.contains(ADMIN) || roles.contains(LOCATION_ADMIN) || roles.contains(HOSPITAL_ADMIN));
    }

    /**
     * A consultant who is not also a doctor.
     */
    public static boolean isOnlyConsultant(List<RoleType> roles) {
        return roles != null && roles.contains(CONSULTANT_DOCTOR) && !roles.contains(DOCTOR);
    }

    /**
     * Some roles, all of them DOCTOR or CONSULTANT_DOCTOR: such a user sees only their own data.
     */
    public static boolean isOnlyConsultantOrIsOnlyDoctorOrBoth(List<RoleType> roles) {
        if (roles == null || roles.isEmpty())
            return false;
        for (RoleType role : roles) {
            if (role != DOCTOR && role != CONSULTANT_DOCTOR)
                return false;
        }
        return true;
    }
}
