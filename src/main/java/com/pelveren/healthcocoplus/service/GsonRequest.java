/*
 * Sends a Volley request whose method comes from the web service type and parses the JSON reply
 * into a VolleyResponseBean. Volley calls parseNetworkResponse off the main thread to build the
 * bean, and then deliverResponse passes it to the listener. Failures, including parse errors, pass
 * through deliverError, which picks onNetworkUnavailable or onErrorResponse. The shared static
 * Gson fills only fields marked with @Expose. A caller-built body is sent as UTF-8 JSON; without
 * one, Volley's own body built from getParams is used.
 */
package com.pelveren.healthcocoplus.service;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelveren.healthcocoplus.bean.VolleyResponseBean;
import com.pelveren.healthcocoplus.enums.WebServiceType;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A web call whose JSON reply {"data": .., "dataList": [..], "errMsg": ".."} is parsed into a
 * VolleyResponseBean, "data" and each element of "dataList" as the responseClass. The body, if
 * any, is the JSON the caller built. Errors go to the app's ErrorListener.
 */
public class GsonRequest extends Request<VolleyResponseBean> {
    private static final Gson GSON = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    private final Priority priority;
    private final WebServiceType webServiceType;
    private final Class<?> responseClass;
    private final String body;
    private final Map<String, String> query;
    private final Response.Listener<VolleyResponseBean> listener;
    private final ErrorListener errorListener;

    public interface ErrorListener {
        void onErrorResponse(VolleyResponseBean volleyResponseBean, String errorMessage);

        void onNetworkUnavailable(WebServiceType webServiceType);
    }

    public GsonRequest(Context context, Priority priority, WebServiceType webServiceType, Class<?> responseClass, String url, String body,
                       HashMap<String, String> query, Response.Listener<VolleyResponseBean> listener, ErrorListener errorListener) {
        // Volley's own error listener is null because deliverError is overridden and sends errors
        // to the app's ErrorListener.
        super(webServiceType.getMethodType(), url, null);
        this.priority = priority;
        this.webServiceType = webServiceType;
        this.responseClass = responseClass;
        this.body = body;
        this.query = query;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Only an Accept header is sent; no other headers are added here.
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        return headers;
    }

    @Override
    protected Map<String, String> getParams() {
        return query;
    }

    @Override
    public String getBodyContentType() {
        // The JSON content type is declared only when a body was given; otherwise Volley's form
        // type applies.
        return body != null ? "application/json; charset=utf-8" : super.getBodyContentType();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Encoded as UTF-8 to match the charset declared in getBodyContentType.
        return body != null ? body.getBytes(StandardCharsets.UTF_8) : super.getBody();
    }

    @Override
    protected Response<VolleyResponseBean> parseNetworkResponse(NetworkResponse response) {
        try {
            // parse returns null for an empty body or JSON that is not an object; toBean(null)
            // then gives a bean with only the service type set.
            JsonObject json = parse(response);
            VolleyResponseBean bean = toBean(json);
            // Without a response class, only errMsg is read from the reply.
            if (responseClass != null && json != null) {
                JsonElement data = json.get("data");
                // A missing or JSON null "data" leaves the bean's data unset.
                if (data != null && !data.isJsonNull()) {
                    bean.setData(GSON.fromJson(data, responseClass));
                }
                JsonElement dataList = json.get("dataList");
                // A "dataList" that is not an array is ignored; each element is parsed separately
                // into the response class.
                if (dataList != null && dataList.isJsonArray()) {
                    ArrayList<Object> list = new ArrayList<>();
                    for (JsonElement element : dataList.getAsJsonArray()) {
                        list.add(GSON.fromJson(element, responseClass));
                    }
                    bean.setDataList(list);
                }
            }
            // A null cache entry means Volley keeps no cached copy of this reply.
            return Response.success(bean, null);
        } catch (Exception e) {
            // Malformed JSON or a Gson type mismatch becomes a ParseError, which Volley then sends
            // through deliverError.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(VolleyResponseBean response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        if (errorListener == null) {
            return;
        }
        // With no connection, only onNetworkUnavailable is called, and onErrorResponse is not.
        if (error instanceof NoConnectionError) {
            errorListener.onNetworkUnavailable(webServiceType);
            return;
        }
        VolleyResponseBean bean;
        try {
            // When the server replied, its body is read for an errMsg.
            bean = toBean(error.networkResponse != null ? parse(error.networkResponse) : null);
        } catch (Exception e) {
            // a reply that is not the JSON envelope leaves errMsg to the error's own message
            bean = toBean(null);
        }
        // Example: a 500 reply with {"errMsg":"x"} reports "x", while a timeout with no reply
        // reports the error's message, or its toString when the message is null.
        if (bean.getErrMsg() == null) {
            bean.setErrMsg(error.getMessage() != null ? error.getMessage() : error.toString());
        }
        errorListener.onErrorResponse(bean, bean.getErrMsg());
    }

    private VolleyResponseBean toBean(JsonObject json) {
        VolleyResponseBean bean = new VolleyResponseBean();
        bean.setWebServiceType(webServiceType);
        JsonElement errMsg = json != null ? json.get("errMsg") : null;
        if (errMsg != null && !errMsg.isJsonNull()) {
            bean.setErrMsg(errMsg.getAsString());
        }
        return bean;
    }

    private static JsonObject parse(NetworkResponse response) {
        if (response.data == null || response.data.length == 0) {
            return null;
        }
        // The charset comes from the Content-Type header, with UTF-8 as the default.
        String text = new String(response.data, Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8")));
        JsonElement json = JsonParser.parseString(text);
        // A top-level array or primitive gives null, so callers treat it like an empty reply.
        return json.isJsonObject() ? json.getAsJsonObject() : null;
    }
}
