/*
 * Signs a user in through the account provider, then sets up app state from the returned status.
 * login either encrypts a newly typed password or decrypts the stored one, depending on
 * UtilAuth.shouldLogIn and whether an employee user is given. On success it records credentials,
 * rebuilds the coop configuration and user profile, and, when SmartHub Wi-Fi is enabled, gets
 * OAuth and Wi-Fi tokens. It finally starts a net-meter fetch. Failed statuses become
 * DataProviderException values, and a static per-username counter shared by all instances turns
 * repeated lockable failures into a lockout. State passes between steps through provider
 * preferences keys such as "user", "password" and "passwordSalt".
 */
package coop.nisc.android.core.model;

import android.content.Context;
import android.content.SharedPreferences;

import coop.nisc.android.core.ServiceProviderContext;
import coop.nisc.android.core.application.NiscMobileApplication;
import coop.nisc.android.core.concurrent.NoOpSubscriber;
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick;
import coop.nisc.android.core.model.modelcontroller.NetMeterModelController;
import coop.nisc.android.core.pojo.two_factor_auth.AuthenticationRequest;
import coop.nisc.android.core.pojo.userprofile.UserProfileManager;
import coop.nisc.android.core.pojo.utility.ConfigurationManager;
import coop.nisc.android.core.preference.PreferenceManager;
import coop.nisc.android.core.server.RestClient;
import coop.nisc.android.core.server.provider.AccountProvider;
import coop.nisc.android.core.server.response.DataProviderException;
import coop.nisc.android.core.server.response.LoginResponse;
import coop.nisc.android.core.server.response.LoginResponseStatuses;
import coop.nisc.android.core.server.response.OAuthLoginResponse;
import coop.nisc.android.core.smarthubwifi.model.SubscriberRetrievalModel;
import coop.nisc.android.core.smarthubwifi.pojo.AccessToken;
import coop.nisc.android.core.smarthubwifi.pojo.MemberLoginPayload;
import coop.nisc.android.core.smarthubwifi.server.provider.WIFISetupProvider;
import coop.nisc.android.core.smarthubwifi.server.service.WIFILoginRefreshService;
import coop.nisc.android.core.util.UtilAuth;
import coop.nisc.android.core.util.UtilCrypto;
import coop.nisc.android.core.util.UtilString;

import java.util.HashMap;

import javax.inject.Inject;

public class LoginModel {

    static final String LOGIN_ILLEGAL_ARGUMENT_EXCEPTION_TEXT =
        "Cannot login without a username and password";
    /**
     * Keyed by the lowercased username. It is a static in-memory map, so counts are shared across
     * instances and vanish when the process ends; storeCredentials resets a user's count to 0.
     */
    private static final HashMap<String, Integer> FAILED_LOGIN_ATTEMPTS =
        new HashMap<>();

    private final PreferenceManager preferenceManager;
    private final Context context;
    private final ServiceProviderContext serviceProviderContext;
    private final AccountProvider accountProvider;
    private final ConfigurationManager configurationManager;
    private final UserProfileManager userProfileManager;
    private final NetMeterModelController netMeterModelController;
    private final WIFISetupProvider wifiSetupProvider;


    @Inject
    LoginModel(Context context,
               PreferenceManager preferenceManager,
               ConfigurationManager configurationManager,
               AccountProvider accountProvider,
               UserProfileManager userProfileManager,
               ServiceProviderContext serviceProviderContext,
               NetMeterModelController netMeterModelController,
               WIFISetupProvider wifiSetupProvider) {
        // Keeps the application context, which lives as long as the process, rather than whichever
        // context was passed in.
        this.context = context.getApplicationContext();
        this.preferenceManager = preferenceManager;
        this.configurationManager = configurationManager;
        this.accountProvider = accountProvider;
        this.userProfileManager = userProfileManager;
        this.serviceProviderContext = serviceProviderContext;
        this.netMeterModelController = netMeterModelController;
        this.wifiSetupProvider = wifiSetupProvider;
    }

