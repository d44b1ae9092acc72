/*
 * Holds the server's app preferences in one shared instance that is created on first use:
 * getInstance builds the object on its first call and returns that same object afterwards. Callers
 * fill it field by field through the setters, and screens read the support contact details, the
 * tagline and the notification list through the few getters. Until they are set, strings and
 * nested objects are null, booleans are false and pageSize is 0, while the four lists start empty.
 * Setters store exactly what they are given, with no checks or conversions.
 */
package com.zendalia.android.model;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The app preferences the server sends at start ("app_preferences"), shared by the whole app.
 * The assets-based settings are utility.AppConfig.
 */
@EvdezoInclude
public class AppConfig implements Serializable {

    /**
     * Static, so it belongs to the class and not to any serialized copy: Java serialization skips
     * static fields, and a deserialized AppConfig is a new object that getInstance does not
     * return.
     */
    private static AppConfig instance;
    private String aboutUrl;
    private String appTagline;
    private String bannerUrl;
    private String category;
    private String cityName;
    private String contactUrl;
    private String countryCode;
    private String currencyCode;
    private String emailSubject;
    private String facebookText;
    private String faqUrl;
    private String feedbackUrl;
    private String gender;
    private String helpUrl;
    private String imageUrl;
    private String inviteHtml;
    private String inviteText;
    private String languageCode;
    private String logoUrl;
    private String officeAddress;
    private String playStoreUrl;
    private String privacyUrl;
    private String searchQuery;
    private String shareUrl;
    private String shippingNote;
    private String smsText;
    private String sortOrder;
    private String storeUrl;
    private String supportEmail;
    private String supportHours;
    private String supportPhone;
    private String termsUrl;
    private String twitterText;
    private String userEmail;
    private String userToken;
    private String whatsappText;
    private boolean debugMode;
    private boolean guest;
    private boolean loggedIn;
    private boolean notificationsEnabled;
    private boolean offlineMode;
    private boolean premium;
    private boolean trackingEnabled;
    private boolean updateAvailable;
    private int pageSize;
    /**
     * The lists start as empty ArrayLists, so reads made before the server data arrives get an
     * empty list rather than null. A setter passed null would put null back into the field.
     */
    private ArrayList<String> cartItems = new ArrayList<String>();
    private ArrayList<String> favoriteItems = new ArrayList<String>();
    private ArrayList<String> recentSearches = new ArrayList<String>();
    /**
     * The states of the address form ("shipping_states").
     */
    private ArrayList<Notification3> notifications = new ArrayList<Notification3>();
    /**
     * Nested preference groups, held as ActivityTypes and NotificationTypes objects. Both stay
     * null until their setters run.
     */
    private ActivityTypes deviceInfo;
    private NotificationTypes session;

    /**
     * The first call builds an empty AppConfig with every field at its default, and every later
     * call returns that same object. Values set through one reference are therefore seen by every
     * caller of getInstance for the life of the process.
     */
    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public void setAboutUrl(String aboutUrl) {
        this.aboutUrl = aboutUrl;
    }

    public void setAppTagline(String appTagline) {
        this.appTagline = appTagline;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setContactUrl(String contactUrl) {
        this.contactUrl = contactUrl;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setEmailSubject(String emailSubject) {
        this.emailSubject = emailSubject;
    }

    public void setFacebookText(String facebookText) {
        this.facebookText = facebookText;
    }

    public void setFaqUrl(String faqUrl) {
        this.faqUrl = faqUrl;
    }

    public void setFeedbackUrl(String feedbackUrl) {
        this.feedbackUrl = feedbackUrl;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setInviteHtml(String inviteHtml) {
        this.inviteHtml = inviteHtml;
    }

    public void setInviteText(String inviteText) {
        this.inviteText = inviteText;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setOfficeAddress(String officeAddress) {
        this.officeAddress = officeAddress;
    }

    public void setPlayStoreUrl(String playStoreUrl) {
        this.playStoreUrl = playStoreUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setShippingNote(String shippingNote) {
        this.shippingNote = shippingNote;
    }

    public void setSmsText(String smsText) {
        this.smsText = smsText;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setStoreUrl(String storeUrl) {
        this.storeUrl = storeUrl;
    }

    public void setSupportEmail(String supportEmail) {
        this.supportEmail = supportEmail;
    }

    public void setSupportHours(String supportHours) {
        this.supportHours = supportHours;
    }

    public void setSupportPhone(String supportPhone) {
        this.supportPhone = supportPhone;
    }

    public void setTermsUrl(String termsUrl) {
        this.termsUrl = termsUrl;
    }

    public void setTwitterText(String twitterText) {
        this.twitterText = twitterText;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    /**
     * Stores the token exactly as given, including null or an empty string. Nothing here trims,
     * checks or encodes it.
     */
    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setWhatsappText(String whatsappText) {
        this.whatsappText = whatsappText;
    }

    /**
     * Each boolean setter replaces the default false. A flag that is never set therefore reads as
     * false, not as unknown.
     */
    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setGuest(boolean guest) {
        this.guest = guest;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setNotificationsEnabled(boolean notificationsEnabled) {
        this.notificationsEnabled = notificationsEnabled;
    }

    public void setOfflineMode(boolean offlineMode) {
        this.offlineMode = offlineMode;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    public void setTrackingEnabled(boolean trackingEnabled) {
        this.trackingEnabled = trackingEnabled;
    }

    public void setUpdateAvailable(boolean updateAvailable) {
        this.updateAvailable = updateAvailable;
    }

    /**
     * pageSize stays 0 until this runs. Any int is accepted, including zero or a negative value,
     * so code that pages by this number must handle those cases itself.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Each list setter keeps the caller's list object itself rather than a copy. Later changes the
     * caller makes to that list show up here, and the list's earlier contents are dropped, not
     * merged.
     */
    public void setCartItems(ArrayList<String> cartItems) {
        this.cartItems = cartItems;
    }

    public void setFavoriteItems(ArrayList<String> favoriteItems) {
        this.favoriteItems = favoriteItems;
    }

    public void setRecentSearches(ArrayList<String> recentSearches) {
        this.recentSearches = recentSearches;
    }

    public void setNotifications(ArrayList<Notification3> notifications) {
        this.notifications = notifications;
    }

    public void setDeviceInfo(ActivityTypes deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setSession(NotificationTypes session) {
        this.session = session;
    }

    /**
     * These getters return the stored strings unchanged, so each one is null until its setter has
     * run on the shared instance.
     */
    public String getSupportPhone() {
        return supportPhone;
    }

    public String getSupportEmail() {
        return supportEmail;
    }

    public String getOfficeAddress() {
        return officeAddress;
    }

    public String getAppTagline() {
        return appTagline;
    }

    /**
     * Returns the live list rather than a copy: adding or removing entries through the result
     * changes the list inside the shared instance.
     */
    public ArrayList<Notification3> getNotifications() {
        return notifications;
    }
}
