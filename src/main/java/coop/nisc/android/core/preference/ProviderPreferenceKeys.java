/*
 * Gathers the string keys under which the app stores and reads preference values, plus two
 * delimiter strings. They are compile-time constants, so every caller uses the same spelling. The
 * class holds only constants and cannot be instantiated. Lookups by these keys are exact and
 * case-sensitive, so changing a value cuts code off from anything already stored under the old
 * string.
 */
package coop.nisc.android.core.preference;

public final class ProviderPreferenceKeys
{
    public static final String RSS_FEED_DELIMITER = ";";
    /**
     * String.split treats its argument as a regular expression, so splitting on this value needs
     * Pattern.quote or "\\|". A bare "|" matches the empty string and splits between every
     * character, while the ";" above has no special meaning.
     */
    public static final String RSS_FEED_TYPE_DELIMITER = "|";

    public final static String BLOCKED_NOTIFICATIONS_JSON = "blockedNotifications";
    public final static String COMPANY_ID_KEY = "companyId";
    public final static String CHANGE_EMAIL_IN_PROGRESS = "changeEmailInProgress";
    public final static String COOP_CONFIG_JSON = "coopConfigJson";
    /**
     * Several JSON keys have a companion key ending in Age: coopConfigJson, contactTrackingJson,
     * userProfileJson and both subscriber report keys. blockedNotifications and coopDetail have no
     * such companion.
     */
    public final static String COOP_CONFIG_JSON_AGE = "coopConfigJsonAge";
    public final static String CONTACT_TRACKING_JSON = "contactTrackingJson";
    public final static String CONTACT_TRACKING_JSON_AGE = "contactTrackingJsonAge";
    public final static String DEFAULT_RSS_FEED_TYPE_KEY = "defaultRSSFeed";
    public final static String PREPAID_LAST_UPDATED = "prepaidLastUpdated";
    public final static String REFRESH_OUTAGES = "refreshOutages";
    /**
     * Unlike its neighbours, this value starts with a capital S, and stored data uses
     * "ShowAllTime" exactly, so it must not be changed to camel case.
     */
    public final static String SHOW_ALL_TIME = "ShowAllTime";
    public final static String SHOW_CONSUMPTION = "showConsumption";
    public final static String SHOW_COST = "showCost";
    public final static String SHOW_CRITICAL_PEAK = "showCriticalPeak";
    public final static String SHOW_DEMAND = "showDemand";
    /**
     * Constant names and stored strings do not always match: this key is "showDropboxes" and
     * SHOW_MY_LOCATION_ON_MAP is "showCurrentLocation", so search by value when tracing stored
     * data.
     */
    public final static String SHOW_DROPBOXES_ON_MAP = "showDropboxes";
    public final static String SHOW_GENERATION = "showGeneration";
    public final static String SHOW_MY_LOCATION_ON_MAP = "showCurrentLocation";
    public final static String SHOW_NET = "showNet";
    public final static String SHOW_OFF_PEAK = "showOffPeak";
    public final static String SHOW_OFFICES_ON_MAP = "showOffices";
    public final static String SHOW_ON_PEAK = "showOnPeak";
    public final static String SHOW_PEAK_TIME = "showPeakTime";
    public final static String SHOW_REAL_TIME = "showRealTime";
    public final static String SHOW_SHOULDER_PEAK = "showShoulderPeak";
    public final static String SHOW_USAGE = "showUsage";
    public final static String SHOW_TIME_OF_USE = "showTimeOfUse";
    public final static String SHOW_WEATHER = "showWeather";
    public final static String USAGE_FETCH_AGE = "usageFetchAge";
    public final static String SENT_PUSH_TOKEN_TO_CLOUD_PORTAL = "sentPushTokenToCloudPortal";
    /**
     * The stored string drops the String suffix of the constant name.
     */
    public final static String SELECTED_USAGE_METER_HASH_STRING = "selectedUsageMeterHash";
    public final static String TIMESTAMP_OF_LAST_NOTIFICATION_CHECK = "timestampOfLastNotificationCheck";
    public final static String NO_SERVICE_LOCATIONS = "noServiceLocations";
    public final static String PASSWORD_SALT_KEY = "passwordSalt";

    public final static String PAPERLESS_BILLING_PROMPTED_USERS = "paperlessBillingPromptedUsers";
    /**
     * Its value is also the start of the key above. The two remain separate entries because
     * lookups compare whole strings.
     */
    public final static String PAPERLESS_BILLING_PROMPTED_IN_CURRENT_SESSION = "paperlessBillingPrompted";

    public final static String GATEWAY_URL_KEY = "gatewayURL";
    public final static String WIFI_FORCE_LIVE_UPDATE = "wifiForceLiveUpdate";
    public final static String WIFI_TOKEN = "wifiToken";
    public final static String WIFI_TOKEN_LATEST_REFRESH_TIME = "wifiTokenLatestRefreshTime";
    public final static String OAUTH_TOKEN_EXPIRATION = "oauthTokenExpiration";
    public final static String WIFI_MANAGEABLE_DEVICES = "wifiManageableDevices";
    public final static String OAUTH_TOKEN = "oauthToken";

    /**
     * The id in smarthub that identifies this coop
     */
    public final static String GATEWAY_COMPANY_ID_KEY = "gatewayCompanyId";

    /**
     * The name of the coop
     */
    public final static String COOP_NAME_KEY = "coopName";

    // hostname used as a key for api calls that need to know who they're talking to
    public final static String COOP_HOSTNAME = "coopHostname";

    /**
     * Stored as "coopDetail" without a Json suffix, although the constant name has one.
     */
    public final static String COOP_DETAIL_JSON = "coopDetail";

    public final static String EMAIL_KEY = "email";
    /**
     * The main coop contact email address that comes from the coop detail service
     */
    public final static String COOP_EMAIL_KEY = "coopEmail";

    /**
     * The main coop contact phone number that comes from the coop detail service
     */
    public final static String COOP_PHONE_NUMBER_KEY = "coopPhone";

    /**
     * The logo image for the coop that comes from the coop detail service
     */
    public final static String COOP_IMAGE_RESOURCE_KEY = "coopImageResource";
    public final static String PASSWORD_KEY = "password";
    /**
     * This key and AUTH_SOURCE_KEY use snake case, unlike the camel-case values around them; the
     * exact spelling is what stored data uses.
     */
    public final static String LAST_USED_EMAIL_KEY = "last_used_email";
    public final static String USER_KEY = "user";
    public final static String USER_HAS_MULTIPLE_ACCOUNTS_KEY = "userHasMultipleAccounts";
    public final static String COOKIE_STORE = "cookieStore";
    public final static String AUTH_SOURCE_KEY = "auth_source";
    public final static String USER_PROFILE_JSON = "userProfileJson";
    public final static String USER_PROFILE_JSON_AGE = "userProfileJsonAge";
    public final static String SUBSCRIBER_REPORT_CDS_JSON = "subscriberReportCdsJson";
    public final static String SUBSCRIBER_REPORT_CDS_JSON_AGE = "subscriberReportCdsJsonAge";
    public final static String TMS_SUBSCRIBER_REPORT_CDS_JSON = "tmsSubscriberReportCdsJson";
    public final static String TMS_SUBSCRIBER_REPORT_CDS_JSON_AGE = "tmsSubscriberReportCdsJsonAge";
    public final static String SHOULD_LOGOUT = "shouldLogout";

    public final static String USER_PERMISSIONS = "userPermissions";
    public final static String SERVER_TIMEZONE = "serverTimeZone";

    //Private Constructor to disallow instantiation
    private ProviderPreferenceKeys() {}

}
