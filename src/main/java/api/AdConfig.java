/*
 * Holds the parsed ad configuration: global switches and strings, a list of ad-unit blocks and a
 * list of promo entries, each exposed through a plain getter. Instances are filled from JSON by
 * Gson through the Retrofit built in ApiClient, so renaming a field silently leaves it at its
 * default. Any key missing from the JSON leaves its field null or false, so callers must cope with
 * null lists and strings.
 */
package api;

import java.util.ArrayList;

/**
 * The ad config that the config server returns. The JSON names are the field names.
 */
public class AdConfig {
    private boolean status;
    private boolean adsstatus;
    /**
     * Kept as raw text such as "0,2" or "1,3,0"; splitting it into slot numbers is left to the
     * code that reads it.
     */
    private String ads_priority;
    private String ads_priority_text;
    /**
     * A String even though it is used as a count (the tests send "2" or "3"), so readers must
     * parse it and handle bad text.
     */
    private String adsrates;
    private String ac_link;
    private String privacy_link;
    private ArrayList<AdsDetail> adsdetails;
    private ArrayList<AppData> data;

    public boolean getStatus() {
        return status;
    }

    public boolean getAdsstatus() {
        return adsstatus;
    }

    public String getAds_priority() {
        return ads_priority;
    }

    public String getAds_priority_text() {
        return ads_priority_text;
    }

    public String getAdsrates() {
        return adsrates;
    }

    public String getAc_link() {
        return ac_link;
    }

    public String getPrivacy_link() {
        return privacy_link;
    }

    public ArrayList<AdsDetail> getAdsdetails() {
        return adsdetails;
    }

    public ArrayList<AppData> getData() {
        return data;
    }

    /**
     * One block of ad unit ids; is_approve "1" lets its ids be used.
     */
    public static class AdsDetail {
        private String is_approve;
        private ArrayList<AdsData> adsdata;

        public String getIs_approve() {
            return is_approve;
        }

        public ArrayList<AdsData> getAdsdata() {
            return adsdata;
        }
    }

    /**
     * An ad unit id (value) and its kind (key: Native, Rewarded, Open, Interstitial or Banner).
     */
    public static class AdsData {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * One of the app's own promo entries.
     */
    public static class AppData {
        private String icon_link;
        private String banner_link;
        private String application_name;
        private String shortdescription;
        private String actiontext;
        private String application_link;

        public String getIcon_link() {
            return icon_link;
        }

        public String getBanner_link() {
            return banner_link;
        }

        public String getApplication_name() {
            return application_name;
        }

        public String getShortdescription() {
            return shortdescription;
        }

        public String getActiontext() {
            return actiontext;
        }

        public String getApplication_link() {
            return application_link;
        }
    }
}
