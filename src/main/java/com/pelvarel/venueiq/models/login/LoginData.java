/*
 * Holds the signed-in user's profile as Gson parses it from the login reply: each snake_case JSON
 * key is bound to a camelCase field by its @SerializedName, and every field has a plain getter and
 * setter with no checks. Flag-like values such as is_token_saved, show_participation,
 * is_email_verify, is_mobile_verify, can_create_meeting and can_chat are kept as boxed Integer, so
 * a missing key stays null. Besides name and ticket data it carries tokens, chat login values and
 * beacon identifiers that other code reads back through the getters.
 */
package com.pelvarel.venueiq.models.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginData {

    /**
     * Boxed so that a reply without "id" leaves null; unboxing it to int in a caller would then
     * throw a NullPointerException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * Free-form string from the server; no set of allowed values is enforced here.
     */
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("company")
    @Expose
    private String company;
    @SerializedName("designation")
    @Expose
    private String designation;
    @SerializedName("linkedin_profile_url")
    @Expose
    private String linkedinProfileUrl;
    @SerializedName("linkedin_profile_image")
    @Expose
    private String linkedinProfileImage;
    @SerializedName("linkedin_profile_summary")
    @Expose
    private String linkedinProfileSummary;
    @SerializedName("ticket_number")
    @Expose
    private String ticketNumber;
    @SerializedName("ticket_type")
    @Expose
    private String ticketType;
    /**
     * Kept as a String although it names a count, so callers must parse it before any arithmetic.
     */
    @SerializedName("number_of_ticket")
    @Expose
    private String numberOfTicket;
    @SerializedName("registration_source")
    @Expose
    private String registrationSource;
    /**
     * Integer flag rather than boolean: Gson would fail to read a JSON 0 or 1 into a Boolean, and
     * null marks a missing key.
     */
    @SerializedName("is_token_saved")
    @Expose
    private Integer isTokenSaved;
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("device_type")
    @Expose
    private String deviceType;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("chat_id")
    @Expose
    private String chatId;
    @SerializedName("chat_login")
    @Expose
    private String chatLogin;
    @SerializedName("chat_password")
    @Expose
    private String chatPassword;
    /**
     * Read from "api_token"; no expiry or format check happens here, so whatever string the server
     * sent is returned unchanged by getApiToken.
     */
    @SerializedName("api_token")
    @Expose
    private String apiToken;

    /**
     * Boxed like id; null when the login reply has no "thing_id".
     */
    @SerializedName("thing_id")
    @Expose
    private Integer thingId;

    /**
     * The beacon UUID and major value arrive as strings and are stored as sent, with no parsing or
     * range check.
     */
    @SerializedName("beacon_uuid")
    @Expose
    private String beaconUuid;

    @SerializedName("beacon_major")
    @Expose
    private String beaconMajor;

    /**
     * Mapped from "ua_apid"; the getter and setter use the same spelling, getUaApId and setUaApId.
     */
    @SerializedName("ua_apid")
    @Expose
    private String uaApId;

    @SerializedName("show_participation")
    @Expose
    private Integer showParticipation;

    @SerializedName("is_email_verify")
    @Expose
    private Integer isEmailVerified;

    @SerializedName("is_mobile_verify")
    @Expose
    private Integer isMobileVerified;

    /**
     * Stored as a String, so leading zeros or a plus sign survive.
     */
    @SerializedName("mobile_number")
    @Expose
    private String mobileNumber;

    @SerializedName("can_create_meeting")
    @Expose
    private Integer canCreateMeeting;

    @SerializedName("can_chat")
    @Expose
    private Integer canChat;

    /**
     * Like every accessor below, a plain pass-through with no copying, defaulting or validation,
     * so null flows straight to callers.
     */
    public Integer getCanChat() {
        return canChat;
    }

    public void setCanChat(Integer canChat) {
        this.canChat = canChat;
    }

    public Integer getCanCreateMeeting() {
        return canCreateMeeting;
    }

    public void setCanCreateMeeting(Integer canCreateMeeting) {
        this.canCreateMeeting = canCreateMeeting;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }



    public Integer getIsEmailVerified() {
        return isEmailVerified;
    }

    public void setIsEmailVerified(Integer isEmailVerified) {
        this.isEmailVerified = isEmailVerified;
    }

    public Integer getIsMobileVerified() {
        return isMobileVerified;
    }

    public void setIsMobileVerified(Integer isMobileVerified) {
        this.isMobileVerified = isMobileVerified;
    }

    public Integer getShowParticipation() {
        return showParticipation;
    }

    public void setShowParticipation(Integer showParticipation) {
        this.showParticipation = showParticipation;
    }

    public Integer getThingId() {
        return thingId;
    }

    public void setThingId(Integer thingId) {
        this.thingId = thingId;
    }

    public String getBeaconUuid() {
        return beaconUuid;
    }

    public void setBeaconUuid(String beaconUuid) {
        this.beaconUuid = beaconUuid;
    }

    public String getBeaconMajor() {
        return beaconMajor;
    }

    public void setBeaconMajor(String beaconMajor) {
        this.beaconMajor = beaconMajor;
    }

    public String getUaApId() {
        return uaApId;
    }

    public void setUaApId(String uaApId) {
        this.uaApId = uaApId;
    }

    /**
     * Callers comparing against 1 should use equals or check for null first, since auto-unboxing a
     * null throws.
     */
    public Integer getIsTokenSaved() {
        return isTokenSaved;
    }

    public void setIsTokenSaved(Integer isTokenSaved) {
        this.isTokenSaved = isTokenSaved;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getLinkedinProfileUrl() {
        return linkedinProfileUrl;
    }

    public void setLinkedinProfileUrl(String linkedinProfileUrl) {
        this.linkedinProfileUrl = linkedinProfileUrl;
    }

    public String getLinkedinProfileImage() {
        return linkedinProfileImage;
    }

    public void setLinkedinProfileImage(String linkedinProfileImage) {
        this.linkedinProfileImage = linkedinProfileImage;
    }

    public String getLinkedinProfileSummary() {
        return linkedinProfileSummary;
    }

    public void setLinkedinProfileSummary(String linkedinProfileSummary) {
        this.linkedinProfileSummary = linkedinProfileSummary;
    }

    public String getTicketNumber() {
        return ticketNumber;
    }

    public void setTicketNumber(String ticketNumber) {
        this.ticketNumber = ticketNumber;
    }

    public String getTicketType() {
        return ticketType;
    }

    public void setTicketType(String ticketType) {
        this.ticketType = ticketType;
    }

    public String getNumberOfTicket() {
        return numberOfTicket;
    }

    public void setNumberOfTicket(String numberOfTicket) {
        this.numberOfTicket = numberOfTicket;
    }

    public String getRegistrationSource() {
        return registrationSource;
    }

    public void setRegistrationSource(String registrationSource) {
        this.registrationSource = registrationSource;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns null when the login reply lacked "api_token" or the setter was given null.
     */
    public String getApiToken() {
        return apiToken;
    }

    public void setApiToken(String apiToken) {
        this.apiToken = apiToken;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getChatLogin() {
        return chatLogin;
    }

    public void setChatLogin(String chatLogin) {
        this.chatLogin = chatLogin;
    }

    /**
     * Same pass-through pattern as the other chat values; nothing here hides or clears the stored
     * string.
     */
    public String getChatPassword() {
        return chatPassword;
    }

    public void setChatPassword(String chatPassword) {
        this.chatPassword = chatPassword;
    }

}
