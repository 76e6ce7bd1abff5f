/*
 * Holds one shared set of string values reached through getInstance, which builds the object on
 * its first call and hands back that same object on every later call. Every value is a public
 * String field with a matching getter and setter that read or write the field directly, with no
 * checks or conversion. Code anywhere can therefore write a value through a setter or straight
 * into the field, and every other caller sees it through the same instance until something
 * overwrites it. Each value is null until first assigned.
 */
package alrira.com.mdm;

public class HelpBean {

    /**
     * The one shared instance. It is null until the first getInstance call, and it is static, so
     * it lasts as long as the class stays loaded.
     */
    private static HelpBean helpBean;

    /**
     * Public like every field below, so code can assign it directly or through setLoginCount; both
     * reach the same storage. It is held as text, so arithmetic needs parsing first, e.g. "3"
     * becomes 3 only after Integer.parseInt.
     */
    public String loginCount;

    /**
     * Flag-named fields such as this are Strings, not booleans. A test against one is a string
     * comparison on whatever text was stored, and null means nothing has been assigned yet.
     */
    public String gISBrowserAvailable;

    public String researchDataAvailable;

    public String showCommunityBoard;

    public String showSearch;

    public String showProspects;

    public String showRecentActivity;

    public String showMeetings;

    public String showMessages;

    public String showProfiles;

    public String allowCustomDuration;

    public String allowAfterHours;

    public String canSendMeetingRequest;

    public String confCount;

    /**
     * Dates are kept as unparsed text in whatever form the caller supplied. Comparing two of them
     * compares characters, not moments in time.
     */
    public String startDate;

    public String endDate;

    /**
     * Identifiers are Strings as well. Matching two ids therefore needs equals rather than ==,
     * since distinct String objects with the same text are not the same reference.
     */
    public String pKParticipationId;

    public String enableInternalMessaging;

    public String canUploadDocument;

    public String canUploadVideo;

    public String sponsorRoom;

    public String non_SponsorRoom;

    public String privateRoom;

    public String semi_PrivateRoom;

    public String tables;

    public String meetingPoint;

    public String meetingStartDate;

    public String personWebsite;

    public String companyName;

    public String confWebsite;

    public String floorPlanUrl;

    public String jobTitle;

    public String interest;

    public String canRequestMeeting;

    public String lastLoginDate;

    public String isCommunity;

    public String userId;

    public String userName;

    public String role;

    public String name;

    public String fKConferenceId;

    public String conferenceName;

    public String participationName;

    public String fKCompanyId;

    public String confEmail;

    public String licensingCenterAvailable;

    public String isTravelPlanAvailable;

    public String fKClientId;

    public String isSurveysAvailable;

    public String suggestedLocation;

    public String isModeratedGroup;

    public String isTestimonialsAvailable;

    public String isDinnersAvailable;

    public String meetingModule;

    /**
     * Only a stored value: nothing in this class reads a clock, so this holds whatever text was
     * last assigned.
     */
    public String serverDateTime;

    /**
     * Like the other flag fields, this holds whatever text a caller assigns. An unset value reads
     * back as null, not as a false value.
     */
    public String isOneTimePassword;

    public String isTemporaryPassword;

    public String conferenceLogo;

    /**
     * Unlike every other field, this name starts with a capital letter. Direct field access must
     * use Email, while the accessors are getEmail and setEmail.
     */
    public String Email;

    /**
     * Private, so code outside this class can obtain an object only through getInstance, which
     * keeps everyone on the single shared copy.
     */
    private HelpBean() {

    }

    /**
     * Creates the instance lazily. The first call finds the field null and builds it, and later
     * calls return that same object. Example: after getInstance().setUserId("7"), a separate
     * getInstance().getUserId() returns "7".
     */
    public static HelpBean getInstance() {
        // Null only before the first successful call; after that this branch is skipped.
        if (helpBean == null) {
            helpBean = new HelpBean();
        }

        return helpBean;
    }

    /**
     * Accessor names keep the field's lowercase first letter followed by a capital, so this is
     * getfKCompanyId rather than getFKCompanyId. The same spelling holds for getpKParticipationId,
     * getgISBrowserAvailable, getfKClientId and getfKConferenceId.
     */
    public String getfKCompanyId() {
        return fKCompanyId;
    }

    /**
     * Stores the reference exactly as given, whether it is null, empty or any other text. No
     * setter in this class validates its input.
     */
    public void setfKCompanyId(String fKCompanyId) {
        this.fKCompanyId = fKCompanyId;
    }

    public String getLoginCount() {
        return loginCount;
    }

    public void setLoginCount(String loginCount) {
        this.loginCount = loginCount;
    }

    public String getConfCount() {
        return confCount;
    }

    public void setConfCount(String confCount) {
        this.confCount = confCount;
    }

