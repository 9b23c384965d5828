package com.pelveren.healthcocoplus.enums;

public enum FilterItemType {
    /**
     * The contacts filter travels as its ordinal ("ordinal"); a missing extra means the first. Each
     * filter names the local task that loads its list.
     */
    ALL_PATIENTS(LocalBackgroundTaskType.GET_PATIENTS_NEW),
    RECENTLY_VISITED(LocalBackgroundTaskType.SORT_LIST_BY_RECENTLY_VISITED),
    MOST_VISITED(LocalBackgroundTaskType.SORT_LIST_BY_MOSTLY_VISITED),
    RECENTLY_ADDED(LocalBackgroundTaskType.SORT_LIST_BY_RECENTLY_ADDED),
    ONLINE_PATIENT(LocalBackgroundTaskType.SORT_LIST_BY_ONLINE_PATIENT),
    GROUP_ITEM(LocalBackgroundTaskType.SORT_LIST_BY_GROUP),
    SEARCH_PATIENT(LocalBackgroundTaskType.SEARCH_PATIENTS),
    REFRESH_CONTACTS(LocalBackgroundTaskType.GET_PATIENTS);
    public LocalBackgroundTaskType localBackgroundTaskType;

    FilterItemType(LocalBackgroundTaskType localBackgroundTaskType) {
        this.localBackgroundTaskType = localBackgroundTaskType;
    }

    public LocalBackgroundTaskType getLocalBackgroundTaskType() {
        return localBackgroundTaskType;
    }
}
