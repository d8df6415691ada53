package com.mirino.h5game.bean;

import java.io.Serializable;

/**
 * The server's answer to the update check.
 */
public class UpgradeInfo extends BaseResultBean<UpgradeInfo.ResultBean> {

    public static class ResultBean implements Serializable {

        private int versionCode;
        private String appName;
        private String packageName;
        private String verSionName;
        private String upgradeInfo;
        private int isForce;
        private String downloadUrl;

        public int getVersionCode() {
            return versionCode;
        }

        public String getAppName() {
            return appName;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getVerSionName() {
            return verSionName;
        }

        public String getUpgradeInfo() {
            return upgradeInfo;
        }

        public int getIsForce() {
            return isForce;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }
    }
}
