/*
 * Builds the grid of patient-detail menu tabs for the logged-in doctor. findViews sets up a
 * four-column grid and its adapter, covered by a 14-item placeholder skeleton. loadTabItems then
 * works out the tab list from the clinic profile's package, the doctor's parent specialities and
 * the user's tab permissions, and gives the adapter a copy. The skeleton stays until hideShimmer
 * is called, and getTabItems exposes the computed list.
 */
package com.pelveren.healthcocoplus.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelveren.healthcocoplus.PelveRenFragment;
import com.pelveren.healthcocoplus.R;
import com.pelveren.healthcocoplus.bean.server.DoctorClinicProfile;
import com.pelveren.healthcocoplus.bean.server.DoctorProfile;
import com.pelveren.healthcocoplus.bean.server.User;
import com.pelveren.healthcocoplus.enums.AccountPackageType;
import com.pelveren.healthcocoplus.enums.AdapterType;
import com.pelveren.healthcocoplus.enums.CommonOpenDetailType;
import com.pelveren.healthcocoplus.service.impl.LocalDataServiceImpl;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.CommonUtils;
import unnamed.ItemListAdapter;
import unnamed.OnPatientDetailListener;
import com.ethanhua.skeleton.SkeletonScreen;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;

public class CommonOpenPatientDetailFragment extends PelveRenFragment {

    public RecyclerView menuList;
    public ItemListAdapter menuAdapter;
    /**
     * Passed to the adapter in findViews. It is null when the no-argument constructor was used.
     */
    public OnPatientDetailListener menuListener;
    public User user23;
    public ArrayList<CommonOpenDetailType> tabItems;
    public SkeletonScreen loadingShimmer;

    public CommonOpenPatientDetailFragment() {
    }

    public CommonOpenPatientDetailFragment(OnPatientDetailListener listener) {
        menuListener = listener;
    }

    public ArrayList<CommonOpenDetailType> getTabItems() {
        return tabItems;
    }

    /**
     * findViews must run first, because loadTabItems writes into the adapter created there.
     */
    public void initialize() {
        findViews();
        setupHook();
        loadTabItems();
    }