    /**
     * Returns the stored text unchanged, or null if nothing has been set.
     */
    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getCanRequestMeeting() {
        return canRequestMeeting;
    }

    public void setCanRequestMeeting(String canRequestMeeting) {
        this.canRequestMeeting = canRequestMeeting;
    }

    public String getpKParticipationId() {
        return pKParticipationId;
    }

    public void setpKParticipationId(String pKParticipationId) {
        this.pKParticipationId = pKParticipationId;
    }

    public String getEnableInternalMessaging() {
        return enableInternalMessaging;
    }

    public void setEnableInternalMessaging(String enableInternalMessaging) {
        this.enableInternalMessaging = enableInternalMessaging;
    }

    public String getCanUploadDocument() {
        return canUploadDocument;
    }

    public void setCanUploadDocument(String canUploadDocument) {
        this.canUploadDocument = canUploadDocument;
    }

    public String getCanUploadVideo() {
        return canUploadVideo;
    }

    public void setCanUploadVideo(String canUploadVideo) {
        this.canUploadVideo = canUploadVideo;
    }

    public String getSponsorRoom() {
        return sponsorRoom;
    }

    public void setSponsorRoom(String sponsorRoom) {
        this.sponsorRoom = sponsorRoom;
    }

    /**
     * The underscore in the field name carries into the accessor names, giving
     * getNon_SponsorRoom/setNon_SponsorRoom and getSemi_PrivateRoom/setSemi_PrivateRoom.
     */
    public String getNon_SponsorRoom() {
        return non_SponsorRoom;
    }

    public void setNon_SponsorRoom(String non_SponsorRoom) {
        this.non_SponsorRoom = non_SponsorRoom;
    }

    public String getPrivateRoom() {
        return privateRoom;
    }

    public void setPrivateRoom(String privateRoom) {
        this.privateRoom = privateRoom;
    }

    public String getSemi_PrivateRoom() {
        return semi_PrivateRoom;
    }

    public void setSemi_PrivateRoom(String semi_PrivateRoom) {
        this.semi_PrivateRoom = semi_PrivateRoom;
    }

    public String getTables() {
        return tables;
    }

    public void setTables(String tables) {
        this.tables = tables;
    }

    public String getMeetingPoint() {
        return meetingPoint;
    }

    public void setMeetingPoint(String meetingPoint) {
        this.meetingPoint = meetingPoint;
    }

    public String getMeetingStartDate() {
        return meetingStartDate;
    }

    public void setMeetingStartDate(String meetingStartDate) {
        this.meetingStartDate = meetingStartDate;
    }

    public String getPersonWebsite() {
        return personWebsite;
    }

