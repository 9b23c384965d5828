/*
 * Travels from a finished web call or background task to its listener, holding a single result in
 * data, a list in dataList, or an error message. The flags default to false, false and true, so a
 * bean whose flag setters are never called reads as not from local storage and with the user
 * online.
 */
package com.pelveren.healthcocoplus.bean;

import com.pelveren.healthcocoplus.enums.LocalBackgroundTaskType;
import com.pelveren.healthcocoplus.enums.WebServiceType;

import java.util.ArrayList;
import java.util.List;

/**
 * What a web call or a local background task hands to its listener: the parsed "data" object
 * and/or "dataList" of the server's reply, its error message, and flags telling where it came from.
 */
public class VolleyResponseBean {
    private WebServiceType webServiceType;
    private LocalBackgroundTaskType localBackgroundTaskType;
    private Object data;
    /**
     * Kept as a raw ArrayList; setDataList turns any other List into one.
     */
    private ArrayList dataList;
    private String errMsg;
    private boolean isDataFromLocal;
    private boolean isFromLocalAfterApiSuccess;
    /**
     * Only an explicit setIsUserOnline(false) marks a response as offline.
     */
    private boolean isUserOnline = true;

    public WebServiceType getWebServiceType() {
        return webServiceType;
    }

    public void setWebServiceType(WebServiceType webServiceType) {
        this.webServiceType = webServiceType;
    }

    public LocalBackgroundTaskType getLocalBackgroundTaskType() {
        return localBackgroundTaskType;
    }

    public void setLocalBackgroundTaskType(LocalBackgroundTaskType localBackgroundTaskType) {
        this.localBackgroundTaskType = localBackgroundTaskType;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public ArrayList getDataList() {
        return dataList;
    }

    public void setDataList(List<?> dataList) {
        // A null or an ArrayList is stored as that same object. Any other List, such as one from
        // Arrays.asList, is copied into a new ArrayList, so getDataList returns either an
        // ArrayList or null.
        this.dataList = dataList == null || dataList instanceof ArrayList ? (ArrayList) dataList : new ArrayList<Object>(dataList);
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public boolean isDataFromLocal() {
        return isDataFromLocal;
    }

    public void setIsDataFromLocal(boolean isDataFromLocal) {
        this.isDataFromLocal = isDataFromLocal;
    }

    public boolean isFromLocalAfterApiSuccess() {
        return isFromLocalAfterApiSuccess;
    }

    public void setIsFromLocalAfterApiSuccess(boolean isFromLocalAfterApiSuccess) {
        this.isFromLocalAfterApiSuccess = isFromLocalAfterApiSuccess;
    }

    public boolean isUserOnline() {
        return isUserOnline;
    }

    public void setIsUserOnline(boolean isUserOnline) {
        this.isUserOnline = isUserOnline;
    }

    /** True when the given response carries a data object or a non-empty data list. */
    public boolean isValidData(VolleyResponseBean response) {
        // Looks only at the argument, never at this instance. For example, a response with null
        // data and an empty dataList gives false, and a null response also gives false.
        return response != null && (response.data != null || (response.dataList != null && !response.dataList.isEmpty()));
    }
}