    /**
     * Starts from a fresh list each time, so calling it again rebuilds the tabs rather than
     * appending to them. If the user, clinic profile or package type is missing, the adapter
     * receives an empty list.
     */
    public void loadTabItems() {
        tabItems = new ArrayList<>();
        user23 = LocalDataServiceImpl.getInstance(app).getDoctor().getUser();
        if (user23 != null) {
            DoctorClinicProfile clinicProfile = LocalDataServiceImpl.getInstance(app).getDoctorClinicProfile(user23.getUniqueId(), user23.getForeignLocationId());
            DoctorProfile profile = LocalDataServiceImpl.getInstance(app).getDoctorProfileObject(user23.getUniqueId());
            if (clinicProfile != null) {
                AccountPackageType packageType = clinicProfile.getPackageType();
                ArrayList<CommonOpenDetailType> detailTypes = new ArrayList<>();
                if (packageType != null) {
                    // Clinic accounts use their own package's tabs. A lab that is not a parent
                    // gets the LAB set, and anything else gets the PARENT_LAB set.
                    if (clinicProfile.getClinic())
                        detailTypes = packageType.getTabItemList();
                    else if (clinicProfile.getLab() && !clinicProfile.getParent())
                        detailTypes = AccountPackageType.LAB.getTabItemList();
                    else
                        detailTypes = AccountPackageType.PARENT_LAB.getTabItemList();
                    tabItems.addAll(detailTypes);
                    // If no specialities are listed, the paediatric tabs are left as the package
                    // gave them. For a Pediatrician they are first removed and then appended only
                    // for ADVANCE or PRO packages. For any other speciality they are removed.
                    if (!CommonUtils.isNullOrEmptyList(profile.getParentSpecialities())) {
                        if (profile.getParentSpecialities().contains("Pediatrician")) {
                            if (tabItems.contains(CommonOpenDetailType.VACCINATION))
                                tabItems.remove(CommonOpenDetailType.VACCINATION);
                            if (tabItems.contains(CommonOpenDetailType.GROWTH_CHART))
                                tabItems.remove(CommonOpenDetailType.GROWTH_CHART);
                            if (tabItems.contains(CommonOpenDetailType.BABY_ACHIEVEMENTS))
                                tabItems.remove(CommonOpenDetailType.BABY_ACHIEVEMENTS);

                            // Example: a Pediatrician on PRO whose package list has VACCINATION in
                            // the middle ends with VACCINATION, GROWTH_CHART and BABY_ACHIEVEMENTS
                            // as the last three tabs.
                            if (packageType == AccountPackageType.ADVANCE || packageType == AccountPackageType.PRO) {
                                tabItems.add(CommonOpenDetailType.VACCINATION);
                                tabItems.add(CommonOpenDetailType.GROWTH_CHART);
                                tabItems.add(CommonOpenDetailType.BABY_ACHIEVEMENTS);
                            }
                        } else {
                            tabItems.remove(CommonOpenDetailType.VACCINATION);
                            tabItems.remove(CommonOpenDetailType.GROWTH_CHART);
                            tabItems.remove(CommonOpenDetailType.BABY_ACHIEVEMENTS);
                        }
                    }
                    // Each permission string is mapped to a tab type. INVOICE and RECEIPT grant
                    // each other, and VACCINATION also grants GROWTH_CHART and BABY_ACHIEVEMENTS.
                    // The checks look at the whole list so far, so a granted type can be added
                    // more than once; the contains checks below are not affected by repeats.
                    ArrayList<CommonOpenDetailType> permissionList = new ArrayList<>();
                    if (user23.getUiPermissions() != null && user23.getUiPermissions().getTabPermissions() != null) {
                        for (String permission : user23.getUiPermissions().getTabPermissions()) {
                            permissionList.add(CommonOpenDetailType.getCommonOpenDetailType(permission));
                            if (permissionList.contains(CommonOpenDetailType.INVOICE))
                                permissionList.add(CommonOpenDetailType.RECEIPT);
                            else if (permissionList.contains(CommonOpenDetailType.RECEIPT))
                                permissionList.add(CommonOpenDetailType.INVOICE);
                            if (permissionList.contains(CommonOpenDetailType.VACCINATION)) {
                                permissionList.add(CommonOpenDetailType.GROWTH_CHART);
                                permissionList.add(CommonOpenDetailType.BABY_ACHIEVEMENTS);
                            }
                        }

                    }
                    // keep only permitted tabs of the known detail types
                    if (!CommonUtils.isNullOrEmptyList(tabItems)) {
                        // Removing through the iterator lets the list be filtered in place while
                        // it is being walked. A tab survives only if it is permitted and is one of
                        // the listed cases. With no tab permissions at all, permissionList is
                        // empty and every tab is removed.
                        Iterator<CommonOpenDetailType> iterator = tabItems.iterator();
                        while (iterator.hasNext()) {
                            CommonOpenDetailType type = iterator.next();
                            if (permissionList.contains(type)) {
                                switch (type) {
                                    case HISTORY:
                                    case REGISTER:
                                    case APPOINTMENT:
                                    case PROFILE:
                                    case VISIT:
                                    case CLINICAL_NOTES:
                                    case PRESCRIPTION:
                                    case LAB_REPORTS:
                                    case TREATMENT:
                                    case DISCHARGE_SUMMARY:
                                    case DENTAL_IMAGING_REPORT:
                                    case RECEIPT:
                                    case INVOICE:
                                    case VACCINATION:
                                    case GROWTH_CHART:
                                    case MY_FILES:
                                    case BABY_ACHIEVEMENTS:
                                        continue;
                                    default:
                                        iterator.remove();
                                        continue;
                                }
                            }
                            iterator.remove();
                        }
                    }
                }
            }
        }
        // Gives the adapter a new list copied from tabItems.
        menuAdapter.setItems(new ArrayList<>(tabItems));
    }

    public void setupHook() {
    }

    public void findViews() {
        menuList = (RecyclerView) rootView.findViewById(R.id.rv_menu_list);

        // Four columns: the 14 placeholder items below fill three full rows and half of a fourth.
        GridLayoutManager mLayoutManager = new GridLayoutManager(activity, 4, GridLayoutManager.VERTICAL, false);
        menuList.setLayoutManager(mLayoutManager);
        menuAdapter = new ItemListAdapter(activity, AdapterType.PATIENT_PROFILE_MENU, menuListener);
        menuList.setAdapter(menuAdapter);

        // The skeleton wraps the real adapter and shows placeholder items from the shimmer layout
        // with the shimmer animation turned off, until hideShimmer hides it.
        RecyclerViewSkeletonScreen.Builder shimmerBuilder = Skeleton.bind(menuList);
        shimmerBuilder.adapter(menuAdapter);
        shimmerBuilder.shimmer(false);
        shimmerBuilder.count(14);
        shimmerBuilder.load(R.layout.shimmer_layout_item_emr_options);
        loadingShimmer = shimmerBuilder.show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initialize();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root element's layout params are not resolved against
        // container.
        rootView = inflater.inflate(R.layout.fragment_common_patient_detail, null);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    /**
     * Must run after findViews. It removes the placeholder and redraws the adapter with the items
     * that loadTabItems set.
     */
    public void hideShimmer() {
        loadingShimmer.hide();
        menuAdapter.notifyDataSetChanged();
    }

}