    /**
     * Returns the response for SUCCESS, TWO_FACTOR_INVALID, the change-password statuses and
     * OLD_CREDENTIALS, and throws for every other status.
     */
    public LoginResponse login(AuthenticationRequest authenticationRequest, String employeeUser)
        throws Exception {
        if (UtilString.isNullOrEmpty(authenticationRequest.getUsername()) ||
            UtilString.isNullOrEmpty(authenticationRequest.getPassword())) {
            throw new IllegalArgumentException(LOGIN_ILLEGAL_ARGUMENT_EXCEPTION_TEXT);
        }

        // This lowercased form keys the preferences, the key password and the failure counter. The
        // request keeps its original case, which the OAuth call later uses.
        String username = authenticationRequest.getUsername().toLowerCase();
        final SharedPreferences providerPreferences = preferenceManager.getProviderPreferences();
        // An employee user, when present, overrides the email used for preferences and the user
        // profile.
        String email = !UtilString.isNullOrEmpty(employeeUser) ? employeeUser.toLowerCase() : username;

        String passwordSalt = providerPreferences.getString("passwordSalt", null);
        String encryptedPassword = null;

        // The "user" preference must be written before getKeyPassword runs, because the encryption
        // key is derived from that stored value and so follows the new username.
        if (!UtilAuth.shouldLogIn(preferenceManager, serviceProviderContext, this.context) ||
            !UtilString.isNullOrEmpty(employeeUser)) {
            providerPreferences.edit().putString("email", email).apply();
            providerPreferences.edit().putString("user", username).apply();

            // An existing salt is reused; a new one is generated only when none is stored.
            if (passwordSalt == null) {
                passwordSalt = UtilCrypto.getSalt();
            }
            // Encrypt the password. (uses original plain text password)
            encryptedPassword = UtilCrypto.secureEncrypt(authenticationRequest.getPassword(),
                getKeyPassword(), passwordSalt);
        } else {
            // Without a salt the stored password cannot be decrypted, so it is discarded and login
            // fails.
            if (passwordSalt == null) {
                providerPreferences.edit().remove("password").apply();
                throw new DataProviderException("INVALID_ENCRYPTION", 59);
            }

            String decryptedPassword = UtilCrypto.secureDecrypt(providerPreferences.getString(
                    "password",
                    null),
                    getKeyPassword(),
                    passwordSalt);
            // From here on the request carries the decrypted password, which both basicAuthLogin
            // and the later oAuthLogin use.
            authenticationRequest.setPassword(decryptedPassword);
        }

        LoginResponse loginResponse = accountProvider.basicAuthLogin(authenticationRequest);

        String loginStatus = loginResponse.getStatus();
        // Only SUCCESS is matched ignoring case; the other statuses must match exactly.
        if ("SUCCESS".equalsIgnoreCase(loginStatus)) {
            preferenceManager.getGlobalPreferences()
                    .edit()
                    .putBoolean("globallyLoggedOut", false)
                    .apply();

            // On the stored-password path encryptedPassword is still null, so storeCredentials
            // keeps the saved password and salt and only updates last_used_email and the counter.
            storeCredentials(username, passwordSalt, encryptedPassword);
            NiscMobileApplication.shouldRefreshConfig = true;
            // Configuration is cleared and rebuilt, and initCoopDetail runs before getCoopDetail
            // is read just below.
            configurationManager.clearCoopConfiguration();
            configurationManager.initCoopConfiguration(true);
            configurationManager.initUserPermissions();
            userProfileManager.initUserProfile(email);
            configurationManager.initCoopDetail();
            configurationManager.clearContactTrackingOptions();

            // Any failure in the Wi-Fi setup is caught and blanks oauthToken, so login still
            // succeeds. Steps after the failing call, such as storing wifiToken or scheduling the
            // refresh job, are skipped.
            try {
                if (configurationManager.getCoopDetail().getSmarthubWifiEnabled()) {
                    OAuthLoginResponse oAuthLoginResponse = accountProvider.oAuthLogin(authenticationRequest.getUsername(), authenticationRequest.getPassword());
                    providerPreferences.edit().putString("oauthToken", oAuthLoginResponse.getAuthorizationToken()).apply();
                    providerPreferences.edit().putLong("oauthTokenExpiration", oAuthLoginResponse.getExpiration()).apply();
                    preferenceManager.getProviderPreferences().edit().putBoolean("wifiForceLiveUpdate", true).apply();

                    // now grab a member Login
                    MemberLoginPayload memberLoginPayload = new MemberLoginPayload(oAuthLoginResponse.getAuthorizationToken());

                    AccessToken accessToken = wifiSetupProvider.memberLogin(memberLoginPayload);
                    // A missing token is stored as an empty string, not left unset.
                    String accessTokenStr = "";
                    if (accessToken != null && accessToken.getAccessToken() != null) {
                        accessTokenStr = accessToken.getAccessToken();
                    }
                    preferenceManager.getProviderPreferences().edit().putString("wifiToken", accessTokenStr).apply();
                    preferenceManager.getProviderPreferences().edit().putLong("wifiTokenLatestRefreshTime", System.currentTimeMillis()).apply();
                    SubscriberRetrievalModel subscriberRetrievalModel = SmartHubToothpick.getInjector().getInstance(
                            SubscriberRetrievalModel.class);
                    subscriberRetrievalModel.initSubscribers();

                    // schedule
                    WIFILoginRefreshService.Companion.createJob(this.context);
                }
            } catch (Exception exception) {
                // set a blank oauth
                providerPreferences.edit().putString("oauthToken", "").apply();
            }

            // The fetch is started through subscribeWith, and login neither waits on nor inspects
            // its result.
            fetchNetMeters(username);
        } else if ("TWO_FACTOR_INVALID".equals(loginStatus)) {
            // Returns before storing credentials or touching configuration.
            return loginResponse;
        } else if (LoginResponseStatuses.CHANGE_PASSWORD_RESPONSES.contains(loginStatus)) {
            // Credentials and the counter reset are saved, but configuration is not rebuilt.
            storeCredentials(username, passwordSalt, encryptedPassword);
        } else if ("OFFLINE".equals(loginStatus)) {
            throw new DataProviderException(loginResponse.getMessage(), 58);
        } else if (!"OLD_CREDENTIALS".equals(loginStatus)) {
            throw getException(loginStatus, username);
        }

        return loginResponse;
    }