    public void setPersonWebsite(String personWebsite) {
        this.personWebsite = personWebsite;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getConfWebsite() {
        return confWebsite;
    }

    public void setConfWebsite(String confWebsite) {
        this.confWebsite = confWebsite;
    }

    public String getFloorPlanUrl() {
        return floorPlanUrl;
    }

    public void setFloorPlanUrl(String floorPlanUrl) {
        this.floorPlanUrl = floorPlanUrl;
    }

    public String getCanSendMeetingRequest() {
        return canSendMeetingRequest;
    }

    public void setCanSendMeetingRequest(String canSendMeetingRequest) {
        this.canSendMeetingRequest = canSendMeetingRequest;
    }

    public String getAllowAfterHours() {
        return allowAfterHours;
    }

    public void setAllowAfterHours(String allowAfterHours) {
        this.allowAfterHours = allowAfterHours;
    }

    public String getAllowCustomDuration() {
        return allowCustomDuration;
    }

    public void setAllowCustomDuration(String allowCustomDuration) {
        this.allowCustomDuration = allowCustomDuration;
    }

    /**
     * The show* getters return the stored text as is. Any decision to display something rests on
     * how the caller reads that text.
     */
    public String getShowProfiles() {
        return showProfiles;
    }

    public void setShowProfiles(String showProfiles) {
        this.showProfiles = showProfiles;
    }

    public String getShowMessages() {
        return showMessages;
    }

    public void setShowMessages(String showMessages) {
        this.showMessages = showMessages;
    }

    public String getShowMeetings() {
        return showMeetings;
    }

    public void setShowMeetings(String showMeetings) {
        this.showMeetings = showMeetings;
    }

    public String getShowRecentActivity() {
        return showRecentActivity;
    }

    public void setShowRecentActivity(String showRecentActivity) {
        this.showRecentActivity = showRecentActivity;
    }

    public String getShowProspects() {
        return showProspects;
    }

    public void setShowProspects(String showProspects) {
        this.showProspects = showProspects;
    }

    public String getShowSearch() {
        return showSearch;
    }

    public void setShowSearch(String showSearch) {
        this.showSearch = showSearch;
    }

    public String getShowCommunityBoard() {
        return showCommunityBoard;
    }

    public void setShowCommunityBoard(String showCommunityBoard) {
        this.showCommunityBoard = showCommunityBoard;
    }

    public String getResearchDataAvailable() {
        return researchDataAvailable;
    }

    public void setResearchDataAvailable(String researchDataAvailable) {
        this.researchDataAvailable = researchDataAvailable;
    }

    public String getgISBrowserAvailable() {
        return gISBrowserAvailable;
    }

    public void setgISBrowserAvailable(String gISBrowserAvailable) {
        this.gISBrowserAvailable = gISBrowserAvailable;
    }

    public String getLastLoginDate() {
        return lastLoginDate;
    }

    public void setLastLoginDate(String lastLoginDate) {
        this.lastLoginDate = lastLoginDate;
    }

    public String getIsCommunity() {
        return isCommunity;
    }

    public void setIsCommunity(String isCommunity) {
        this.isCommunity = isCommunity;
    }

    public String getConfEmail() {
        return confEmail;
    }

    public void setConfEmail(String confEmail) {
        this.confEmail = confEmail;
    }

    public String getLicensingCenterAvailable() {
        return licensingCenterAvailable;
    }

    public void setLicensingCenterAvailable(String licensingCenterAvailable) {
        this.licensingCenterAvailable = licensingCenterAvailable;
    }

    public String getIsTravelPlanAvailable() {
        return isTravelPlanAvailable;
    }

    public void setIsTravelPlanAvailable(String isTravelPlanAvailable) {
        this.isTravelPlanAvailable = isTravelPlanAvailable;
    }

    public String getfKClientId() {
        return fKClientId;
    }

    public void setfKClientId(String fKClientId) {
        this.fKClientId = fKClientId;
    }

    public String getIsSurveysAvailable() {
        return isSurveysAvailable;
    }

    public void setIsSurveysAvailable(String isSurveysAvailable) {
        this.isSurveysAvailable = isSurveysAvailable;
    }

    public String getSuggestedLocation() {
        return suggestedLocation;
    }

    public void setSuggestedLocation(String suggestedLocation) {
        this.suggestedLocation = suggestedLocation;
    }

    public String getIsModeratedGroup() {
        return isModeratedGroup;
    }

    public void setIsModeratedGroup(String isModeratedGroup) {
        this.isModeratedGroup = isModeratedGroup;
    }

    public String getIsTestimonialsAvailable() {
        return isTestimonialsAvailable;
    }

    public void setIsTestimonialsAvailable(String isTestimonialsAvailable) {
        this.isTestimonialsAvailable = isTestimonialsAvailable;
    }

    public String getIsDinnersAvailable() {
        return isDinnersAvailable;
    }

    public void setIsDinnersAvailable(String isDinnersAvailable) {
        this.isDinnersAvailable = isDinnersAvailable;
    }

    public String getMeetingModule() {
        return meetingModule;
    }

    public void setMeetingModule(String meetingModule) {
        this.meetingModule = meetingModule;
    }

    /**
     * Returns the last stored text and does not compute a current time.
     */
    public String getServerDateTime() {
        return serverDateTime;
    }

    public void setServerDateTime(String serverDateTime) {
        this.serverDateTime = serverDateTime;
    }

    public String getIsOneTimePassword() {
        return isOneTimePassword;
    }

    public void setIsOneTimePassword(String isOneTimePassword) {
        this.isOneTimePassword = isOneTimePassword;
    }

    public String getIsTemporaryPassword() {
        return isTemporaryPassword;
    }

    public void setIsTemporaryPassword(String isTemporaryPassword) {
        this.isTemporaryPassword = isTemporaryPassword;
    }

    public String getConferenceLogo() {
        return conferenceLogo;
    }

    public void setConferenceLogo(String conferenceLogo) {
        this.conferenceLogo = conferenceLogo;
    }

    /**
     * Like every identifier here, userId is plain text, and nothing ties it to userName, name or
     * Email. Each one changes only through its own setter or field write.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getfKConferenceId() {
        return fKConferenceId;
    }

    public void setfKConferenceId(String fKConferenceId) {
        this.fKConferenceId = fKConferenceId;
    }

    public String getConferenceName() {
        return conferenceName;
    }

    public void setConferenceName(String conferenceName) {
        this.conferenceName = conferenceName;
    }

    public String getParticipationName() {
        return participationName;
    }

    public void setParticipationName(String participationName) {
        this.participationName = participationName;
    }

    /**
     * Reads the capitalised Email field.
     */
    public String getEmail() {
        return Email;
    }

    /**
     * The parameter is lowercase email and the field is uppercase Email, so the names differ. The
     * this. prefix is not needed to reach the field here.
     */
    public void setEmail(String email) {
        this.Email = email;
    }

    public void cleanAll() {

    }

}
