package com.pelveren.healthcocoplus.enums;

public enum WebViewType {
    /**
     * Travels as its ordinal ("intentData"). The pages are served by the backend, whose base URL is
     * the backend.url setting.
     */
    TERMS_OF_SERVICE("terms-of-service"), PRIVACY_POLICY("privacy-policy");
    public String path;

    WebViewType(String path) {
        this.path = path;
    }

    public String getWebLink() {
        return System.getProperty("backend.url", "http://127.0.0.1:8089/") + path;
    }
}
