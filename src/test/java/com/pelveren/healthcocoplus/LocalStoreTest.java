/*
 * Tests the local patient and prescription store under Robolectric, through the
 * `LocalDataServiceImpl` instance bound to the test application. One test writes patients,
 * rewrites one by the same id, then checks the count, a local page, a search, the newest updated
 * time and deletion. The other stores a prescription twice, reads its drug items back, and then
 * sends it through an `Intent` parcel with Parceler.
 */
package com.pelveren.healthcocoplus;

import android.content.Intent;
import android.os.Parcel;

import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.bean.server.DrugItem;
import com.pelveren.healthcocoplus.bean.server.Prescription;
import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsNew;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.BooleanTypeValues;
import com.pelveren.healthcocoplus.enums.LocalTabelType;
import com.pelveren.healthcocoplus.enums.WebServiceType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.parceler.Parcels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The local store's rules that the patient and record screens rest on, and the parcel runtime. */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {
    /**
     * Both tests use this one store instance.
     */
    private final LocalDataServiceImpl store = LocalDataServiceImpl.getInstance(RuntimeEnvironment.getApplication());

    /**
     * The location and hospital ids match the ones `patient()` sets, so the store's queries for
     * this doctor find those patients.
     */
    private static User doctor() {
        User user = new User();
        user.uniqueId = "doc1";
        user.foreignLocationId = "loc1";
        user.foreignHospitalId = "hos1";
        return user;
    }

    /**
     * The created time is set to the updated time, so one number sets both. The discarded flag may
     * be null, as it is for the first write of p1.
     */
    private static RegisteredPatientDetailsNew patient(String id, String name, Boolean discarded, long updated) {
        RegisteredPatientDetailsNew patient = new RegisteredPatientDetailsNew();
        patient.userId = id;
        patient.localPatientName = name;
        patient.locationId = "loc1";
        patient.hospitalId = "hos1";
        patient.patientDiscarded = discarded;
        patient.updatedTime = updated;
        patient.createdTime = updated;
        return patient;
    }

    @Test
    public void sameIdTwiceKeepsOneRowDiscardedAreLeftOutAndUpdatedTimeIsTheNewest() {
        // p1 starts with a null discarded flag and p3 is discarded. The count of 3 below covers
        // p1, p2 and p3, while the page leaves out p3.
        store.addPatientsListNew(Arrays.asList(patient("p1", "Zed", null, 5), patient("p2", "Amy", false, 9), patient("p3", "Bob", true, 7)));
        // Same id as the first p1, so this replaces that row: the name becomes Zack, the flag
        // false and the time 11.
        store.addPatientNew(patient("p1", "Zack", false, 11));

        assertEquals(3, store.getPatientListCount(doctor()));
        // Page 0 of size 10 with an empty search. It is expected to come from the local store,
        // listing Amy and then Zack.
        VolleyResponseBean page = store.getSearchedPatientsListNewPageWise(WebServiceType.GET_CONTACTS_NEW, doctor(), 0, 10, "", BooleanTypeValues.FALSE, null, null);
        assertTrue(page.isDataFromLocal());
        List<RegisteredPatientDetailsNew> listed = page.getDataList();
        assertEquals(2, listed.size());
        assertEquals("Amy", listed.get(0).localPatientName);
        assertEquals("Zack", listed.get(1).localPatientName);
        // The lower-case "zac" still finds Zack, even with a null service type.
        assertEquals(1, store.getSearchedPatientsListNewPageWise(null, doctor(), 0, 10, "zac", BooleanTypeValues.FALSE, null, null).getDataList().size());
        // The newest of the times 11, 9 and 7. The first p1's time of 5 no longer counts once the
        // row is replaced.
        assertEquals(11L, store.getLatestUpdatedTime(doctor(), LocalTabelType.REGISTERED_PATIENTS_DETAILS_NEW));

        store.deletePatient("p2");
        assertNull(store.getPatientNew("p2"));
    }

    @Test
    public void prescriptionKeepsItsItemsInTheStoreAndThroughAParcel() {
        Prescription prescription = new Prescription();
        prescription.uniqueId = "rx1";
        DrugItem item = new DrugItem();
        item.drugId = "d1";
        item.drugName = "Paracetamol";
        prescription.items = new ArrayList<>(Arrays.asList(item));
        store.addPrescription(prescription);
        // A second add of the same prescription must still leave a single item row under "rx1".
        store.addPrescription(prescription);
        assertEquals(1, store.getDrugItemsList("foreign_prescription_id", "rx1").size());
        assertEquals("Paracetamol", store.getPrescription("rx1").items.get(0).drugName);

        Parcel parcel = Parcel.obtain();
        new Intent().putExtra("k", Parcels.wrap(prescription)).writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so it is rewound before the `Intent` is read
        // back.
        parcel.setDataPosition(0);
        Intent back = Intent.CREATOR.createFromParcel(parcel);
        // The test's class loader is set so that the extras can unpack the Parceler wrapper.
        back.setExtrasClassLoader(getClass().getClassLoader());
        Prescription copy = Parcels.unwrap(back.getParcelableExtra("k"));
        assertEquals("rx1", copy.uniqueId);
        assertEquals("Paracetamol", copy.items.get(0).drugName);
    }
}