    private void storeCredentials(String username,
                                  String passwordSalt,
                                  String encryptedPassword) {
        final SharedPreferences providerPreferences = preferenceManager.getProviderPreferences();
        if (encryptedPassword != null) {
            providerPreferences.edit()
                .putString("password", encryptedPassword)
                .putString("passwordSalt", passwordSalt)
                .apply();
        }
        providerPreferences.edit()
            .putString("last_used_email", username)
            .apply();
        FAILED_LOGIN_ATTEMPTS.put(username, 0);
    }

    /**
     * Depends on the "user" preference, so its result changes once login writes a new username.
     */
    private String getKeyPassword() {
        final SharedPreferences providerPreferences = preferenceManager.getProviderPreferences();
        String user = providerPreferences.getString("user", null);
        return UtilAuth.generateKeyPassword(
            user,
            serviceProviderContext.getCurrentDomain());
    }

    /**
     * Unknown statuses get a generic message. LOCKED_OUT is renamed NO_ACCESS before the lockable
     * check, so that check and the message use NO_ACCESS. If a lockable failure reaches the limit,
     * the mapped exception is replaced by a LOCKED_OUT one. For example, with a limit of 3, the
     * third counted failure makes the count 3, which is at least 3, so LOCKED_OUT is thrown.
     */
    private DataProviderException getException(String loginStatus, String username) {
        DataProviderException exception;
        if ("NO_ACCESS".equalsIgnoreCase(loginStatus)) {
            exception = new DataProviderException(loginStatus, 39);
        } else if ("NETWORK_PROBLEM".equalsIgnoreCase(loginStatus)) {
            exception = new DataProviderException(loginStatus, RestClient.NETWORK_PROBLEM);
        } else if ("INVALID_PASSWORD".equalsIgnoreCase(loginStatus)) {
            exception = new DataProviderException(loginStatus, 404);
        } else if ("LOCKED_OUT".equalsIgnoreCase(loginStatus)) {
            loginStatus = "NO_ACCESS";
            exception = new DataProviderException(loginStatus, 39);
        } else if ("DISABLED".equalsIgnoreCase(loginStatus)) {
            exception = new DataProviderException(loginStatus, 41);
        } else {
            exception = new DataProviderException(
                "An Error has occurred while logging in, please try again later!",
                999);
        }
        if (LoginResponseStatuses.LOCKABLE_RESPONSES.contains(loginStatus)) {
            incrementFailCount(username);
            if (isLockedOut(username, configurationManager)) {
                exception = new DataProviderException("LOCKED_OUT", 40);
            }
        }
        return exception;
    }

    /**
     * A username with no entry starts at 1.
     */
    private static void incrementFailCount(String username) {
        Integer counter = FAILED_LOGIN_ATTEMPTS.get(username);
        int newCounter = 1;

        if (counter != null) {
            newCounter = counter + 1;
        }

        FAILED_LOGIN_ATTEMPTS.put(username, newCounter);
    }

    private static boolean isLockedOut(String username,
                                       ConfigurationManager configurationManager) {
        // Always non-null here, because getException increments the count before calling this.
        Integer currentCount = FAILED_LOGIN_ATTEMPTS.get(username);
        Integer maxAllowed = getLockoutLimit(configurationManager);

        // A limit of 0, or none configured, turns lockout off.
        return maxAllowed > 0 && currentCount >= maxAllowed;
    }

    /**
     * Missing configuration, coop detail, registration parameters or limit all resolve to 0.
     */
    private static int getLockoutLimit(ConfigurationManager configurationManager) {
        Integer limit = 0;
        if (configurationManager != null && configurationManager.getCoopDetail() != null &&
            configurationManager.getCoopDetail().getRegistrationParameters() != null) {
            limit = configurationManager.getCoopDetail().getRegistrationParameters().getFailedLoginLockoutLimit();
        }

        return limit != null ? limit : 0;
    }

    private void fetchNetMeters(String userName) {
        NetMeterModelController.Parameters parameters =
            new NetMeterModelController.Parameters(userName);
        netMeterModelController.getFlowable(parameters)
            .subscribeWith(new NoOpSubscriber<>());
    }

}
