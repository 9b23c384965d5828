package com.pelveren.healthcocoplus;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.pelveren.healthcocoplus.bean.server.RegisteredPatientDetailsNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.ItemListAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Area B jobs: patients, through the app's own screens against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class PatientJobsTest {

    /** A patient of the demo clinic, stored on the stub backend as the registration call stores one. */
    private static void patient(String id, String name, String mobile) throws Exception {
        Screens.send("POST", "patient/register/", "{\"userId\":\"" + id + "\",\"localPatientName\":\"" + name
                + "\",\"firstName\":\"" + name + "\",\"mobileNumber\":\"" + mobile
                + "\",\"doctorId\":\"doctor-1\",\"locationId\":\"location-1\",\"hospitalId\":\"hospital-1\"}");
    }

    /** Names the contact list shows. */
    private static List<String> listed(Activity activity) {
        List<String> names = new ArrayList<>();
        RecyclerView list = activity.findViewById(R.id.lv_contacts);
        if (list != null && list.getAdapter() instanceof ItemListAdapter && ((ItemListAdapter) list.getAdapter()).items != null)
            for (Object item : ((ItemListAdapter) list.getAdapter()).items)
                names.add(((RegisteredPatientDetailsNew) item).getLocalPatientName());
        return names;
    }

    /** B1: the home contact list loads the clinic's patients from the server; search narrows it. */
    @Test
    public void contactListShowsPatientsAndSearches() throws Exception {
        patient("b1-meera", "Meera Iyer", "9000000101");
        patient("b1-kavya", "Kavya Nair", "9000000102");
        Activity home = Screens.home();
        Backend.await(() -> listed(home).contains("Meera Iyer") && listed(home).contains("Kavya Nair"));
        Screens.type(home, R.id.edit_search, "kavya");
        Backend.await(() -> !listed(home).contains("Meera Iyer"));
        assertTrue(listed(home).contains("Kavya Nair"));
        for (String name : listed(home)) assertTrue(name, name.toLowerCase().contains("kavya"));
    }
}
