/*
 * Gson model of a reply that carries server addresses and client identifiers under "Data". The
 * three address getters make their value end with a slash before returning it, so callers can
 * append a relative path directly. The other fields pass through unchanged.
 */
package com.dratelor.retail.zhiwei.network.result;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class ServerAddressResult extends BaseResult2 {

    /**
     * Filled from the JSON key "Data"; it stays null if the reply has no such key.
     */
    @SerializedName("Data")
    private ServerAddress serverAddress;

    public ServerAddress getServerAddress() {
        return serverAddress;
    }

    public void setServerAddress(ServerAddress serverAddress) {
        this.serverAddress = serverAddress;
    }

    public class ServerAddress {

        @SerializedName("UserCode")
        private String userCode;
        @SerializedName("ClientCode")
        private String clientCode;
        @SerializedName("ClientId")
        private String clientId;
        @SerializedName("ClientManAddress")
        private String clientManAddress;
        @SerializedName("ReportAddress")
        private String reportAddress;
        @SerializedName("BizManAddress")
        private String bizManAddress;
        @SerializedName("ClientRegion")
        private String clientRegion;

        public String getUserCode() {
            return userCode;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }

        public String getClientCode() {
            return clientCode;
        }

        public void setClientCode(String clientCode) {
            this.clientCode = clientCode;
        }

        public String getClientId() {
            return clientId;
        }

        public void setClientId(String clientId) {
            this.clientId = clientId;
        }

        /**
         * Appends "/" once when the stored value is non-empty and lacks one, and writes the result
         * back to the field, so later calls return the same string; e.g. "svc" becomes "svc/",
         * while "svc/" is kept as is. A null or empty value is returned unchanged.
         */
        public String getClientManAddress() {
            if(!TextUtils.isEmpty(clientManAddress) && !clientManAddress.endsWith("/")) {
                clientManAddress = clientManAddress.concat("/");
            }
            return clientManAddress;
        }

        /**
         * Stores the value as given; the trailing slash is only added on the next get.
         */
        public void setClientManAddress(String clientManAddress) {
            this.clientManAddress = clientManAddress;
        }

        public String getReportAddress() {
            // Same rule as getClientManAddress: a missing trailing slash is added and stored back.
            if(!TextUtils.isEmpty(reportAddress) && !reportAddress.endsWith("/")) {
                reportAddress = reportAddress.concat("/");
            }
            return reportAddress;
        }

        public void setReportAddress(String reportAddress) {
            this.reportAddress = reportAddress;
        }

        public String getBizManAddress() {
            // Same trailing-slash rule as the other two address getters.
            if(!TextUtils.isEmpty(bizManAddress) && !bizManAddress.endsWith("/")) {
                bizManAddress = bizManAddress.concat("/");
            }
            return bizManAddress;
        }

        public void setBizManAddress(String bizManAddress) {
            this.bizManAddress = bizManAddress;
        }

        public String getClientRegion() {
            return clientRegion;
        }

        public void setClientRegion(String clientRegion) {
            this.clientRegion = clientRegion;
        }
    }
}
